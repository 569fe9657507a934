/*
 * Runs each online auction operation off the UI thread, with one AsyncTask subclass per operation
 * and a ready instance of each exposed as a public field. Every task shows a progress dialog in
 * onPreExecute, calls the matching serviziOnlineHelper method in doInBackground, and turns any
 * exception there into a false result. Back on the UI thread, onPostExecute dismisses the dialog
 * and shows a connection toast on failure. On success, the list tasks store their result in a
 * static field of aste_helper and open the screen that displays it, while removal returns to
 * main_2. Callers must set context, and Asta or IdAsta where present, before calling execute.
 */
package galrera;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import aste.aste_Struct_Aste;
import aste.aste_Struct_Messaggi;
import aste.aste_elenco_aste_attive;
import aste.aste_elenco_messaggi;
import aste.aste_helper;

import main.home.R;

import video_library.main_2;

public class ServiziOnline {
	
	/**
	 * Each field holds one task instance, and Android runs an AsyncTask only once: a second
	 * execute on the same field throws IllegalStateException, so a repeated operation needs a
	 * fresh task object.
	 */
	public clsRegistraNuovoUtente RegistraNuovoUtente	=new clsRegistraNuovoUtente();	

	public clsGetElencoAsteAttive ElencoAsteAttive	=new clsGetElencoAsteAttive();	

	public clsGetElencoAsteAperte ElencoAsteAperte	=new clsGetElencoAsteAperte();
	
	public clsGetElencoAsteChiuse ElencoAsteChiuse	=new clsGetElencoAsteChiuse();	

	public clsGetElencoAsteAperteOfferta ElencoAsteAttiveOfferta	=new clsGetElencoAsteAperteOfferta();
	
	public clsGetElencoAsteVinte ElencoAsteVinte	=new clsGetElencoAsteVinte();

	public clsGetElencoMessaggi ElencoMessaggi	=new clsGetElencoMessaggi();
	
	public clsPubblicaAsta PubblicaAstaOnline	=new clsPubblicaAsta();	
	
	public clsRimuoviAsta RimuoviAsta	=new clsRimuoviAsta();	

	/**
	 * Fetches a list through ElencoAsteAperteOnline and opens aste_elenco_aste_attive in mode
	 * MieAsteAttive; four sibling tasks open the same activity, and only the modalita value tells
	 * them apart.
	 */
	public class clsGetElencoAsteAperte extends AsyncTask<String, Void, Boolean> {

		/**
		 * Must be assigned before execute: onPreExecute builds the dialog from it and
		 * onPostExecute starts the activity with it, so a null context throws on the UI thread
		 * before any network work begins.
		 */
		public Context context;
		//ProgressDialog
		private ProgressDialog dialog;				
		//Risultato lista Aste
		private aste_Struct_Aste RisultatoAste;

		/**
		 * Runs on the UI thread before doInBackground, so the dialog is already visible while the
		 * request is in progress.
		 */
		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();
		}

		protected Boolean doInBackground(final String... args) {

			try {
				// Runs on a worker thread; the result is parked in a field because onPostExecute
				// receives only the Boolean, not the list.
				RisultatoAste = serviziOnlineHelper.ElencoAsteAperteOnline(context);
			} catch (Exception e) {return false;}
			
			return true;

		}// end doInBackground																	

		protected void onPostExecute(final Boolean success) {
			
			// All result handling is gated on the dialog still showing; if it was already
			// dismissed, the result is dropped and no screen opens.
			if (dialog.isShowing()) {
				dialog.dismiss();
				if (!success) {
					// The server was not reached or refused: the user is told and nothing opens.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				// The list travels through this static field rather than the Intent, and it is
				// assigned before startActivity so it is already in place when the new activity is
				// created.
				aste_helper.AsteAttualmenteOnline=RisultatoAste;
				Intent seleziona= new Intent (context, aste_elenco_aste_attive.class);
				// Selects the list mode in aste_elenco_aste_attive; the value for this task is
				// MieAsteAttive.
				seleziona.putExtra("modalita","MieAsteAttive");
				context.startActivity(seleziona);	
			}


		}//end onPostExecute
	}//end classe
	
//#########################################################[ GetElencoAsteAperteOfferta ]
	
	public class clsGetElencoAsteAperteOfferta extends AsyncTask<String, Void, Boolean> {

		public Context context;
		//ProgressDialog
		private ProgressDialog dialog;				
		//Risultato lista Aste
		private aste_Struct_Aste RisultatoAste;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();
		}
		@Override
		protected Boolean doInBackground(final String... args) {

			try {
				// Same flow as the task above, but the data comes from ElencoAsteAttiveOfferta and
				// the mode passed is MieAsteAttiveOfferta.
				RisultatoAste = serviziOnlineHelper.ElencoAsteAttiveOfferta(context);
			} catch (Exception e) {return false;}
			
			return true;

		}// end doInBackground																	
		@Override
		protected void onPostExecute(final Boolean success) {
			
			if (dialog.isShowing()) {
				dialog.dismiss();
				if (!success) {
					// The server was not reached or refused: the user is told and nothing opens.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				aste_helper.AsteAttualmenteOnline=RisultatoAste;
				Intent seleziona= new Intent (context, aste_elenco_aste_attive.class);
				// This value is what distinguishes this list from the open-auction list, since
				// both write to the same aste_helper field.
				seleziona.putExtra("modalita","MieAsteAttiveOfferta");
				context.startActivity(seleziona);	
			}
		}//end onPostExecute
	}//end classe	
	
//#########################################################[ GetElencoAsteChiuse ]	

	public class clsGetElencoAsteChiuse extends AsyncTask<String, Void, Boolean> {

		public Context context;
		//ProgressDialog
		private ProgressDialog dialog;				
		//Risultato lista Aste
		private aste_Struct_Aste RisultatoAste;

		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();
		}

		protected Boolean doInBackground(final String... args) {

			try {
				// Closed auctions follow the same pattern, ending in mode MieAsteChiuse below.
				RisultatoAste = serviziOnlineHelper.ElencoAsteChiuseOnline(context);
			} catch (Exception e) {return false;}
			
			return true;

		}// end doInBackground																	

		protected void onPostExecute(final Boolean success) {
			
			if (dialog.isShowing()) {
				dialog.dismiss();
				if (!success) {
					// The server was not reached or refused: the user is told and nothing opens.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				aste_helper.AsteAttualmenteOnline=RisultatoAste;
				Intent seleziona= new Intent (context, aste_elenco_aste_attive.class);
				seleziona.putExtra("modalita","MieAsteChiuse");
				context.startActivity(seleziona);	
			}


		}//end onPostExecute
	}//end classe		
	
//#########################################################[ ElencoAsteAttive ]	

	public class clsGetElencoAsteAttive extends AsyncTask<String, Void, Boolean> {

		public Context context;
		//ProgressDialog
		private ProgressDialog dialog;				
		//Risultato lista Aste
		private aste_Struct_Aste RisultatoAste;

		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();
		}

		protected Boolean doInBackground(final String... args) {

			try {
				// The data comes from ElencoAstePubblicateOnline and is shown with mode
				// AsteAttive.
				RisultatoAste = serviziOnlineHelper.ElencoAstePubblicateOnline(context);
			} catch (Exception e) {return false;}
			
			return true;

		}// end doInBackground																	

		protected void onPostExecute(final Boolean success) {
			
			if (dialog.isShowing()) {
				dialog.dismiss();
				if (!success) {
					// The server was not reached or refused: the user is told and nothing opens.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				aste_helper.AsteAttualmenteOnline=RisultatoAste;
				Intent seleziona= new Intent (context, aste_elenco_aste_attive.class);
				seleziona.putExtra("modalita","AsteAttive");
				context.startActivity(seleziona);	
			}


		}//end onPostExecute
	}//end classe

//#########################################################[ GetElencoMessaggi ]		
	
	public class clsGetElencoMessaggi extends AsyncTask<String, Void, Boolean> {

		public Context context;
		//ProgressDialog
		private ProgressDialog dialog;				
		//Risultato lista Messaggi
		private aste_Struct_Messaggi RisultatoAste;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(final String... args) {

			try {
				RisultatoAste = serviziOnlineHelper.ElencoMessaggi(context);
			} catch (Exception e) {return false;}
			
			return true;

		}// end doInBackground																	

		@Override
		protected void onPostExecute(final Boolean success) {
			
			if (dialog.isShowing()) {
				dialog.dismiss();
				if (!success) {
					// The server was not reached or refused: the user is told and nothing opens.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				aste_helper.AsteMessaggiOnline=RisultatoAste;
				// This is the only task that opens aste_elenco_messaggi instead of the auction
				// list, and it passes mode conversazione.
				Intent seleziona= new Intent (context, aste_elenco_messaggi.class);
				seleziona.putExtra("modalita","conversazione");
				context.startActivity(seleziona);	
			}


		}//end onPostExecute
	}//end classe		
	
//#########################################################[ ElencoAsteVinte ]		

	public class clsGetElencoAsteVinte extends AsyncTask<String, Void, Boolean> {

		public Context context;
		//ProgressDialog
		private ProgressDialog dialog;				
		//Risultato lista Aste
		private aste_Struct_Aste RisultatoAste;

		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();
		}

		protected Boolean doInBackground(final String... args) {

			try {
				// Won auctions reuse AsteAttualmenteOnline, so they replace whatever list the
				// previous task stored there.
				RisultatoAste = serviziOnlineHelper.ElencoAsteVinte(context);
			} catch (Exception e) {return false;}
			
			return true;

		}// end doInBackground																	

		protected void onPostExecute(final Boolean success) {
			
			

			if (dialog.isShowing()) {
				dialog.dismiss();
				if (!success) {
					// The server was not reached or refused: the user is told and nothing opens.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				aste_helper.AsteAttualmenteOnline=RisultatoAste;
				Intent seleziona= new Intent (context, aste_elenco_aste_attive.class);
				// The mode value AsteVinte tells aste_elenco_aste_attive which kind of list it is
				// showing.
				seleziona.putExtra("modalita","AsteVinte");
				context.startActivity(seleziona);	
			}


		}//end onPostExecute
	}//end classe			
	
//#########################################################[ PubblicaAsta ]	

	public class clsPubblicaAsta extends AsyncTask<String, Void, Boolean> {

		public Context context;
		//ProgressDialog
		private ProgressDialog dialog;				
		//Asta da pubblicare
		public aste_Struct_Aste Asta;

		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			// Uses a publishing message instead of the generic access message shown by the other
			// tasks.
			dialog.setMessage(context.getString(R.string.Online_Msg_PubblicoAsta));
			dialog.show();
		}

		protected Boolean doInBackground(final String... args) {

			try {
				serviziOnlineHelper.InserisciNuovaAstaOnline(context, Asta);
			} catch (Exception e) {
				return false;
			}
			
			return true;

		}// end doInBackground																	

		protected void onPostExecute(final Boolean success) {
			
			// On success the task only closes the dialog, with no navigation and no confirmation
			// toast.
			if (dialog.isShowing()) {
				dialog.dismiss();
				// The server was not reached or refused: the user is told.
				if (!success)
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
			}


		}//end onPostExecute
	}//end classe	
	
//#########################################################[ RegistraNuovoUtente ]	

	public class clsRegistraNuovoUtente extends AsyncTask<String, Void, Boolean> {

		public Context context;
		private ProgressDialog dialog;		
		
		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();			
		}

		protected Boolean doInBackground(final String... args) {

			try {
				// Receives only the context, so any registration data must already be reachable
				// through it.
				serviziOnlineHelper.TentaRegistrazioneOnline(context);
			} catch (Exception e) {return false;}

			return true;
		}	
		protected void onPostExecute(final Boolean success) {
			if (dialog.isShowing()) {
				// As with publishing, success just closes the dialog and the user stays on the
				// current screen.
				dialog.dismiss();
				// The server was not reached or refused: the user is told.
				if (!success)
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
			}			
		}//end onPostExecute
	}//end classe		
//#########################################################[ RimuoviAsta ]	
	public class clsRimuoviAsta extends AsyncTask<String, Void, Boolean> {

		public Context context;
		private ProgressDialog dialog;		

		/**
		 * The caller overwrites this before execute; if it is not set, the value "0" is sent to
		 * RimuoviAsta.
		 */
		public String IdAsta="0";

		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.Online_Msg_AccessoOnlile));
			dialog.show();			
		}

		protected Boolean doInBackground(final String... args) {

			try {
				serviziOnlineHelper.RimuoviAsta(IdAsta);
			} catch (Exception e) {return false;}

			return true;
		}	
		protected void onPostExecute(final Boolean success) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				if (!success) {
					// The server was not reached or refused: the user is told and nothing opens.
					Toast.makeText(context, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
					return;
				}
				// After removal, main_2 is brought forward, and FLAG_ACTIVITY_CLEAR_TOP closes any
				// activities above it in the back stack if it is already there.
				Intent intent = new Intent(context, main_2.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);				
			}			
		}//end onPostExecute
	}//end classe		
	
}//Fine classe principale
