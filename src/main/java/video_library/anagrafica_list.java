package video_library;

import android.app.Activity;

public class anagrafica_list extends Activity {
}
