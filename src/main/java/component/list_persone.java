package component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import data_class.itemElementComposto;

import java.util.ArrayList;

/**
 * What list_regia, list_attori and list_scrittore share: the people of the film card, each with
 * its name, alias and photo, in the list that the save reads.
 */
abstract class list_persone extends LinearLayout {
	protected final ArrayList<itemElementComposto> Persone = new ArrayList<itemElementComposto>();

	list_persone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A person from the database, "nome|alias" as stored. */
	public void Add(long id, String nomeAlias, Bitmap foto) {
	}

	/** A person from the web, with the address of the photo. */
	public void Add(long id, String nome, String urlImage) {
	}

	public void Clear() {
		Persone.clear();
	}
}
