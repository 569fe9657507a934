/*
 * Each word is kept twice, in Item for the save and as a row view in elementi. Add, the row's
 * remove control and Clear always change both together. Each press of the add control makes scegli
 * read the words stored for the kind given to the constructor. It then builds a dialog where a
 * list tap or the add button calls Add and closes it.
 */
package component;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import database.DB_Tipologia;

import java.util.ArrayList;

import main.home.R;

/**
 * What list_genere, list_lingua and list_sottotitolo share: the words of the film card, in the list
 * that the save reads. Its add control offers the words already stored for its kind (DB_Tipologia)
 * or a new one typed in (layout dialog_list); a row's control removes that word.
 */
abstract class list_parole extends LinearLayout {
	public final ArrayList<String> Item = new ArrayList<String>();
	private final LinearLayout elementi;
	/**
	 * The kind passed to DB_Tipologia.getAllFromIdTipo; list_lingua and list_sottotitolo pass the
	 * same one.
	 */
	private final long tipo;

	list_parole(Context context, AttributeSet attrs, int etichetta, long tipo) {
		super(context, attrs);
		this.tipo = tipo;
		LayoutInflater.from(context).inflate(R.layout.list_item_tag, this, true);
		((TextView) findViewById(R.id.list_item_name_collection)).setText(etichetta);
		elementi = (LinearLayout) findViewById(R.id.list_item_tag_elementi_linearLayout);
		findViewById(R.id.list_item_tag_add_imageView).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scegli();
			}
		});
	}

	public void Add(final String parola) {
		// There is no duplicate check, so picking a word already listed adds a second entry and
		// row.
		Item.add(parola);
		final View riga = LayoutInflater.from(getContext()).inflate(R.layout.item_tag, elementi, false);
		((TextView) riga.findViewById(R.id.item_tag_value_textView)).setText(parola);
		riga.findViewById(R.id.item_tag_ADD_imageView).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// remove drops the first equal string. With a word listed twice, one tap removes
				// one entry and this row only.
				Item.remove(parola);
				elementi.removeView(riga);
			}
		});
		elementi.addView(riga);
	}

	public void Clear() {
		Item.clear();
		elementi.removeAllViews();
	}

	/** The words already stored for this kind, or a new one. */
	private void scegli() {
		final ArrayList<String> parole = new ArrayList<String>();
		DB_Tipologia db = new DB_Tipologia(getContext());
		db.open();
		Cursor rst = db.getAllFromIdTipo(tipo);
		while (rst.moveToNext()) {
			parole.add(rst.getString(rst.getColumnIndex(DB_Tipologia.KEY_descrizione)));
		}
		// The cursor and database are closed before the dialog opens, so the dialog works only on
		// the copied parole list.
		rst.close();
		db.close();

		final Dialog dialog = new Dialog(getContext());
		dialog.setContentView(R.layout.dialog_list);
		dialog.setTitle(R.string.Dialog_Title_Categorie);
		ListView lista = (ListView) dialog.findViewById(R.id.dialog_list_listView);
		lista.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, parole));
		// The "no items" text shows only when this kind has no stored words yet.
		dialog.findViewById(R.id.dialog_list_NoItem_textView).setVisibility(parole.isEmpty() ? View.VISIBLE : View.GONE);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Add(parole.get(position));
				dialog.dismiss();
			}
		});
		final EditText nuova = (EditText) dialog.findViewById(R.id.dialog_list_editText);
		dialog.findViewById(R.id.dialog_list_add_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String parola = nuova.getText().toString().trim();
				// Text that is empty after trimming adds nothing and leaves the dialog open.
				if (parola.length() > 0) {
					Add(parola);
					dialog.dismiss();
				}
			}
		});
		dialog.findViewById(R.id.dialog_list_cancel_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
