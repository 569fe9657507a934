/*
 * Keeps the writers of a scheda in the scrittori table, each with a name, an alias and an optional
 * image blob, in the same shape as the directors table. open() must run before any method, since
 * all of them use the db handle it sets, and close() releases it. Lookups by scheda or by Rec_id
 * return cursors for the caller to close, and deletes work per row or per scheda.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Scrittori {
    public static final String KEY_ROWID = "Rec_id";
    public static final String KEY_id_scheda = "id_scheda";
    public static final String KEY_nome = "nome";
    public static final String KEY_alias = "alias";
    public static final String KEY_image = "myImage";
    
    private static final String DATABASE_TABLE = "scrittori";
    
    private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DB_Scrittori(Context ctx){ 
        this.context = ctx; 
        DBHelper = new DatabaseHelper(context); 
    }

    public DB_Scrittori open() throws SQLException {        
    	db = DBHelper.getWritableDatabase();
        return this;
    }
    
    public SQLiteDatabase GetDB(){
    	return db;    	    	
    }

    public void close() {
    	try{DBHelper.close();} catch (Exception e){}
    }//end close

    public void updateScheda(long id_Edit, String Nome, String Alias, long id_scheda, byte[] ImageByteArray){    	
    	ContentValues args = new ContentValues();
    	
    	args.put(KEY_nome, Nome);
    	args.put(KEY_id_scheda, id_scheda);
    	// The image is put even when null, so a null argument stores NULL over the writer's
    	// existing image.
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
    	// On insert a null image is skipped rather than written.
    	if (ImageByteArray!=null){
    		args.put(KEY_image, ImageByteArray);    
    	}
    	
    	args.put(KEY_nome, Nome);
    	args.put(KEY_alias, Alias);
    	
    	db.insert(DATABASE_TABLE, null, args);
    	 
        // The returned id is the table's highest Rec_id after the insert, fetched through
        // GetLastId.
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
    
    //Restituisce tutti gli scrittori della scheda
    public Cursor getAllFromSchede(long id_Scheda) {   	    	    	
        // SQLite matches the id_Scheda spelling to the id_scheda column since column names ignore
        // case; no ORDER BY is given, so the row order is not fixed.
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where id_Scheda=" + id_Scheda, null);        
    }//end getall
    
    //Restituisce un singolo scrittore
    public Cursor getSchedaById(long id) {   	
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		KEY_ROWID + " = " + id, null);
    }
    
         
    public void DeleteById(long Id){
    	db.execSQL("delete From " + DATABASE_TABLE + " where " +
    		                  KEY_ROWID + " = " + Id);
    }
    
    public void DeleteByScheda(long id_scheda){    	
    	// Deletes all writers of the scheda in one statement.
    	db.execSQL("Delete  From " + DATABASE_TABLE + " where " + KEY_id_scheda + "=" + id_scheda);    	
    }
}
