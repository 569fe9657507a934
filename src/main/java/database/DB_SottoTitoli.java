/*
 * Links scheda records to subtitle types in the sottotitoli table, each row pairing a scheda id
 * with an id_tipologia. After open(), the class inserts, repoints, lists and deletes these pairs,
 * looking them up from either side: all types of one scheda, or all schede with one type. Query
 * cursors are for the caller to close.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_SottoTitoli {
    public static final String KEY_ROWID = "Rec_id";
    public static final String KEY_tipologia = "id_tipologia";
    public static final String KEY_id_scheda = "id_scheda";
    

    private static final String DATABASE_TABLE = "sottotitoli";
    
    private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DB_SottoTitoli(Context ctx){ 
        this.context = ctx; 
        DBHelper = new DatabaseHelper(context); 
    }

    public DB_SottoTitoli open() throws SQLException {        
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
     * Repoints an existing link row at a new scheda and a new type at once; a Rec_id with no row
     * changes nothing.
     */
    public void updateScheda(long id_Edit, long id_scheda,
    					long tipologia){
    	
    	ContentValues args = new ContentValues();
    	args.put(KEY_id_scheda, id_scheda);
    	// KEY_tipologia names the id_tipologia column, so the tipologia argument is stored there.
    	args.put(KEY_tipologia, tipologia);
    	db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + id_Edit, null);
    	
    	return; 
    }
    
    
    
    public long insertScheda(long id_scheda, long tipologia) {    	
    	ContentValues args = new ContentValues();
    
    	args.put(KEY_id_scheda, id_scheda);
    	args.put(KEY_tipologia, tipologia);    	
    	db.insert(DATABASE_TABLE, null, args);
    	 
        // Returns the highest Rec_id after the insert, as read by GetLastId.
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
        
    
    //Restituisce la lista delle tipologie attaccate ad un determinato film
    public Cursor getAllFromSchede(long id_Scheda) {   	    	    	
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where id_scheda=" + id_Scheda, null);        
    }    
    
    //Restituisce i sottotitoli di una determinata tipologia
    public Cursor getAllFromTipologia(long tipologia) {   	    	    	
        // The reverse of getAllFromSchede: every link row for one subtitle type, whichever scheda
        // it belongs to.
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where id_tipologia=" + tipologia, null);        
    }
    
    public Cursor getById(long id) {   	    	    	
        // Fetches one link by Rec_id; the cursor must be moved to its first row before reading.
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " + KEY_ROWID + " = " + id, null);        
    }    
    
    public void DeleteById(long Id){
    	db.execSQL("delete From " + DATABASE_TABLE + " where " +
    		                  KEY_ROWID + " = " + Id);
    }
    
    
    public void DeleteByScheda(long id_scheda){    	
    	// Removes every subtitle link of the scheda, leaving other schede's links in place.
    	db.execSQL("Delete  From " + DATABASE_TABLE + " where " + KEY_id_scheda + "=" + id_scheda);    	
    }
}
