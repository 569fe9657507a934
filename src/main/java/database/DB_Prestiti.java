/*
 * Stores loans in the prestito table, each row tying a scheda id to an anagrafica id with a loan
 * date, a return date, a price and a fine. Callers build it with a Context, call open() before any
 * query or write, and call close() when done, because every method works through the db handle
 * that open() sets. Dates go through helper.ConvertDateToString before they are written. A loan
 * counts as still out while its datarientro column is NULL, which is what the two "Out" queries
 * filter on. Query methods hand back live cursors that the caller must close.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import config.helper;

public class DB_Prestiti {
    public static final String KEY_ROWID = "Rec_id";
    public static final String KEY_id_scheda = "id_scheda";
    public static final String KEY_id_anagrafica = "id_anagrafica";
    public static final String KEY_dataPrestito = "dataPrestito";
    public static final String KEY_datarientro = "datarientro";
    public static final String KEY_prezzo = "prezzo";
    public static final String KEY_mora = "mora";

    private static final String DATABASE_TABLE = "prestito";
    
    /**
     * Used only to build the DatabaseHelper in the constructor.
     */
    private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DB_Prestiti(Context ctx){ 
        this.context = ctx; 
        DBHelper = new DatabaseHelper(context); 
    }

    public DB_Prestiti open() throws SQLException {        
    	// Until this runs db is null, so every other method here depends on open() having been
    	// called first.
    	db = DBHelper.getWritableDatabase();
        return this;
    }
    
    public SQLiteDatabase GetDB(){
    	return db;    	    	
    }

    public void close() {
    	// Exceptions raised while closing the helper are swallowed, so close() returns quietly
    	// even if nothing was opened.
    	try{DBHelper.close();} catch (Exception e){}
    }//end close

    /**
     * Rewrites every column of the loan whose Rec_id matches; a Rec_id with no row changes
     * nothing.
     */
    public void updateScheda(long Rec_id, long id_scheda,
    					long id_anagrafica, String dataPrestito, String datarientro, 
    					float prezzo, float mora){    	
    	ContentValues args = new ContentValues();
    	
    	args.put(KEY_id_scheda, id_scheda);
    	args.put(KEY_id_anagrafica, id_anagrafica);
    	args.put(KEY_dataPrestito, helper.ConvertDateToString(dataPrestito));
    	args.put(KEY_datarientro, helper.ConvertDateToString(datarientro));
    	args.put(KEY_prezzo, prezzo);     
    	args.put(KEY_mora, mora);     
    	db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + Rec_id, null);
    	
    	return; 
    }
    
    /**
     * Records a return: only the return date, price and fine of that loan change, and its scheda,
     * anagrafica and loan date stay as they were.
     */
    public void Ritornato(long Rec_id, String datarientro, 
    					float prezzo, float mora){    	
    	ContentValues args = new ContentValues();
    	
    	args.put(KEY_datarientro, helper.ConvertDateToString(datarientro));
    	args.put(KEY_prezzo, prezzo);     
    	args.put(KEY_mora, mora);     
    	db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + Rec_id, null);
    	
    	return; 
    }
    
    public long insertScheda(long id_scheda, long id_anagrafica, 
    			String dataPrestito, String datarientro, 
    			float prezzo, float mora) {    	
    	ContentValues argsContatti = new ContentValues();
    
    	argsContatti.put(KEY_id_scheda, id_scheda);
    	argsContatti.put(KEY_id_anagrafica, id_anagrafica);
    	argsContatti.put(KEY_dataPrestito, helper.ConvertDateToString(dataPrestito));    	
    	// When no return date is given the column is left out of the insert, so the new loan is
    	// one the "is null" queries below will list as still out.
    	if (datarientro!=null){
    		argsContatti.put(KEY_datarientro, helper.ConvertDateToString(datarientro));
    	}
    	argsContatti.put(KEY_prezzo, prezzo);
    	argsContatti.put(KEY_mora, mora);    	
    	
    	db.insert(DATABASE_TABLE, null, argsContatti);
    	 
        // Returns the highest Rec_id in the table after the insert, read through GetLastId, rather
        // than the value db.insert returns.
        return this.GetLastId();    	
    }	    
    
    public long GetLastId(){    	
    	//Devo ricapitare l'ultimo registro inserito
        Cursor cursor = db.rawQuery("SELECT max(" + KEY_ROWID + ") as ultimo from " + DATABASE_TABLE,null);              
        // max() yields one row even on an empty table, so moveToFirst has a row to land on.
        cursor.moveToFirst();        
        long ultimo = cursor.getLong(cursor.getColumnIndex("ultimo"));
        cursor.close();
        return ultimo;
    }    
    
    //Restituisce tutti i prestiti
    public Cursor getAllSchede() {
    	// SQLite sorts NULL first in ascending order, so loans not yet returned come before
    	// returned ones, which then follow by return date.
    	return db.rawQuery("SELECT * From " + DATABASE_TABLE + "  Order by " + KEY_datarientro, null);        
    }//end getAllSchede
    
    //Restituisce i prestiti non ancora rientrati
    public Cursor getAllSchedeOut() {
    	return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " + KEY_datarientro + " is null " + " Order by " + KEY_dataPrestito, null);        
    }//end getAllSchedeOut
    
    //Restituisce i prestiti di un determinato film
    public Cursor getSchedaByFilm(long idFilm) {   	
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		" " + KEY_id_scheda + "=" + idFilm + " order by " + KEY_dataPrestito , null);
    }
    
    //Restituisce i prestiti non rientrati di un determinato film
    public Cursor getSchedaByFilmOut(long idFilm) {   	
        // Both conditions must hold, so an empty cursor means no loan of that film is still open.
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		" " + KEY_id_scheda + "=" + idFilm + " and " + KEY_datarientro + " is null" + " order by " + KEY_dataPrestito , null);
    }
    
    //Restituisce i prestiti di una determinata anagrafica
    public Cursor getSchedaByAnagrafica(long idAnagrafica) {   	
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		" " + KEY_id_anagrafica + "=" + idAnagrafica + " order by " + KEY_dataPrestito , null);
    }
        
    
    //Restituisce un singolo prestito
    public Cursor getSchedaById(long id) {   	
        // The cursor comes back unpositioned; the caller must move to the first row before reading
        // the loan.
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		KEY_ROWID + " = " + id, null);
    }
    
    public void DeleteById(long Id){    	
    	db.execSQL("delete From " + DATABASE_TABLE + " where " +
    		                  KEY_ROWID + " = " + Id);
    }    
}
