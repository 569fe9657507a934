package component;

import android.app.Activity;

/**
 * Picks a date and hands it back as extra "DataSelezionata", "dd/MM/yyyy".
 */
public class data_select extends Activity {
}
