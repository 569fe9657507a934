/*
 * Data access for the anagrafica table of person records, over a SQLiteDatabase obtained from
 * DatabaseHelper. The caller must call open before any query or write, because db stays null until
 * then; close releases the helper. Insert and update write the same ten columns and first convert
 * the birth date with helper.ConvertDateToString. Reads return raw cursors that the caller must
 * close, and lookups and deletes build their SQL by appending the numeric id.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import config.helper;

public class DB_Anagrafica {
	/**
	 * Column names for callers that read cursors. The writes below spell the same names as
	 * literals, so renaming a column means changing both.
	 */
	public static final String KEY_nome = "nome";
	public static final String KEY_cognome ="cognome";
	public static final String KEY_nato = "nato";
	public static final String KEY_telefono ="telefono";
	public static final String KEY_via = "via";
	public static final String KEY_citta ="citta";
	public static final String KEY_comune = "comune";
	public static final String KEY_cap ="cap";
	public static final String KEY_codiceFiscale = "codiceFiscale";
	public static final String KEY_mail ="mail";
	
	
	/**
	 * Key column; insert leaves its value to the database.
	 */
	public static final String KEY_ROWID = "Rec_id";
	
	private static final String DATABASE_TABLE = "anagrafica";


private DatabaseHelper DBHelper;
private SQLiteDatabase db;
private final Context context;

public DB_Anagrafica(Context ctx) 
{
	this.context = ctx;
	DBHelper = new DatabaseHelper(context);
}


public DB_Anagrafica open() throws SQLException 
{
	db = DBHelper.getWritableDatabase();
	
	// Returning this lets construction and open be chained in one expression.
	return this;
}
public SQLiteDatabase GetDB()
{
	return db;
}
public void close() 
{
	// Any exception from closing the helper is swallowed.
	try
	{
		DBHelper.close();
	}
	catch(Exception e)
	{
		
	}
}

public void updateScheda(Long id_Edit,String nome, String cognome, String nato, String telefono, 
	 String via, String citta, String comune, String cap, String codiceFiscale,String mail)  {
	
		// The birth date is stored in the form produced by helper.ConvertDateToString, not as
		// passed in.
		String myDataNascita =helper.ConvertDateToString(nato);
	    ContentValues values = new ContentValues();
	    
	    values.put("nome", nome); 
	    values.put("cognome", cognome);
	    values.put("nato", myDataNascita);
	    values.put("telefono", telefono);
	    values.put("via", via);
	    values.put("citta", citta);
	    values.put("comune", comune);
	    values.put("cap", cap);
	    values.put("codiceFiscale", codiceFiscale);
	    values.put("mail", mail);

	  	
	    // Updates the rows whose Rec_id equals id_Edit; an id with no match changes nothing.
	    db.update(DATABASE_TABLE, values, "Rec_id=" + id_Edit, null);
}


public long insertScheda(String nome, String cognome, String nato, String telefono, 
		String via, String citta, String comune, String cap, String codiceFiscale,String mail) {
			
			String myDataNascita =helper.ConvertDateToString(nato);
		    ContentValues values = new ContentValues();
		    
		    values.put("nome", nome); 
		    values.put("cognome", cognome);
		    values.put("nato", myDataNascita);
		    values.put("telefono", telefono);
		    values.put("via", via);
		    values.put("citta", citta);
		    values.put("comune", comune);
		    values.put("cap", cap);
		    values.put("codiceFiscale", codiceFiscale);
		    values.put("mail", mail);

		    // la chiave primaria viene inserita dal databse: insert returns it, or -1 on failure
		    return db.insert(DATABASE_TABLE, null, values);

	}
	

public long GetLastId()
{
	long id =-1;

	// An aggregate query always yields one row, so moveToFirst succeeds and the initial -1 is
	// always overwritten by the query result.
	Cursor table=db.rawQuery("SELECT max(Rec_id) as ultimo from anagrafica",null);
	table.moveToFirst();
	id=table.getLong(table.getColumnIndex("ultimo"));
	table.close();
	
	return id; 
}

public Cursor getAllSchede()
{

	// Sorted by surname, then by first name; the cursor belongs to the caller.
	return  db.rawQuery("SELECT * From anagrafica Order by cognome,nome",null);

}


public Cursor getSchedaById(long id)
{

	return  db.rawQuery("SELECT * From anagrafica where Rec_id = "+ id,null);
}
	public void DeleteById(long id)
	{
		// Runs immediately and returns nothing, so the caller cannot tell whether a row was
		// removed.
		db.execSQL("delete From anagrafica where Rec_id = " + id);

	}



}
