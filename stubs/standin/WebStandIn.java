/*
 * Stand-in for the web services the app looks films up on, which can't be had here: the film
 * search and film detail (JSON as IMDB.Ricerca.imdb_ricerca and IMDB.Scheda.imdb_scheda_film map
 * it), the person search (the XML that component.ricerca_web.WikyXmlParse reads) and the trailer
 * search (an Atom feed whose media:player element carries the link). It listens on this machine
 * only and answers from the query and the small catalogue in stubs/webdata, whose pictures it
 * serves as plain bytes. The auction server's stand-in (AsteStandIn) answers under /api/Aste.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebStandIn {
	private final HttpServer server;
	private final File dati;
	private final JsonObject catalogo;

	/** Starts on a free port of the loopback address; the data folder holds catalogo.json and img/. */
	public WebStandIn(File dati) throws IOException {
		this.dati = dati;
		try (Reader r = Files.newBufferedReader(new File(dati, "catalogo.json").toPath(), StandardCharsets.UTF_8)) {
			catalogo = new Gson().fromJson(r, JsonObject.class);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/find", e -> rispondi(e, "application/json", cercaFilm(parametri(e).get("q"))));
		server.createContext("/title/maindetails", e -> schedaFilm(e, parametri(e).get("tconst")));
		// This stub gives a search suggestion list for every request here, whatever the action and
		// format parameters say; MediaWiki's api.php answers this way only for action=opensearch
		// with format=xml.
		server.createContext("/w/api.php", e -> rispondi(e, "text/xml", cercaPersone(parametri(e).get("search"))));
		server.createContext("/feeds/api/videos", e -> rispondi(e, "application/atom+xml", trailer(parametri(e).get("q"))));
		server.createContext("/img/", this::immagine);
		server.createContext("/api/Aste/", new AsteStandIn());
		server.start();
	}

	/** The address the settings point at, such as http://127.0.0.1:PORT (no trailing slash). */
	public String base() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> parametri(HttpExchange e) {
		Map<String, String> p = new HashMap<String, String>();
		String query = e.getRequestURI().getRawQuery();
		if (query != null) {
			for (String coppia : query.split("&")) {
				int uguale = coppia.indexOf('=');
				if (uguale > 0) {
					p.put(coppia.substring(0, uguale), URLDecoder.decode(coppia.substring(uguale + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return p;
	}

	/** True when every word of the query stands in the text (case aside). */
	private static boolean corrisponde(String testo, String query) {
		if (query == null || query.trim().isEmpty()) {
			return false;
		}
		String t = testo.toLowerCase(Locale.ROOT);
		for (String parola : query.toLowerCase(Locale.ROOT).split("[\\s+]+")) {
			if (!parola.isEmpty() && !t.contains(parola)) {
				return false;
			}
		}
		return true;
	}

	private JsonObject immagineJson(String nome) {
		JsonObject img = new JsonObject();
		img.addProperty("url", base() + "/img/" + nome);
		return img;
	}

	private String cercaFilm(String q) {
		JsonArray lista = new JsonArray();
		for (JsonElement f : catalogo.getAsJsonArray("films")) {
			JsonObject film = f.getAsJsonObject();
			if (corrisponde(film.get("title").getAsString(), q)) {
				JsonObject d = new JsonObject();
				d.add("tconst", film.get("tconst"));
				d.add("title", film.get("title"));
				d.add("year", film.get("year"));
				d.addProperty("type", "feature");
				d.add("image", immagineJson(film.get("image").getAsString()));
				lista.add(d);
			}
		}
		JsonArray risultati = new JsonArray();
		if (lista.size() > 0) {
			JsonObject gruppo = new JsonObject();
			gruppo.addProperty("label", "Titles");
			gruppo.add("list", lista);
			risultati.add(gruppo);
		}
		JsonObject data = new JsonObject();
		data.addProperty("q", q);
		JsonArray campi = new JsonArray();
		for (String campo : new String[] {"tconst", "title", "year", "type", "image"}) {
			campi.add(campo);
		}
		data.add("fields", campi);
		data.add("results", risultati);
		JsonObject r = new JsonObject();
		r.add("data", data);
		return r.toString();
	}

	private JsonArray persone(JsonArray elenco, boolean personaggio) {
		JsonArray out = new JsonArray();
		for (JsonElement p : elenco) {
			JsonObject persona = p.getAsJsonObject();
			JsonObject nome = new JsonObject();
			nome.add("name", persona.get("name"));
			nome.add("image", immagineJson(persona.get("image").getAsString()));
			JsonObject voce = new JsonObject();
			voce.add("name", nome);
			if (personaggio) {
				voce.add("char", persona.get("char"));
			}
			out.add(voce);
		}
		return out;
	}

	private void schedaFilm(HttpExchange e, String tconst) throws IOException {
		for (JsonElement f : catalogo.getAsJsonArray("films")) {
			JsonObject film = f.getAsJsonObject();
			if (film.get("tconst").getAsString().equals(tconst)) {
				JsonObject d = new JsonObject();
				d.add("title", film.get("title"));
				d.add("year", film.get("year"));
				d.add("rating", film.get("rating"));
				JsonObject plot = new JsonObject();
				plot.add("outline", film.get("plot"));
				d.add("plot", plot);
				JsonObject runtime = new JsonObject();
				runtime.add("time", film.get("runtime"));
				d.add("runtime", runtime);
				d.add("image", immagineJson(film.get("image").getAsString()));
				d.add("genres", film.get("genres"));
				d.add("directors_summary", persone(film.getAsJsonArray("directors"), false));
				d.add("cast_summary", persone(film.getAsJsonArray("cast"), true));
				d.add("writers_summary", persone(film.getAsJsonArray("writers"), false));
				JsonObject r = new JsonObject();
				r.add("data", d);
				rispondi(e, "application/json", r.toString());
				return;
			}
		}
		e.sendResponseHeaders(404, -1);
		e.close();
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private String cercaPersone(String q) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><SearchSuggestion version=\"2.0\"><Query>")
				.append(xml(q == null ? "" : q)).append("</Query><Section>");
		for (JsonElement p : catalogo.getAsJsonArray("people")) {
			JsonObject persona = p.getAsJsonObject();
			if (corrisponde(persona.get("name").getAsString(), q)) {
				sb.append("<Item><Text>").append(xml(persona.get("name").getAsString()))
						.append("</Text><Description>").append(xml(persona.get("description").getAsString()))
						.append("</Description><Image source=\"").append(xml(base() + "/img/" + persona.get("image").getAsString()))
						.append("\" width=\"24\" height=\"24\"/></Item>");
			}
		}
		return sb.append("</Section></SearchSuggestion>").toString();
	}

	/** The query reads 'TITLE Trailer Official'; the film whose title it names gives its link. */
	private String trailer(String q) {
		String titolo = q == null ? "" : q.replace("'", "").replaceAll("(?i)\\s*trailer\\s+official\\s*$", "").trim();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\">");
		for (JsonElement f : catalogo.getAsJsonArray("films")) {
			JsonObject film = f.getAsJsonObject();
			if (film.get("title").getAsString().equalsIgnoreCase(titolo)) {
				sb.append("<entry><title>").append(xml(film.get("title").getAsString())).append("</title><media:group><media:player url=\"")
						.append(xml(base() + "/" + film.get("trailer").getAsString())).append("\"/></media:group></entry>");
				// Unlike the real video feed, which can list many matching videos, this stub lists
				// at most one entry: the first film whose title matches exactly, ignoring case.
				break;
			}
		}
		return sb.append("</feed>").toString();
	}

	private void immagine(HttpExchange e) throws IOException {
		File file = new File(new File(dati, "img"), new File(e.getRequestURI().getPath()).getName());
		if (!file.isFile()) {
			e.sendResponseHeaders(404, -1);
			e.close();
			return;
		}
		rispondi(e, "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	private static void rispondi(HttpExchange e, String tipo, String corpo) throws IOException {
		rispondi(e, tipo + "; charset=utf-8", corpo.getBytes(StandardCharsets.UTF_8));
	}

	private static void rispondi(HttpExchange e, String tipo, byte[] corpo) throws IOException {
		e.getResponseHeaders().set("Content-Type", tipo);
		e.sendResponseHeaders(200, corpo.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(corpo);
		}
	}
}
