package component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * What list_genere, list_lingua and list_sottotitolo share: the words of the film card, in the list
 * that the save reads.
 */
abstract class list_parole extends LinearLayout {
	public final ArrayList<String> Item = new ArrayList<String>();

	list_parole(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void Add(String parola) {
	}

	public void Clear() {
		Item.clear();
	}
}
