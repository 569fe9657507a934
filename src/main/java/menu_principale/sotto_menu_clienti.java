/*
 * Builds a two-entry customer menu in a list view and gates both entries behind a purchase check
 * on the loan module id. Both constructors run inizializza, which fills fillMaps, binds it through
 * a SimpleAdapter and installs the click handler. On a tap the handler looks up the row's stored
 * id; if helper.IsPurcase reports the module as bought it opens a customer screen, otherwise it
 * asks whether to open the purchase activity with the module id passed along.
 */
package menu_principale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bellebex.compra_plugIn;

import config.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.home.R;

import video_library.anagrafica_clienti;
import video_library.anagrafica_list;

public class sotto_menu_clienti extends LinearLayout {
	/**
	 * One map per row with image, Testo and id; position 0 holds id 1 (new customer) and position
	 * 1 holds id 2 (customer list).
	 */
	private List<HashMap<String, Object>> fillMaps;
	private Context myContext;
	
	public sotto_menu_clienti(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inizializza(context);
	}
	
	public sotto_menu_clienti(Context context) {
		super(context);
		this.inizializza(context);		
	}
	
	private void inizializza(Context context)
	{
		// Kept so the click listener and the dialog callbacks can start activities after the
		// constructor returns.
		myContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.menu_gestione_schede, this, true);
	    	    
	    ListView menu = (ListView) findViewById(R.id.menu_gestore_schede_menu_listView);	    
	    // SimpleAdapter binds only as many keys as there are target view ids, two here, so id is
	    // not shown and is used only by the click handler.
	    String[] from=new String[] {"image", "Testo", "id"};
		HashMap<String, Object> myfillmap;
	    
	    fillMaps = new ArrayList<HashMap<String, Object>>();	    										    			
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.user_add);
	    myfillmap.put("Testo", context.getString(R.string.menu_new_custumer));
	    myfillmap.put("id", 1);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.user_group);
	    myfillmap.put("Testo", context.getString(R.string.menu_custumer_list));
	    myfillmap.put("id", 2);
	    fillMaps.add(myfillmap);

	    
	    
	    
	    
	    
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
		    			// The stored id is an Integer held as Object, compared through its string
		    			// form.
		    			if(fillMaps.get(position).get("id").toString().equals("1"))
		    			{
		    				// Both entries check the same module id, so a single purchase unlocks
		    				// new-customer and customer-list alike; the Boolean result is unboxed
		    				// in the comparison below.
		    				Boolean Verifica = helper.IsPurcase(myContext.getString(R.string.modulo_prestiti_id), myContext);
			    			if(Verifica==true)
			    			{			    				
			    				Intent seleziona = new Intent(myContext, anagrafica_clienti.class);
			    				myContext.startActivity(seleziona);
			    			}
			    			else{			    												
								// When the module is not bought, Yes starts compra_plugIn with the
								// module id under the Richiesta key, while No has no listener and
								// just closes the dialog.
								AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
								builder.setMessage(myContext.getString(R.string.buyWishListLoan))
							           .setPositiveButton(myContext.getString(R.string.Yes), new DialogInterface.OnClickListener() {
							               public void onClick(DialogInterface dialog, int id) 
							               {
							            	Intent myIntent = new Intent(myContext,com.bellebex.compra_plugIn.class);
							            	Bundle bundle = new Bundle();			          			            
						          			bundle.putString("Richiesta", myContext.getString(R.string.modulo_prestiti_id));
							      			myIntent.putExtras(bundle);												
							    			myContext.startActivity(myIntent);						    			
							               }
							           })
							           .setNegativeButton(myContext.getString(R.string.No), null)
							           .show();
			    			}
		    			}
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("2"))
		    			{	
		    				Boolean Verifica = helper.IsPurcase(myContext.getString(R.string.modulo_prestiti_id), myContext);
			    			if(Verifica==true)
			    			{			    				
			    				// Unlike entry 1, this entry passes an isPrestito extra set to
			    				// false to anagrafica_list.
			    				Intent seleziona = new Intent(myContext, anagrafica_list.class);	
			    				Bundle bundle = new Bundle();
			    				bundle.putBoolean("isPrestito", false);
					        	seleziona.putExtras(bundle);
			    				myContext.startActivity(seleziona);
			    			}
			    			else  
			    			{
			    				// Same purchase prompt as entry 1, so both entries lead to the
			    				// same purchase request while locked.
			    				AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
								builder.setMessage(myContext.getString(R.string.buyWishListLoan))
							           .setPositiveButton(myContext.getString(R.string.Yes), new DialogInterface.OnClickListener() {
							               public void onClick(DialogInterface dialog, int id) 
							               {
							            	Intent myIntent = new Intent(myContext,com.bellebex.compra_plugIn.class);
							            	Bundle bundle = new Bundle();			          			            
							  				bundle.putString("Richiesta", myContext.getString(R.string.modulo_prestiti_id));
							  				myIntent.putExtras(bundle);											  			
							  				myContext.startActivity(myIntent);						    			
							               }
							           })
							           .setNegativeButton(myContext.getString(R.string.No), null)
							           .show();		    				
			    			}
		    			}	
		    			
		    			
		    			
					}						    		    		
				}
	    );
	}

}
