/*
 * Binds the shared word list to the language label and to the words stored under DB_Tipologia's
 * language kind.
 */
package component;

import android.content.Context;
import android.util.AttributeSet;

import database.DB_Tipologia;

import main.home.R;

/**
 * Words of the film card (scheda_video).
 */
public class list_lingua extends list_parole {
	public list_lingua(Context context, AttributeSet attrs) {
		super(context, attrs, R.string.label_Lingua, DB_Tipologia.Enum_tipo_Lingua);
	}
}
