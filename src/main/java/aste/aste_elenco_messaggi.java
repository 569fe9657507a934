/*
 * Lists entries from the shared static aste_helper.AsteMessaggiOnline in one of two modes chosen
 * by the launching intent: one row per conversation, or one row per message of the conversation at
 * a given index. Tapping a conversation either asks it to load its messages or, once loaded,
 * reopens this activity in message mode with that index. Tapping a message stores both indexes in
 * aste_helper's static fields and opens the detail screen. Registration is checked on every
 * create, and the list is redrawn on each resume.
 */
package aste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

import galrera.serviziOnlineHelper;

import config.costanti;
import config.helper;

import main.home.R;

import video_library.main_2;

/**
 * Shows either the list of conversations (modalita "conversazione") or the messages of the
 * conversation at index IdConversazione.
 */
public class aste_elenco_messaggi extends Activity  implements AdWhirlLayout.AdWhirlInterface{

	private myAdp 	adp;
	private String 	Modalita = "conversazione";
	/**
	 * Position in ElencoMessaggi, not a server id; read only outside conversation mode.
	 */
	private int  IdConversazione = 0;
	/**
	 * Filled only in message mode, where each sender id is compared with it to pick the sent or
	 * received icon.
	 */
	private String myUserId = "";

	private void setOrientation(){
		//ORIENTAMENTO
		Display  display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() < costanti.Min_width_for_Rotate){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		//FINE ORIENTAMENTO		
	}
		

	private void bannerSet_schedaView(LinearLayout layoutBanner){
		if (layoutBanner != null){
			if (!helper.IsPurcase(getString(R.string.modulo_banner_id),this)){
				AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, (String)getText(R.string.adWhirl_Key));

				// Calculate the dimensions in pixels
				// You should use DisplayMetrics to calibrate your pixels   
				float DENSITY =  getResources().getDisplayMetrics().density;
				final int  scaledHeight = (int) (52 * DENSITY + 0.5f); 
				final int  scaledWidth = (int) (320 * DENSITY);

				// Do not use actual screen pixels, or else the ad will not scale with all resolutions.
				adWhirlLayout.setAdWhirlInterface(this);
				adWhirlLayout.setMaxWidth(scaledWidth);
				adWhirlLayout.setMaxHeight(scaledHeight);
				adWhirlLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener(){

					
					public void onChildViewAdded(View parent, View child) {
						if (child instanceof RelativeLayout){
							RelativeLayout banner = (RelativeLayout)child;
							if (banner.getChildAt(0) instanceof ImageView){
								ImageView im = (ImageView)banner.getChildAt(0);
								im.setMinimumHeight(scaledHeight);
								im.setMinimumWidth(scaledWidth);
								im.setScaleType(ImageView.ScaleType.FIT_XY);
							}
						}
					}

					public void onChildViewRemoved(View parent, View child) {
						
					}
					
					

				});
				layoutBanner.addView(adWhirlLayout);
			}else{
				layoutBanner.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//ORIENTAMENTO
		setOrientation();
		setContentView(R.layout.aste_elenco_aste_pubblicate);

		Bundle  bundle 	= getIntent().getExtras();
		// Both reads share one try: with no extras both defaults remain, and with extras but
		// missing keys the mode becomes null and the index 0.
		try{ 
			Modalita   = bundle.getString("modalita");
			IdConversazione = bundle.getInt("IdConversazione");
		}catch (Exception e){};
		
		if (!Modalita.equalsIgnoreCase("conversazione")){
			myUserId = String.valueOf(serviziOnlineHelper.GetUserID(aste_elenco_messaggi.this));
		}
		// Runs on every create, so an unregistered user may be sent to the registration screen
		// before using the list.
		aste_helper.VerificaRegistrazione(aste_elenco_messaggi.this);
		
		ListView Lista_Messaggi = (ListView)findViewById(R.id.aste_elenco_aste_pubblicate_listView);
		adp = new myAdp();
		Lista_Messaggi.setAdapter(adp);
		Lista_Messaggi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (Modalita.equalsIgnoreCase("conversazione")){
					// A tap on an unloaded conversation only calls CaricaConversazione with this
					// activity and position; once ConversazioneCaricata is set, a tap opens its
					// messages.
					if (!aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(position).ConversazioneCaricata){
						aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(position).CaricaConversazione(aste_elenco_messaggi.this, position);
				    }else{
					   Intent seleziona = new Intent(aste_elenco_messaggi.this,aste_elenco_messaggi.class);
				       seleziona.putExtra("modalita", "messaggi");
					   seleziona.putExtra("IdConversazione", position);
					   startActivity(seleziona);					   
				   }
			    }else{
			    	// The detail intent carries no extras, so the selection reaches it only
			    	// through these static fields, set before startActivity.
			    	aste_helper.Id_Discussione = IdConversazione;
			    	aste_helper.Id_Messaggio = position;
		           Intent seleziona = new Intent(aste_elenco_messaggi.this,aste_dettaglio_messaggio.class);
		           startActivity(seleziona);
			    }
			}
		});
		LinearLayout banner = (LinearLayout)findViewById(R.id.aste_elenco_pubblicate_banner);
		bannerSet_schedaView(banner);
	}
	
	
	@Override
	public void onResume() {
		// Redraws rows from the shared lists, which may have changed while another screen was in
		// front, e.g. after a conversation finished loading.
		adp.notifyDataSetChanged();
		super.onResume();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   boolean Processato = false;
		
	   switch (item.getItemId()){
		   case android.R.id.home : 
			   Intent intent = new Intent(this, main_2.class);
			   // If main_2 is already in the task, CLEAR_TOP removes the activities above it
			   // instead of stacking another screen here.
			   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			   startActivity(intent);
			   Processato = true;
		   break;
	   }
	   // Any item other than home falls through to the default handling.
	   if (!Processato){
		   Processato = super.onOptionsItemSelected(item);
	   }
	   return Processato;
	}


	/**
	 * Each method branches on Modalita the same way; in message mode IdConversazione must be a
	 * valid index into ElencoMessaggi.
	 */
	private class myAdp extends BaseAdapter{
		
		public int getCount() {
			return Modalita.equalsIgnoreCase("conversazione")?  aste_helper.AsteMessaggiOnline.ElencoMessaggi.size() : aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(IdConversazione).Conversazione.size();
		}

		
		public Object getItem(int position) {
			return Modalita.equalsIgnoreCase("conversazione") ? aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(position) :    aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(IdConversazione).Conversazione.get(position);
		}

		
		public long getItemId(int position) {
			// Long.parseLong throws on non-numeric text. In message mode the id is the sender's,
			// so rows from one sender share an id; the click handler uses the position instead.
			return Modalita.equalsIgnoreCase("conversazione")? Long.parseLong( aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(position).id_messaggio) : Long.parseLong( aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(IdConversazione).Conversazione.get(position).id_mittente);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;  
			if (convertView == null)  {  
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_aste_message, null);  
			}

			TextView Titolo      = (TextView)v.findViewById(R.id.item_aste_messaggi_titolo_textView);
			TextView Descrizione  = (TextView)v.findViewById(R.id.item_aste_messaggi_Descrizione_textView);
			TextView Data        = (TextView)v.findViewById(R.id.item_aste_messaggi_data_textView);
			
			// Conversation rows leave the image view as inflated; only message rows set the icon.
			if (Modalita.equalsIgnoreCase("conversazione")){
				
				String Corpo = aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(position).corpo;
				// Bodies over 50 characters are cut to 50 plus "...", e.g. 80 characters become
				// 53.
				if (Corpo.length()>50){
					Corpo = Corpo.substring(0,50) + "...";
				}
				
				Titolo.setText(aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(position).nickName);
				Descrizione.setText(Corpo);
				Data.setText(aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(position).dataInvio);
			}else{
				
				ImageView Foto       = (ImageView)v.findViewById(R.id.item_aste_messaggi_imageView);
				
				String Corpo = aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(IdConversazione).Conversazione.get(position).corpo;
				if (Corpo.length()>50){
					Corpo = Corpo.substring(0,50) + "...";
				}
				// A case-insensitive match with the user's own id marks the message as sent; any
				// other sender shows the received icon.
				if (aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(IdConversazione).Conversazione.get(position).id_mittente.equalsIgnoreCase(myUserId)){
					Foto.setImageResource(R.drawable.inviata);
				}else{
					Foto.setImageResource(R.drawable.ricevuta);
				}
							
				Titolo.setText(aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(IdConversazione).Conversazione.get(position).nickName);
				Descrizione.setText(Corpo);
				Data.setText(aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(IdConversazione).Conversazione.get(position).dataInvio);
			}
			return v;
		}
	}


	
	/**
	 * Required by AdWhirlInterface; no custom ad event is handled here.
	 */
	public void adWhirlGeneric() {
	}	
}
