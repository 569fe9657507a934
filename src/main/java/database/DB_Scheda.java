/*
 * Manages the scheda table of film records: title, description, duration, year, rating, plot,
 * price, a bought flag and the number of copies. Callers open() first and close() after. Inserts
 * and updates turn the price text into a double, and FilmAcquisito sets the bought flag. The
 * queries list or search records split by that flag, sorted by title, and return cursors the
 * caller closes.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Scheda {
    public static final String KEY_ROWID = "Rec_id";
    public static final String KEY_titolo = "titolo";
    public static final String KEY_descrizione = "descrizione";
    public static final String KEY_durata = "durata";
    public static final String KEY_anno = "anno";
    public static final String KEY_rating = "rating";
    public static final String KEY_trama = "trama";
    public static final String KEY_prezzo = "prezzo";
    public static final String KEY_comprato = "comprato";
    public static final String KEY_pezziDisponibili = "numerocopie";
    
    private static final String DATABASE_TABLE = "scheda";
    
    private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DB_Scheda(Context ctx){ 
        this.context = ctx; 
        DBHelper = new DatabaseHelper(context); 
    }

    public DB_Scheda open() throws SQLException {        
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
     * The price arrives as text. Any text Double.parseDouble rejects, null included, is stored as 0;
     * for example "abc" stores 0 and "9.5" stores 9.5.
     */
    public void updateScheda(long id_Edit, String Titolo, 
    						String Descrizione, float Durata, int Anno, float Rating, 
    						String Trama, String prezzo, long pezziDisponibili){
    	
    	double nPrezzo;
    	
    	try {
    		 nPrezzo=Double.parseDouble(prezzo);
    	} catch (Exception e){
    		nPrezzo=0;
    	}
    	
    	ContentValues args = new ContentValues();
    	args.put(KEY_titolo, Titolo);    	
    	args.put(KEY_descrizione, Descrizione);
    	args.put(KEY_durata, Durata);
    	args.put(KEY_anno, Anno);
    	args.put(KEY_rating, Rating);
    	args.put(KEY_trama, Trama);
    	args.put(KEY_prezzo, nPrezzo);
    	args.put(KEY_pezziDisponibili, pezziDisponibili);
    	// Every listed column is overwritten, but comprato is not touched; only insertScheda and
    	// FilmAcquisito set it.
    	db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + id_Edit, null);
    	
    	return; 
    }
    
    public void FilmAcquisito(long id_Edit){
    	
    	ContentValues args = new ContentValues();
    	// Marks the film as bought, which moves it from the getAllSchede(false) list to the
    	// getAllSchede(true) list.
    	args.put(KEY_comprato, 1);    	    	
    	db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + id_Edit, null);
    	
    	return; 
    }
    
    public long insertScheda(String Titolo, String Descrizione, float Durata, 
    					 int Anno, float rating, String Trama, String prezzo, Boolean comprato, long pezziDisponibili) {
    	
    	double nPrezzo;
    	
    	try {
    		 // Follows the same rule as updateScheda: text that Double.parseDouble cannot read
    		 // becomes a price of 0.
    		 nPrezzo=Double.parseDouble(prezzo);
    	} catch (Exception e){
    		nPrezzo=0;
    	}
    	
    	ContentValues args = new ContentValues();
    	args.put(KEY_titolo, Titolo);
    	args.put(KEY_descrizione, Descrizione);
    	args.put(KEY_durata, Durata);
    	args.put(KEY_anno, Anno);
    	args.put(KEY_rating, rating);    	
    	args.put(KEY_trama, Trama);
    	args.put(KEY_prezzo, nPrezzo);    	
    	// ContentValues stores a Boolean as 1 or 0, the values the list queries compare against; a
    	// null comprato stores NULL, and such a row matches neither list.
    	args.put(KEY_comprato, comprato);
    	args.put(KEY_pezziDisponibili, pezziDisponibili);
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
    
    public Cursor getAllSchede(Boolean comprato) {
    	String sComprato="0";
    	// comprato must not be null, because comparing it with true unboxes it; true maps to "1"
    	// and false to "0".
    	if (comprato==true){
    		sComprato="1";
    	}
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " + KEY_comprato + "=" + sComprato + " Order by " + KEY_titolo, null);        
    }//end getall
    
    public Cursor getSchedaByTitle(String Filter, Boolean comprato) {
    	String sComprato="0";
    	// Single quotes are doubled so the filter stays inside the SQL string literal, e.g.
    	// Dell'Arte becomes Dell''Arte; Filter must not be null.
    	Filter = Filter.replace("'", "''");
    	
    	if (comprato==true){
    		sComprato="1";
    	}
        // Without wildcards, LIKE matches the whole title, ignoring ASCII case in SQLite; for
        // partial matches the caller puts % in Filter, e.g. "%rock%".
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		KEY_titolo + " like " + "'" + Filter + "' and " + KEY_comprato + "=" + sComprato + " order by " + KEY_titolo , null);
    }//end getSchedaByTitle
    
    public Cursor getSchedaById(long id) {   	
        return db.rawQuery("SELECT * From " + DATABASE_TABLE + " where " +
        		KEY_ROWID + " = " + id, null);
    }
    
         
    public void DeleteById(long Id){
    	db.execSQL("delete From " + DATABASE_TABLE + " where " +
    		                  KEY_ROWID + " = " + Id);
    }
}
