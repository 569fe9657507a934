package galrera;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import aste.aste_Struct_Asta;
import aste.aste_Struct_Aste;
import aste.aste_Struct_Dettaglio;
import aste.aste_Struct_Messaggio;
import aste.aste_helper;
import aste.aste_Struct_Messaggi;
import aste.aste_Struct_Messaggio_Dett;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import config.costanti;

import database.DB_Registrazione_Online;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The client of the auction server (its address is costanti.Url_Aste). The registration and the id
 * the server gives live in DB_Registrazione_Online.
 */
public class serviziOnlineHelper {

	/** The registered user's id; 0 or less when not registered. */
	public static long GetUserID(Context context) {
		DB_Registrazione_Online db = new DB_Registrazione_Online(context);
		db.open();
		try {
			return db.getUserId();
		} finally {
			db.close();
		}
	}

	public static boolean DatiRegistrazionePresenti(Context context) {
		DB_Registrazione_Online db = new DB_Registrazione_Online(context);
		db.open();
		try {
			return db.getCountUser() > 0;
		} finally {
			db.close();
		}
	}

	/** The server's last answer to the registration, "" when none. */
	public static String GetErroreRegistrazioneOnline(Context context) {
		DB_Registrazione_Online db = new DB_Registrazione_Online(context);
		db.open();
		try {
			String errore = db.getUserErrore();
			return errore == null ? "" : errore;
		} finally {
			db.close();
		}
	}

	/** The device's last known position, {latitude, longitude}. */
	public static double[] getGPS(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : lm.getProviders(true)) {
			Location l = lm.getLastKnownLocation(provider);
			// Keeps the newest fix among the enabled providers, not the most accurate.
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		// best is null when no enabled provider has a fix, and this line then throws
		// NullPointerException. posizione catches it.
		return new double[] {best.getLatitude(), best.getLongitude()};
	}

	/**
	 * Bitmap fields are skipped both ways. Pictures travel only as base64 PNG through png.
	 */
	private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		public boolean shouldSkipField(FieldAttributes f) {
			return f.getDeclaredClass() == Bitmap.class;
		}

		public boolean shouldSkipClass(Class<?> c) {
			return false;
		}
	}).create();

	/** Calls the auction server: a GET with the query, or a POST of the JSON body when there is one. */
	private static String chiama(String azione, JsonObject corpo) throws IOException {
		// The auction screens call some of these on the main thread, as their picture loads do.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		// azione may carry its own query string after the name, as elenco and Conversazione do.
		HttpURLConnection conn = (HttpURLConnection) new URL(costanti.Url_Aste + "/" + azione).openConnection();
		try {
			if (corpo != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(corpo.toString().getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			// Any status but 200 becomes an IOException, other 2xx codes included.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("auction server: HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream letto = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				letto.write(buffer, 0, n);
			}
			in.close();
			// The answer is decoded as UTF-8 whatever the server's Content-Type says.
			return letto.toString("UTF-8");
		} finally {
			// Runs on success and on every throw, so the connection is always released.
			conn.disconnect();
		}
	}

	private static String codifica(String testo) throws IOException {
		return URLEncoder.encode(testo, "UTF-8");
	}

	/** The server's answer to a write; its error, if any, becomes an IOException. */
	private static JsonObject scrivi(String azione, JsonObject corpo) throws IOException {
		JsonObject risposta = gson.fromJson(chiama(azione, corpo), JsonObject.class);
		if (risposta.has("errore")) {
			throw new IOException(risposta.get("errore").getAsString());
		}
		return risposta;
	}

	/** Sends the stored registration; the id the server gives is stored, or else its error. */
	public static void TentaRegistrazioneOnline(Context context) throws IOException {
		DB_Registrazione_Online db = new DB_Registrazione_Online(context);
		db.open();
		try {
			Cursor rst = db.getAllData();
			// Only the first registration row is sent.
			boolean presente = rst.moveToFirst();
			JsonObject corpo = new JsonObject();
			if (presente) {
				for (String campo : new String[] {DB_Registrazione_Online.KEY_nome, DB_Registrazione_Online.KEY_cognome,
						DB_Registrazione_Online.KEY_username, DB_Registrazione_Online.KEY_email, DB_Registrazione_Online.KEY_password}) {
					corpo.addProperty(campo, rst.getString(rst.getColumnIndex(campo)));
				}
			}
			rst.close();
			// With nothing stored there is no call, and nothing is stored; finally still closes
			// the database.
			if (!presente) {
				return;
			}
			// Not sent through scrivi: the server's error is stored for
			// GetErroreRegistrazioneOnline instead of thrown. Only transport failures throw here.
			JsonObject risposta = gson.fromJson(chiama("Registra", corpo), JsonObject.class);
			if (risposta.has("errore")) {
				db.update_error(risposta.get("errore").getAsString());
			} else {
				db.update_id_asta(risposta.get("id").getAsLong());
			}
		} finally {
			db.close();
		}
	}

	private static aste_Struct_Aste elenco(Context context, String tipo) throws IOException {
		aste_Struct_Aste risultato = new aste_Struct_Aste();
		// The user id comes from the local registration and is sent even when 0 or less.
		aste_Struct_Asta[] aste = gson.fromJson(chiama("Elenco?tipo=" + tipo + "&utente=" + GetUserID(context), null), aste_Struct_Asta[].class);
		risultato.Aste.addAll(Arrays.asList(aste));
		// Marks the list as filled from the server.
		risultato.CompilatoDalServizio = true;
		return risultato;
	}

	/** The active auctions: those not yet expired. */
	public static aste_Struct_Aste ElencoAstePubblicateOnline(Context context) throws IOException {
		return elenco(context, "attive");
	}

	/** My auctions still open. */
	public static aste_Struct_Aste ElencoAsteAperteOnline(Context context) throws IOException {
		return elenco(context, "aperte");
	}

	/** My auctions closed. */
	public static aste_Struct_Aste ElencoAsteChiuseOnline(Context context) throws IOException {
		return elenco(context, "chiuse");
	}

	/** The open auctions I bid on. */
	public static aste_Struct_Aste ElencoAsteAttiveOfferta(Context context) throws IOException {
		return elenco(context, "offerte");
	}

	/** The expired auctions whose highest bid is mine. */
	public static aste_Struct_Aste ElencoAsteVinte(Context context) throws IOException {
		return elenco(context, "vinte");
	}

	/** My conversations, each under the other user's id and name, with its last message. */
	public static aste_Struct_Messaggi ElencoMessaggi(Context context) throws IOException {
		aste_Struct_Messaggi risultato = new aste_Struct_Messaggi();
		risultato.ElencoMessaggi.addAll(Arrays.asList(gson.fromJson(chiama("Messaggi?utente=" + GetUserID(context), null), aste_Struct_Messaggio[].class)));
		return risultato;
	}

	public static ArrayList<aste_Struct_Messaggio_Dett> ElencoConversazione(Context context, String idMessaggio) throws IOException {
		// The id is URL-encoded because it is caller text placed in the query.
		return new ArrayList<aste_Struct_Messaggio_Dett>(Arrays.asList(
				gson.fromJson(chiama("Conversazione?id=" + codifica(idMessaggio), null), aste_Struct_Messaggio_Dett[].class)));
	}

	/** A message to a user; idMessaggio 0 begins a new conversation. Returns whether the server took it. */
	public static boolean InviaMessaggioOnline(Context context, int idMessaggio, long idMittente, long idDestinatario, String testo, String data) {
		JsonObject corpo = new JsonObject();
		corpo.addProperty("idMessaggio", idMessaggio);
		corpo.addProperty("idMittente", idMittente);
		corpo.addProperty("idDestinatario", idDestinatario);
		corpo.addProperty("testo", testo);
		corpo.addProperty("data", data);
		// A network failure and an error from the server both give false.
		try {
			scrivi("Messaggio", corpo);
			return true;
		} catch (IOException e) {
			Log.e("aste", "message not sent: " + e.getMessage());
			return false;
		}
	}

	/** A bid, from where the device is; once the server takes it, the auction in memory shows it too. */
	public static void FaiInOffertaOnline(Context context, long idUtente, String idAsta, double offerta) {
		JsonObject corpo = new JsonObject();
		corpo.addProperty("idUtente", idUtente);
		corpo.addProperty("idAsta", idAsta);
		corpo.addProperty("offerta", offerta);
		// Without a position the coordinates go as empty strings, and the bid is still sent.
		posizione(context, corpo);
		try {
			scrivi("Offerta", corpo);
			// Only the matching auction in the cached list is refreshed. The refresh re-reads all
			// active auctions from the server.
			if (aste_helper.AsteAttualmenteOnline != null) {
				for (aste_Struct_Asta asta : aste_helper.AsteAttualmenteOnline.Aste) {
					if (asta.id.equals(idAsta)) {
						asta.Offerte = elencoAsta(context, idAsta).Offerte;
					}
				}
			}
		} catch (IOException e) {
			Log.e("aste", "bid not taken: " + e.getMessage());
		}
	}

	/**
	 * Searches the active list only, so an expired auction is not found.
	 */
	private static aste_Struct_Asta elencoAsta(Context context, String idAsta) throws IOException {
		for (aste_Struct_Asta asta : elenco(context, "attive").Aste) {
			if (asta.id.equals(idAsta)) {
				return asta;
			}
		}
		throw new IOException("auction " + idAsta + " not found");
	}

	private static void posizione(Context context, JsonObject corpo) {
		try {
			double[] gps = getGPS(context);
			// Coordinates go as text, matching the "" sent when there is no position.
			corpo.addProperty("latitudine", String.valueOf(gps[0]));
			corpo.addProperty("longitudine", String.valueOf(gps[1]));
		} catch (Exception e) {
			corpo.addProperty("latitudine", "");
			corpo.addProperty("longitudine", "");
		}
	}

	private static String png(Bitmap foto) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		foto.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// NO_WRAP keeps the base64 on one line inside the JSON string.
		return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
	}

	/** Publishes each auction of the list, with its pictures, as the registered user, from here. */
	public static void InserisciNuovaAstaOnline(Context context, aste_Struct_Aste aste) throws IOException {
		// One request per auction. An error stops the loop, and the auctions already sent stay
		// published.
		for (aste_Struct_Asta asta : aste.Aste) {
			JsonObject corpo = new JsonObject();
			corpo.addProperty("idUtente", GetUserID(context));
			corpo.addProperty("nome", asta.nome);
			corpo.addProperty("descrizione", asta.descrizione);
			corpo.addProperty("Scadenza", asta.Scadenza);
			corpo.addProperty("baseAsta", asta.baseAsta);
			corpo.addProperty("Valuta", asta.Valuta);
			posizione(context, corpo);
			// A picture is optional, for the auction and for each detail.
			if (asta.FotoAsta != null) {
				corpo.addProperty("foto", png(asta.FotoAsta));
			}
			JsonArray dettagli = new JsonArray();
			for (aste_Struct_Dettaglio d : asta.Dettaglio) {
				JsonObject dettaglio = new JsonObject();
				dettaglio.addProperty("Nome", d.Nome);
				dettaglio.addProperty("Valore", d.Valore);
				if (d.FotoAsta != null) {
					dettaglio.addProperty("foto", png(d.FotoAsta));
				}
				dettagli.add(dettaglio);
			}
			corpo.add("Dettaglio", dettagli);
			scrivi("Inserisci", corpo);
		}
	}

	public static void RimuoviAsta(String idAsta) throws IOException {
		// The answer's body is not read. Only a status other than 200 throws.
		chiama("Rimuovi?id=" + codifica(idAsta), null);
	}
}
