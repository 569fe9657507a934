/*
 * A title entry with its id, image, genre and barcode, plus a detail record created empty for
 * every instance.
 */
package data_class;

import android.graphics.Bitmap;

public class obj_item_title {
	public  long id_Scheda=0;
	public String Title="No Title";
	public Bitmap Image=null;
	public String Genere="";
	public String BarCode="";
	public obj_item_scheda Dettaglio=new obj_item_scheda();
	public obj_item_title(String myTitle, Bitmap MyImage, long id, String genere, String barCode) {
		
		BarCode=barCode;
		Genere=genere;
		id_Scheda=id;
		Title=myTitle;
		// A null bitmap keeps the default null image.
		if(MyImage!=null)
		{
			Image = MyImage;	
		}
		
		}
	
	/**
	 * The id is ignored, so every field keeps its default.
	 */
	public obj_item_title(long Id) {
				
		}
}
