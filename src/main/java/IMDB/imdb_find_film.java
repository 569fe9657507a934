/*
 * Fetches JSON over HTTP and maps it with Gson into either search results or a film record. Both
 * lookups build a URL from a constant in config.costanti, the locale string resource and their
 * argument. They open it through getJSONData and parse the resulting stream. Every failure is
 * caught, so callers receive null instead of an exception.
 */
package IMDB;

import IMDB.Ricerca.imdb_ricerca;
import IMDB.Scheda.imdb_scheda_film;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URLEncoder;

import main.home.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class imdb_find_film {
    // legge stream da indirizzo web
    public InputStream getJSONData(String url){
        DefaultHttpClient httpClient = new DefaultHttpClient();
        URI uri;
        InputStream data = null;
        try {

            // The LAX thread policy lifts StrictMode's network check, so the request can run on
            // whichever thread calls this, including the main thread.
            StrictMode.ThreadPolicy tp = StrictMode.ThreadPolicy.LAX;
            StrictMode.setThreadPolicy(tp);
            uri = new URI(url);
            HttpGet method = new HttpGet(uri);
            HttpResponse response = httpClient.execute(method);
            // The body stream is returned whatever the HTTP status code is.
            data = response.getEntity().getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After any exception this is null; the callers' InputStreamReader then throws a
        // NullPointerException, which their own catch turns into a null result.
        return data;
    	
    }
	/**

	 * Ricerca un film con il titolo
	 * Ritorna imdb_ricerca (null in caso di errore)
	 *       data.results : ArrayList<imdb_ricerca_item>:
	 *            i trovati
	 *            label : tipo ottenuto 
	 *		      list : Data : TCONST, Title, YEAR, Image
	 *                   Image: height, width, url
	 */
	public imdb_ricerca GetDatiRicerca(String Testo,Context context){
        imdb_ricerca risultato;
		try {

            Gson gson = new Gson();
            // Parameters are appended directly after the constant. Only the query text is
            // URL-encoded, e.g. "Star Wars" becomes "Star+Wars", and a null Testo becomes the text
            // "null".
            Reader r = new InputStreamReader(this.getJSONData(config.costanti.Url_Ricerca_Film +
                    "locale=" + context.getString(R.string.url_imdb) +
                    "&q=" +  URLEncoder.encode(String.valueOf(Testo), "UTF-8")));
            risultato = gson.fromJson(r, imdb_ricerca.class);
            r.close();
		} catch (Exception ex) {
			ex.printStackTrace();
            risultato=null;
		}
		return risultato;
	}
	public imdb_scheda_film GetSchedaFilm(String idFilm,Context context){
		imdb_scheda_film objs = null;
		try {

            Gson gson = new Gson();
            // idFilm is appended to the URL without encoding.
            Reader r = new InputStreamReader(this.getJSONData(config.costanti.Url_Scheda_Film +
                    "api=v1&locale=" + context.getString(R.string.url_imdb) + "&tconst=" + idFilm));
            objs = gson.fromJson(r, imdb_scheda_film.class);
            r.close();
		} catch (Exception ex) {
			// String.valueOf turns a null exception message into the text "null" before logging.
			Log.e("videoTeca", String.valueOf(ex.getMessage()));
			ex.printStackTrace();
		}

        return objs;
	}
}
