/*
 * One offer on a listing, with every field held as a string.
 */
package aste;

public class aste_Struct_Offerta {
	
	public String idUtente;
	public String nomeUtente;
	public String latitudine;
	public String longitudine;
	public String Offerta;
	public String Data;
}
