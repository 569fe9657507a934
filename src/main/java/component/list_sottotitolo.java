package component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Words of the film card (scheda_video).
 */
public class list_sottotitolo extends list_parole {
	public list_sottotitolo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
