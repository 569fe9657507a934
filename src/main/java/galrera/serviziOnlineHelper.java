package galrera;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import aste.aste_Struct_Aste;
import aste.aste_Struct_Messaggi;
import aste.aste_Struct_Messaggio_Dett;

import database.DB_Registrazione_Online;

import java.util.ArrayList;

/**
 * The client of the auction server. The registration and the id the server gives live in
 * DB_Registrazione_Online.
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
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		return new double[] {best.getLatitude(), best.getLongitude()};
	}

	private static UnsupportedOperationException nonCollegato() {
		return new UnsupportedOperationException("auction server not wired yet");
	}

	public static void TentaRegistrazioneOnline(Context context) {
		throw nonCollegato();
	}

	public static aste_Struct_Aste ElencoAstePubblicateOnline(Context context) {
		throw nonCollegato();
	}

	public static aste_Struct_Aste ElencoAsteAperteOnline(Context context) {
		throw nonCollegato();
	}

	public static aste_Struct_Aste ElencoAsteChiuseOnline(Context context) {
		throw nonCollegato();
	}

	public static aste_Struct_Aste ElencoAsteAttiveOfferta(Context context) {
		throw nonCollegato();
	}

	public static aste_Struct_Aste ElencoAsteVinte(Context context) {
		throw nonCollegato();
	}

	public static aste_Struct_Messaggi ElencoMessaggi(Context context) {
		throw nonCollegato();
	}

	public static ArrayList<aste_Struct_Messaggio_Dett> ElencoConversazione(Context context, String idMessaggio) {
		throw nonCollegato();
	}

	public static void InviaMessaggioOnline(Context context, int idMessaggio, long idMittente, long idDestinatario, String testo, String data) {
		throw nonCollegato();
	}

	public static void FaiInOffertaOnline(Context context, long idUtente, String idAsta, double offerta) {
		throw nonCollegato();
	}

	public static void InserisciNuovaAstaOnline(Context context, aste.aste_Struct_Aste asta) {
		throw nonCollegato();
	}

	public static void RimuoviAsta(String idAsta) {
		throw nonCollegato();
	}
}
