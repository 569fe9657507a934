/*
 * A menu panel that lists video-management actions and starts the matching screen when one is
 * tapped. The first two entries are always added. The loan, delay and wish-list entries are added
 * only when their config.costanti hide flag is false. Each entry is a map with an icon, a label
 * and a numeric id, and taps are routed by that id. Before opening, the loan and wish-list actions
 * check with helper.IsPurcase that their module has been bought; if not, a dialog offers
 * compra_plugIn.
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

import video_library.homeActivity;
import video_library.lista_prestiti;
import video_library.scheda_insert;

public class sotto_menu_GestioneVideo extends LinearLayout  
{ 	
	/**
	 * Holds the entries in display order; the click handler indexes this list by the tapped
	 * position.
	 */
	private List<HashMap<String, Object>> fillMaps;
	private Context myContext;

	public sotto_menu_GestioneVideo(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		inizializza(context);
	}

	public sotto_menu_GestioneVideo(Context context) 
	{
		super(context);
		inizializza(context);
	}
	private void inizializza(Context context) 
	{
		myContext=context;
		// menu_gestione_schede must be inflated first, because the ListView below is looked up
		// inside it.
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.menu_gestione_schede, this, true);	
	    	   
	   final ListView menu=(ListView)findViewById(R.id.menu_gestore_schede_menu_listView);

       
	   String[] from = new String[] {"image","Testo","id"}; 
	   // Keys and views pair by position, and to has only two views, so only image and Testo are
	   // shown; id has no view and is carried for the click handler.
	   int[] to = new int[] { R.id.item_simple_list_image_imageView,R.id.item_simple_list_image_item_textView};     		
	   fillMaps = new ArrayList<HashMap<String, Object>>();
    	    
	   HashMap<String, Object> myfillmap = new HashMap<String, Object>();
	   myfillmap.put("image", R.drawable.nuovo_documento); 
	   myfillmap.put("Testo", context.getString(R.string.menu_new_film));
	   // The id is stored with each entry because hidden entries shift positions. With loans
	   // hidden, for example, the delay entry sits at position 2 but keeps id 4.
	   myfillmap.put("id", 1);    	        
	   fillMaps.add(myfillmap);       

	   HashMap<String, Object> myfillmap1 = new HashMap<String, Object>();
	   myfillmap1.put("image", R.drawable.films); 
	   myfillmap1.put("Testo",context.getString(R.string.menu_list_film));  
	   myfillmap1.put("id", 2);    	        
	   fillMaps.add(myfillmap1);
			   
	   // The flags are read once, at construction, so changing them later does not change a menu
	   // that is already built.
	   if (!(config.costanti.Bill_Hide_Prestiti))
	   {
		 HashMap<String, Object> myfillmap2 = new HashMap<String, Object>();
		 myfillmap2.put("image", R.drawable.prestiti); 
		 myfillmap2.put("Testo",context.getString(R.string.menu_list_loan));   
		 myfillmap2.put("id", 3);    	        
	     fillMaps.add(myfillmap2);	
	   }
	   if (!(config.costanti.Bill_Hide_Ritardi))
	   {
		  HashMap<String, Object> myfillmap2 = new HashMap<String, Object>();
		  myfillmap2.put("image", R.drawable.ritardi); 
		  myfillmap2.put("Testo",context.getString(R.string.menu_list_delay));   
		  myfillmap2.put("id", 4);    	        
		  fillMaps.add(myfillmap2);	
	   }
	   if (!(config.costanti.Bill_Hide_ListaDesideri))
	   {
		  HashMap<String, Object> myfillmap2 = new HashMap<String, Object>();
		  myfillmap2.put("image", R.drawable.wish_list); 
		  myfillmap2.put("Testo",context.getString(R.string.menu_wish_list));   
		  myfillmap2.put("id", 5);    	        
		  fillMaps.add(myfillmap2);	
	   }
	   	   
	   // item_simple_list_image is the row layout whose two views receive the icon and the label.
	   SimpleAdapter adapter = new SimpleAdapter(context,fillMaps,R.layout.item_simple_list_image,from, to); 
	   menu.setAdapter(adapter);
	   menu.setOnItemClickListener(
		  new AdapterView.OnItemClickListener() 
		   {
		        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		        {	        	
		        	
                  // The boxed Integer id is compared as text. Each branch tests a different id, so
                  // one tap runs at most one branch.
                  if (fillMaps.get(position).get("id").toString().equals("1" ))
		           {
		          	 Intent seleziona = new Intent(myContext,scheda_insert.class); 
			         Bundle bundle = new Bundle();		        		  		 	        		
			        // This entry and the film-list entry both pass Comprato as true; the wish-list
			        // entry opens homeActivity with false instead.
			        bundle.putBoolean("Comprato", true);
			        seleziona.putExtras(bundle); 				 					 					
                    myContext.startActivity(seleziona);		     	        		  		             		  
		           }	
                  if (fillMaps.get(position).get("id").toString().equals("2" ))
		           {	                 	        		    
		          	 Intent seleziona = new Intent(myContext,homeActivity.class); 
			         Bundle bundle = new Bundle();		        		  		 	        		
			        bundle.putBoolean("Comprato", true);
			        seleziona.putExtras(bundle); 				 					 					
                    myContext.startActivity(seleziona);		                		    
		           }	
                  if (fillMaps.get(position).get("id").toString().equals("3" ))
                   { 
			        // The purchase check runs on every tap, not once when the menu is built.
			        if (helper.IsPurcase(myContext.getString(R.string.modulo_prestiti_id),myContext))
			        {
			        	// lista_prestiti opens with no extras.
			        	Intent seleziona = new Intent(myContext,lista_prestiti.class); 
			        	myContext.startActivity(seleziona);	
			        }
			        else
			        {
					  AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
					  builder.setMessage(myContext.getString(R.string.buyWishListLoan))
					         .setPositiveButton(myContext.getString(R.string.Yes), new DialogInterface.OnClickListener() 
					           {
					             public void onClick(DialogInterface dialog, int id) 
					              {
					               	  // The purchase screen receives the module id under
					               	  // Richiesta; it is the same resource string checked above.
					               	  Intent myIntent = new Intent(myContext,compra_plugIn.class);                  
					             	  Bundle bundle=new Bundle();
							    	  bundle.putString("Richiesta", myContext.getString(R.string.modulo_prestiti_id));  
							    	  myIntent.putExtras(bundle); 
							    	  myContext.startActivity(myIntent); 
					              }
					            })
					        .setNegativeButton(myContext.getString(R.string.No), null)					        
					         .show();		        	
			        }		                		    
                   }	
                  if (fillMaps.get(position).get("id").toString().equals("5" ))
                   { 
			        if (helper.IsPurcase(myContext.getString(R.string.modulo_lista_desideri_id),myContext))
			        {
			        	Intent seleziona = new Intent(myContext,homeActivity.class); 
				        Bundle bundle = new Bundle();
				        bundle.putBoolean("Comprato", false);
				        seleziona.putExtras(bundle); 
			        	myContext.startActivity(seleziona);	
			        }
			        else
			        {
					  AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
					  builder.setMessage(myContext.getString(R.string.buyWishListModule))
					         .setPositiveButton(myContext.getString(R.string.Yes), new DialogInterface.OnClickListener() 
					           {
					             public void onClick(DialogInterface dialog, int id) 
					              {
					            	  Intent myIntent = new Intent(myContext,compra_plugIn.class);            	 
							    	  Bundle bundle=new Bundle();
							    	  // Follows the same dialog flow as the loan entry, but with
							    	  // the wish-list module id and message.
							    	  bundle.putString("Richiesta", myContext.getString(R.string.modulo_lista_desideri_id));  
							    	  myIntent.putExtras(bundle); 
							    	  myContext.startActivity(myIntent);               	  
					              }
					            })
					        .setNegativeButton(myContext.getString(R.string.No), null)					        
					         .show();		        	
			        }		                		    
                   }	                  
		        }
		   });
	   
	   
	    
	}
}
