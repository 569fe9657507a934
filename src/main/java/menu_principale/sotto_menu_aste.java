/*
 * Builds a seven-entry auction menu as a list view inflated into this layout, and sends each tap
 * to an online service task or, for the last entry, to an activity. Both constructors run
 * inizializza, which fills fillMaps with one map per entry, binds it through a SimpleAdapter and
 * installs the click handler. The handler reads the tapped row's map by position, so the numeric
 * id stored in each map, not the row position itself, picks the action.
 */
package menu_principale;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import aste.aste_helper;

import galrera.ServiziOnline;
import galrera.registrazione;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.home.R;

public class sotto_menu_aste extends LinearLayout {
	/**
	 * One map per menu row with keys image (drawable resource id), Testo (label) and id (action
	 * number 1 to 7); the same list backs the adapter and is read back by the click handler.
	 */
	private List<HashMap<String, Object>> fillMaps;
	/**
	 * Kept so the anonymous click listener can reach the context after the constructor returns.
	 */
	private Context myContext;
	
	public sotto_menu_aste(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inizializza(context);
	}
	
	public sotto_menu_aste(Context context) {
		super(context);
		this.inizializza(context);		
	}
	
	private void inizializza(Context context)
	{
		myContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.menu_gestione_schede, this, true);
	    	    
	    ListView menu = (ListView) findViewById(R.id.menu_gestore_schede_menu_listView);	    
	    // Only the first two keys are bound to views, because the target id array passed to
	    // SimpleAdapter has two entries; id stays in each map purely for the click handler.
	    String[] from=new String[] {"image", "Testo", "id"};
		HashMap<String, Object> myfillmap;
	    
	    // Entries are appended in display order, so position 0 holds id 1 and position 6 holds id
	    // 7.
	    fillMaps = new ArrayList<HashMap<String, Object>>();	    										    			
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.martello);
	    myfillmap.put("Testo", context.getString(R.string.menu_elenco_attive_aste));
	    myfillmap.put("id", 1);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.asta_money);
	    myfillmap.put("Testo", context.getString(R.string.menu_elenco_mie_offerte_aste));
	    myfillmap.put("id", 2);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.aste_aperte);
	    myfillmap.put("Testo", context.getString(R.string.menu_elenco_mie_aperte_aste));
	    myfillmap.put("id", 3);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.asta_chiusa);
	    myfillmap.put("Testo", context.getString(R.string.menu_elenco_mie_chiuse_aste));
	    myfillmap.put("id", 4);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.asta_vinta);
	    myfillmap.put("Testo", context.getString(R.string.menu_elenco_aste_vinte));
	    myfillmap.put("id", 5);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.messaggi);
	    myfillmap.put("Testo", context.getString(R.string.menu_Messaggi));
	    myfillmap.put("id", 6);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.strumenti);
	    myfillmap.put("Testo", context.getString(R.string.menu_strumenti_Aste));
	    myfillmap.put("id", 7);
	    fillMaps.add(myfillmap);
	    
	    // Each row is drawn with item_simple_list_image: the image value goes to the image view
	    // and the label to the text view.
	    SimpleAdapter adapter = new SimpleAdapter(
	    		context, 
				this.fillMaps, 
			    R.layout.item_simple_list_image,
			    from,
			    new int[] {R.id.item_simple_list_image_imageView, R.id.item_simple_list_image_item_textView}
		);
		
	    menu.setAdapter(adapter);
	    menu.setOnItemClickListener
	    (
	    		new AdapterView.OnItemClickListener() 
				{
		    		@Override
		    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		    		{					    						    			
		    			// Called on every tap before any action is matched, whichever entry was
		    			// chosen.
		    			aste_helper.VerificaRegistrazione(myContext);
		    			
		    			// The id value is an Integer stored as Object, so it is compared through
		    			// its string form; for example a tap at position 2 reads id 3, only the
		    			// "3" test matches and ElencoAsteAperte runs.
		    			if(fillMaps.get(position).get("id").toString().equals("1"))
		    			{		    				
		    				// A new ServiziOnline is created per tap; the chosen task field gets
		    				// the context first and is then run with an empty string argument.
		    				ServiziOnline servizi = new ServiziOnline();
		    				servizi.ElencoAsteAttive.context = myContext;
		    				servizi.ElencoAsteAttive.execute("");
		    			};
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("2"))
		    			{		    				
		    				ServiziOnline servizi = new ServiziOnline();
		    				servizi.ElencoAsteAttiveOfferta.context = myContext;
		    				servizi.ElencoAsteAttiveOfferta.execute("");
		    			};
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("3"))
		    			{		    				
		    				ServiziOnline servizi = new ServiziOnline();
		    				servizi.ElencoAsteAperte.context = myContext;
		    				servizi.ElencoAsteAperte.execute("");
		    			};
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("4"))
		    			{		    				
		    				ServiziOnline servizi = new ServiziOnline();
		    				servizi.ElencoAsteChiuse.context = myContext;
		    				servizi.ElencoAsteChiuse.execute("");
		    			};		    			
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("5"))
		    			{		    				
		    				ServiziOnline servizi = new ServiziOnline();
		    				servizi.ElencoAsteVinte.context = myContext;
		    				servizi.ElencoAsteVinte.execute("");
		    			};		    			
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("6"))
		    			{		    				
		    				ServiziOnline servizi = new ServiziOnline();
		    				servizi.ElencoMessaggi.context = myContext;
		    				servizi.ElencoMessaggi.execute("");
		    			};		    			
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("7"))
		    			{		    				
		    				// Entry 7 starts the registrazione activity instead of a service task.
		    				Intent myIntentRegistrazione = new Intent(myContext, registrazione.class);		    				
		    				myContext.startActivity(myIntentRegistrazione);
		    			};
		    			
					}
						    				    		    		
				}
	    );
	}

}
