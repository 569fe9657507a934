/*
 * Builds the main screen: a menu list whose entries depend on costanti flags, a frame that shows
 * either a splash view or a submenu, and an advertising banner unless a purchase check reports the
 * banner module as bought. Each menu entry carries a string id, and ItemSelezionato maps the
 * clicked position to that id. The id decides what to load, whether another activity starts, and
 * whether a network connection is required. The position of the entry filling the frame is kept in
 * SelectItemMenuPrincipale and saved with the instance state, so onCreate can reopen it after a
 * recreation.
 */
package video_library;

import DralaTia.adwhirlInterface;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.bellebex.compra_plugIn;

import config.costanti;
import config.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.home.R;

import menu_principale.sotto_menu_GestioneVideo;
import menu_principale.sotto_menu_aste;
import menu_principale.sotto_menu_clienti;
import menu_principale.sotto_menu_gestione_db;

public class main_2 extends Activity {

	/**
	 * Menu entries in display order; each map holds Testo for the label and id for the action, and
	 * list positions index straight into it.
	 */
	private List<HashMap<String, String>> fillMaps;
	/**
	 * Position in fillMaps of the entry filling the frame, or -1 when the frame shows the splash
	 * screen or was cleared.
	 */
	private int SelectItemMenuPrincipale = -1;
	FrameLayout Sottomenu;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the list position, not the id, of the entry that fills the frame (-1 for the
		// splash screen); restoring is correct only while the same entries stay visible.
		outState.putInt("SelectItemMenuPrincipale", SelectItemMenuPrincipale);
	}
	
	/**
	 * Either adds an AdWhirl banner, or, when helper.IsPurcase reports the banner module as
	 * bought, hides the banner area and sets all menu list margins to zero.
	 */
	private void bannerSet() {
		//layoutBanner 
		LinearLayout layoutBanner = (LinearLayout)findViewById(R.id.main_Banner);
		boolean isPurcase = helper.IsPurcase(getString(R.string.modulo_banner_id), this);
		if (!isPurcase) { 
			//Inserisco la view di AdWhirl
            AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, (String)this.getText(R.string.adWhirl_Key));
            float DENSITY =  getResources().getDisplayMetrics().density;
            // Sizes are 320 by 52 density-independent pixels converted to pixels. For example, at
            // density 1.5 the height is (int)(78 + 0.5) = 78 and the width 480; only the height is
            // rounded.
            final int scaledHeight = (int)(52 * DENSITY + 0.5f);
            final int scaledWidth  = (int)(320 * DENSITY  );            
            adWhirlLayout.setAdWhirlInterface(new adwhirlInterface());
            adWhirlLayout.setMaxWidth(scaledWidth);
            adWhirlLayout.setMaxHeight(scaledHeight);
            // Each ad added as a RelativeLayout whose first child is an ImageView gets that image
            // stretched with FIT_XY to at least the banner size; other ads are left untouched.
            adWhirlLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            	@Override
				public void onChildViewRemoved(View parent, View child) {
				}
            	
				@Override
				public void onChildViewAdded(View parent, View child) {
					if (child instanceof RelativeLayout) {
						RelativeLayout banner = (RelativeLayout)child;
						if (banner.getChildAt(0) instanceof ImageView ) {
							ImageView im = (ImageView)banner.getChildAt(0);
					        im.setMinimumHeight(scaledHeight);
					        im.setMinimumWidth(scaledWidth);
					        im.setScaleType(ImageView.ScaleType.FIT_XY);
						}
					}
					
				}
			});
            layoutBanner.setBackgroundColor(Color.GRAY);
	        layoutBanner.addView(adWhirlLayout);
		}
		else {
			//Modulo a pagamento Ban
			//Recupero la lista
			ListView lista = (ListView)findViewById(R.id.main_manu_listView);
			//Cambio i margini
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lista.getLayoutParams();
			llp.setMargins(0,0,0,0);
			lista.setLayoutParams(llp);
			//Nascondo il banner
			layoutBanner.setVisibility(View.GONE);
		}		
	}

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
	
    /**
     * The banner and menu are built before any restore, since ItemSelezionato reads fillMaps to
     * turn the saved position into an entry id.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOrientation();
        setContentView(R.layout.main);
       
        //Recupero gli oggetti di layout
        Sottomenu = (FrameLayout)findViewById(R.id.main_sottomenu_frameLayout);
        final ListView lista_menu = (ListView) findViewById(R.id.main_manu_listView);
        
        //Carico il banner a seconda delle impostazioni;
        bannerSet();
        
        //Imposto l'adapter 
        String[] from = new String[]{"Testo","id"};
        // SimpleAdapter binds only as many keys as there are view ids, so only Testo is shown; id
        // stays as data for ItemSelezionato.
        int[] to = new int[]{R.id.item_simple_list_item1_textView};
        
        //Voci del menu
        fillMaps = new ArrayList<HashMap<String, String>>();
        // Ids are fixed per entry, not per position. Hiding an entry shifts the positions of those
        // after it but leaves their ids, so with clients hidden the video entry sits at position 0
        // yet still has id 2.
        if (!costanti.Bill_Hide_Anagrafica) {
	    	HashMap<String, String> map = new HashMap<String, String>();
	        map.put("id", "1");
	        map.put("Testo", getString(R.string.menu_clienti));
	        fillMaps.add(map);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "2");
        map.put("Testo", getString(R.string.menu_video));
        fillMaps.add(map);
        
        if (!costanti.Hide_Configura) {
	        map = new HashMap<String, String>();
	        map.put("id", "3");
	        map.put("Testo", getString(R.string.menu_config));
	        fillMaps.add(map);
        }
        
        if (!costanti.Hide_Aste) {
	        map = new HashMap<String, String>();
	        map.put("id", "7");
	        map.put("Testo", getString(R.string.menu_Aste));
	        fillMaps.add(map);
        }        
        

        
        if (!costanti.Bill_Hide_Archive) {
	        map = new HashMap<String, String>();
	        map.put("id", "4");
	        map.put("Testo", getString(R.string.menu_archive));
	        fillMaps.add(map);
        }
        
        if (!costanti.Bill_Hide_Purcase) {
	        map = new HashMap<String, String>();
	        map.put("id", "6");
	        map.put("Testo", getString(R.string.menu_plugin));
	        fillMaps.add(map);	     
        }
         
        // The forum entry, id 5, is added unconditionally and last.
        map = new HashMap<String, String>();
        map.put("id", "5");
        map.put("Testo", getString(R.string.menu_segnala_errori));
        fillMaps.add(map);
	      
        //Creo l'adapter
        SimpleAdapter adapter = new SimpleAdapter(this, fillMaps ,R.layout.item_simple_list, from, to);
        lista_menu.setAdapter(adapter); 
			
        //Splash screen, o ripristino della voce selezionata
        LinearLayout mySchedaView = new LinearLayout(this);
        // The splash view is inflated on every creation but attached only when no valid position
        // was saved.
        LayoutInflater layoutInflater =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE); 
		layoutInflater.inflate(R.layout.splah_screen, mySchedaView,true);
		// A saved position of 0 or more restores that entry; -1 or no saved state shows the
		// splash.
		if (savedInstanceState!=null && savedInstanceState.getInt("SelectItemMenuPrincipale", -1) >= 0) {
			ItemSelezionato(savedInstanceState.getInt("SelectItemMenuPrincipale"));
		}
		else {
			Sottomenu.addView(mySchedaView);			
		}

        //Avvio l'azione quando si clicca una voce;
        lista_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes fillMaps directly because the adapter was built from that
				// list.
				ItemSelezionato(position);
			}
        });


        
    }
    
    /**
     * Ids 5 and 6 start other activities instead of filling the frame, so they leave the
     * remembered position alone; every other id stores the position before loading.
     */
    private void ItemSelezionato(int ItemSelect) { 
		//lista_menu: only the entries that fill the frame are reopened after a recreation
		String idVoce = fillMaps.get(ItemSelect).get("id");
		if (!idVoce.equals("5") && !idVoce.equals("6"))
			SelectItemMenuPrincipale = ItemSelect;
		//Scelgo cosa caricare Gestione Video
		
		if (idVoce.equals("2")){			
			// Each branch clears the frame first, so the frame holds one submenu at a time.
			Sottomenu.removeAllViews();
			Sottomenu.addView(new sotto_menu_GestioneVideo(main_2.this));					
		}
		//Scelgo cosa caricare Clienti
		if (idVoce.equals("1")){			
			Sottomenu.removeAllViews();
			Sottomenu.addView(new sotto_menu_clienti(main_2.this));					
		}
		//Scelgo cosa caricare Gestione Database 
		if (idVoce.equals("4")){			
			Sottomenu.removeAllViews();
			Sottomenu.addView(new sotto_menu_gestione_db(main_2.this));					
		}
		//Apro il forum su sito web 
		if (idVoce.equals("5")){
			String url = "http://www.forum-site.example/index.php/forum/7-video-library"; //FORUM
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		//Compra Plugin
		if (idVoce.equals("6")){
			// The plugin store opens only with a connection. The frame is then emptied and the
			// remembered position reset to -1, so a recreation shows the splash screen rather than
			// a stale submenu.
			if (isConnected()) {
				Sottomenu.removeAllViews();
				SelectItemMenuPrincipale = -1;
			    Intent myIntent = new Intent(main_2.this, compra_plugIn.class);
			    startActivity(myIntent); 					
			}
			else {
			  //Nessuna connessione internet
	 	      Toast msg = Toast.makeText(main_2.this, getString(R.string.NoInternetConnect), 3000);
			  msg.show();										
			}
		}
			
		// The auctions submenu also needs a connection; without one, the current frame content
		// stays and a toast is shown.
		if (idVoce.equals("7")) {
			//Aste 
			if (isConnected()) {
				Sottomenu.removeAllViews();
				Sottomenu.addView(new sotto_menu_aste(main_2.this));
			}
			else {
				  //Nessuna connessione internet
		 	      Toast msg = Toast.makeText(main_2.this, getString(R.string.NoInternetConnect), 3000);
				  msg.show();										
			}
		}
    }
    
	/**
	 * Only mobile and Wi-Fi are checked; connecting counts as connected, and a type the
	 * device lacks counts as not connected. Any error gives false.
	 */
	private boolean isConnected() {
		boolean Connesso = false; 
		try {
			ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Because && binds tighter than ||, this reads as (mobile connected or connecting) or
			// (wifi connecting or connected).
			if ( mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED ||
				 mobile.getState() == NetworkInfo.State.CONNECTING) ||
				 wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING ||
				 wifi.getState() == NetworkInfo.State.CONNECTED) ) {
				Connesso = true; 
				  
			}
			else if ( mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED  ||  wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED ) {
				  Connesso = false; 
			}
		} catch (Exception e) {
			
		}
		return Connesso;
	}
    
    public void adWhirlGeneric() {
    }


}
