/*
 * A plain holder pairing a name, empty by default, with an optional bitmap.
 */
package data_class;

import android.graphics.Bitmap;

public class item_String_Image {
	
	public String Nome="";
	public Bitmap foto=null;
	
}
