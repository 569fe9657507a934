/*
 * An activity that sends the typed text to a people-search address, parses the XML reply with
 * WikyXmlParse into row views, and lists them. Tapping a row returns that row's name and image
 * address to the caller with RESULT_OK, through the launching intent, and closes the activity. The
 * cancel menu item returns empty strings with RESULT_CANCELED. The home item brings back main_2
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package component.ricerca_web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import config.costanti;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import main.home.R;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import video_library.main_2;

public class scheda_ricerca extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        setContentView(R.layout.scheda_ricerca);
        	        	
        // The search button is the only trigger for a query; typing alone runs nothing.
        ImageButton Cerca = (ImageButton)findViewById(R.id.scheda_ricerca_trova_imageButton);
        Cerca.setOnClickListener(new View.OnClickListener() {
			
			@Override
			
			public void onClick(View v) {
				find_Wikipedia(v);
			
			}
		});
        

	}
	@Override
	@TargetApi(11)
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.menu_cancel, menu);
	  
	    // The cancel item's action view is cast to a SearchView. With costanti.Bill_Hide_Ricerca
	    // set, that view is made invisible, but the menu is still shown because true is returned.
	    SearchView searchView = (SearchView) menu.findItem(R.id.menu_cancel).getActionView();
	    if(costanti.Bill_Hide_Ricerca)
	    {
	    	searchView.setVisibility(View.INVISIBLE);
	    }
			  
	    return true;
	}


@Override
public boolean onOptionsItemSelected(MenuItem item) {
    boolean result=true;
    switch(item.getItemId()) 
    {
    case android.R.id.home:
		Intent myIntent;
    	// If main_2 is already in the back stack, FLAG_ACTIVITY_CLEAR_TOP removes the activities
    	// above it, so home returns there instead of stacking another copy.
    	myIntent = new Intent(this, main_2.class);
    	myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(myIntent);
    	break;
    
    
    case R.id.menu_cancel:
    	// The launching intent is reused as the result, so the caller gets back its own extras
    	// plus empty Nome and Image.
    	Intent intent2=getIntent();
    	intent2.putExtra("Nome","");
    	intent2.putExtra("Image","");
	    setResult(RESULT_CANCELED, intent2);
	    finish();
		break;
		
    
    default:
    	// Items other than home and cancel fall to the default handling, and its return value is
    	// passed on.
    	result=super.onOptionsItemSelected(item);
    }
    return result;
}

 private void find_Wikipedia(View v)
    {
    	 EditText TestoRicerca = (EditText) findViewById(R.id.scheda_ricerca_testo_editText);
    	 // the request runs on the UI thread
    	 StrictMode.ThreadPolicy policy = StrictMode.ThreadPolicy.LAX;
    	 StrictMode.setThreadPolicy(policy);

    		InputStream mystream=null;
    		try {
    	        // The search text is encoded with Uri.encode and appended to the base address,
    	        // followed by fixed parameters that ask for XML and a limit of 100.
    	        URL url = new URL(costanti.Url_Ricerca_Persone + Uri.encode(TestoRicerca.getText().toString()) + "&format=xml&callback=spellcheck&limit=100");
    	        try  {
    	              mystream = url.openStream();
    	        } catch (IOException ex) {
    	         // A failed connection logs the error, shows the no-connection toast and returns,
    	         // so the list from any earlier search stays in place.
    	         Log.e("VideoTeca", String.valueOf(ex.getMessage()));
    	         Toast.makeText(this, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();
    	         return;
    	        }
    		  } catch (MalformedURLException e) {
    		      Log.e("VideoTeca", String.valueOf(e.getMessage()));
    		  }

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// These two SAX features turn off loading of external general and external parameter
			// entities while the reply is parsed.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			WikyXmlParse myHandler = new WikyXmlParse();
			myHandler.context=this.getApplicationContext();
			
			xr.setContentHandler(myHandler);
			// If the address was malformed the stream is null here, parsing throws, and the catch
			// below only logs, leaving the list unchanged.
			xr.parse(new InputSource(mystream));
			mystream.close();
			// The handler's list is shared by the adapter and the click listener, so a row
			// position indexes the same view in both.
			final ArrayList<item_scheda_ricerca> ElementiLista = myHandler.Elementi;
			
			//popolo la lista dei risultati
			ListView myList=(ListView)findViewById(R.id.scheda_ricerca_risultiati_listView);
			     
			// Each search builds a new adapter and listener, replacing those of the previous
			// search.
			final mItem MyItem = new mItem(ElementiLista);
			
			myList.setAdapter(MyItem);
			MyItem.notifyDataSetChanged();
			
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View v,
						int pos, long id) {
					// The adapter shows ElementiLista in order, so get(pos) is the tapped row.
					item_scheda_ricerca myItem =  ElementiLista.get(pos);
					myItem.Seleziona();
	
					Intent intent2=getIntent();
					intent2.putExtra("Nome",myItem.item_Nome);
					intent2.putExtra("Image",myItem.item_Image);
				    setResult(RESULT_OK, intent2);
				    finish();
				}
			});
			} catch (Exception e) {
			  Log.e("VideoTeca", String.valueOf(e.getMessage()));
			}
    }
/**
 * Adapter over a fixed list of prebuilt row views; the view for each position is the stored
 * item_scheda_ricerca itself.
 */
private class mItem extends BaseAdapter {
final ArrayList<item_scheda_ricerca> myElement;  

public mItem(ArrayList<item_scheda_ricerca> elementi) {
	myElement = elementi;
}
public int getCount() {
    return myElement.size();
}

public Object getItem(int position) {
    return myElement.get(position);
}

public long getItemId(int position) {
    return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {

	
    // convertView is ignored and the stored row view is returned. Each row therefore keeps its own
    // view and content, and no view is reused for another position.
    return  myElement.get(position);

}

}}
