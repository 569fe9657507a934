package config;

/**
 * Settings shared by the screens: which entries show, the request codes of the screens started for
 * a result, and the trial length of the paid modules.
 */
public class costanti {

	// Screens narrower than this many pixels are turned to landscape.
	public static int Min_width_for_Rotate = 320;

	// An entry or control is hidden while its flag is true. Configura has no screen, nor has the
	// delays module, so those two stay hidden.
	public static boolean Hide_Aste = false;
	public static boolean Hide_Configura = true;
	public static boolean Bill_Hide_Anagrafica = false;
	public static boolean Bill_Hide_Archive = false;
	public static boolean Bill_Hide_Purcase = false;
	public static boolean Bill_Hide_ListaDesideri = false;
	public static boolean Bill_Hide_Prestiti = false;
	public static boolean Bill_Hide_Ricerca = false;
	public static boolean Bill_Hide_Ritardi = true;

	// Request codes of the screens started for a result.
	public static final int Result_DataSelect = 101;
	public static final int Result_Code_BarCode = 102;
	/**
	 * Each list_persone subclass starts its search under one of these. All five codes must stay
	 * distinct so the returning screen can tell the results apart.
	 */
	public static final int Result_Code_Regista = 103;
	public static final int Result_Code_Attori = 104;
	public static final int Result_Code_Scrittori = 105;

	// The addresses of the web services, each from a Java system property whose default is the
	// service's own address.
	public static String Url_Ricerca_Film = System.getProperty("videoteca.url.ricerca_film", "https://app.imdb.com/find?");
	/**
	 * Each property is read once when this class loads, so one set later has no effect; the fields
	 * can still be reassigned.
	 */
	public static String Url_Scheda_Film = System.getProperty("videoteca.url.scheda_film", "http://app.imdb.com/title/maindetails?");
	public static String Url_Ricerca_Persone = System.getProperty("videoteca.url.ricerca_persone", "http://en.wikipedia.org/w/api.php?action=opensearch&search=");
	public static String Url_Aste = System.getProperty("videoteca.url.aste", "http://www.aste-server.example/api/Aste");
	public static String Url_Trailer = System.getProperty("videoteca.url.trailer", "http://gdata.youtube.com/feeds/api/videos?q='");

	// Days a paid module may be tried before it has to be bought.
	public static final long Giorni_Prova = 15L;
}
