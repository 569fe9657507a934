package component;

import android.app.Dialog;
import android.content.Context;

/**
 * Asks for the text to search; resultDesc holds it once the dialog is dismissed ("" when cancelled).
 */
public class dialog_search extends Dialog {
	public String resultDesc = "";

	public dialog_search(Context context) {
		super(context);
	}
}
