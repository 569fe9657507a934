/*
 * Stand-in for the auction server, which can't be had here. It keeps, in memory, the users it
 * registers (a username already taken is an error), their auctions with details, base price,
 * currency, expiry, seller, position and pictures, the bids (each must beat the highest, or the
 * base when there is none; offers come highest first) and the conversations with their messages.
 * Each list is answered for the asking user by the server's clock. WebStandIn serves it under
 * /api/Aste on this machine only; galrera.serviziOnlineHelper is its client.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsteStandIn implements HttpHandler {
	private static final DateTimeFormatter SCADENZA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static class Utente {
		long id;
		String username;
	}

	private static class Offerta {
		Utente utente;
		double valore;
		String latitudine;
		String longitudine;
		String data;
	}

	private static class Asta {
		long id;
		Utente venditore;
		JsonObject dati;
		JsonArray dettagli = new JsonArray();
		List<Offerta> offerte = new ArrayList<Offerta>();

		boolean scaduta() {
			return !LocalDateTime.parse(dati.get("Scadenza").getAsString(), SCADENZA).isAfter(LocalDateTime.now());
		}
	}

	private static class Conversazione {
		long id;
		Utente a;
		Utente b;
		List<JsonObject> messaggi = new ArrayList<JsonObject>();
	}

	private final Map<Long, Utente> utenti = new HashMap<Long, Utente>();
	private final Map<Long, Asta> aste = new HashMap<Long, Asta>();
	private final Map<Long, Conversazione> conversazioni = new HashMap<Long, Conversazione>();
	private final Map<String, byte[]> immagini = new HashMap<String, byte[]>();
	private long prossimoId = 1;

	@Override
	public synchronized void handle(HttpExchange e) throws IOException {
		String azione = e.getRequestURI().getPath().substring("/api/Aste/".length());
		if (azione.startsWith("Image/")) {
			byte[] img = immagini.get(azione.substring("Image/".length()));
			if (img == null) {
				e.sendResponseHeaders(404, -1);
				e.close();
			} else {
				rispondi(e, "application/octet-stream", img);
			}
			return;
		}
		JsonObject richiesta = new JsonObject();
		if ("POST".equals(e.getRequestMethod())) {
			try (Reader r = new InputStreamReader(e.getRequestBody(), StandardCharsets.UTF_8)) {
				richiesta = new Gson().fromJson(r, JsonObject.class);
			}
		}
		String query = e.getRequestURI().getRawQuery();
		if (query != null) {
			for (String coppia : query.split("&")) {
				String[] kv = coppia.split("=", 2);
				richiesta.addProperty(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		Object risposta;
		switch (azione) {
		case "Registra": risposta = registra(richiesta); break;
		case "Elenco": risposta = elenco(utente(richiesta, "utente"), richiesta.get("tipo").getAsString()); break;
		case "Inserisci": risposta = inserisci(richiesta); break;
		case "Offerta": risposta = offerta(richiesta); break;
		case "Rimuovi": aste.remove(richiesta.get("id").getAsLong()); risposta = new JsonObject(); break;
		case "Messaggi": risposta = messaggi(utente(richiesta, "utente")); break;
		case "Conversazione": risposta = conversazione(richiesta.get("id").getAsLong()); break;
		case "Messaggio": risposta = messaggio(richiesta); break;
		default:
			e.sendResponseHeaders(404, -1);
			e.close();
			return;
		}
		rispondi(e, "application/json; charset=utf-8", risposta.toString().getBytes(StandardCharsets.UTF_8));
	}

	private Utente utente(JsonObject richiesta, String campo) {
		return richiesta.has(campo) ? utenti.get(richiesta.get(campo).getAsLong()) : null;
	}

	private static JsonObject errore(String testo) {
		JsonObject r = new JsonObject();
		r.addProperty("errore", testo);
		return r;
	}

	private JsonObject registra(JsonObject r) {
		String username = r.get("username").getAsString();
		for (Utente u : utenti.values()) {
			if (u.username.equalsIgnoreCase(username)) {
				return errore("Il nome utente " + username + " è già in uso");
			}
		}
		Utente u = new Utente();
		u.id = prossimoId++;
		u.username = username;
		utenti.put(u.id, u);
		JsonObject risposta = new JsonObject();
		risposta.addProperty("id", u.id);
		return risposta;
	}

	private static String importo(double valore) {
		return new BigDecimal(String.valueOf(valore)).stripTrailingZeros().toPlainString();
	}

	private static double piuAlta(Asta a) {
		return a.offerte.isEmpty() ? a.dati.get("baseAsta").getAsDouble() : a.offerte.get(0).valore;
	}

	private JsonArray elenco(Utente chi, String tipo) {
		JsonArray out = new JsonArray();
		for (Asta a : aste.values()) {
			boolean mia = chi != null && a.venditore == chi;
			boolean hoOfferto = false;
			for (Offerta o : a.offerte) {
				hoOfferto |= o.utente == chi;
			}
			boolean vinta = chi != null && a.scaduta() && !a.offerte.isEmpty() && a.offerte.get(0).utente == chi;
			boolean incluso;
			switch (tipo) {
			case "attive": incluso = !a.scaduta(); break;
			case "aperte": incluso = mia && !a.scaduta(); break;
			case "chiuse": incluso = mia && a.scaduta(); break;
			case "offerte": incluso = hoOfferto && !a.scaduta(); break;
			case "vinte": incluso = vinta; break;
			default: incluso = false;
			}
			if (incluso) {
				out.add(json(a));
			}
		}
		return out;
	}

	private JsonObject json(Asta a) {
		JsonObject j = a.dati.deepCopy();
		j.addProperty("id", String.valueOf(a.id));
		j.addProperty("id_Prodotto", String.valueOf(a.id));
		j.addProperty("nickName", a.venditore.username);
		j.addProperty("numeroOfferte", String.valueOf(a.offerte.size()));
		j.addProperty("numeroDescrizioni", String.valueOf(a.dettagli.size()));
		JsonArray offerte = new JsonArray();
		for (Offerta o : a.offerte) {
			JsonObject jo = new JsonObject();
			jo.addProperty("idUtente", String.valueOf(o.utente.id));
			jo.addProperty("nomeUtente", o.utente.username);
			jo.addProperty("latitudine", o.latitudine);
			jo.addProperty("longitudine", o.longitudine);
			jo.addProperty("Offerta", importo(o.valore));
			jo.addProperty("Data", o.data);
			offerte.add(jo);
		}
		j.add("Offerte", offerte);
		j.add("Dettaglio", a.dettagli);
		return j;
	}

	private JsonObject inserisci(JsonObject r) {
		Utente venditore = utente(r, "idUtente");
		if (venditore == null) {
			return errore("Utente non registrato");
		}
		Asta a = new Asta();
		a.id = prossimoId++;
		a.venditore = venditore;
		a.dati = new JsonObject();
		for (String campo : new String[] {"nome", "descrizione", "Scadenza", "latitudine", "longitudine", "baseAsta", "Valuta"}) {
			a.dati.addProperty(campo, r.has(campo) ? r.get(campo).getAsString() : "");
		}
		if (r.has("foto")) {
			immagini.put("P_" + a.id + ".png", Base64.getDecoder().decode(r.get("foto").getAsString()));
		}
		for (var d : r.getAsJsonArray("Dettaglio")) {
			JsonObject dettaglio = d.getAsJsonObject();
			long id = prossimoId++;
			JsonObject jd = new JsonObject();
			jd.addProperty("Id", String.valueOf(id));
			jd.add("Nome", dettaglio.get("Nome"));
			jd.add("Valore", dettaglio.get("Valore"));
			a.dettagli.add(jd);
			if (dettaglio.has("foto")) {
				immagini.put("PR_" + id + ".png", Base64.getDecoder().decode(dettaglio.get("foto").getAsString()));
			}
		}
		aste.put(a.id, a);
		JsonObject risposta = new JsonObject();
		risposta.addProperty("id", a.id);
		return risposta;
	}

	private JsonObject offerta(JsonObject r) {
		Asta a = aste.get(r.get("idAsta").getAsLong());
		Utente chi = utente(r, "idUtente");
		if (a == null || chi == null || a.scaduta()) {
			return errore("Asta non disponibile");
		}
		double valore = r.get("offerta").getAsDouble();
		if (valore <= piuAlta(a)) {
			return errore("Offerta troppo bassa");
		}
		Offerta o = new Offerta();
		o.utente = chi;
		o.valore = valore;
		o.latitudine = r.has("latitudine") ? r.get("latitudine").getAsString() : "";
		o.longitudine = r.has("longitudine") ? r.get("longitudine").getAsString() : "";
		o.data = LocalDateTime.now().format(SCADENZA);
		a.offerte.add(0, o);
		return new JsonObject();
	}

	private JsonArray messaggi(Utente chi) {
		JsonArray out = new JsonArray();
		for (Conversazione c : conversazioni.values()) {
			if (chi != null && (c.a == chi || c.b == chi)) {
				Utente altro = c.a == chi ? c.b : c.a;
				JsonObject ultimo = c.messaggi.get(c.messaggi.size() - 1);
				JsonObject j = new JsonObject();
				j.addProperty("id_messaggio", String.valueOf(c.id));
				j.addProperty("id_mittente", String.valueOf(altro.id));
				j.addProperty("nickName", altro.username);
				j.add("corpo", ultimo.get("corpo"));
				j.add("dataInvio", ultimo.get("dataInvio"));
				out.add(j);
			}
		}
		return out;
	}

	private JsonArray conversazione(long id) {
		JsonArray out = new JsonArray();
		Conversazione c = conversazioni.get(id);
		if (c != null) {
			for (JsonObject m : c.messaggi) {
				out.add(m);
			}
		}
		return out;
	}

	private JsonObject messaggio(JsonObject r) {
		Utente da = utente(r, "idMittente");
		Utente a = utente(r, "idDestinatario");
		if (da == null || a == null) {
			return errore("Utente sconosciuto");
		}
		Conversazione c = conversazioni.get(r.get("idMessaggio").getAsLong());
		if (c == null) {
			c = new Conversazione();
			c.id = prossimoId++;
			c.a = da;
			c.b = a;
			conversazioni.put(c.id, c);
		}
		JsonObject m = new JsonObject();
		m.addProperty("id_messaggio", String.valueOf(c.id));
		m.addProperty("id_mittente", String.valueOf(da.id));
		m.addProperty("mittente", da.username);
		m.addProperty("nickName", da.username);
		m.add("corpo", r.get("testo"));
		m.add("dataInvio", r.get("data"));
		c.messaggi.add(m);
		JsonObject risposta = new JsonObject();
		risposta.addProperty("id", c.id);
		return risposta;
	}

	private static void rispondi(HttpExchange e, String tipo, byte[] corpo) throws IOException {
		e.getResponseHeaders().set("Content-Type", tipo);
		e.sendResponseHeaders(200, corpo.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(corpo);
		}
	}
}
