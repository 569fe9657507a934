package video_library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import database.DB_Anagrafica;
import database.DB_Prestiti;
import database.DB_Scheda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import main.home.R;

/**
 * The customers by surname and name. With extra "isPrestito" false a customer opens its record;
 * with true the film of extra "Id" is shown on top and the customer chosen borrows it.
 */
public class anagrafica_list extends Activity {
	private boolean isPrestito = false;
	private long idFilm = 0;
	private final ArrayList<Long> clienti = new ArrayList<Long>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anagrafica_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isPrestito = bundle.getBoolean("isPrestito");
			idFilm = bundle.getLong("Id");
		}
		findViewById(R.id.anagrafica_list_Presta_linearLayout).setVisibility(isPrestito ? View.VISIBLE : View.GONE);
		((ListView) findViewById(R.id.anagrafica_list_lista_clienti_listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isPrestito) {
					presta(clienti.get(position));
				} else {
					startActivity(new Intent(anagrafica_list.this, anagrafica_clienti.class).putExtra("Id", clienti.get(position)));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<String> nomi = new ArrayList<String>();
		clienti.clear();
		DB_Anagrafica db = new DB_Anagrafica(this);
		db.open();
		Cursor rst = db.getAllSchede();
		while (rst.moveToNext()) {
			clienti.add(rst.getLong(rst.getColumnIndex(DB_Anagrafica.KEY_ROWID)));
			nomi.add(rst.getString(rst.getColumnIndex(DB_Anagrafica.KEY_cognome)) + " " + rst.getString(rst.getColumnIndex(DB_Anagrafica.KEY_nome)));
		}
		rst.close();
		db.close();
		((ListView) findViewById(R.id.anagrafica_list_lista_clienti_listView)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nomi));
		if (isPrestito) {
			mostraFilm();
		}
	}

	/** The film's copies less its loans not yet back. */
	static long copieDisponibili(Context context, long idFilm) {
		DB_Scheda schede = new DB_Scheda(context).open();
		Cursor rst = schede.getSchedaById(idFilm);
		long copie = rst.moveToFirst() ? rst.getLong(rst.getColumnIndex(DB_Scheda.KEY_pezziDisponibili)) : 0;
		rst.close();
		schede.close();
		DB_Prestiti prestiti = new DB_Prestiti(context).open();
		rst = prestiti.getSchedaByFilmOut(idFilm);
		copie -= rst.getCount();
		rst.close();
		prestiti.close();
		return copie;
	}

	private void mostraFilm() {
		DB_Scheda schede = new DB_Scheda(this).open();
		Cursor rst = schede.getSchedaById(idFilm);
		if (rst.moveToFirst()) {
			((TextView) findViewById(R.id.anagrafica_list_titolo_film_textView)).setText(rst.getString(rst.getColumnIndex(DB_Scheda.KEY_titolo)));
		}
		rst.close();
		schede.close();
		((TextView) findViewById(R.id.anagrafica_list_copiedisponibili_textView)).setText(getString(R.string.copiedisponibili) + " " + copieDisponibili(this, idFilm));
		Bitmap copertina = homeActivity.copertina(this, idFilm);
		if (copertina != null) {
			((ImageView) findViewById(R.id.anagrafica_list_copertina_imageView)).setImageBitmap(copertina);
		}
	}

	/** Lends the film to the customer, today, while a copy is left. */
	private void presta(long idCliente) {
		if (copieDisponibili(this, idFilm) <= 0) {
			Toast.makeText(this, getString(R.string.ScorteEsaurite), Toast.LENGTH_SHORT).show();
			return;
		}
		DB_Prestiti prestiti = new DB_Prestiti(this).open();
		prestiti.insertScheda(idFilm, idCliente, new SimpleDateFormat("dd/MM/yyyy").format(new Date()), null, 0, 0);
		prestiti.close();
		Toast.makeText(this, getString(R.string.filmPrestato), Toast.LENGTH_SHORT).show();
		finish();
	}
}
