/*
 * Links scheda records to cover images in the copertina table, one row per pair of scheda id and
 * image id, so a scheda can have several covers. After open(), insertScheda adds a link and
 * returns its Rec_id via GetLastId, getImageByScheda lists the links of one scheda, and
 * DeleteByScheda removes them all. close() ends use.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Scheda_Copertina {
    public static final String KEY_ROWID = "Rec_id";
    public static final String KEY_id_scheda = "id_scheda";
    public static final String KEY_id_image = "id_image";
    
    private static final String DATABASE_TABLE = "copertina";
    
    private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DB_Scheda_Copertina(Context ctx){ 
        this.context = ctx; 
        DBHelper = new DatabaseHelper(context); 
    }

    public DB_Scheda_Copertina open() throws SQLException {        
    	db = DBHelper.getWritableDatabase();
        return this;
    }
    
    public SQLiteDatabase GetDB(){
    	return db;    	    	
    }

    public void close() {
    	try{DBHelper.close();} catch (Exception e){}
    }//end close

    
    public long insertScheda(long id_scheda, long id_copertina) {    	
    	ContentValues args = new ContentValues();
    
    	args.put(KEY_id_scheda, id_scheda);
    	// The id_copertina argument is stored in the id_image column.
    	args.put(KEY_id_image, id_copertina);
    	db.insert(DATABASE_TABLE, null, args);
    	 
        // Returns the highest Rec_id after the insert, not the value db.insert reports.
        return this.GetLastId();    	
    }	
    
    public long GetLastId(){    	
    	//Devo ricapitare l'ultimo registro inserito
        Cursor cursor = db.rawQuery("SELECT max(" + KEY_ROWID + ") as ultimo from " + DATABASE_TABLE,null);              
        cursor.moveToFirst();        
        long ultimo = cursor.getLong(cursor.getColumnIndex("ultimo"));
        cursor.close();
        return ultimo;
    }	
    
    //Restituisce le copertine della scheda
    public Cursor getImageByScheda(long id_scheda) {   	    	    	
        // Rows hold only ids; the image itself is not in this table, and the caller reads id_image
        // from each row.
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where id_scheda=" + id_scheda, null);        
    }
    
    public void DeleteByScheda(long id_scheda){    	
    	// Removes every cover link of the scheda at once; an id with no links changes nothing.
    	db.execSQL("Delete  From " + DATABASE_TABLE + " where " + KEY_id_scheda + "=" + id_scheda);    	
    }    
}
