package start;

import config.costanti;

import java.io.File;
import java.io.IOException;

import standin.WebStandIn;

/** Brings the web and auction stand-in of stubs/ up and points the app's settings at it. */
public class StandIn {
	/**
	 * These are static fields, so the change lasts for the rest of the process. It must run before
	 * any screen reads the URLs.
	 */
	public static WebStandIn avvia() throws IOException {
		WebStandIn web = new WebStandIn(new File("stubs/webdata"));
		costanti.Url_Ricerca_Film = web.base() + "/find?";
		costanti.Url_Scheda_Film = web.base() + "/title/maindetails?";
		costanti.Url_Ricerca_Persone = web.base() + "/w/api.php?action=opensearch&search=";
		costanti.Url_Trailer = web.base() + "/feeds/api/videos?q='";
		costanti.Url_Aste = web.base() + "/api/Aste";
		return web;
	}
}
