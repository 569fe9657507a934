/*
 * Robolectric tests of the online lookups: a title search that fills a new film card, a person
 * search that adds a director with a photo, and the trailer link of a stored film. Before each
 * test StandIn.avvia starts the web server the lookups reach, the network is marked connected, and
 * AsyncTask work is run at once on the calling thread; after each test the server is stopped.
 * Results posted back to the main thread are applied by idling the main looper, so every check
 * runs only after a search has finished.
 */
package video_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;

import com.google.common.util.concurrent.MoreExecutors;

import component.ricerca_web.item_scheda_ricerca;
import component.ricerca_web.scheda_ricerca;

import config.costanti;

import java.util.List;

import main.home.R;

import menu_principale.video_scroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.WebStandIn;
import start.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ricercaOnlineTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The server for the current test; base() gives the address its answers are built on.
	 */
	private WebStandIn web;

	@Before
	public void avvia() throws Exception {
		web = StandIn.avvia();
		main_2Test.connetti(true);
		// With a direct executor, an AsyncTask's background work runs inside execute(), so the
		// results are posted before the click returns.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
	}

	@After
	public void ferma() {
		web.stop();
	}

	private void cerca(scheda_insert scheda, String titolo) {
		// The card's options menu is inflated into a free-standing Menu so the search view can be
		// reached without an action bar.
		Menu menu = new PopupMenu(scheda, scheda.TitoloFilm).getMenu();
		scheda.onCreateOptionsMenu(menu);
		((SearchView) menu.findItem(R.id.menu_home_search).getActionView()).setQuery(titolo, true);
		// Runs the posted results, so the choice dialog or toast is in place when cerca returns.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void laRicercaDiUnFilmCompilaLaScheda() {
		// A device with Wi-Fi alone searches too.
		main_2Test.soloWifi();
		scheda_insert scheda = scheda_insertTest.apri(new Intent(app, scheda_insert.class).putExtra("Comprato", true));
		// A choice left with Back leaves nothing behind for the next search.
		cerca(scheda, "blade");
		// Cancelling stands for leaving the dialog with Back; the next search must list only its
		// own titles.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		cerca(scheda, "alien");
		AlertDialog scelta = ShadowAlertDialog.getLatestAlertDialog();
		ListView titoli = scelta.getListView();
		assertEquals(2, titoli.getAdapter().getCount());
		// Each choice reads "title - year".
		assertEquals("Alien - 1979", titoli.getAdapter().getItem(0).toString());
		assertEquals("Aliens - Scontro finale - 1986", titoli.getAdapter().getItem(1).toString());
		main_2Test.scegli(titoli, 0);
		// Picking a title starts a detail request, and the looper is idled to apply it to the
		// card.
		ShadowLooper.idleMainLooper();

		assertEquals("Alien", scheda.TitoloFilm.getText().toString());
		assertEquals("1979", scheda.Anno.getText().toString());
		// Duration comes back as a decimal, so 117 shows as "117.0".
		assertEquals("117.0", scheda.Durata.getText().toString());
		assertEquals(4.2f, scheda.rating.getRating(), 0.3f);
		assertTrue(scheda.Descrizione.getText().toString().startsWith("L'equipaggio"));
		assertEquals("Ridley Scott", scheda.Regista.ItemRegisti.get(0).Nome);
		assertNotNull(scheda.Regista.ItemRegisti.get(0).Foto);
		assertEquals("Ripley", scheda.Attori.ItemAttori.get(0).Nome);
		// For an actor, Nome holds the role and Alias the performer.
		assertEquals("Sigourney Weaver", scheda.Attori.ItemAttori.get(0).Alias);
		assertEquals("Dan O'Bannon", scheda.Scrittori.ItemScrittori.get(0).Nome);
		assertEquals(List.of("Fantascienza", "Horror"), scheda.Genere.Item);
		shadowOf(scheda).clickMenuItem(R.id.menu_save);
		assertEquals(1, scheda_insertTest.conta(app, "SELECT count(*) FROM scheda WHERE titolo='Alien' AND anno=1979"));
		// Saving stores the actor's downloaded photo, so the image column is not empty.
		assertEquals(1, scheda_insertTest.conta(app, "SELECT count(*) FROM attori WHERE nome='Ripley' AND alias='Sigourney Weaver' AND length(myImage)>0"));

		// A title the catalogue lacks offers nothing; with the network off the card says so.
		cerca(scheda, "matrix");
		ListView nessuno = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// A search with no match may show a dialog with no list at all, or one with an empty list;
		// both pass.
		assertTrue(nessuno == null || nessuno.getAdapter().getCount() == 0);
		main_2Test.connetti(false);
		cerca(scheda, "alien");
		// With the network marked off, the search gives the NoInternetConnect toast and reaches no
		// server.
		assertEquals(app.getString(R.string.NoInternetConnect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void laRicercaDiUnaPersonaAggiungeNomeEFoto() {
		scheda_insert scheda = scheda_insertTest.apri(new Intent(app, scheda_insert.class).putExtra("Comprato", true));
		// The add icon inside the director list starts scheda_ricerca for a result.
		scheda.findViewById(R.id.scheda_video_listregia).findViewById(R.id.list_person_collection_add_imageView).performClick();
		Intent richiesta = shadowOf(scheda).getNextStartedActivityForResult().intent;

		scheda_ricerca ricerca = Robolectric.buildActivity(scheda_ricerca.class, richiesta).setup().get();
		((EditText) ricerca.findViewById(R.id.scheda_ricerca_testo_editText)).setText("ridley");
		ricerca.findViewById(R.id.scheda_ricerca_trova_imageButton).performClick();
		ListView risultati = (ListView) ricerca.findViewById(R.id.scheda_ricerca_risultiati_listView);
		// Both matches contain "ridley", one in the first name and one in the surname.
		assertEquals(2, risultati.getAdapter().getCount());
		item_scheda_ricerca primo = (item_scheda_ricerca) risultati.getAdapter().getItem(0);
		assertEquals("Ridley Scott", primo.item_Nome);
		// Each result row carries its photo already loaded into its ImageView.
		assertNotNull(((ImageView) primo.findViewById(R.id.item_list_foto_testo_select_foto_imageView)).getDrawable());
		assertEquals("Daisy Ridley", ((item_scheda_ricerca) risultati.getAdapter().getItem(1)).item_Nome);

		main_2Test.scegli(risultati, 0);
		assertTrue(ricerca.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ricerca).getResultCode());
		// The result is handed back to the card by hand, as Android would deliver it to
		// onActivityResult.
		shadowOf(scheda).receiveResult(richiesta, Activity.RESULT_OK, shadowOf(ricerca).getResultIntent());
		assertEquals("Ridley Scott", scheda.Regista.ItemRegisti.get(0).Nome);
		assertNotNull(scheda.Regista.ItemRegisti.get(0).Foto);
	}

	@Test
	public void ilTrailerDiUnFilmSiApre() {
		long film = homeActivityTest.film(app, "Blade Runner", true, 1, "Fantascienza", "222");
		homeActivity home = homeActivityTest.apri(app, true);
		((video_scroll) home.findViewById(R.id.main_videoscroll1)).selectItem(film);
		home.findViewById(R.id.scheda_view_you_tube_imageView).performClick();
		ShadowLooper.idleMainLooper();
		Intent trailer = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, trailer.getAction());
		// The trailer lookup's answer yields a watch address that is opened with ACTION_VIEW.
		assertEquals(web.base() + "/watch/blade_runner", trailer.getDataString());

		// An answer that is not a feed opens nothing.
		costanti.Url_Trailer = web.base() + "/find?q=";
		home.findViewById(R.id.scheda_view_you_tube_imageView).performClick();
		ShadowLooper.idleMainLooper();
		// With no usable answer, no activity is started.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
