/*
 * A list row view that shows a title and, once loaded, a cover image with a fading mirror
 * reflection below it. ADD binds an item and starts a worker thread that reads the cover link and
 * image blob from the database. The worker posts the result to the ImageView only if the row still
 * holds that item. Update rebinds with no database work. A tap on the image passes the bound
 * item's id and bitmap to every registered listener.
 */
package menu_principale;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.helper;

import data_class.obj_item_title;

import database.DB_Scheda_Copertina;
import database.DB_image;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import main.home.R;

public class item_obj_row  extends LinearLayout  
	{
	 	/**
	 	 * add, remove and dispatch are all synchronized on this row, so the list does not change
	 	 * while an event is being sent.
	 	 */
	 	private List<mySelectEventListener> _listeners = new ArrayList<mySelectEventListener>();
	    /**
	     * This is the item currently bound; the worker compares against it to drop results meant
	     * for an item that has since been replaced.
	     */
	    public obj_item_title MyItem;
	    private Context mycontext=null;
	    
	  public interface mySelectEventListener 
	     {
	          public void handleMyEventClassEvent(EventObject e,long id_Scheda,Bitmap ImageSource);
	     }
	  public class mySelectEventClass extends EventObject 
	      {
	              private static final long serialVersionUID = 1L;
	              public mySelectEventClass(Object source) 
	              {
	            	  super(source);
	              }  	
	       }
	 
	  public synchronized void addEventListener(mySelectEventListener listener)  
	       {    	
	    	 _listeners.add(listener);
	       }
	   
	    public synchronized void removeEventListener(mySelectEventListener listener)   
	       {   
	       	_listeners.remove(listener);
	       }
	  
	       private synchronized void onSelectEvent(long id_Scheda,Bitmap ImageSource) 
	       {   
	    	      // Each dispatch creates one event whose source is this row, and hands it to the
	    	      // listeners in the order they were added.
	    	      mySelectEventClass  event= new mySelectEventClass(this);
	              Iterator<mySelectEventListener> i = _listeners.iterator();
	              while(i.hasNext())  
	              {
	            	   i.next().handleMyEventClassEvent(event,id_Scheda,ImageSource);
	              }
	       }

	  public item_obj_row(Context context, AttributeSet attrs) {
			super(context, attrs);
			inizializza(context);
		}

		public item_obj_row(Context context) {
			super(context);
			inizializza(context);
		}
		
		private void inizializza(Context context) 
		{
			this.mycontext=context;
		    // Clears the children before inflating item_video into this layout, so ADD and Update
		    // find their ids inside this row.
		    removeAllViews();
	        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        vi.inflate(R.layout.item_video, this, true);
	    }
		
		public void ADD(final obj_item_title Item)
		{
		  try
		  {
			  MyItem=null;
			  MyItem=Item;
			  final ImageView Foto=(ImageView) findViewById(R.id.item_video_copertina_film_imageView);
			  TextView Label=(TextView)findViewById(R.id.item_video_titolo_film_textView);
			  Label.setText(Item.Title);  
			  
			  
			  // The worker loads this Item's image; it shows it only if the row still holds Item.
			  Thread CaricaImageGrid = new Thread() 
			  {
			        public void run() 
			        {
			        	DB_Scheda_Copertina myCopertina=null;
			        	DB_image myImage=null;
			        	try
			        	{
			        	   // Each worker opens its own table helpers, and the try blocks after the
			        	   // main one close them whether or not loading succeeded.
			        	   myCopertina=new DB_Scheda_Copertina(mycontext);
			        	   myImage=new DB_image(mycontext);
			        	   myCopertina.open();
			        	   myImage.open();
			            
			        	   // Only the first cover row for the item is used, and its id_image
			        	   // column gives the row to read in the image table.
			        	   Cursor Copertina= myCopertina.getImageByScheda(Item.id_Scheda);
			        	   if (Copertina.moveToFirst())
			        	   {
			                  Cursor Image=myImage.getImageById( Copertina.getLong(Copertina.getColumnIndex("id_image")));
			                  if (Image.moveToFirst())
			                  {
			                      try
			                      {
			                            byte[] byteImage=Image.getBlob(Image.getColumnIndex(DB_image.KEY_image));
			                            if (byteImage.length>0)
			                            {
			                            	// Scaled through helper.ResizeBitmap with 60, and only
			                            	// when the blob is not empty.
			                            	Item.Image=helper.ResizeBitmap( BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length),60);
			                            }
			                      }
			                     catch (Exception e2){};
			                  }
			                  Image.close();
			        	 
			        	   }
			        	   Copertina.close();
			        	   // This also runs when nothing new was loaded, so an image the item
			        	   // already carried is still shown.
			        	   if (Item.Image!=null)
			               {
       		                   // Scales to 60 by 80 without filtering; getReflection then turns
       		                   // this into 60 by 120.
       		                   Bitmap previewBitmap = Bitmap.createScaledBitmap(Item.Image,60,80,false);
       		                   final Bitmap riflesso = getReflection(previewBitmap);
       		                   // The view is set on the UI thread.
       		                   Foto.post(new Runnable() {
       		                   	public void run() {
       		                   		// This is a reference comparison: if ADD or Update bound
       		                   		// another item in the meantime, this stale image is dropped.
       		                   		if (MyItem == Item)
       		                   			Foto.setImageBitmap(riflesso);
       		                   	}
       		                   });
       		                   
			               }	
			        	}
			        	catch (Exception ee){}

		        	   try{myCopertina.close();}catch (Exception e){}
		        	   try{myImage.close();}catch (Exception e){}

			        }
			   };
			   CaricaImageGrid.start();			  

			   Foto.setOnClickListener(new OnClickListener() 
			     {
			        public void onClick(View v) 
			         {
			        	// MyItem is read when the tap happens, so the event carries the item bound
			        	// at that moment, and its Image may still be null.
			        	onSelectEvent(MyItem.id_Scheda,MyItem.Image);
			          }
			      });
		     }
		   catch (Exception e) {}
		   
		}
		
		
		public void Update(obj_item_title Item)
		{
		   try
		    {
			   MyItem=Item;
			   ImageView Foto=(ImageView) findViewById(R.id.item_video_copertina_film_imageView);
			   TextView Label=(TextView)findViewById(R.id.item_video_titolo_film_textView);
			   Label.setText(Item.Title);  
			   // No loading starts here, so without an image the ImageView keeps whatever it
			   // showed before.
			   if (MyItem.Image!=null)
			   {
				   Bitmap previewBitmap = Bitmap.createScaledBitmap(	MyItem.Image,60,80,false);
				   Foto.setImageBitmap(getReflection(previewBitmap));	
			   }   
		   }
		    catch (Exception e) {}
		}
			
		
	    public Bitmap getReflection(Bitmap image)
	    {
	         Bitmap originalImage = image;
	         int width = originalImage.getWidth();
	         int height = originalImage.getHeight();
	 
	         Matrix matrix = new Matrix();
	         matrix.preScale(1,-1);
	         Bitmap reflectionImage =null;
	         // The lower half of the source is copied and flipped vertically; for a 60 by 80
	         // input, rows 40 to 79 become a 60 by 40 upside-down strip.
	         reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2,matrix, false);
	 
	         // The height is the full image plus half of it, so a 60 by 80 input gives 60 by 120.
	         Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height / 2) + height,Bitmap.Config.ARGB_8888);
	 
	         Canvas canvas = new Canvas(bitmapWithReflection);
	         canvas.drawBitmap(originalImage, 0, 0, null);
	 
	         Paint defaultPaint = new Paint();
	         // A default Paint is opaque black, so this draws a 4-pixel band just below the image.
	         canvas.drawRect(0, height, width, height + 4, defaultPaint);
	 
	         canvas.drawBitmap(reflectionImage,0, height + 4, null);
	 
	         Paint paint = new Paint();
	         LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0,
	        		bitmapWithReflection.getHeight() + 4, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
	         paint.setShader(shader);
	         // DST_IN keeps the pixels already drawn and scales their alpha by the gradient. The
	         // alpha runs from 0x70 at the image's bottom edge down to fully transparent, which
	         // fades the reflection.
	         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	         canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + 4, paint);
	 
	         return bitmapWithReflection;
	     }	 	
	}
