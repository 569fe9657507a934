/*
 * Mutable holder for one listing: text fields kept as strings, an optional Bitmap photo, and offer
 * and detail lists created empty so callers can append directly.
 */
package aste;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class aste_Struct_Asta {
	public String id;
	public String nome;
	public String descrizione;
	public String id_Prodotto;
	public String nickName;
	public String numeroOfferte;
	public String numeroDescrizioni;
	public String Scadenza;
	public String latitudine;
	public String longitudine;
	public Bitmap FotoAsta;
	public String baseAsta;
	public String url_Foto;
	public String Valuta;
	public ArrayList<aste_Struct_Offerta> Offerte=new ArrayList<aste_Struct_Offerta>();
	public ArrayList<aste_Struct_Dettaglio> Dettaglio=new ArrayList<aste_Struct_Dettaglio>();
	
}
