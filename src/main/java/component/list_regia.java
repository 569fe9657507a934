package component;

import android.content.Context;
import android.util.AttributeSet;

import config.costanti;

import data_class.itemElementComposto;

import java.util.ArrayList;

import main.home.R;

/**
 * People of the film card (scheda_video, scheda_view) with their photos.
 */
public class list_regia extends list_persone {
	/**
	 * The same list object as Persone, not a copy, so removing a row shows here too.
	 */
	public final ArrayList<itemElementComposto> ItemRegisti = Persone;

	public list_regia(Context context, AttributeSet attrs) {
		super(context, attrs, R.string.label_Regista, costanti.Result_Code_Regista);
	}

	/** A director from the web, with the address of the photo. */
	public void Add(String nome, String urlImage) {
		// Id 0, and the name is split on '|' as for any other person from the web.
		Add(0, nome, urlImage);
	}
}
