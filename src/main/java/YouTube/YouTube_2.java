/*
 * Looks up a title in a remote XML feed and opens the media player link it finds. PlayTitle starts
 * a new background task for each call. doInBackground builds the query URL, fetches it over HTTP
 * and parses the reply with DOM. It stores the first attribute value of the first media:player
 * element in the task's urlYouTube field. onPostExecute then runs on the UI thread and opens that
 * URL with an ACTION_VIEW intent, but only when the background step returned true.
 */
package YouTube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class YouTube_2 {

	/**
	 * Needed to start the viewer activity once a link is found.
	 */
	private Context myContext;

	public YouTube_2(Context c) {

		myContext = c;
	
	}

	/**
	 * Each call hands its own title to its background task.
	 */
	public void PlayTitle(String titolo) {

		GetUrlYouTube esecuzione = new GetUrlYouTube();
		esecuzione.execute(titolo);

	}

	private class GetUrlYouTube extends AsyncTask<String, Void, Boolean> {
		/**
		 * Written by doInBackground and read by onPostExecute of the same task; it stays empty
		 * unless a match is found.
		 */
		String urlYouTube ="";
		
		@Override
		protected Boolean doInBackground(String... params) {
		
			// search the feed for the first official trailer of the title
			String Url = config.costanti.Url_Trailer
					+ Uri.encode(params[0])
					+ "%20Trailer%20Official'&/-/Film&start-index=1&max-results=1";

		try {
			URL url = new URL(Url);

			try {
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				try {
					InputStream in = new BufferedInputStream(
							urlConnection.getInputStream());
					
		
					Document doc = null;

					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					factory.setNamespaceAware(true);
					try {
						// With DOCTYPE declarations disallowed, a reply carrying a DTD fails in
						// parse and the task returns false; if the feature can't be set, the error
						// is only logged and parsing goes ahead.
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					}
					DocumentBuilder builder = null;

					// nb. There is a DocumentBuilderFactory.isCoalescing()
					// method. The builders this factory builds will NOT be
					// coalesced.
					try {
						builder = factory.newDocumentBuilder();
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
						return false;
					}
					
					
					try {
						doc = builder.parse(in);
					} catch (SAXException e) {
						e.printStackTrace();
						return false;
					}
		

					Node nodo;
					doc.getDocumentElement().normalize();
					// item(0) yields null when the feed has no such element, which falls through
					// to the false result.
					nodo = doc.getDocumentElement().getElementsByTagName("media:player").item(0);	
				
					if (nodo != null){
						// Takes the text of the first entry in the node's attribute map as the
						// link.
						urlYouTube = nodo.getAttributes().item(0).getTextContent();
						
						return true;
					}

				} catch (IOException io) {

					io.printStackTrace();
					
				} finally {

					// Runs on every exit from the inner try, including the early returns.
					urlConnection.disconnect();
				}
			} catch (IOException j) {
				j.printStackTrace();

			}
		} catch (MalformedURLException k) {
			k.printStackTrace();

		}

			// Every failure path ends here, and false makes onPostExecute do nothing.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean data) {
			if ( data) {
				Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlYouTube));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored Context is not an
				// Activity.
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				myContext.startActivity(launchBrowser);
			}
		}

		
	}
}
