/*
 * Robolectric tests of the film card, scheda_insert, plus helpers that the other test classes call
 * to open a card, add people and tags, build a full film, pick a cover and count rows. nuovoFilm
 * fills every part of a card as a user would: people through the answer of scheda_ricerca, tags
 * through the add dialog, and the cover through the gallery path. That path runs through Galleria,
 * a ContentProvider registered under the MediaStore authority that resolves any picture to a PNG
 * written to a temp file. The tests then read the tables back with conta to check that one save
 * writes one row per part and that re-saving an opened film replaces rows rather than adding them.
 */
package video_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import component.ricerca_web.scheda_ricerca;

import config.costanti;

import database.DB_Scheda;

import java.io.File;
import java.io.FileOutputStream;

import main.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class scheda_insertTest {
	/**
	 * Application from Robolectric, used as the Context for intents and for the database in conta.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The gallery: one picture, a file on the device. */
	public static class Galleria extends ContentProvider {
		/**
		 * Path served by every query; galleria sets it before registering the provider, which
		 * Robolectric creates on its own.
		 */
		static String percorso;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the uri and every filter, returning one row with a single DATA column, so any
		 * picture id resolves to the same file.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {percorso});
			return c;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * Writes are refused: insert returns null, and delete and update report no rows changed.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views and listeners
	 * exist on return.
	 */
	static scheda_insert apri(Intent intent) {
		return Robolectric.buildActivity(scheda_insert.class, intent).setup().get();
	}

	/**
	 * Checks the card asked scheda_ricerca with the request code of that list, then answers
	 * RESULT_OK with the chosen name.
	 */
	static void persona(scheda_insert scheda, int lista, int codice, String nome) {
		scheda.findViewById(lista).findViewById(R.id.list_person_collection_add_imageView).performClick();
		ShadowActivity.IntentForResult ricerca = shadowOf(scheda).getNextStartedActivityForResult();
		assertEquals(scheda_ricerca.class.getName(), ricerca.intent.getComponent().getClassName());
		assertEquals(codice, ricerca.requestCode);
		shadowOf(scheda).receiveResult(ricerca.intent, Activity.RESULT_OK, new Intent().putExtra("Nome", nome).putExtra("Image", ""));
	}

	/**
	 * Adds one word to a tag list through its add dialog, which is taken as the latest dialog
	 * shown.
	 */
	static void parola(scheda_insert scheda, int lista, String parola) {
		scheda.findViewById(lista).findViewById(R.id.list_item_tag_add_imageView).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_list_editText)).setText(parola);
		dialog.findViewById(R.id.dialog_list_add_button).performClick();
	}

	/** A new film with every part, as a user fills the card in; returns its id. */
	public static long nuovoFilm(Application app) throws Exception {
		// Comprato true opens the card for a film that is owned.
		scheda_insert scheda = apri(new Intent(app, scheda_insert.class).putExtra("Comprato", true));
		scheda.TitoloFilm.setText("Alien");
		scheda.Anno.setText("1979");
		scheda.Durata.setText("117");
		// The card shows 4 stars but the row stores 8, as the first test checks.
		scheda.rating.setRating(4);
		// "9.90" is stored as the number 9.9.
		scheda.Prezzo.setText("9.90");
		scheda.PezziDisponibili.setText("2");
		scheda.BarCode.setText("8001234567890");
		persona(scheda, R.id.scheda_video_listregia, costanti.Result_Code_Regista, "Ridley Scott");
		persona(scheda, R.id.scheda_video_listattori, costanti.Result_Code_Attori, "Sigourney Weaver");
		parola(scheda, R.id.scheda_video_listgenere, "Fantascienza");
		parola(scheda, R.id.scheda_video_listgenere, "Horror");
		parola(scheda, R.id.scheda_video_listlingua, "Inglese");
		parola(scheda, R.id.scheda_video_listsottotitolo, "Italiano");

		// A 40 by 60 red cover; the edit test later replaces it with one of another size.
		galleria(scheda, 40, 60, Color.RED);

		shadowOf(scheda).clickMenuItem(R.id.menu_save);
		// Saving a new film starts the film list with Comprato true.
		Intent elenco = shadowOf(scheda).getNextStartedActivity();
		assertEquals(homeActivity.class.getName(), elenco.getComponent().getClassName());
		assertTrue(elenco.getBooleanExtra("Comprato", false));
		// After saving, id_Edit holds the new row's Rec_id, which the tests use to query its
		// parts.
		return scheda.id_Edit;
	}

	/** Picks a plain picture of the given size and colour from the gallery as the cover. */
	static void galleria(scheda_insert scheda, int larghezza, int altezza, int colore) throws Exception {
		// A real file is needed because the card reads the picture from the path the gallery
		// returns; deleteOnExit removes it when the JVM ends.
		File foto = File.createTempFile("copertina", ".png");
		foto.deleteOnExit();
		Bitmap bitmap = Bitmap.createBitmap(larghezza, altezza, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colore);
		try (FileOutputStream out = new FileOutputStream(foto)) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Galleria.percorso = foto.getPath();
		// Registered under MediaStore.AUTHORITY, so the card's query on the returned picture uri
		// is answered by Galleria.
		Robolectric.setupContentProvider(Galleria.class, MediaStore.AUTHORITY);
		scheda.Copertina.performClick();
		// The cover click offers a choice, and the negative button is the one that, as checked
		// below, starts the gallery request with code 10.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult galleria = shadowOf(scheda).getNextStartedActivityForResult();
		assertEquals(10, galleria.requestCode);
		// The picture id "1" is arbitrary, since Galleria ignores the uri.
		shadowOf(scheda).receiveResult(galleria.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
	}

	/**
	 * Runs a query that returns a number and reads the first column of the first row. Each
	 * argument is turned into a string for rawQuery, so a long id 5 becomes "5". The query must
	 * return at least one row, or getLong fails on an empty cursor.
	 */
	static long conta(Application app, String sql, Object... args) {
		DB_Scheda db = new DB_Scheda(app).open();
		SQLiteDatabase sqlite = db.GetDB();
		String[] s = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			s[i] = String.valueOf(args[i]);
		}
		Cursor c = sqlite.rawQuery(sql, s);
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void unNuovoFilmSiSalvaConTutteLeSueParti() throws Exception {
		long id = nuovoFilm(app);
		// Rating 4 is stored as 8, price "9.90" as 9.9, and comprato as 1.
		assertEquals(1, conta(app, "SELECT count(*) FROM scheda WHERE Rec_id=? AND titolo='Alien' AND anno=1979 AND durata=117 AND rating=8 AND prezzo=9.9 AND numerocopie=2 AND comprato=1", id));
		assertEquals(1, conta(app, "SELECT count(*) FROM regista WHERE id_scheda=? AND nome='Ridley Scott'", id));
		assertEquals(1, conta(app, "SELECT count(*) FROM attori WHERE id_scheda=? AND nome='Sigourney Weaver'", id));
		// Genres are stored in tipologie with tipo 1; languages and subtitles share tipo 2.
		assertEquals(2, conta(app, "SELECT count(*) FROM genere g JOIN tipologie t ON t.Rec_id=g.id_tipologia WHERE g.id_scheda=? AND t.tipo=1 AND t.descrizione IN ('Fantascienza','Horror')", id));
		assertEquals(1, conta(app, "SELECT count(*) FROM lingua l JOIN tipologie t ON t.Rec_id=l.id_tipologia WHERE l.id_scheda=? AND t.tipo=2 AND t.descrizione='Inglese'", id));
		assertEquals(1, conta(app, "SELECT count(*) FROM sottotitoli s JOIN tipologie t ON t.Rec_id=s.id_tipologia WHERE s.id_scheda=? AND t.tipo=2 AND t.descrizione='Italiano'", id));
		assertEquals(1, conta(app, "SELECT count(*) FROM BarCode WHERE id_scheda=? AND codice='8001234567890'", id));
		// The cover is stored as a row in imageStored, joined through copertina, with image data
		// that is not empty.
		assertEquals(1, conta(app, "SELECT count(*) FROM copertina c JOIN imageStored i ON i.Rec_id=c.id_image WHERE c.id_scheda=? AND length(i.myImage)>0", id));
	}

	@Test
	public void unFilmSalvatoSiRiapreSiCorreggeESiRisalva() throws Exception {
		long id = nuovoFilm(app);
		// Opening with an Id loads the stored film into the card.
		scheda_insert scheda = apri(new Intent(app, scheda_insert.class).putExtra("Id", id).putExtra("Comprato", true));
		assertEquals("Alien", scheda.TitoloFilm.getText().toString());
		assertEquals("1979", scheda.Anno.getText().toString());
		assertEquals(4f, scheda.rating.getRating(), 0.01);
		assertEquals("8001234567890", scheda.BarCode.getText().toString());
		// A scan left with Back keeps the barcode.
		homeActivityTest.installaScanner(app);
		scheda.BarCodeImageButton.performClick();
		// A scan left with Back returns RESULT_CANCELED with no data.
		shadowOf(scheda).receiveResult(shadowOf(scheda).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("8001234567890", scheda.BarCode.getText().toString());
		assertEquals("Ridley Scott", scheda.Regista.ItemRegisti.get(0).Nome);
		assertEquals("Sigourney Weaver", scheda.Attori.ItemAttori.get(0).Nome);
		assertEquals(java.util.List.of("Fantascienza", "Horror"), scheda.Genere.Item);
		assertEquals(java.util.List.of("Inglese"), scheda.Lingua.Item);
		assertEquals(java.util.List.of("Italiano"), scheda.Sottotitoli.Item);

		scheda.TitoloFilm.setText("Alien - Director's cut");
		// A blank copies field is saved as 1, as checked below.
		scheda.PezziDisponibili.setText("");
		// A cover picked from the gallery replaces the stored one.
		long copertina = conta(app, "SELECT length(myImage) FROM imageStored");
		galleria(scheda, 90, 30, Color.BLUE);
		shadowOf(scheda).clickMenuItem(R.id.menu_save);
		// The 90 by 30 blue picture encodes to a different length from the 40 by 60 red one, which
		// shows that the image was replaced.
		assertNotEquals(copertina, conta(app, "SELECT length(myImage) FROM imageStored"));

		// One row per table after the re-save: editing replaced each part rather than adding a
		// second copy.
		assertEquals(1, conta(app, "SELECT count(*) FROM scheda"));
		// The quote in "Director's" is doubled inside the SQL string.
		assertEquals(1, conta(app, "SELECT count(*) FROM scheda WHERE Rec_id=? AND titolo='Alien - Director''s cut' AND numerocopie=1", id));
		assertEquals(1, conta(app, "SELECT count(*) FROM regista"));
		assertEquals(1, conta(app, "SELECT count(*) FROM attori"));
		assertEquals(2, conta(app, "SELECT count(*) FROM genere"));
		assertEquals(1, conta(app, "SELECT count(*) FROM BarCode"));
		assertEquals(1, conta(app, "SELECT count(*) FROM copertina"));
		assertEquals(1, conta(app, "SELECT count(*) FROM imageStored"));

		// A film stored with no cover is saved too.
		long cube = homeActivityTest.film(app, "Cube", true, 1, "Fantascienza", "333");
		scheda_insert senza = apri(new Intent(app, scheda_insert.class).putExtra("Id", cube).putExtra("Comprato", true));
		senza.Anno.setText("1997");
		shadowOf(senza).clickMenuItem(R.id.menu_save);
		assertEquals(1, conta(app, "SELECT count(*) FROM scheda WHERE Rec_id=? AND anno=1997", cube));
	}
}
