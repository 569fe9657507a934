/*
 * Tracks trial uses of optional features in the funzione table, one row per feature description
 * holding a use count and the day of the month of the last recorded use. ProvaAttiva is the entry
 * point: it opens the database itself, reads the feature's row and decides whether the trial is
 * still active. It records at most one use per day number through UpdateProva or insertProva,
 * shows a Toast with the uses left, and closes again. UpdateProva and insertProva need db to be
 * open already.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.Calendar;

import main.home.R;

public class DB_ProvaFunzioni {
    public static final String KEY_ROWID = "Rec_id";    
    public static final String KEY_descrizione = "descrizione";
    public static final String KEY_prove = "prove";
    public static final String KEY_giorno = "giorno";
    
  
    private static final String DATABASE_TABLE = "funzione";
    
    private final Context context; 
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DB_ProvaFunzioni(Context ctx){ 
        this.context = ctx; 
        DBHelper = new DatabaseHelper(context); 
    }

    public DB_ProvaFunzioni open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }
    
    public SQLiteDatabase GetDB(){
    	return db;    	    	
    }

    public void close() {
    	try{DBHelper.close();} catch (Exception e){}
    }//end close

    
    public void UpdateProva(String descrizione, long prove){
    	// Only the day of the month is stored, not a full date.
    	Calendar c = Calendar.getInstance();
    	
		ContentValues args = new ContentValues();
		args.put(KEY_prove, prove);
		args.put(KEY_giorno, c.get(Calendar.DAY_OF_MONTH));
		// The description is passed as a bound argument; a description with no row updates
		// nothing.
		db.update(DATABASE_TABLE, args, KEY_descrizione + "=?", new String[]{descrizione});
		
		return;    	
    }
    
    private void insertProva(String descrizione, long prove){
    	Calendar c = Calendar.getInstance();
    
    	ContentValues args = new ContentValues();
		
		args.put(KEY_descrizione, descrizione);
		args.put(KEY_prove, prove);
		args.put(KEY_giorno, c.get(Calendar.DAY_OF_MONTH));    	
		db.insert(DATABASE_TABLE, null, args); 		
    }

    public Boolean ProvaAttiva(String descrizione, Long Max){    	
        Boolean lTrovtato=false;
        int giorno=0;
        Long prove=0L;
        Boolean lProvaAttiva=false;        
        Calendar c;
        
        // The banner module skips the trial logic entirely and reports false.
        if (descrizione.equals(context.getString(R.string.modulo_banner_id))){
        	//Il modulo banner non ha periodo di prova
        	lProvaAttiva=false;
        } else {
        	c = Calendar.getInstance();
            this.open();
        	//Sono nelle prove: conto le prove gia' effettuate
        	Cursor cursor = db.rawQuery("SELECT * from " + DATABASE_TABLE + " Where " + KEY_descrizione + "= ?", new String[]{descrizione});
            if (cursor.moveToFirst()==true){
            	// The stored count plus one is the use being attempted now; with no row giorno
            	// stays 0, which no day of the month equals, so a first use is recorded.
            	prove = cursor.getLong(cursor.getColumnIndex(KEY_prove)) + 1;
            	giorno = cursor.getInt(cursor.getColumnIndex(KEY_giorno));
                lTrovtato=true;
            	
            } else {
            	prove=1L;
            }  
            // Example: Max 5, stored prove 2, stored giorno 3, today the 4th: prove becomes 3, 3 <
            // 5, the Toast shows 2, the row is updated to 3 and the result is true. Had today been
            // the 3rd, nothing would be saved, but the result would still be true.
            if (prove<Max){            	
            	//Una prova al giorno
            	if (giorno != c.get(Calendar.DAY_OF_MONTH)){
                	Toast.makeText(context, context.getString(R.string.msg_ProvaFunzione) + " " + String.valueOf((Max - prove)) + 
                			" " + context.getString(R.string.msg_Giorni), 600).show();
                	if (lTrovtato==true){
                		UpdateProva(descrizione, prove);
                	} else {
                		insertProva(descrizione, prove);
                	}                	
            	}            	
            	lProvaAttiva = true;            	
            } else {
            	lProvaAttiva = false;
            }
            this.close();        	   	        	        	    	       
        }
        
        return lProvaAttiva;
    }//end ProvaAttiva
}
