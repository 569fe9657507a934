/*
 * Shows a grid of item rows, filterable by genre through a spinner, and reports a chosen item's id
 * and cover to registered listeners. inizializza fills the spinner with "All" plus the genres from
 * DB_Tipologia and binds the grid to ImageAdapter, which reads ListaOggetti directly; callers add
 * rows with ADD and then call Refresh. Grid taps, selectItem and events raised by the rows all end
 * in onSelectEvent, which calls each mySelectId listener in turn.
 */
package menu_principale;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import data_class.obj_item_title;

import database.DB_Tipologia;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import main.home.R;

public class video_scroll extends LinearLayout  {
	private List<mySelectId> _listeners = new ArrayList<mySelectId>();
	private Context myContext;
	private listSelect myListenerSelect= new listSelect();
	private GridView GridVideoScroll = null;
	/**
	 * The rows currently shown; the adapter reads this field on every call, so replacing the list
	 * object takes effect without binding a new adapter.
	 */
	public ArrayList<item_obj_row> ListaOggetti;
	/**
	 * Full unfiltered set of rows, copied from ListaOggetti on the first spinner selection and
	 * used as the source for every later filter.
	 */
	public ArrayList<item_obj_row> Hold;
	ImageAdapter adpGrid;
	
	public video_scroll(Context context) {
		super(context);
		this.inizializza(context);		
	}
		
	public video_scroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inizializza(context);
	}
	
    public synchronized void addEventListener(mySelectId listener) {
        _listeners.add(listener);
    }
    
    public synchronized void removeEventListener(mySelectId listener) {
        _listeners.remove(listener);
    }
    
    private synchronized void onSelectEvent(long id, Bitmap copertina) {
		mySelectEventClass event = new mySelectEventClass(this);
		Iterator<mySelectId> i = _listeners.iterator();
	    while(i.hasNext()) {
	    	i.next().handleMyEventClassEvent(event, id, copertina);
	    }
    }	
	    
	public void clear()
	{
		try {
			ListaOggetti.clear();
			ListaOggetti=null;
			ListaOggetti= new ArrayList<item_obj_row>();
					
		} catch (Exception err) {}
	}
	
	public void ADD(obj_item_title Item)
	{
		try {
			// Wraps the item in a row view, subscribes the shared listener so events inside the
			// row are forwarded, and appends it; any exception is discarded and the row is then
			// not added.
			item_obj_row	MyRowItem	= new item_obj_row(myContext);
			MyRowItem.ADD(Item);		//Setto le variabili proprietà di MyRowItem							
			MyRowItem.addEventListener(myListenerSelect);
			ListaOggetti.add(MyRowItem);
		} catch (Exception err) {}
	}
	
	public void Refresh()
	{
		adpGrid.notifyDataSetChanged();
		adpGrid.notifyDataSetInvalidated();
	}
	
	/**
	 * Fires the selection event for the first shown row whose id_Scheda equals Id, passing that
	 * row's cover; nothing is fired if no row matches.
	 */
	public void selectItem(long Id)
	{
		for(int i=0;i<ListaOggetti.size();i++){
    		if (ListaOggetti.get(i).MyItem.id_Scheda==Id)
    		{
    			onSelectEvent(Id, ListaOggetti.get(i).MyItem.Image);
    			break;
    		}
    	}    	
	}
	
	private void inizializza(Context context) {
		myContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.video_scroll, this, true);
	    
	    
	    // In the layout editor the database and list setup is skipped, leaving ListaOggetti,
	    // adpGrid and the grid listener unset.
	    if(!this.isInEditMode()){
		    ListaOggetti = new ArrayList<item_obj_row>();	    	    
		    Spinner mySpinnerCategory = (Spinner) findViewById(R.id.video_Scroll_Spinner);
		    ArrayList<String> Elementi = new ArrayList<String>();
		    //Lista item
		    DB_Tipologia myTipologia = new DB_Tipologia(context);
		    myTipologia.open();
		    Cursor rst=myTipologia.getAllFromIdTipo(DB_Tipologia.Enum_tipo_Genere);
		    // Spinner position 0 is always "All", followed by the genre descriptions in cursor
		    // order.
		    Elementi.add("All");	//Per fare vedere tutti gli Item
			if(rst.moveToFirst()){
				do{
					Elementi.add(rst.getString(rst.getColumnIndex("descrizione")));
				}while(rst.moveToNext());
			}
			rst.close();
			myTipologia.close();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, Elementi);		
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mySpinnerCategory.setAdapter(adapter);
			
			adpGrid = new video_scroll.ImageAdapter();
			adpGrid.notifyDataSetChanged();
			adpGrid.notifyDataSetInvalidated();
			
		    GridVideoScroll = (GridView) findViewById(R.id.video_scoll_gridView);
		    GridVideoScroll.setAdapter(adpGrid);
		    GridVideoScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row is taken from ListaOggetti by position, so the id sent is that of
					// the row shown at that place under the current filter.
					onSelectEvent(ListaOggetti.get(position).MyItem.id_Scheda, ListaOggetti.get(position).MyItem.Image);
				}
			});
		    
		     //Creo il listener
		     AdapterView.OnItemSelectedListener listener = new Spinner.OnItemSelectedListener() {
		          public void onItemSelected(AdapterView<?> parent, View view,
		              int position, long id) {
		        	// Hold must be a separate copy because the filter branch below clears
		        	// ListaOggetti in place.
		        	if (Hold == null) 
		        		Hold = (ArrayList<item_obj_row>) ListaOggetti.clone();
		        	
		        	if (adapter.getItem(position)!="All")
		        	{
		        		ListaOggetti.clear();
			        	for (item_obj_row oggetto : Hold)
			        	{
			        		// A row matches when its Genere text contains the selected
			        		// description, so a genre string holding several genres matches each
			        		// of them.
			        		if (oggetto.MyItem.Genere.contains(adapter.getItem(position))){
			        			ListaOggetti.add(oggetto);
			        			oggetto.removeEventListener(myListenerSelect);
			        			oggetto.addEventListener(myListenerSelect);
			        		}
			        	}
			        	GridVideoScroll.invalidateViews();
			        	GridVideoScroll.refreshDrawableState();
		        	}
		        	else
		        	{
		        		// Showing all restores a fresh copy of Hold, so a later filter can clear
		        		// ListaOggetti without emptying Hold.
		        		ListaOggetti = (ArrayList<item_obj_row>) Hold.clone();
		        		GridVideoScroll.invalidateViews();
		        	}
		            
		          }
		          public void onNothingSelected(AdapterView<?> parent) {
		            // Do nothing.
		          }
		        };
		    	
		        mySpinnerCategory.setOnItemSelectedListener(listener); 
	    }
	}
	
	/**
	 * Replaces the cover of the first shown row whose id_Scheda equals Id; rows outside the
	 * current filter are not searched.
	 */
	public void SetImageItem (int Id, Bitmap copertina)
	{
		for (item_obj_row oggetto : ListaOggetti)
    	{
    		if (oggetto.MyItem.id_Scheda==Id)
    		{
    			oggetto.MyItem.Image=copertina;
    			break;
    		}
    	}
	}
	/*
	 * Classi per la gestione della lista
	 */
	public class ImageAdapter extends BaseAdapter 
	{
		
		public ImageAdapter() 
		{} 
		
		public int getCount() 
		{
			return ListaOggetti.size();			
		}
		public Object getItem(int position) 
		{
			return ListaOggetti.get(position);
		}
		public long getItemId(int position) 
		{
			return ListaOggetti.get(position).MyItem.id_Scheda;
		}
				
		public View getView(int position, View convertView, ViewGroup parent) 
		{    				
			// Each row is itself the view, so it is returned as is and convertView is not reused.
			return ListaOggetti.get(position);
		}		
	}
	
	private class listSelect implements item_obj_row.mySelectEventListener
	{	
		public void handleMyEventClassEvent(EventObject e, long Id, Bitmap copertina) {
			// Events raised by a row carry only the id onward; the cover is passed as null.
			onSelectEvent(Id, null);
		}
	}
	
	public interface mySelectId {
        public void handleMyEventClassEvent(EventObject e, long id, Bitmap copertina);
	}
	
	public class mySelectEventClass extends EventObject {
		private static final long serialVersionUID = 1L;

		public mySelectEventClass(Object source) { 
            super(source); 
        }
    }
}
