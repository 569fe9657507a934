/*
 * Keeps the directors attached to a scheda in the regista table, each with a name, an alias and an
 * optional image stored as a blob. Call open() before use and close() after; inserts, updates,
 * lookups by scheda or by Rec_id, and deletes all go through the shared db handle. Query methods
 * return cursors the caller closes.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Regista {
    public static final String KEY_ROWID = "Rec_id";
    public static final String KEY_id_scheda = "id_scheda";
    public static final String KEY_nome = "nome";
    public static final String KEY_alias = "alias";
    public static final String KEY_image = "myImage";
    
    private static final String DATABASE_TABLE = "regista";
    
    private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DB_Regista(Context ctx){ 
        this.context = ctx; 
        DBHelper = new DatabaseHelper(context); 
    }

    public DB_Regista open() throws SQLException {        
    	db = DBHelper.getWritableDatabase();
        return this;
    }
    
    public SQLiteDatabase GetDB(){
    	return db;    	    	
    }

    public void close() {
    	try{DBHelper.close();} catch (Exception e){}
    }//end close

    /**
     * The image is put even when null, so passing null stores NULL over any image the row had; the
     * other fields are overwritten with the given values.
     */
    public void updateScheda(long id_Edit, String Nome, String Alias, long id_scheda, byte[] ImageByteArray){    	
    	ContentValues args = new ContentValues();
    	
    	args.put(KEY_nome, Nome);
    	args.put(KEY_id_scheda, id_scheda);
    	args.put(KEY_image, ImageByteArray);     
    	 	
    	args.put(KEY_nome, Nome);
    	args.put(KEY_alias, Alias);
    	
    	db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + id_Edit, null);
    	
    	return; 
    }
    
    public long insertScheda(String Nome, String Alias, long id_scheda, byte[] ImageByteArray) {    	
    	ContentValues args = new ContentValues();
    
    	args.put(KEY_nome, Nome);
    	args.put(KEY_id_scheda, id_scheda);
    	// A null image is left out of the values, so only a real array is written on insert.
    	if (ImageByteArray!=null){
    		args.put(KEY_image, ImageByteArray);    
    	}
    	
    	args.put(KEY_nome, Nome);
    	args.put(KEY_alias, Alias);
    	
    	db.insert(DATABASE_TABLE, null, args);
    	 
        // Returns the highest Rec_id after the insert, read back through GetLastId.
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
    
    //Restituisce tutti i registi della scheda
    public Cursor getAllFromSchede(long id_Scheda) {   	    	    	
        // SQLite column names are case-insensitive, so id_Scheda here matches the id_scheda
        // column; no order is requested, so the row order is not guaranteed.
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where id_Scheda=" + id_Scheda, null);        
    }//end getall
    
    //Restituisce un singolo regista
    public Cursor getSchedaById(long id) {   	
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		KEY_ROWID + " = " + id, null);
    }
    
         
    public void DeleteById(long Id){
    	db.execSQL("delete From " + DATABASE_TABLE + " where " +
    		                  KEY_ROWID + " = " + Id);
    }
    
    public void DeleteByScheda(long id_scheda){    	
    	// Removes every director linked to that scheda in one statement; a scheda with none leaves
    	// the table unchanged.
    	db.execSQL("Delete  From " + DATABASE_TABLE + " where " + KEY_id_scheda + "=" + id_scheda);
    }
}
