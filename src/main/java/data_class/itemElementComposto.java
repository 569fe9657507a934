/*
 * A plain holder for an edit id, a name, an alias and a drawable photo.
 */
package data_class;

import android.graphics.drawable.Drawable;

public class itemElementComposto {
	public long Id_Edit=0;
	public  String Nome= null;
	public String Alias=null;
	public Drawable Foto;

}
