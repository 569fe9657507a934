/*
 * Robolectric tests that drive the customer card, the customer list, the film list and the loan
 * list as a user would, then check the rows stored through scheda_insertTest.conta. Small helpers
 * type into fields, answer the date picker request, save a customer, open the customer list and
 * pick an entry from the long-press menu of the first loan. The customer list runs in two modes
 * set by its launch intent: browsing opens the chosen customer's card, while lending records a
 * loan of the given film to the chosen customer. Each test builds its own customers and films
 * before opening the screens that read them.
 */
package video_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import component.data_select;

import main.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class prestitiTest {
	/**
	 * Application from Robolectric, used as the Context for intents, string resources and database
	 * queries.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The cast fails with ClassCastException if the id names a view that is not an EditText.
	 */
	private void testo(Activity a, int id, String valore) {
		((EditText) a.findViewById(id)).setText(valore);
	}

	/** The date picker's answer to the activity that asked for it. */
	private void data(Activity a, String data) {
		// getNextStartedActivityForResult removes the request it returns, so each call answers
		// exactly one picker request; with none pending it returns null and the next line throws.
		ShadowActivity.IntentForResult richiesta = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(data_select.class.getName(), richiesta.intent.getComponent().getClassName());
		// The picker's answer carries the date in dd/MM/yyyy form under "DataSelezionata", the
		// form the screens show on their buttons.
		shadowOf(a).receiveResult(richiesta.intent, Activity.RESULT_OK, new Intent().putExtra("DataSelezionata", data));
	}

	/**
	 * Saves a new customer through the card's save menu item; an empty telefono, as used for Anna
	 * Bianchi, is accepted.
	 */
	private void cliente(String nome, String cognome, String telefono) {
		anagrafica_clienti scheda = Robolectric.buildActivity(anagrafica_clienti.class).setup().get();
		testo(scheda, R.id.anagrafica_cliente_nome_editText, nome);
		testo(scheda, R.id.anagrafica_cliente_cognome_editText, cognome);
		testo(scheda, R.id.anagrafica_cliente_telefono_editText, telefono);
		shadowOf(scheda).clickMenuItem(R.id.menu_save);
		// The card finishing after save is what the tests take as the save having gone through.
		assertTrue(scheda.isFinishing());
	}

	/**
	 * With prestito false and film 0 the list is for browsing; with prestito true and a film id,
	 * picking a customer lends that film to them.
	 */
	private anagrafica_list elenco(boolean prestito, long film) {
		return Robolectric.buildActivity(anagrafica_list.class,
				new Intent(app, anagrafica_list.class).putExtra("isPrestito", prestito).putExtra("Id", film)).setup().get();
	}

	/** Entry n of the long-press menu of the first loan. */
	private void voce(lista_prestiti prestiti, int n) {
		// Only the first loan is reachable, since the long press is always sent for position 0.
		ListView lista = (ListView) prestiti.findViewById(R.id.lista_prestiti_listView);
		// The row view is built from the adapter because Robolectric lays nothing out, so the list
		// has no child views to press.
		lista.getOnItemLongClickListener().onItemLongClick(lista, lista.getAdapter().getView(0, null, lista), 0, lista.getAdapter().getItemId(0));
		// The long press shows a dialog whose list holds the menu entries, and entry n is picked
		// from it.
		main_2Test.scegli((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), n);
	}

	@Test
	public void unClienteSiSalvaESiCorregge() {
		anagrafica_clienti scheda = Robolectric.buildActivity(anagrafica_clienti.class).setup().get();
		testo(scheda, R.id.anagrafica_cliente_nome_editText, "Mario");
		testo(scheda, R.id.anagrafica_cliente_cognome_editText, "Rossi");
		scheda.findViewById(R.id.anagrafica_cliente_nato_button).performClick();
		data(scheda, "05/03/1980");
		assertEquals("05/03/1980", ((Button) scheda.findViewById(R.id.anagrafica_cliente_nato_button)).getText().toString());
		shadowOf(scheda).clickMenuItem(R.id.menu_save);
		// The card shows the date as dd/MM/yyyy, but the row keeps it as yyyy-MM-dd: "05/03/1980"
		// is stored as '1980-03-05'.
		assertEquals(1, scheda_insertTest.conta(app, "SELECT count(*) FROM anagrafica WHERE nome='Mario' AND cognome='Rossi' AND nato='1980-03-05'"));
		cliente("Anna", "Bianchi", "");

		anagrafica_list lista = elenco(false, 0);
		ListView clienti = (ListView) lista.findViewById(R.id.anagrafica_list_lista_clienti_listView);
		// Rows read surname then name, and Bianchi comes before Rossi although Rossi was saved
		// first.
		assertEquals("Bianchi Anna", clienti.getAdapter().getItem(0));
		assertEquals("Rossi Mario", clienti.getAdapter().getItem(1));
		// In browsing mode, picking a customer starts their card instead of finishing the list.
		video_library.main_2Test.scegli(clienti, 1);
		Intent apri = shadowOf(lista).getNextStartedActivity();

		// The reopened card loads the stored row back, turning the stored date into dd/MM/yyyy
		// again.
		anagrafica_clienti riaperta = Robolectric.buildActivity(anagrafica_clienti.class, apri).setup().get();
		assertEquals("Mario", ((EditText) riaperta.findViewById(R.id.anagrafica_cliente_nome_editText)).getText().toString());
		assertEquals("05/03/1980", ((Button) riaperta.findViewById(R.id.anagrafica_cliente_nato_button)).getText().toString());
		testo(riaperta, R.id.anagrafica_cliente_cognome_editText, "Verdi");
		shadowOf(riaperta).clickMenuItem(R.id.menu_save);
		// Saving a reopened card updates its row, so the count stays at two customers and the date
		// is kept.
		assertEquals(2, scheda_insertTest.conta(app, "SELECT count(*) FROM anagrafica"));
		assertEquals(1, scheda_insertTest.conta(app, "SELECT count(*) FROM anagrafica WHERE cognome='Verdi' AND nato='1980-03-05'"));
	}

	@Test
	public void unPrestitoTogleUnaCopiaFinoAdEsaurirle() {
		// The film is given 2, matching the two loans below that take the available copies to 0.
		long film = homeActivityTest.film(app, "Alien", true, 2, "Horror", "111");
		cliente("Mario", "Rossi", "0612345");
		cliente("Anna", "Bianchi", "");

		// From the film list, as a user lends the film.
		homeActivity home = homeActivityTest.apri(app, true);
		((menu_principale.video_scroll) home.findViewById(R.id.main_videoscroll1)).selectItem(film);
		shadowOf(home).clickMenuItem(R.id.menu_home_prestiti);
		// The film list's loan intent carries isPrestito true and the film id; the loop below
		// reuses it for each new list.
		Intent presta = shadowOf(home).getNextStartedActivity();
		assertTrue(presta.getBooleanExtra("isPrestito", false));
		assertEquals(film, presta.getLongExtra("Id", 0));

		// Each pass opens a fresh list and lends the film to customer 0, then customer 1; the list
		// finishing means the loan was recorded.
		for (int cliente = 0; cliente < 2; cliente++) {
			anagrafica_list lista = Robolectric.buildActivity(anagrafica_list.class, presta).setup().get();
			main_2Test.scegli((ListView) lista.findViewById(R.id.anagrafica_list_lista_clienti_listView), cliente);
			assertTrue(lista.isFinishing());
		}
		anagrafica_list lista = Robolectric.buildActivity(anagrafica_list.class, presta).setup().get();
		assertEquals("Alien", ((TextView) lista.findViewById(R.id.anagrafica_list_titolo_film_textView)).getText().toString());
		// With two loans out of two copies, the available-copies label ends in " 0".
		assertTrue(((TextView) lista.findViewById(R.id.anagrafica_list_copiedisponibili_textView)).getText().toString().endsWith(" 0"));
		main_2Test.scegli((ListView) lista.findViewById(R.id.anagrafica_list_lista_clienti_listView), 0);
		// A third pick is refused with the ScorteEsaurite toast.
		assertEquals(app.getString(R.string.ScorteEsaurite), ShadowToast.getTextOfLatestToast());
		// The refused pick adds no row: two open loans (no datarientro), each dated today in local
		// time.
		assertEquals(2, scheda_insertTest.conta(app, "SELECT count(*) FROM prestito WHERE id_scheda=? AND datarientro IS NULL AND dataPrestito=date('now','localtime')", film));
	}

	@Test
	public void unRientroLiberaLaCopia() {
		long film = homeActivityTest.film(app, "Alien", true, 2, "Horror", "111");
		cliente("Mario", "Rossi", "0612345");
		// Lends the film to the only customer, Mario Rossi.
		main_2Test.scegli((ListView) elenco(true, film).findViewById(R.id.anagrafica_list_lista_clienti_listView), 0);

		lista_prestiti prestiti = Robolectric.buildActivity(lista_prestiti.class).setup().get();
		ListView lista = (ListView) prestiti.findViewById(R.id.lista_prestiti_listView);
		assertEquals(1, lista.getAdapter().getCount());
		android.view.View riga = lista.getAdapter().getView(0, null, lista);
		assertEquals("Alien", ((TextView) riga.findViewById(R.id.item_lista_prestiti_nomefilm_textView)).getText().toString());
		assertEquals("Rossi Mario", ((TextView) riga.findViewById(R.id.item_lista_prestiti_nominativo_textView)).getText().toString());

		// Menu entry 0 asks for a return date through the picker, answered on the next line.
		voce(prestiti, 0);
		data(prestiti, "10/03/2026");

		// A returned loan leaves the default list, which shows only open loans.
		assertEquals(0, lista.getAdapter().getCount());
		((android.widget.CheckBox) prestiti.findViewById(R.id.lista_prestiti_All_checkBox)).setChecked(true);
		// Checking the All box shows returned loans again, with the return date on the row.
		assertEquals(1, lista.getAdapter().getCount());
		riga = lista.getAdapter().getView(0, null, lista);
		assertTrue(((TextView) riga.findViewById(R.id.item_lista_prestiti_rientrato_textView)).getText().toString().endsWith("10/03/2026"));
		// A fresh lending list for the same film shows both copies available again.
		assertTrue(((TextView) elenco(true, film).findViewById(R.id.anagrafica_list_copiedisponibili_textView)).getText().toString().endsWith(" 2"));
	}

	@Test
	public void unPrestitoApreIlFilmEMostraLIndirizzo() throws Exception {
		long film = scheda_insertTest.nuovoFilm(app);
		cliente("Mario", "Rossi", "0612345");
		main_2Test.scegli((ListView) elenco(true, film).findViewById(R.id.anagrafica_list_lista_clienti_listView), 0);
		lista_prestiti prestiti = Robolectric.buildActivity(lista_prestiti.class).setup().get();

		// Menu entry 2 opens the loaned film's card; saving it goes back to the film list with
		// Comprato true.
		voce(prestiti, 2);
		scheda_insert scheda = scheda_insertTest.apri(shadowOf(prestiti).getNextStartedActivity());
		assertEquals("Alien", scheda.TitoloFilm.getText().toString());
		shadowOf(scheda).clickMenuItem(R.id.menu_save);
		assertTrue(shadowOf(scheda).getNextStartedActivity().getBooleanExtra("Comprato", false));

		voce(prestiti, 5);
		// Entry 5 with no address on the customer gives the NessunIndirizzo toast instead of
		// opening a map.
		assertEquals(app.getString(R.string.NessunIndirizzo), ShadowToast.getTextOfLatestToast());
		// Entry 1 opens the customer's card, where a city is added and saved.
		voce(prestiti, 1);
		anagrafica_clienti cliente = Robolectric.buildActivity(anagrafica_clienti.class, shadowOf(prestiti).getNextStartedActivity()).setup().get();
		testo(cliente, R.id.anagrafica_cliente_citta_editText, "Roma");
		shadowOf(cliente).clickMenuItem(R.id.menu_save);
		voce(prestiti, 5);
		// Once the customer has a city, entry 5 starts a geo: intent whose query has the city
		// between plus signs.
		assertEquals("geo:0,0?q=+Roma+", shadowOf(prestiti).getNextStartedActivity().getDataString());
	}
}
