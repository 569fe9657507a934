package component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Words of the film card (scheda_video).
 */
public class list_lingua extends list_parole {
	public list_lingua(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
