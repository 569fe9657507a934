/*
 * A detail record for a catalogue entry. It holds scalar fields with zero or empty defaults, lists
 * of genre, language and subtitle strings, and director, writer and actor name-image pairs.
 */
package data_class;

import java.util.ArrayList;

public class obj_item_scheda {
	
	
	public long Anno=0;
	public String Descrizione="";
	public String Trama="";
	public String Durata="";
	public  double Prezzo=0;
	public int Stelle=0;
	
	public  ArrayList<String> Genere =new ArrayList<String>();
	public  ArrayList<String> Lingua =new ArrayList<String>();
	public  ArrayList<String> Sottotitolo =new ArrayList<String>();
	
	
	public  ArrayList<item_String_Image> Regista =new ArrayList<item_String_Image> ();
	public  ArrayList<item_String_Image> Scrittori =new ArrayList<item_String_Image> ();
	public  ArrayList<item_String_Image> Attori =new ArrayList<item_String_Image> ();
		
	/**
	 * The id is not stored, so this constructor leaves the same defaults as the no-argument one.
	 */
	public obj_item_scheda(long Id) {
		
	
				
		}
	
	public obj_item_scheda() {
		
	}
}
