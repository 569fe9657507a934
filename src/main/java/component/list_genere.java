/*
 * Binds the shared word list to the genre label and to the words stored under DB_Tipologia's genre
 * kind.
 */
package component;

import android.content.Context;
import android.util.AttributeSet;

import database.DB_Tipologia;

import main.home.R;

/**
 * Words of the film card (scheda_video).
 */
public class list_genere extends list_parole {
	public list_genere(Context context, AttributeSet attrs) {
		super(context, attrs, R.string.label_Genere, DB_Tipologia.Enum_tipo_Genere);
	}
}
