/*
 * Message fields held as strings; id_messaggio defaults to "0", every other field to empty.
 */
package aste;

public class aste_Struct_Messaggio_Dett {
	public String mittente="";
	public String id_mittente="";
	public String nickName="";
	public String id_messaggio="0";
	public String dataInvio="";
	public String corpo="";
	
}
