/*
 * One labelled value with an optional picture; the two-argument constructor sets the picture to
 * null, and Id is never set here.
 */
package aste;

import android.graphics.Bitmap;

public class aste_Struct_Dettaglio {
	public Bitmap FotoAsta;
	public String Id;
	public String Nome;
	public String Valore; 

	public aste_Struct_Dettaglio() {};
	
	public  aste_Struct_Dettaglio(String nome,String valore) {
		Nome= nome;
		Valore=valore;
		FotoAsta=null;
	};
	
	public aste_Struct_Dettaglio(String nome,String valore,Bitmap foto) {
		Nome= nome;
		Valore=valore;
		FotoAsta=foto;
	}
}
