/*
 * Data access for the BarCode table, where each row ties a code string to a catalogue entry
 * through id_scheda. The caller must call open first. Reads return cursors for the caller to
 * close, and a read by entry returns every matching code. insertScheda reports the new id through
 * GetLastId.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_BarCode {
	public static final String KEY_BarCode = "codice";
	public static final String KEY_id_scheda = "id_scheda";
	
	public static final String KEY_ROWID = "Rec_id";
	
	private static final String DATABASE_TABLE = "BarCode";


private DatabaseHelper DBHelper;
private SQLiteDatabase db;
private final Context context;

public DB_BarCode(Context ctx) 
{
	this.context = ctx;
	DBHelper = new DatabaseHelper(context);
}


public DB_BarCode open() throws SQLException 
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
	try
	{
		DBHelper.close();
	}
	catch(Exception e)
	{
		
	}
}

public void updateScheda(long id_Edit,String BarCode, long id_scheda)  {
		
	    ContentValues values = new ContentValues();
	    values.put("codice", BarCode); 
	    values.put("id_scheda", id_scheda);
	
	    // Rewrites both the code and the owning entry of row id_Edit, so this can also move a code
	    // to another entry.
	    db.update(DATABASE_TABLE, values, "Rec_id=" + id_Edit, null);
}


public long insertScheda( String BarCode, long id_scheda) {
			
		    ContentValues values = new ContentValues();
   
		    values.put("codice", BarCode); 
		    values.put("id_scheda", id_scheda);
		
		    db.insert(DATABASE_TABLE, null, values); //la chiave primaria viene inserita dal databse
		
		    // If the insert fails, this returns the previous highest id.
		    return GetLastId();

		}
	

public long GetLastId()
{
	long id =-1;

	// An aggregate query always yields one row, so moveToFirst succeeds even on an empty table.
	Cursor table=db.rawQuery("SELECT max(Rec_id) as ultimo from BarCode",null);
	table.moveToFirst();
	id=table.getLong(table.getColumnIndex("ultimo"));
	table.close();
	
	return id; 
}

public Cursor getAllFromSchede(long id_Scheda)
{
	 // SQLite matches id_Scheda to the id_scheda column because column names are case-insensitive.
	 return  db.rawQuery("SELECT * From BarCode where id_Scheda=" +id_Scheda,null);

}


public Cursor getSchedaById(long id)
{
	return  db.rawQuery("SELECT * From BarCode where Rec_id = "+ id,null);
}
	public void DeleteById(long id)
	{
		 db.execSQL("delete From BarCode where Rec_id = " + id);

	}
	public void DeleteByScheda(long id_scheda)
	{
		 // Removes all codes of one entry, for example before that entry itself is removed.
		 db.execSQL("Delete  From BarCode where id_scheda=" + id_scheda);

	}
}
