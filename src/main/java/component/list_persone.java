package component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import component.ricerca_web.scheda_ricerca;

import config.helper;

import data_class.itemElementComposto;

import java.util.ArrayList;

import main.home.R;

/**
 * What list_regia, list_attori and list_scrittore share: the people of the film card, each with
 * its name, alias and photo, in the list that the save reads. Its add control looks a person up
 * on the web (scheda_ricerca) for a result with the list's request code; a row's delete control
 * removes that person.
 */
public abstract class list_persone extends LinearLayout {
	/**
	 * Each subclass exposes this same list under its own name for the save.
	 */
	protected final ArrayList<itemElementComposto> Persone = new ArrayList<itemElementComposto>();
	private final LinearLayout elementi;

	list_persone(Context context, AttributeSet attrs, int etichetta, final int richiesta) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.list_person_collection, this, true);
		((TextView) findViewById(R.id.list_person_name_collection)).setText(etichetta);
		elementi = (LinearLayout) findViewById(R.id.list_person_colAdd_linearLayout);
		// The context must be an Activity. The result comes back to it under richiesta, not to
		// this view.
		findViewById(R.id.list_person_collection_add_imageView).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((Activity) getContext()).startActivityForResult(new Intent(getContext(), scheda_ricerca.class), richiesta);
			}
		});
	}

	/** A person from the database, "nome|alias" as stored. */
	public void Add(long id, String nomeAlias, Bitmap foto) {
		// Wrapped with the view's resources so the bitmap is scaled for the screen density.
		aggiungi(id, nomeAlias, foto == null ? null : new BitmapDrawable(getResources(), foto));
	}

	/** A person from the web, with the address of the photo ("" when there is none). */
	public void Add(long id, String nome, String urlImage) {
		// The photo is fetched now, on the calling thread; a failed fetch leaves the row without a
		// photo.
		aggiungi(id, nome, urlImage == null || urlImage.length() == 0 ? null : helper.LoadImageFromWebOperations(urlImage));
	}

	public void Clear() {
		Persone.clear();
		elementi.removeAllViews();
	}

	private void aggiungi(long id, String nomeAlias, Drawable foto) {
		final itemElementComposto persona = new itemElementComposto();
		// Limit 2 keeps any later '|' in the alias: "a|b|c" gives name "a" and alias "b|c". Text
		// with no '|' is all name, with alias "".
		String[] parti = nomeAlias.split("\\|", 2);
		persona.Id_Edit = id;
		persona.Nome = parti[0];
		persona.Alias = parti.length > 1 ? parti[1] : "";
		persona.Foto = foto;
		Persone.add(persona);

		final View riga = LayoutInflater.from(getContext()).inflate(R.layout.item_person, elementi, false);
		((TextView) riga.findViewById(R.id.item_person_nome)).setText(persona.Nome);
		((TextView) riga.findViewById(R.id.item_person_cognome)).setText(persona.Alias);
		// Without a photo the layout's own picture stays.
		if (foto != null) {
			((ImageView) riga.findViewById(R.id.item_person_image_foto)).setImageDrawable(foto);
		}
		riga.findViewById(R.id.item_person_delete_imageView).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Persone.remove(persona);
				elementi.removeView(riga);
			}
		});
		elementi.addView(riga);
	}
}
