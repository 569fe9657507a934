/*
 * Lists loans from a DB_Prestiti cursor, showing either every loan or a narrower set depending on
 * a checkbox, and lets a long-press act on one loan. The field rstPrestiti is shared:
 * CaricaPrestiti replaces it, and the inner adapter reads it for every row, joining each row to
 * its customer, title and cover through further lookups. A long-press stores the loan, customer
 * and title ids in fields and opens a six-entry menu. The menu either opens other screens,
 * launches phone, mail or map intents, or asks data_select for a return date, which
 * onActivityResult writes back before reloading the list.
 */
package video_library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import component.data_select;

import config.costanti;
import config.helper;

import database.DB_Anagrafica;
import database.DB_Prestiti;
import database.DB_Scheda;
import database.DB_Scheda_Copertina;
import database.DB_image;

import main.home.R;

public class lista_prestiti extends Activity {
	//Variabili 
	ListView ListaPrestiti;
	/**
	 * Chooses the query in CaricaPrestiti: getAllSchede when checked, getAllSchedeOut otherwise.
	 */
	CheckBox  Selezione;
	/**
	 * Current loan cursor, owned by this activity: closed before each reload and in onDestroy, and
	 * read directly by mItem on every adapter call.
	 */
	Cursor rstPrestiti;
	//Variabili Record selezionato
	long Rec_id_Prestito   = 0;
	/**
	 * Filled from the loan record on each long-press; if that record is not found, both ids keep
	 * the values from the previous selection.
	 */
	long Rec_id_Anagrafica = 0;
	long Rec_id_Scheda     = 0;
	/**
	 * Kept in a field so the menu's item listener can cancel the dialog it belongs to.
	 */
	Dialog dialog;
	
	/**
	 * Forces landscape only when the default display width in pixels is below
	 * costanti.Min_width_for_Rotate; wider screens are left unchanged.
	 */
	private void setOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() < costanti.Min_width_for_Rotate) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	
	    setOrientation();
	    setContentView(R.layout.lista_prestiti);
	    //Ricerco il controllo e lo setto.
	    Selezione = (CheckBox)findViewById(R.id.lista_prestiti_All_checkBox);
	    Selezione.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// CaricaPrestiti reads the same checkbox state.
            	CaricaPrestiti();
            	// Both calls are needed because mItem keeps no data of its own and is never
            	// notified; it reads the replaced cursor through the field once the views redraw.
            	ListaPrestiti.invalidate();
            	ListaPrestiti.invalidateViews();
            }
        });
	    
	    //Carico i dati in rstPrestiti
	    CaricaPrestiti();
	    
	    //Creo l'adattatore per i dati
	    ListaPrestiti = (ListView)findViewById(R.id.lista_prestiti_listView);
	    // Set after CaricaPrestiti so getCount already has a cursor to read.
	    ListaPrestiti.setAdapter(new mItem());
	    
        // The id passed here comes from mItem.getItemId, so it is the loan's Rec_id, used to look
        // up that loan's customer and title ids.
        ListaPrestiti.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        	public boolean onItemLongClick(AdapterView<?> parent, View v, int index, long id) 
        	{ 
        		Rec_id_Prestito = id;
        		//Carico da DB
        		DB_Prestiti myPrestiti = new DB_Prestiti(lista_prestiti.this);
        		myPrestiti.open();
        		Cursor rs = myPrestiti.getSchedaById(Rec_id_Prestito);
        		if (rs.moveToFirst()) {
        			Rec_id_Anagrafica = rs.getLong(rs.getColumnIndex("id_anagrafica"));
        			Rec_id_Scheda = rs.getLong(rs.getColumnIndex("id_scheda"));
        		}
        		rs.close();
        		myPrestiti.close();
        		//Costruisco il menu
        		dialog = new Dialog(lista_prestiti.this);
		    	// The menu is a plain ListView inside an AlertDialog, so choices arrive through
		    	// the ListView's item listener rather than through the builder.
		    	final AlertDialog.Builder builder =new AlertDialog.Builder(lista_prestiti.this);
		    	// Imposto il titolo
		    	builder.setTitle(getString(R.string.EditMenu));

		    	ListView modeList = new ListView(lista_prestiti.this);
		    	// Order matters: positions 0 to 5 in the click handler below map to these entries
		    	// in this order.
		    	String[] stringArray = new String[] { getString(R.string.EditMenu_restituito),
		    										  getString(R.string.EditMenu_ApriAnagrafica), 
		    										  getString(R.string.EditMenu_ApriFilm),
		    										  getString(R.string.EditMenu_chiamatelefono),
		    										  getString(R.string.EditMenu_inviamail),
		    										  getString(R.string.EditMenu_mostraabitazione)};
		    	ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(lista_prestiti.this, android.R.layout.simple_list_item_1,  android.R.id.text1, stringArray);
		    	modeList.setAdapter(modeAdapter);
		    	builder.setView(modeList);
		    	dialog = builder.create();
		    	dialog.show();
		    	
		    	modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						// Cancelled first, so the dialog closes whichever action follows,
						// including those that only show a toast.
						dialog.cancel();
						//Seleziona la data di Rientro
						if (position==0){
	 						// The chosen date comes back in onActivityResult under request code
	 						// costanti.Result_DataSelect.
	 						Intent dataIntent = new Intent(lista_prestiti.this, data_select.class);
							startActivityForResult(dataIntent,costanti.Result_DataSelect);
						}
						//Lascia il controllo a Anagrafica
						if (position==1){
            				// Opens the customer screen with the stored customer id under key Id.
            				Intent modifica = new Intent(getApplicationContext(), anagrafica_clienti.class);
				    		Bundle bundle =new Bundle ();
				        	bundle.putLong("Id",Rec_id_Anagrafica);
				        	modifica.putExtras(bundle);
				        	startActivity(modifica);
						}
						//Lascia il controllo alla scheda
						if (position==2){
							
	            			// Opens the title screen with the stored title id under Id and
	            			// Comprato set to true.
	            			Intent intent = new Intent(getApplicationContext(), scheda_insert.class);
				    		Bundle bundle =new Bundle ();
				        	bundle.putLong("Id",Rec_id_Scheda);
				        	bundle.putBoolean("Comprato", true);
				        	intent.putExtras(bundle);
				        	startActivity(intent);
						}
						//Funzioni di contatto del cliente
						if (position==3 || position==4 || position==5){
			        		// Positions 3 to 5 share one customer lookup; if the record is not
			        		// found, nothing is launched and no toast is shown.
			        		DB_Anagrafica myAnagrafica = new DB_Anagrafica(lista_prestiti.this);
			        		myAnagrafica.open();
			        		Cursor rs = myAnagrafica.getSchedaById(Rec_id_Anagrafica);
			        		if (rs.moveToFirst()) {
			        			// Any exception thrown by these actions is caught and dropped, so
			        			// a failed read or launch leaves the screen as it is.
			        			try {

				        			// Chiama telefono
									if (position==3) {
										String telefono = rs.getString(rs.getColumnIndex("telefono"));
										if (telefono!=null && !telefono.equals("")) {
											try {
							        			 Intent callIntent = new Intent(Intent.ACTION_VIEW);
							        		     // An ACTION_VIEW tel: URI shows the number in a
							        		     // dialer rather than placing the call directly.
							        		     callIntent.setData(Uri.parse("tel:" + telefono));
							        		     startActivity(callIntent);            	  
							        		  } catch (ActivityNotFoundException e) {
							        		     Toast.makeText(lista_prestiti.this, getString(R.string.ChiamataFallita), 1000).show();
							        		  }
										}
										else { //Nessun numero di telefono inserito
											Toast.makeText(lista_prestiti.this, getString(R.string.NessunNumeroInserito), 1000).show();
										}
				        			} 
									//Invia Mail
				        			if (position==4) {
										String mail = rs.getString(rs.getColumnIndex("mail"));
										if (mail!=null && !mail.equals("")) {
											// Subject and body are empty; the chooser lets the
											// user pick which app sends the mail.
											final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
									          emailIntent.setType("text/plain");
									          emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mail });
									          emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
									          emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
									          startActivity(Intent.createChooser(emailIntent, "Send mail..."));
										}
										else { //Nessuna mail inserita
											Toast.makeText(lista_prestiti.this, getString(R.string.NessunMailInserito), 1000).show();
										}
				        			}
				        			//Mostra abitazione
				        			if (position==5) {
				        				String via = rs.getString(rs.getColumnIndex("via")), citta = rs.getString(rs.getColumnIndex("citta")), cap = rs.getString(rs.getColumnIndex("cap"));
				        				// Example: via Roma 1, citta Milano, cap 20100 gives Roma
				        				// 1+Milano+20100, sent as a geo:0,0 query so the map app
				        				// searches for that address.
				        				String Street = via + "+" + citta + "+" + cap;
										// The map opens when at least one of the three parts is
										// non-empty; only when all three are empty does the
										// no-address toast appear.
										if (!TextUtils.isEmpty(via) || !TextUtils.isEmpty(citta) || !TextUtils.isEmpty(cap)) {
						        			String uri = "geo:0,0?q=" + Street;  
	
						        		    startActivity(new Intent(android.content.Intent.ACTION_VIEW,   
						        		    Uri.parse(uri)));
										}
										else { //Nessun indirizzo inserito
											Toast.makeText(lista_prestiti.this, getString(R.string.NessunIndirizzo), 1000).show();
										}
				        			}
			        			} catch (Exception e) {	};
			        		}
			        		rs.close();
			        		myAnagrafica.close();
						}
					}
		    	});    	
		// Returning false leaves the long-click unconsumed.
		return false;
	}
	});
	
}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Chiedo la data di Rientro!
		if (requestCode==costanti.Result_DataSelect) {
			// Only a confirmed date for a selected loan is saved; a cancelled picker or a zero
			// loan id changes nothing.
			if (resultCode==RESULT_OK && Rec_id_Prestito>0) {
				//Aggiorno l'elemento su DB
				DB_Prestiti myPrestiti = new DB_Prestiti(this);
				myPrestiti.open();
				// The return date is the string data_select puts in the DataSelezionata extra.
				myPrestiti.Ritornato(Rec_id_Prestito, data.getStringExtra("DataSelezionata"), 0, 0);
				myPrestiti.close();
				
				// Ricarico la lista prestiti.
				CaricaPrestiti();
				ListaPrestiti.invalidate();
				ListaPrestiti.invalidateViews();
			}
		}
	}
	
	/**
	 * Closes the previous cursor before replacing it, so nothing may keep using the old one; the
	 * first call finds null. The new cursor is left on its first row, and the DB_Prestiti helper
	 * is closed once the query returns.
	 */
	private void CaricaPrestiti() {
		// Caricamento con la tipologia adatta
    	DB_Prestiti myPrestiti = new DB_Prestiti(lista_prestiti.this);
    	myPrestiti.open();
    	if (rstPrestiti!=null)
    		rstPrestiti.close();
    	if (Selezione.isChecked())
    		rstPrestiti = myPrestiti.getAllSchede();
    	else
    		rstPrestiti = myPrestiti.getAllSchedeOut();

    	rstPrestiti.moveToFirst();
    	myPrestiti.close();
    }

	@Override
	protected void onDestroy() {
		// Releases the cursor that CaricaPrestiti opened last.
		rstPrestiti.close();
		super.onDestroy();
	}

	/**
	 * Adapter per la lista dei prestiti basato sul cursore rstPrestiti.
	 */
	private class mItem extends BaseAdapter {
		
		/**
		 * The count follows whichever cursor is currently in rstPrestiti, so a reload changes it
		 * without rebuilding the adapter.
		 */
		@Override
		public int getCount() {
			return rstPrestiti.getCount();
		}

		@Override
		public Object getItem(int position) {
			// Returns the shared cursor itself, moved to that row, not a copy of the row.
			rstPrestiti.moveToPosition(position);
		return rstPrestiti;
		}

		@Override
		public long getItemId(int position) {
			// Row ids come from column Rec_id; the long-press handler treats this value as the
			// loan id.
			rstPrestiti.moveToPosition(position);
			return rstPrestiti.getLong(rstPrestiti.getColumnIndex("Rec_id")) ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//Binding	
			rstPrestiti.moveToPosition(position);
			LayoutInflater inflator = getLayoutInflater();
			View ItemPrestiti = inflator.inflate(R.layout.item_lista_prestiti, null);
			ImageView copertina = (ImageView)ItemPrestiti.findViewById(R.id.item_lista_prestiti_copertina_imageView);
			TextView nomeFilm = (TextView)ItemPrestiti.findViewById(R.id.item_lista_prestiti_nomefilm_textView);
			TextView nominativo = (TextView)ItemPrestiti.findViewById(R.id.item_lista_prestiti_nominativo_textView);
			TextView prestato = (TextView)ItemPrestiti.findViewById(R.id.item_lista_prestiti_prestato_textView);
			TextView rientrato = (TextView)ItemPrestiti.findViewById(R.id.item_lista_prestiti_rientrato_textView);
			TextView telefono = (TextView)ItemPrestiti.findViewById(R.id.item_lista_prestiti_telefono_textView);
			
			//Carico le date 
			prestato.setText(getString(R.string.prestato) + " " + helper.ConvertStringToDate(rstPrestiti.getString(rstPrestiti.getColumnIndex("dataPrestito"))));
			rientrato.setText(getString(R.string.rientrato) + " " + helper.ConvertStringToDate(rstPrestiti.getString(rstPrestiti.getColumnIndex("datarientro"))));
			
			//Carico l'anagrafica
			DB_Anagrafica myAnagrafica = new DB_Anagrafica(lista_prestiti.this);
			myAnagrafica.open();
			Cursor rstAna = myAnagrafica.getSchedaById(rstPrestiti.getLong(rstPrestiti.getColumnIndex("id_anagrafica")));
			// A missing customer leaves a blank name and a bare telephone label.
			if (rstAna.moveToFirst()) {
				nominativo.setText(rstAna.getString(rstAna.getColumnIndex("cognome")) + ' ' + rstAna.getString(rstAna.getColumnIndex("nome")));
				telefono.setText(getString(R.string.telefono) + " " + rstAna.getString(rstAna.getColumnIndex("telefono")));
			}
			else {
				nominativo.setText(" ");
				telefono.setText(getString(R.string.telefono) + " " );
			}
			rstAna.close();
			myAnagrafica.close();
			
			//Carico Scheda
			DB_Scheda myScheda = new DB_Scheda(lista_prestiti.this);
			myScheda.open();
			Cursor rstScheda = myScheda.getSchedaById(rstPrestiti.getLong(rstPrestiti.getColumnIndex("id_scheda")));
			if (rstScheda.moveToFirst()) {
				String cTitolo = rstScheda.getString(rstScheda.getColumnIndex("titolo"));
				// Titles over 20 characters are cut to their first 20 plus "...", so a
				// 25-character title shows as 23 characters.
				if (cTitolo.length()>20) {
					cTitolo = cTitolo.subSequence(0, 20) + "...";
				}
				nomeFilm.setText(cTitolo);
			}
			else {
				nomeFilm.setText(" ");
			}
			rstScheda.close();
			myScheda.close();
			
			//Carico la copertina
    		DB_Scheda_Copertina myCopertina = new DB_Scheda_Copertina(lista_prestiti.this);
    		DB_image myImage   = new DB_image(lista_prestiti.this);
    	    myCopertina.open();
    	    myImage.open();
    	    //Creo il bitmap per la copertina, lo imposto a null nel caso non ci fosse immagine.
    	    Bitmap bmp = null;
    	    //Carico l'associazione copertina scheda
    	    Cursor rsCopertina =  myCopertina.getImageByScheda(rstPrestiti.getLong(rstPrestiti.getColumnIndex("id_scheda")));
    	    // The cover is found in two steps: the title's link row gives id_image, whose blob is
    	    // then decoded. An empty blob, a missing link or image, or a decode error leaves bmp
    	    // null, which leaves the ImageView without a bitmap.
    	    if (rsCopertina.moveToFirst()) {
    	    	Cursor Image   = myImage.getImageById(rsCopertina.getLong(rsCopertina.getColumnIndex("id_image")));
    	    	if (Image.moveToFirst())  { 
    	    		try {
    	    			byte[] FotoCamera = Image.getBlob(Image.getColumnIndex("myImage"));
    	    			if (FotoCamera.length>0)
    	    				bmp = BitmapFactory.decodeByteArray(FotoCamera, 0, FotoCamera.length);
	    	    	} catch (Exception e) {
	    	    		Log.v("ENZO","Errore load record image: " + e.getMessage());
	    	    	}
    	    	}
    	    	Image.close();
    	    }
    	    rsCopertina.close();
    	    copertina.setImageBitmap(bmp);
    	    myCopertina.close();
    	    myImage.close();
			
			return ItemPrestiti;
		}
		/* FINE DELLA CLASSE MITEM */	
	}
}
