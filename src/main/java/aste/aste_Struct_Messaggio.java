/*
 * A message that can load its conversation and send a reply through serviziOnlineHelper, each in
 * an AsyncTask that shows a progress dialog. CaricaConversazione fills Conversazione and then
 * opens aste_elenco_messaggi. InviaRisposta sends the reply with today's date and, on success,
 * runs a new load with LoadFormElencoMessaggi false, so the calling Activity finishes instead of
 * opening a list.
 */
package aste;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import galrera.serviziOnlineHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import main.home.R;

public class aste_Struct_Messaggio extends aste_Struct_Messaggio_Dett {
	/**
	 * Set to true only after a successful load; a failed load leaves it unchanged.
	 */
	public Boolean ConversazioneCaricata=false;
	/**
	 * Replaced as a whole by each successful load.
	 */
	ArrayList<aste_Struct_Messaggio_Dett>Conversazione=new ArrayList<aste_Struct_Messaggio_Dett>();
	
	public void CaricaConversazione(Context context,int Id_Messaggio) {
		clsGetConversazioni myConv=new clsGetConversazioni();
		myConv.context=context;
		// Id_Messaggio only travels into the list intent; the fetch itself uses the inherited
		// id_messaggio field.
		myConv.Id_Messaggio=Id_Messaggio;
		myConv.execute();
	}
	
	public void InviaRisposta(Context context,String Messaggio) {
		clsInviaMessaggio mySend=new clsInviaMessaggio();
		
		mySend.Messaggio=Messaggio;
		mySend.context=context;
		mySend.execute();
	}
	
	
	/**
	 * context and the other public fields must be set before execute, because onPreExecute already
	 * uses context.
	 */
	private class clsGetConversazioni extends  AsyncTask<String, Void, Boolean> 
	{
		private ProgressDialog progress = null;
		public Context context;
		public int Id_Messaggio=0;
		public Boolean LoadFormElencoMessaggi=true;
		
        protected void onPreExecute() {
			// Built on the UI thread, so context must be able to host a dialog.
			progress = new ProgressDialog(context);
			progress.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			progress.show();
    		
    	}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Reads id_messaggio from the enclosing message, not this task's Id_Messaggio.
				Conversazione=serviziOnlineHelper.ElencoConversazione(context, id_messaggio);
				
			} catch (Exception e) {
				return false;
				}
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean data) {
			// The result is acted on only while the dialog is still showing; if it was dismissed
			// elsewhere, nothing happens, not even the flag update.
			if (progress.isShowing()) {
				progress.dismiss();
				if (!data) {
					// Nothing loaded: the user is told, and the conversation is asked for again next time.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				ConversazioneCaricata=true;
				// True opens the message list; false finishes the caller, which requires context
				// to be an Activity.
				if (LoadFormElencoMessaggi) {
					Intent seleziona;
					seleziona = new Intent(context,aste_elenco_messaggi.class);
					seleziona.putExtra("modalita", "messaggi");
					// Sent as "IdConversazione", and it is 0 when the caller never set it.
					seleziona.putExtra("IdConversazione",Id_Messaggio);
					context.startActivity(seleziona);
				} else {
					
					((Activity)context).finish();
				}
			}
		}
		
	}
	private class clsInviaMessaggio extends  AsyncTask<String, Void, Boolean> 
	{
		private ProgressDialog progress = null;
		public Context context;
		public String Messaggio="";
		
        protected void onPreExecute() {
			progress = new ProgressDialog(context);
			progress.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			progress.show();
    		
    	}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Produces a four-digit year, month and day joined by hyphens; fixing the locale
				// keeps the output independent of the device settings.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
				String sData =sdf.format(new Date());
				// id_messaggio and id_mittente are strings parsed here; a non-numeric value throws
				// and the send counts as failed.
				return serviziOnlineHelper.InviaMessaggioOnline(context, Integer.parseInt(id_messaggio), serviziOnlineHelper.GetUserID(context), Long.parseLong(id_mittente), Messaggio,sData);
	
			} catch (Exception e) {
				return false;
				}
		}
		
		@Override
		protected void onPostExecute(Boolean data) {
			if (progress.isShowing()) {
				progress.dismiss();
				if (!data) {
					// Not sent: the user is told and the screen stays open.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				
				// After a send, the conversation reloads and the current screen closes;
				// Id_Messaggio stays 0 because the list intent is not used on this path.
				clsGetConversazioni myConv=new clsGetConversazioni();
				myConv.context=context;
				myConv.LoadFormElencoMessaggi=false;
				myConv.execute();
			}
		}
}
}
