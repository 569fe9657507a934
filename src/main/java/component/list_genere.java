package component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Words of the film card (scheda_video).
 */
public class list_genere extends list_parole {
	public list_genere(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
