package aste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;

import config.costanti;

import database.DB_Registrazione_Online;

import galrera.registrazione;
import galrera.serviziOnlineHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import main.home.R;

import menu_principale.video_scroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.WebStandIn;
import start.StandIn;
import video_library.homeActivity;
import video_library.homeActivityTest;
import video_library.main_2;
import video_library.main_2Test;
import video_library.scheda_insertTest;

@RunWith(RobolectricTestRunner.class)
public class asteTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private WebStandIn web;

	@Before
	public void avvia() throws Exception {
		web = StandIn.avvia();
		main_2Test.connetti(true);
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
		Location qui = new Location(LocationManager.GPS_PROVIDER);
		qui.setLatitude(45.46);
		qui.setLongitude(9.19);
		qui.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, qui);
	}

	@After
	public void ferma() {
		web.stop();
	}

	/** Registers a user on the stand-in through the app's own call; returns its id. */
	private long registra(String username) throws Exception {
		DB_Registrazione_Online db = new DB_Registrazione_Online(app);
		db.open();
		db.insertScheda("Nome", "Cognome", username, username + "@example.org", "segreta");
		db.close();
		serviziOnlineHelper.TentaRegistrazioneOnline(app);
		return serviziOnlineHelper.GetUserID(app);
	}

	/** The device acts as an already registered user. */
	private void come(String username, long id) {
		DB_Registrazione_Online db = new DB_Registrazione_Online(app);
		db.open();
		db.insertScheda("Nome", "Cognome", username, username + "@example.org", "segreta");
		db.update_id_asta(id);
		db.close();
	}

	private static String fra(int secondi) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + secondi * 1000L));
	}

	private void pubblica(String titolo, String scadenza) throws Exception {
		aste_Struct_Asta asta = new aste_Struct_Asta();
		asta.nome = titolo;
		asta.descrizione = "Un film";
		asta.baseAsta = "10";
		asta.Valuta = "EUR";
		asta.Scadenza = scadenza;
		asta.Dettaglio.add(new aste_Struct_Dettaglio("Anno", "1979"));
		aste_Struct_Aste aste = new aste_Struct_Aste();
		aste.Aste.add(asta);
		serviziOnlineHelper.InserisciNuovaAstaOnline(app, aste);
	}

	/** Main menu, Aste, then an entry of the auction menu; returns the screen it opens. */
	private Intent voceAste(int voce) {
		main_2 menu = Robolectric.buildActivity(main_2.class).setup().get();
		main_2Test.scegli((ListView) menu.findViewById(R.id.main_manu_listView), 2);
		main_2Test.scegli((ListView) menu.findViewById(R.id.menu_gestore_schede_menu_listView), voce);
		ShadowLooper.idleMainLooper();
		return shadowOf(menu).getNextStartedActivity();
	}

	private <T extends Activity> T apri(Class<T> classe, Intent intent) {
		T a = Robolectric.buildActivity(classe, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static String testo(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String titoli() {
		StringBuilder sb = new StringBuilder();
		for (aste_Struct_Asta a : aste_helper.AsteAttualmenteOnline.Aste) {
			sb.append(a.nome).append(';');
		}
		return sb.toString();
	}

	private void conferma(String valore) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText campo = (EditText) dialog.findViewById(R.id.aste_offerta_editText);
		if (campo == null) {
			campo = (EditText) dialog.findViewById(R.id.aste_message_editText);
		}
		campo.setText(valore);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void laRegistrazioneControllaICampiERegistraAllaVoceSuccessiva() {
		Intent strumenti = voceAste(6);
		assertEquals(registrazione.class.getName(), strumenti.getComponent().getClassName());
		registrazione reg = apri(registrazione.class, strumenti);
		int[] campi = {R.id.aste_registrazione_nome_editText, R.id.aste_registrazione_cognome_editText, R.id.aste_registrazione_username_editText,
				R.id.aste_registrazione_email_editText, R.id.aste_registrazione_Password_editText, R.id.aste_registrazione_Password_test_editText};
		String[] valori = {"Anna", "Bianchi", "anna", "anna@example.org", "segreta", "segreta"};
		for (int i = 0; i < campi.length; i++) {
			((EditText) reg.findViewById(campi[i])).setText(i == 0 ? "" : valori[i]);
		}
		reg.findViewById(R.id.aste_registrazione_registrami_button).performClick();
		assertEquals(app.getString(R.string.Online_Verifica_Campi), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((EditText) reg.findViewById(campi[0])).setText("Anna");
		((EditText) reg.findViewById(campi[5])).setText("altra");
		reg.findViewById(R.id.aste_registrazione_registrami_button).performClick();
		assertEquals(app.getString(R.string.Online_Password_errata), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((EditText) reg.findViewById(campi[5])).setText("segreta");
		reg.findViewById(R.id.aste_registrazione_registrami_button).performClick();
		assertEquals(main_2.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertTrue(serviziOnlineHelper.GetUserID(app) <= 0);

		voceAste(0);
		assertTrue(serviziOnlineHelper.GetUserID(app) > 0);
		assertEquals("", serviziOnlineHelper.GetErroreRegistrazioneOnline(app));

		// A username already taken: the server's error is stored and the registration shows it.
		come("anna", 0);
		voceAste(0);
		String errore = serviziOnlineHelper.GetErroreRegistrazioneOnline(app);
		assertTrue(errore, errore.contains("anna"));
		apri(registrazione.class, new Intent(app, registrazione.class));
		assertEquals(errore, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void ogniElencoRispondePerUtenteEScadenza() throws Exception {
		long a = registra("venditore");
		pubblica("Alien", fra(3 * 24 * 3600));
		pubblica("Blade Runner", fra(2));
		long b = registra("compratore");
		for (aste_Struct_Asta asta : serviziOnlineHelper.ElencoAstePubblicateOnline(app).Aste) {
			serviziOnlineHelper.FaiInOffertaOnline(app, b, asta.id, 11);
		}
		Thread.sleep(2500);

		voceAste(0);
		assertEquals("Alien;", titoli());
		voceAste(1);
		assertEquals("Alien;", titoli());
		voceAste(4);
		assertEquals("Blade Runner;", titoli());
		come("venditore", a);
		voceAste(2);
		assertEquals("Alien;", titoli());
		voceAste(3);
		assertEquals("Blade Runner;", titoli());
		voceAste(4);
		assertEquals("", titoli());
	}

	@Test
	public void unOffertaDeveSuperareLaPiuAlta() throws Exception {
		registra("venditore");
		// Seven weeks or more, up to a month whose length differs from this one's, where a shift of the month shows.
		int giorni = 49;
		Calendar fine = Calendar.getInstance();
		fine.add(Calendar.DAY_OF_MONTH, giorni);
		while (fine.getActualMaximum(Calendar.DAY_OF_MONTH) == Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)) {
			fine.add(Calendar.DAY_OF_MONTH, 7);
			giorni += 7;
		}
		pubblica("Alien", fra(giorni * 24 * 3600 + 6 * 3600));
		registra("compratore");

		Intent attive = voceAste(0);
		assertEquals("AsteAttive", attive.getStringExtra("modalita"));
		aste_elenco_aste_attive elenco = apri(aste_elenco_aste_attive.class, attive);
		main_2Test.scegli((ListView) elenco.findViewById(R.id.aste_elenco_aste_pubblicate_listView), 0);
		Intent pagina = shadowOf(elenco).getNextStartedActivity();
		ActivityController<aste_dettaglio> controller = Robolectric.buildActivity(aste_dettaglio.class, pagina).setup();
		aste_dettaglio dettaglio = controller.get();
		ShadowLooper.idleMainLooper();
		assertEquals("Alien", testo(dettaglio, R.id.aste_dettaglio_titolo_textView));
		assertEquals("EUR 10", testo(dettaglio, R.id.aste_dettaglio_baseAsta_textView));
		assertEquals("Fai la prima offerta.", testo(dettaglio, R.id.aste_dettaglio_ultimaOfferta_textView));
		assertEquals("venditore", testo(dettaglio, R.id.aste_dettaglio_banditore_textView));
		assertEquals("0 Km", testo(dettaglio, R.id.aste_dettaglio_distanza_textView));
		assertTrue(testo(dettaglio, R.id.aste_dettaglio_Scadenza_textView).startsWith(giorni + "g "));
		// The auction has no picture: a tap on it opens no empty dialog.
		AlertDialog prima = ShadowAlertDialog.getLatestAlertDialog();
		dettaglio.findViewById(R.id.aste_dettaglio_Foto_ImageView).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(prima, ShadowAlertDialog.getLatestAlertDialog());

		for (String bassa : new String[] {"", "9"}) {
			shadowOf(dettaglio).clickMenuItem(R.id.menu_aste_offerta);
			conferma(bassa);
			assertEquals(app.getString(R.string.dialog_aste_offerta_messaggio_valore_basso), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		shadowOf(dettaglio).clickMenuItem(R.id.menu_aste_offerta);
		conferma("12");
		assertEquals("Ultima offerta: EUR 12 (compratore)", testo(apri(aste_dettaglio.class, pagina), R.id.aste_dettaglio_ultimaOfferta_textView));
		voceAste(1);
		assertEquals("Alien;", titoli());
		assertEquals("12", aste_helper.AsteAttualmenteOnline.Aste.get(0).Offerte.get(0).Offerta);

		// The countdown stops with the page.
		controller.destroy();
		String fermo = testo(dettaglio, R.id.aste_dettaglio_Scadenza_textView);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(fermo, testo(dettaglio, R.id.aste_dettaglio_Scadenza_textView));
	}

	@Test
	public void unMessaggioArrivaERiceveRisposta() throws Exception {
		long a = registra("venditore");
		pubblica("Alien", fra(3 * 24 * 3600));
		long b = registra("compratore");
		serviziOnlineHelper.FaiInOffertaOnline(app, b, serviziOnlineHelper.ElencoAstePubblicateOnline(app).Aste.get(0).id, 12);

		// The seller writes to the bidder from the auction's page.
		come("venditore", a);
		Intent mie = voceAste(2);
		aste_dettaglio pagina = apri(aste_dettaglio.class, new Intent(app, aste_dettaglio.class)
				.putExtra("id", Long.parseLong(aste_helper.AsteAttualmenteOnline.Aste.get(0).id)).putExtra("modalita", mie.getStringExtra("modalita")));
		shadowOf(pagina).clickMenuItem(R.id.menu_aste_contatta);
		main_2Test.scegli(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
		ShadowLooper.idleMainLooper();
		conferma("Ciao, quando passi a ritirarlo?");

		// The bidder finds the conversation, opens the message and replies.
		come("compratore", b);
		Intent messaggi = voceAste(5);
		aste_elenco_messaggi conversazioni = apri(aste_elenco_messaggi.class, messaggi);
		ListView lista = (ListView) conversazioni.findViewById(R.id.aste_elenco_aste_pubblicate_listView);
		android.view.View riga = lista.getAdapter().getView(0, null, lista);
		assertEquals("venditore", ((TextView) riga.findViewById(R.id.item_aste_messaggi_titolo_textView)).getText().toString());
		main_2Test.scegli(lista, 0);
		ShadowLooper.idleMainLooper();
		aste_elenco_messaggi conversazione = apri(aste_elenco_messaggi.class, shadowOf(conversazioni).getNextStartedActivity());
		main_2Test.scegli((ListView) conversazione.findViewById(R.id.aste_elenco_aste_pubblicate_listView), 0);
		aste_dettaglio_messaggio messaggio = apri(aste_dettaglio_messaggio.class, shadowOf(conversazione).getNextStartedActivity());
		assertEquals("Ciao, quando passi a ritirarlo?", testo(messaggio, R.id.aste_messaggio_dettaglio_corpo_textView));
		// A reply the server does not take is said so, and the page stays.
		String server = costanti.Url_Aste;
		costanti.Url_Aste = web.base() + "/nessuno";
		messaggio.findViewById(R.id.aste_messaggio_dettaglio_invia_button).performClick();
		conferma("Domani");
		assertEquals(app.getString(R.string.NoInternetConnect), ShadowToast.getTextOfLatestToast());
		assertFalse(messaggio.isFinishing());
		costanti.Url_Aste = server;
		messaggio.findViewById(R.id.aste_messaggio_dettaglio_invia_button).performClick();
		conferma("Domani");
		assertTrue(messaggio.isFinishing());

		come("venditore", a);
		aste_Struct_Messaggio dalVenditore = serviziOnlineHelper.ElencoMessaggi(app).ElencoMessaggi.get(0);
		assertEquals("compratore", dalVenditore.nickName);
		assertEquals("Domani", dalVenditore.corpo);
		assertEquals(2, serviziOnlineHelper.ElencoConversazione(app, dalVenditore.id_messaggio).size());
	}

	@Test
	public void unFilmSiVendeAllAstaESiRimuove() throws Exception {
		long film = scheda_insertTest.nuovoFilm(app);
		registra("venditore");
		homeActivity home = homeActivityTest.apri(app, true);
		((video_scroll) home.findViewById(R.id.main_videoscroll1)).selectItem(film);
		Calendar fra3 = Calendar.getInstance();
		fra3.add(Calendar.DAY_OF_MONTH, 3);
		// A server that can't be reached publishes nothing, and the user is told.
		String server = costanti.Url_Aste;
		for (String indirizzo : new String[] {web.base() + "/nessuno", server}) {
			costanti.Url_Aste = indirizzo;
			ShadowToast.reset();
			shadowOf(home).clickMenuItem(R.id.menu_home_AstaVendi);
			AlertDialog vendi = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) vendi.findViewById(R.id.aste_dialog_ins_asta_base_asta_editText)).setText("10");
			((DatePicker) vendi.findViewById(R.id.aste_dialog_ins_asta_datePicker)).updateDate(fra3.get(Calendar.YEAR), fra3.get(Calendar.MONTH), fra3.get(Calendar.DAY_OF_MONTH));
			vendi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(indirizzo == server ? null : app.getString(R.string.NoInternetConnect), ShadowToast.getTextOfLatestToast());
		}

		aste_elenco_aste_attive mie = apri(aste_elenco_aste_attive.class, voceAste(2));
		assertEquals("Alien;", titoli());
		aste_Struct_Asta asta = aste_helper.AsteAttualmenteOnline.Aste.get(0);
		assertEquals("10", asta.baseAsta);
		assertEquals("EUR", asta.Valuta);
		assertTrue(asta.Scadenza.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(fra3.getTime())));
		assertTrue(asta.Dettaglio.size() > 2);
		ListView lista = (ListView) mie.findViewById(R.id.aste_elenco_aste_pubblicate_listView);
		ImageView copertina = (ImageView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.aste_item_elenco_aste_image_imageView);
		assertNotNull(copertina.getDrawable());
		assertNotNull(asta.FotoAsta);

		aste_dettaglio pagina = apri(aste_dettaglio.class, new Intent(app, aste_dettaglio.class)
				.putExtra("id", Long.parseLong(asta.id)).putExtra("modalita", "MieAsteAttive"));
		// A removal the server does not take is said so, and the page stays.
		ShadowToast.reset();
		costanti.Url_Aste = web.base() + "/nessuno";
		shadowOf(pagina).clickMenuItem(R.id.menu_aste_Rimuovi);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.NoInternetConnect), ShadowToast.getTextOfLatestToast());
		costanti.Url_Aste = server;
		shadowOf(pagina).clickMenuItem(R.id.menu_aste_Rimuovi);
		ShadowLooper.idleMainLooper();
		voceAste(2);
		assertEquals("", titoli());
		voceAste(0);
		assertEquals("", titoli());
	}
}
