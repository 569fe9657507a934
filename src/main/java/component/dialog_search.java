package component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import main.home.R;

/**
 * Asks for the text to search (layout dialog_search); resultDesc holds it once the dialog is
 * dismissed ("" when cancelled).
 */
public class dialog_search extends Dialog {
	/**
	 * Starts as "", so a dialog closed before either button is pressed reports nothing to search.
	 */
	public String resultDesc = "";

	public dialog_search(Context context) {
		super(context);
		setContentView(R.layout.dialog_search);
		setTitle(R.string.Dialog_Title_Search);
		final EditText testo = (EditText) findViewById(R.id.dialog_search_editText);
		findViewById(R.id.dialog_search_ricerca_imagebutton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resultDesc = testo.getText().toString();
				dismiss();
			}
		});
		findViewById(R.id.dialog_search_cancel_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears any text taken earlier, so a caller reading resultDesc after a cancel
				// sees "".
				resultDesc = "";
				dismiss();
			}
		});
	}
}
