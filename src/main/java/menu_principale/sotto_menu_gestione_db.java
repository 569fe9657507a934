/*
 * Builds a three-entry database menu in a list view whose taps run backup, restore or
 * show-backup-folder through ExportDatabaseFileTask. Both constructors run inizializza, which
 * fills fillMaps with one map per entry, binds it with a SimpleAdapter and installs a click
 * handler that looks up the tapped row's stored id.
 */
package menu_principale;

import Backup.ExportDatabaseFileTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.home.R;

public class sotto_menu_gestione_db extends LinearLayout {
	private List<HashMap<String, Object>> fillMaps;
	private Context myContext;
	
	public sotto_menu_gestione_db(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inizializza(context);
	}
	
	public sotto_menu_gestione_db(Context context) {
		super(context);
		this.inizializza(context);		
	}
	
	private void inizializza(Context context)
	{
		myContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.menu_gestione_schede, this, true);
	    	    
	    ListView menu = (ListView) findViewById(R.id.menu_gestore_schede_menu_listView);	    
	    // Only image and Testo are bound, since the adapter's target array has two view ids; id is
	    // read back by the click handler.
	    String[] from=new String[] {"image", "Testo", "id"};
		HashMap<String, Object> myfillmap;
	    
	    // Rows are added in order, so positions 0, 1 and 2 carry ids 1, 2 and 3.
	    fillMaps = new ArrayList<HashMap<String, Object>>();	    										    			
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.backup);
	    myfillmap.put("Testo", context.getString(R.string.backup));
	    myfillmap.put("id", 1);
	    fillMaps.add(myfillmap);
	    
	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.restore);
	    myfillmap.put("Testo", context.getString(R.string.restore));
	    myfillmap.put("id", 2);
	    fillMaps.add(myfillmap);

	    myfillmap=new HashMap<String, Object>();										    				 
		myfillmap.put("image", R.drawable.folder);
	    myfillmap.put("Testo", context.getString(R.string.showFolderBackup));
	    myfillmap.put("id", 3);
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
		    			
						// A new task is built with the stored context on every tap, before the id
						// is checked, and only the one matching method is then called on it.
						ExportDatabaseFileTask backupTask = new ExportDatabaseFileTask(myContext);
		    			
		    			// The id is an Integer kept as Object, compared through its string form; a
		    			// tap at position 1 reads "2" and calls Restore.
		    			if(fillMaps.get(position).get("id").toString().equals("1"))
		    			{
		    				backupTask.Backup();
		    			}
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("2"))
		    			{
		    				backupTask.Restore();
		    			}		    					    			
		    			
		    			if(fillMaps.get(position).get("id").toString().equals("3"))
		    			{
		    				backupTask.ShowFolder();
		    			}
						
						
					}						    		    		
				}
	    );
	}

}
