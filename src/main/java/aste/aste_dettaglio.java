package aste;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import galrera.ServiziOnline;
import galrera.serviziOnlineHelper;

import config.costanti;
import config.helper;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import main.home.R;

import video_library.main_2;

public class aste_dettaglio extends Activity {
	private long id_asta = 0;																// ID dell'Asta scelta dall'utente 
	private aste_Struct_Asta asta = null;
	private String Modalita = "AsteAttive";
	private CountDownTimer Timer;
	TextView UltimaOfferta;																	// Campo contentente il valore dell'ultima offerta
	
	private void setOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
		// Se la larghezza dello schermo è inferiore al minimo ... faccio ruotare lo schermo
		if (display.getWidth() < costanti.Min_width_for_Rotate)
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setOrientation();
        setContentView(R.layout.aste_dettaglio);        
        // Prendo l'ID dell'asta scelta
        Bundle bundle = getIntent().getExtras();
        // An intent with no extras makes bundle null, and this line throws. An id of 0 is treated
        // as no selection.
        id_asta = bundle.getLong("id"); 
        try { 
        	// A missing "modalita" key makes getString return null, which replaces the default;
        	// onCreateOptionsMenu then throws on equalsIgnoreCase.
        	Modalita = bundle.getString("modalita");
        } catch (Exception e) {
        }        
        if (id_asta!=0) 
        	// Compilo la scheda
        	CompilaSchedaAsta();
        else {
        	// ritorno alla lista delle aste
        	Intent elencoAste = new Intent(this,aste_elenco_aste_attive.class);     	
        	startActivity(elencoAste);   
        	finish();
        }
    }	
	 
    // Creo un dialog per l'immagine   
    private void loadPhoto( Drawable Image ) {
    	AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
    	                               (ViewGroup)findViewById(R.id.layout_root));
    	
    	ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
    	image.setImageDrawable(Image);
    	imageDialog.setView(layout);
    	imageDialog.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {		
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    		}
    	});				
    	imageDialog.create();
    	imageDialog.show();    	
    }
    
    // Gestisco l'invio di una offerta
    private void SendOfferta() {
    	// Apro una nuova Dialog
    	AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.aste_offerta,
    	                               (ViewGroup)findViewById(R.id.layout_root_asta_offerta));
    	
    	final TextView ValoreOfferta = (TextView) layout.findViewById(R.id.aste_offerta_editText);
    	imageDialog.setView(layout);
    	
    	// Aggiungo l'evento INVIA    	
    	imageDialog.setPositiveButton(getString(R.string.dialog_aste_offerta_invia), new DialogInterface.OnClickListener() {		
    		public void onClick(DialogInterface dialog, int which) {
    			// Controllo se la offerta è superiore a quella attuale, altrimenti la scarto     			
    			Double UltimaOfferta = Double.parseDouble(asta.baseAsta);
    			if (asta.Offerte.size()>0) {
    				// Prendo l'ultima offerta (quella piu alta) 
    				UltimaOfferta = Double.parseDouble(asta.Offerte.get(0).Offerta);
    			}    			
    			String offerta = ValoreOfferta.getText().toString();
    			// An empty or non-numeric entry counts as 0, so it is rejected as too low, as is a bid
    			// equal to the current value.
    			double valore = 0;
    			try {
    				valore = Double.parseDouble(offerta);
    			} catch (NumberFormatException e) {
    			}
    			if (valore <= UltimaOfferta) {
    				// Offerta troppo bassa: avviso l'utente
    				AlertDialog.Builder DialogAlert = new AlertDialog.Builder(aste_dettaglio.this);
    				DialogAlert.setMessage(R.string.dialog_aste_offerta_messaggio_valore_basso);
    				DialogAlert.setPositiveButton (getString(R.string.ok_button),
	  							  new DialogInterface.OnClickListener() {		
										public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
									});						
					DialogAlert.create();
					DialogAlert.show();	
    			} else {
    				// Invia l'offerta al sito
    				serviziOnlineHelper.FaiInOffertaOnline(aste_dettaglio.this,serviziOnlineHelper.GetUserID(aste_dettaglio.this),asta.id,valore);    				
    				dialog.dismiss();
    			}
    		}
    	});
    	
    	// Aggiungo l'evento ANNULLA
    	imageDialog.setNegativeButton(getString(R.string.dialog_aste_offerta_annulla), new DialogInterface.OnClickListener() {		
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    		}
    	});    	
    	
    	// Visualizzo la Dialog
    	imageDialog.create();
    	imageDialog.show();
    }
    
    // Carica una foto dal web    
	private Drawable LoadImageFromWebOperations(String url) {
	 Drawable d = null;
	 try {
		 // Lifting the StrictMode policy lets the network read below run on the calling thread.
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		 StrictMode.setThreadPolicy(policy);
		 InputStream is = (InputStream) new URL(url).getContent();
		 // On any failure the exception is only printed and null is returned, so callers must
		 // handle a null image.
		 d = Drawable.createFromStream(is, "src name");
		 is.close();
	 } catch (Exception e) {
		 System.out.println("Exc="+e);
	 }
	 return d;
	}    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_asta_dettaglio, menu);
        // The three items are addressed by position, so they depend on the order in
        // menu_asta_dettaglio; an unknown mode leaves every item at its XML visibility.
        if (Modalita.equalsIgnoreCase("AsteAttive")) {
        	// Elenco le aste attive: visibile solo il primo elemento
        	menu.getItem(0).setVisible(true);
        	menu.getItem(1).setVisible(false);
        	menu.getItem(2).setVisible(false);
        }
        if (Modalita.equalsIgnoreCase("MieAsteChiuse")) {
        	// Elenco le mie aste chiuse: visibili il secondo e il terzo elemento
        	menu.getItem(0).setVisible(false);
        	menu.getItem(1).setVisible(true);
        	menu.getItem(2).setVisible(true);
        }
        if (Modalita.equalsIgnoreCase("MieAsteAttive")) {
        	// Elenco le aste proposte: visibili il secondo e il terzo elemento
        	menu.getItem(0).setVisible(false);
        	menu.getItem(1).setVisible(true);
        	menu.getItem(2).setVisible(true);
        }
        if (Modalita.equalsIgnoreCase("MieAsteAttiveOfferta")) {
        	// Elenco le aste alla quale ho fatto una offerta, non posso fare nulla (solo guardarle)
        	menu.getItem(0).setVisible(false);
        	menu.getItem(1).setVisible(false);
        	menu.getItem(2).setVisible(false);
        }      
        if (Modalita.equalsIgnoreCase("AsteVinte")) {
        	// Elenco le aste vinte, non posso fare nulla (solo guardarle)
        	menu.getItem(0).setVisible(false);
        	menu.getItem(1).setVisible(false);
        	menu.getItem(2).setVisible(false);
        }            
        return true;
    }  
	
    // Aggiungo al sistema di navigazione l'evento onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean ret;
    	switch (item.getItemId()) {
    		// Premuto il tasto HOME
        	case android.R.id.home:
            	// Apre la schermata principale HOME
                Intent intent = new Intent(this, main_2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ret = true;
                break;
        	// Premo il pulsante per l'invio di una OFFERTA
        	case R.id.menu_aste_offerta:
        		SendOfferta();
        		ret = true;
        		break;	
        	// Premo il pulsante per contattare gli offerenti
        	case R.id.menu_aste_contatta:
        		showContatti();
        		ret = true;
        		break;	  
        	// Rimuove una asta
        	case R.id.menu_aste_Rimuovi:
        		ServiziOnline Servizio = new ServiziOnline();
        		Servizio.RimuoviAsta.context = this;
        		Servizio.RimuoviAsta.IdAsta = asta.id;
        		// The server removal runs asynchronously while the local copy is dropped at once,
        		// so the list no longer shows the auction even if the server call fails.
        		Servizio.RimuoviAsta.execute();
        		// Cancello l'asta dalla lista
        		for (int i=0;i<aste_helper.AsteAttualmenteOnline.Aste.size();i++) {
        			// Ids are compared as strings, so the numeric id must match the textual form
        			// of the stored one exactly.
        			if (aste_helper.AsteAttualmenteOnline.Aste.get(i).id.equalsIgnoreCase(String.valueOf(asta.id))) {
        				// trovato elemento da eliminare
        				aste_helper.AsteAttualmenteOnline.Aste.remove(i);
        				break;
        			}
        		}
        		ret = true;
        		break;           		
        	default:
            	ret = super.onOptionsItemSelected(item);
            	break;	        	
    	}
    	return ret;
    }
    
    // Visualizza un popup per contattare l'autore di una precisa offerta
    private void showContatti() {
    	 ArrayList<String> ElementiLista = new ArrayList<String>();    	 
    	 
    	 for (int i=0;i<asta.Offerte.size();i++) {
    		 ElementiLista.add(asta.Offerte.get(i).Offerta + asta.Valuta + " - " + asta.Offerte.get(i).nomeUtente);
    	 }   
    	
 		 // The indexes of items match those of asta.Offerte, and the message handler relies on
 		 // this to find the chosen bidder.
 		 final CharSequence[] items = ElementiLista.toArray(new CharSequence[ElementiLista.size()]);
 		 
 		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
 		 builder.setTitle(getString(R.string.dialog_aste_title_seleziona_destinatario));
		 builder.setItems(items, new DialogInterface.OnClickListener() {		    
		 	public void onClick(final DialogInterface dialog, final int item) {
				dialog.dismiss();				
				// Apro la dialog del messaggio
				AlertDialog.Builder builderMessaggio = new AlertDialog.Builder(aste_dettaglio.this);
				LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.aste_message,
	    	                               (ViewGroup)findViewById(R.id.aste_message_layout));
				builderMessaggio.setTitle(getString(R.string.dialog_aste_title_Messaggio));
				
				final EditText Testo = (EditText) layout.findViewById(R.id.aste_message_editText);							
				builderMessaggio.setPositiveButton(getString(R.string.dialog_aste_Messaggio_invia),
							new DialogInterface.OnClickListener() {	
					public void onClick(final DialogInterface dialog, final int which) {	
						// item is the index chosen in the first dialog, captured as final so the
						// nested handler can read it.
						InviaMessaggio(asta.Offerte.get(item),Testo.getText().toString());						
						dialog.dismiss();
					}		
				});		
				builderMessaggio.setNegativeButton(getString(R.string.dialog_aste_Messaggio_annulla),
						new DialogInterface.OnClickListener() {	
					public void onClick(final DialogInterface dialog,final int which) {						
						dialog.dismiss();
					}		
				});
				builderMessaggio.setView(layout);
				builderMessaggio.show();				
			}			
		});						
		final AlertDialog alert = builder.create();
		alert.show();    	
    }
    
    // Invia un messaggio all'autore di una offerta
    private void InviaMessaggio(aste_Struct_Offerta Offerta, String testo) {
    	// Recupero la data attuale
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
		String sData = sdf.format(new Date());
		// Chiamo il webservices per mandare il messaggio
		if (!serviziOnlineHelper.InviaMessaggioOnline(this,0,serviziOnlineHelper.GetUserID(this),Integer.parseInt(Offerta.idUtente),testo,sData))
			Toast.makeText(this, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
    }
                
    // Compilo la scheda dell'asta
    private void CompilaSchedaAsta() {
    	// Cerco in memoria l'asta
		for (int i=0;i<aste_helper.AsteAttualmenteOnline.Aste.size();i++) {
			if (aste_helper.AsteAttualmenteOnline.Aste.get(i).id.equalsIgnoreCase(String.valueOf(id_asta))) {
				// Ho trovato l'asta e la memorizzo
				asta = aste_helper.AsteAttualmenteOnline.Aste.get(i);
				break;
			}
		}
		if (asta!=null) {
			TextView Titolo = (TextView) findViewById(R.id.aste_dettaglio_titolo_textView);
			TextView Descrizione = (TextView) findViewById(R.id.aste_dettaglio_descrizione_textView);
			TextView BaseAsta = (TextView) findViewById(R.id.aste_dettaglio_baseAsta_textView);
			UltimaOfferta = (TextView) findViewById(R.id.aste_dettaglio_ultimaOfferta_textView);
			TextView Scadenza = (TextView) findViewById(R.id.aste_dettaglio_Scadenza_textView);
			TextView Banditore = (TextView) findViewById(R.id.aste_dettaglio_banditore_textView);
			TextView Distanza = (TextView) findViewById(R.id.aste_dettaglio_distanza_textView);
			ListView ListaDettaglio = (ListView) findViewById(R.id.aste_dettaglio_dettaglio_listView);
			
			
			final ImageView Foto = (ImageView) findViewById(R.id.aste_dettaglio_Foto_ImageView);
			Foto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new clsApriFoto().execute(costanti.Url_Aste + "/Image/P_" + asta.id_Prodotto + ".png");
				}	    				        
			});
			
			ListaDettaglio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    			new clsApriFoto().execute(costanti.Url_Aste + "/Image/PR_" + asta.Dettaglio.get(position).Id + ".png");
				}    			
			});
			
			ListaDettaglio.setAdapter(new dettaglio());			
			Titolo.setText(Html.fromHtml(asta.nome));
			if (asta.FotoAsta!=null) 
				Foto.setImageBitmap(asta.FotoAsta);
			Descrizione.setText(Html.fromHtml(asta.descrizione));
			BaseAsta.setText(asta.Valuta + " " + asta.baseAsta);
			// Controllo se ci sono delle offerte
			if (asta.Offerte.size()>0)
				UltimaOfferta.setText("Ultima offerta: " + asta.Valuta + " " + asta.Offerte.get(0).Offerta + " (" + asta.Offerte.get(0).nomeUtente + ")");
			else
				UltimaOfferta.setText("Fai la prima offerta.");
			Banditore.setText(asta.nickName);			
			// Calcolo la distanza dal banditore
			try {
				// Any failure here (no GPS fix, coordinates that cannot be parsed) falls back to
				// "-- Km" instead of stopping the page.
				double[] posizioneAttuale = serviziOnlineHelper.getGPS(this);
				double DistanzaDalBanditore = aste_helper.GeoDistanza(Double.parseDouble(asta.latitudine), Double.parseDouble(asta.longitudine) , posizioneAttuale[0], posizioneAttuale[1]);				
				DecimalFormat df = new DecimalFormat("#.##");
				Distanza.setText(df.format(DistanzaDalBanditore) + " Km");
			} catch (Exception e) {
				Distanza.setText("-- Km");
			}
			
			// Trasformo la scadenza in tempo
			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();
			
	        // The deadline string is read at fixed offsets as "yyyy-MM-dd HH:mm:ss", e.g.
	        // "2024-03-05 14:30:00"; a shorter string throws here and stops the activity. Calendar
	        // counts months from 0.
	        calendar1.set(Integer.valueOf(asta.Scadenza.substring(0, 4)),
	        		Integer.valueOf(asta.Scadenza.substring(5, 7)) - 1,
	        		Integer.valueOf(asta.Scadenza.substring(8, 10)),
	        		Integer.valueOf(asta.Scadenza.substring(11, 13)),
	        		Integer.valueOf(asta.Scadenza.substring(14, 16)),
	        		Integer.valueOf(asta.Scadenza.substring(17, 19)));    	      
			
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String formattedDate = df.format(date);
			// The current time goes through the same format and the same fixed offsets.
			calendar2.set(Integer.valueOf(formattedDate.substring(0, 4)),
	        		Integer.valueOf(formattedDate.substring(5, 7)) - 1,
	        		Integer.valueOf(formattedDate.substring(8, 10)),
	        		Integer.valueOf(formattedDate.substring(11, 13)),
	        		Integer.valueOf(formattedDate.substring(14, 16)),
	        		Integer.valueOf(formattedDate.substring(17, 19)));   	    
			
			long milliseconds1 = calendar1.getTimeInMillis();
			long milliseconds2 = calendar2.getTimeInMillis();
			long diff = milliseconds1 - milliseconds2;
						
			// The countdown starts from the gap between the deadline and now; if the deadline has
			// already passed, diff is zero or negative and the timer goes straight to onFinish.
			Timer = new CountDownTimer(diff, 1000) {
			
			    public void onTick(long millisUntilFinished) {
			        String Contatore="";
			
					// Worked example: 90061000 ms gives 1g 1h 1m 1s. Days are kept below 10000 by
					// the modulo; hours, minutes and seconds wrap at 24, 60 and 60.
					long diffDays = millisUntilFinished / (24 * 60 * 60 * 1000) % 10000;
	    			long diffHours = millisUntilFinished / (60 * 60 * 1000) % 24;
	    			long diffMinutes = millisUntilFinished / (60 * 1000) % 60;
	    			long diffSecond = millisUntilFinished / 1000 % 60;
	    			Contatore += diffDays + "g ";
	    			Contatore += diffHours + "h ";
	    			Contatore += diffMinutes + "m ";
	    			Contatore += diffSecond + "s";	    			
	    			Scadenza.setText(Contatore);			        
			    }
			    public void onFinish() {
			    	Scadenza.setText(getString(R.string.Scaduta));
			    }
			}.start();	
		} else {
			// ritorno alla lista delle aste
        	Intent elencoAste = new Intent(this,aste_elenco_aste_attive.class);     	
        	startActivity(elencoAste);
        	finish();
		}
	}
				                   		         	        
	@Override
	protected void onDestroy() {
		// The countdown stops with the page.
		if (Timer != null)
			Timer.cancel();
		super.onDestroy();
	}

	// Scarica una foto in background e la mostra, se c'e', in una dialog
	private class clsApriFoto extends AsyncTask<String, Void, Drawable> {
		@Override
		protected Drawable doInBackground(String... params) {
			return LoadImageFromWebOperations(params[0]);
		}

		@Override
		protected void onPostExecute(Drawable dImg) {
			// A page left meanwhile shows no dialog.
			if (dImg!=null && !isFinishing())
				loadPhoto(dImg);
		}
	}

	// Personalizzo l'adattatore per visualizzare i dettagli dell'asta
    private class dettaglio extends BaseAdapter {
    	
		private Drawable LoadImageFromWebOperations(String url) {
		 Drawable d = null;
		 try {
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy);
			 InputStream is = (InputStream) new URL(url).getContent();
			 d = Drawable.createFromStream(is, "src name");
			 is.close();
		 } catch (Exception e) {
			 System.out.println("Exc="+e);
		 }
		 return d;
		}    	   	
		    	
    	@Override
    	public int getCount() {
    		return asta.Dettaglio.size();        
    	}
    	
    	@Override
    	public Object getItem(int position) {
    		return asta.Dettaglio.get(position);        
    	}
    	
    	@Override
    	public long getItemId(int position) {
    		// Every row returns id 0, so the list cannot tell rows apart by id.
    		return 0;        
    	}
    	
    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent) {		
    		
    		// Recupero l'oggetto corrente
    		if (convertView == null) {
    			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			convertView = inflater.inflate(R.layout.aste_item_dettaglio, null);
    		}    		
    		
    		TextView Nome = (TextView) convertView.findViewById(R.id.aste_item_dettaglio_nome_textView); 
    		TextView Valore =(TextView) convertView.findViewById(R.id.aste_item_dettaglio_valore_textView);      		
    		final ImageView foto = (ImageView) convertView.findViewById(R.id.aste_item_dettaglio_foto_imageView);
    		// Controllo se devo caricare una foto (uso una Classe thread asincrona)
    		if (asta.Dettaglio.get(position).FotoAsta==null) {
				clsCaricaFoto myPhoto = new clsCaricaFoto();
				myPhoto.Url =costanti.Url_Aste + "/Image/PR_" + asta.Dettaglio.get(position).Id + ".png";
				myPhoto.Foto = foto;
				myPhoto.Position = position;
				myPhoto.execute("");		
    		}    		
    		foto.setImageBitmap(asta.Dettaglio.get(position).FotoAsta);
			Nome.setText(asta.Dettaglio.get(position).Nome + ":");
			Valore.setText(asta.Dettaglio.get(position).Valore);    				    		
			return convertView;
    	}
    	
	    // Async Task per caricare la foto di un dettaglio
	    class clsCaricaFoto extends AsyncTask<String, Void, Boolean> {    	
	    	public String Url;
	    	public ImageView Foto;
	    	public int Position;
	    	
	    	@Override
	    	protected void onPreExecute() {
	    	}
	    	
	    	@Override
	    	protected Boolean doInBackground(String... params) {
	    		// Carico la foto dal server online	        	
	    		try {
					final Drawable myImage = LoadImageFromWebOperations(Url);
					if (myImage!=null) {										
						// The result is stored on the detail entry, so it persists across recycled
						// rows and screen redraws.
						asta.Dettaglio.get(Position).FotoAsta = ((BitmapDrawable) myImage).getBitmap();	
						// Ridimensiono a 64
						helper.ResizeBitmap(asta.Dettaglio.get(Position).FotoAsta, 64);
					} else {
						// Carico una foto predefinita
						asta.Dettaglio.get(Position).FotoAsta = ((BitmapDrawable)  getResources().getDrawable(R.drawable.info_dettaglio)).getBitmap();
					}	
	    		} catch (Exception e) {
	    			return false;
	    		}	        		        	
				return true;
	    	}
	    	
	    	@Override
	    	protected void onPostExecute(Boolean success) {	        
	    		// The view is set on the UI thread; a recycled view may by now belong to another
	    		// position.
	    		if (success)
	    			Foto.setImageBitmap(asta.Dettaglio.get(Position).FotoAsta);
	    	}
	    	
	    } // END CLASS  
    }	// END CLASSE Dettaglio
        
}
