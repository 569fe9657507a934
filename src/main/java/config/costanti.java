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
	public static final int Result_Code_Regista = 103;
	public static final int Result_Code_Attori = 104;
	public static final int Result_Code_Scrittori = 105;

	// Days a paid module may be tried before it has to be bought.
	public static final long Giorni_Prova = 15L;
}
