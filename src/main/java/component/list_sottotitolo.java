/*
 * Subtitles use DB_Tipologia's language kind, so the picker offers the same stored words as
 * list_lingua.
 */
package component;

import android.content.Context;
import android.util.AttributeSet;

import database.DB_Tipologia;

import main.home.R;

/**
 * Words of the film card (scheda_video).
 */
public class list_sottotitolo extends list_parole {
	public list_sottotitolo(Context context, AttributeSet attrs) {
		super(context, attrs, R.string.label_Sottotitoli, DB_Tipologia.Enum_tipo_Lingua);
	}
}
