/*
 * Holds state shared by the auction screens in static fields, plus a distance helper and a
 * registration check.
 */
package aste;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import galrera.ServiziOnline;
import galrera.registrazione;
import galrera.serviziOnlineHelper;

import config.costanti;

public class aste_helper {
	
	/**
	 * Conversation and message indexes the message list writes before opening the detail screen.
	 */
	public static int Id_Discussione = 0;
	public static int Id_Messaggio   = 0;
	
	public static aste_Struct_Aste AsteAttualmenteOnline ;
	public static aste_Struct_Messaggi AsteMessaggiOnline;
	

	
	public static float GeoDistanza(double latA,double lonA,double latB,double lonB){
		float[] results = new float[1];
		Location.distanceBetween(latA,lonA,latB,lonB,results);
		// distanceBetween writes metres into results[0]; dividing gives kilometres, e.g. 2500 m
		// returns 2.5.
		return results[0] / 1000;
	}
	
	/**
	 * Skipped when Hide_Aste is set. With no valid user id, stored registration data starts async
	 * registration, otherwise the registration screen opens. A stored error opens it too.
	 */
	public static void VerificaRegistrazione(Context context){
		if(!costanti.Hide_Aste){
			if (serviziOnlineHelper.GetUserID(context) <= 0){
				if (serviziOnlineHelper.DatiRegistrazionePresenti(context)){

		            ServiziOnline asyncRegistraUtente = new  ServiziOnline();
		            asyncRegistraUtente.RegistraNuovoUtente.context =context;
		            asyncRegistraUtente.RegistraNuovoUtente.execute(new String[]{""});
				}else{
					Intent myIntentRegistrazione = new Intent(context, registrazione.class);
					context.startActivity(myIntentRegistrazione);
				}
			}
			
			if (!serviziOnlineHelper.GetErroreRegistrazioneOnline(context).equals("")){
				Intent myIntentRegistrazione = new Intent(context, registrazione.class);
				context.startActivity(myIntentRegistrazione);
			}
		
		}
	}
}
