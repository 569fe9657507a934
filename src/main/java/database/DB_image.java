/*
 * Stores images as blobs in one SQLite table keyed by Rec_id. open must be called before the other
 * methods, which use the db field it fills, and close releases the helper. The byte-array insert
 * returns the highest Rec_id after inserting. The Drawable and URL inserts first JPEG-encode a
 * bitmap, then return the id from db.insert, or -1 when any step throws.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import config.helper;

import java.io.ByteArrayOutputStream;

public class DB_image 
   {	
     	private DatabaseHelper DBHelper;
     	private SQLiteDatabase db;
     
     	public static final String KEY_ROWID = "Rec_id" ;
     	public static final String KEY_image = "myImage";

 
     private static final String DATABASE_TABLE = "imageStored";        

         private final Context context; 
          

     public DB_image	(Context ctx) 
     {
         this.context = ctx;
         DBHelper= new DatabaseHelper(context);	            
     }   
     
     
		public DB_image open() throws SQLException 
		{
			db = DBHelper.getWritableDatabase();	  
		    return this;
		}

		public SQLiteDatabase GetDB()
		{
			return db;
		}			
		public void close()
		{
          try{DBHelper.close();}catch (Exception e){}		
		}

		public void updateScheda(long id_Edit_Image,byte[] ArrayByteImage)
		{     	
		  ContentValues newValues = new ContentValues();
		  newValues.put(KEY_image,ArrayByteImage);
		  db.update(DATABASE_TABLE, newValues, KEY_ROWID + "=" + id_Edit_Image, null);   	  	
		}

     
       public long insertScheda(byte[] ArrayByteImage) 
       {
    	  ContentValues newValues = new ContentValues();
    	  newValues.put(KEY_image, ArrayByteImage);
    	  db.insert(DATABASE_TABLE, null, newValues);   
    	  // The new id is read back as the table's largest Rec_id, not from the result of
    	  // db.insert.
    	  return GetLastId();
       }
       private  long GetLastId ()
       {
    	   Cursor table;    	 
    	   table = db.rawQuery("SELECT max(Rec_id) as ultimo from "+DATABASE_TABLE,null);
	       table.moveToFirst();       
	       long ultimo = table.getLong(table.getColumnIndex("ultimo"));
	       table.close();
	       return ultimo;
       }    
       
       public long insertScheda(Drawable img) 
       {
      	
    	long id_Row=-1;  
    	try
    	{
	    	// The cast needs a BitmapDrawable. Any other Drawable throws, the exception is caught,
	    	// and the method returns -1.
	    	Bitmap bitmap = ((BitmapDrawable)img).getBitmap();
	    	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    	// Quality 100 is the highest JPEG setting, but the image is still re-encoded as JPEG
	    	// whatever its source format.
	    	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	    	byte[] byteArray = stream.toByteArray();
    	  ContentValues newValues = new ContentValues();
    	  newValues.put(KEY_image, byteArray);
    	   id_Row=db.insert(DATABASE_TABLE, null, newValues);    
    	}
    	catch (Exception es){}
    	  return id_Row;
     }

       public long insertScheda(String urlImage) 
       {
      	
    	long id_Row=-1;  
    	try
    	{
    		// helper.LoadImageFromWebOperations runs synchronously on the calling thread. The
    		// result is then encoded exactly as in the Drawable overload.
    		Drawable img=helper.LoadImageFromWebOperations(urlImage);
	    	Bitmap bitmap = ((BitmapDrawable)img).getBitmap();
	    	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	    	byte[] byteArray = stream.toByteArray();
    	    ContentValues newValues = new ContentValues();
    	    newValues.put(KEY_image, byteArray);
    	    id_Row=db.insert(DATABASE_TABLE, null, newValues);    
    	}
    	catch (Exception es){}
    	  return id_Row;
     }
       
 	public  Cursor getImageById(long Id)
	{  
	    // Returns an open cursor that the caller must move and close; item_obj_row reads KEY_image
	    // from its first row.
	    return db.rawQuery("SELECT * From "+DATABASE_TABLE+" where "+KEY_ROWID+"="+Id, null);
    }        
	
 	public  void DeleteById(long Id)
	{  
	    db.execSQL("Delete  From "+DATABASE_TABLE+" where "+KEY_ROWID+"="+Id);
    } 	
   
   }
