/*
 * Tests homeActivity, the film grid, which opens as the bought list or the wish list depending on
 * the "Comprato" extra. Before each test, three films are inserted, each with a genre and a
 * barcode: Alien and Blade Runner are bought, Cube is not. The tests cover the genre filter and
 * detail view, the barcode scan, and deletion, which must also remove barcode and genre rows. They
 * also cover moving a wish-list film to the bought list, and search. The static helpers film, apri
 * and titoli can be used by other tests.
 */
package video_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import database.DB_Attori;
import database.DB_BarCode;
import database.DB_Genere;
import database.DB_Prestiti;
import database.DB_Scheda;
import database.DB_Tipologia;

import java.util.ArrayList;
import java.util.List;

import main.home.R;

import menu_principale.item_obj_row;
import menu_principale.video_scroll;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class homeActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private long alien;
	private long blade;

	/**
	 * Inserts a scheda row with fixed duration 100 and year 1980, plus the given bought flag and
	 * copy count. It then links the genre id returned by GetIdTipologia(genere, 1) and a barcode
	 * row pointing at the new id, and returns that id.
	 */
	static long film(Application app, String titolo, boolean comprato, long copie, String genere, String codice) {
		DB_Scheda db = new DB_Scheda(app).open();
		long id = db.insertScheda(titolo, "", 100, 1980, 8, "", "5", comprato, copie);
		db.close();
		DB_Tipologia tipi = new DB_Tipologia(app).open();
		DB_Genere generi = new DB_Genere(app).open();
		generi.insertScheda(id, tipi.GetIdTipologia(genere, 1));
		generi.close();
		tipi.close();
		DB_BarCode codici = new DB_BarCode(app).open();
		codici.insertScheda(codice, id);
		codici.close();
		return id;
	}

	@Before
	public void treFilm() {
		// Alien gets two copies, so one loan leaves one available.
		alien = film(app, "Alien", true, 2, "Horror", "111");
		blade = film(app, "Blade Runner", true, 1, "Fantascienza", "222");
		film(app, "Cube", false, 1, "Fantascienza", "333");
	}

	/**
	 * Idling after setup lets the grid and spinner load before callers read them.
	 */
	public static homeActivity apri(Application app, boolean comprato) {
		homeActivity home = Robolectric.buildActivity(homeActivity.class, new Intent(app, homeActivity.class).putExtra("Comprato", comprato)).setup().get();
		ShadowLooper.idleMainLooper();
		return home;
	}

	/**
	 * Titles are returned in the order video_scroll holds its rows, so the assertions also check
	 * order.
	 */
	static List<String> titoli(homeActivity home) {
		List<String> titoli = new ArrayList<String>();
		for (item_obj_row riga : ((video_scroll) home.findViewById(R.id.main_videoscroll1)).ListaOggetti) {
			titoli.add(riga.MyItem.Title);
		}
		return titoli;
	}

	private String testo(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Confirms the latest dialog, then idles so the grid refreshes.
	 */
	private void conferma() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void laGrigliaFiltraPerGenereELaSchedaMostraIlFilm() {
		DB_Attori attori = new DB_Attori(app).open();
		attori.insertScheda("Sigourney Weaver", "", alien, null);
		attori.close();
		DB_Prestiti prestiti = new DB_Prestiti(app).open();
		// One loan row for Alien, which the detail view must subtract from its two copies.
		prestiti.insertScheda(alien, 1, "01/02/2026", null, 0, 0);
		prestiti.close();

		homeActivity home = apri(app, true);
		// Cube is missing because it is not bought. No film is selected yet, so the empty-detail
		// layout is shown.
		assertEquals(List.of("Alien", "Blade Runner"), titoli(home));
		assertEquals(View.VISIBLE, home.findViewById(R.id.Scheda_view_NoFilm_linearLayout).getVisibility());

		Spinner generi = (Spinner) home.findViewById(R.id.video_Scroll_Spinner);
		// Genres start at spinner position 1, after one leading entry. With Horror first in the
		// list, indexOf gives 0, so the position is 1.
		generi.setSelection(1 + List.of("Horror", "Fantascienza").indexOf("Horror"));
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Alien"), titoli(home));

		((video_scroll) home.findViewById(R.id.main_videoscroll1)).selectItem(alien);
		assertEquals(View.VISIBLE, home.findViewById(R.id.Scheda_view_Film_linearLayout).getVisibility());
		assertEquals("Alien", testo(home, R.id.Scheda_view_titolo_textView));
		assertTrue(testo(home, R.id.scheda_view_totale_copie_textview).endsWith(" 2"));
		// Two copies minus the one loan leaves " 1" at the end of the remaining-copies text.
		assertTrue(testo(home, R.id.scheda_view_copie_residue_textview).endsWith(" 1"));
		assertEquals("Sigourney Weaver", ((component.list_attori) home.findViewById(R.id.scheda_view_listattori)).ItemAttori.get(0).Nome);

		// A scanned barcode selects the film that carries it.
		generi.setSelection(0);
		ShadowLooper.idleMainLooper();
		// Without an app that handles the scan action, the menu item has nothing to launch.
		installaScanner(app);
		shadowOf(home).clickMenuItem(R.id.menu_home_BarCodeFind);
		// Returns the scanner's answer with SCAN_RESULT "222", Blade Runner's barcode, as the
		// result of the activity that homeActivity started.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "222"));
		assertEquals("Blade Runner", testo(home, R.id.Scheda_view_titolo_textView));
	}

	/** The barcode scanner app, as the device has it installed. */
	static void installaScanner(Application app) {
		// A ResolveInfo registered for the SCAN action, so the package manager resolves that
		// intent.
		android.content.pm.ResolveInfo scanner = new android.content.pm.ResolveInfo();
		scanner.activityInfo = new android.content.pm.ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "CaptureActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN"), scanner);
	}

	@Test
	public void cancellareUnFilmLoTogliePerSempre() {
		homeActivity home = apri(app, true);
		shadowOf(home).clickMenuItem(R.id.menu_home_delete_film);
		// With no film selected, delete is expected only to show the label_Select_Film toast.
		assertEquals(home.getString(R.string.label_Select_Film), ShadowToast.getTextOfLatestToast());

		((video_scroll) home.findViewById(R.id.main_videoscroll1)).selectItem(blade);
		shadowOf(home).clickMenuItem(R.id.menu_home_delete_film);
		conferma();
		assertEquals(List.of("Alien"), titoli(home));
		Spinner generi = (Spinner) home.findViewById(R.id.video_Scroll_Spinner);
		// Switching the genre filter away and back reloads the grid, so the check below shows the
		// deletion was stored, not just hidden.
		generi.setSelection(1);
		ShadowLooper.idleMainLooper();
		generi.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Alien"), titoli(home));
		// Counts with scheda_insertTest.conta: the scheda, barcode and genre rows for the deleted
		// id must all be gone.
		assertEquals(0, scheda_insertTest.conta(app, "SELECT count(*) FROM scheda WHERE Rec_id=?", blade));
		assertEquals(0, scheda_insertTest.conta(app, "SELECT count(*) FROM BarCode WHERE id_scheda=?", blade));
		assertEquals(0, scheda_insertTest.conta(app, "SELECT count(*) FROM genere WHERE id_scheda=?", blade));
	}

	@Test
	public void unFilmDesideratoAcquistatoPassaAllElenco() {
		homeActivity desideri = apri(app, false);
		assertEquals(List.of("Cube"), titoli(desideri));
		((video_scroll) desideri.findViewById(R.id.main_videoscroll1)).selectItem(((video_scroll) desideri.findViewById(R.id.main_videoscroll1)).ListaOggetti.get(0).MyItem.id_Scheda);
		shadowOf(desideri).clickMenuItem(R.id.menu_home_aquired_film);
		conferma();
		assertEquals(List.of(), titoli(desideri));
		// A new bought-list screen must now list all three films.
		assertEquals(List.of("Alien", "Blade Runner", "Cube"), titoli(apri(app, true)));
	}

	@Test
	public void laRicercaRestringeLaGriglia() {
		homeActivity home = apri(app, true);
		// A PopupMenu supplies an empty Menu that onCreateOptionsMenu fills, so the search item's
		// SearchView can be reached directly.
		android.view.Menu menu = new android.widget.PopupMenu(home, home.findViewById(R.id.main_videoscroll1)).getMenu();
		home.onCreateOptionsMenu(menu);
		SearchView ricerca = (SearchView) menu.findItem(R.id.menu_home_search).getActionView();
		// The true argument submits the query. The lowercase "runn" is expected to match "Blade
		// Runner".
		ricerca.setQuery("runn", true);
		assertEquals(List.of("Blade Runner"), titoli(home));
	}
}
