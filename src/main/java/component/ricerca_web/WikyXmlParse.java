package component.ricerca_web;

import android.content.Context;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the person search's answer: one Item per match, with its Text (the name), its Description
 * and an Image whose "source" attribute is the picture's address. Each match becomes a row of
 * Elementi.
 */
public class WikyXmlParse extends DefaultHandler {
	/**
	 * Must be set before parsing, because each row is built with it.
	 */
	public Context context;
	public ArrayList<item_scheda_ricerca> Elementi = new ArrayList<item_scheda_ricerca>();

	private StringBuilder testo = new StringBuilder();
	private String nome;
	private String descrizione;
	private String immagine;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// localName is empty when the parser is not namespace aware, so qName is used then.
		String tag = localName.length() > 0 ? localName : qName;
		// Text is collected per element. Clearing it at both start and end keeps a parent's text
		// out of its children.
		testo.setLength(0);
		if (tag.equalsIgnoreCase("Item")) {
			nome = "";
			descrizione = "";
			// An Item without an Image keeps a null address.
			immagine = null;
		} else if (tag.equalsIgnoreCase("Image")) {
			// null when the attribute is missing.
			immagine = attributes.getValue("source");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		testo.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tag = localName.length() > 0 ? localName : qName;
		if (tag.equalsIgnoreCase("Text")) {
			nome = testo.toString().trim();
		} else if (tag.equalsIgnoreCase("Description")) {
			descrizione = testo.toString().trim();
		} else if (tag.equalsIgnoreCase("Item")) {
			item_scheda_ricerca elemento = new item_scheda_ricerca(context);
			elemento.setElement(nome, immagine, descrizione);
			Elementi.add(elemento);
		}
		testo.setLength(0);
	}
}
