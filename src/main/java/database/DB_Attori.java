/*
 * Data access for the attori table, which links actor rows to a catalogue entry through id_scheda
 * and keeps an image as a byte array in myImage. The caller must call open before any other call.
 * insertScheda reports the new row through GetLastId, the largest Rec_id read right after the
 * insert. DeleteByScheda removes all actors of one entry at once.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Attori {
	public static final String KEY_nome = "nome";
	
	public static final String KEY_alias = "alias";
	public static final String KEY_image = "myImage";
	public static final String KEY_id_scheda = "id_scheda";
	public static final String KEY_ROWID = "Rec_id";
	
	private static final String DATABASE_TABLE = "attori";


private DatabaseHelper DBHelper;
private SQLiteDatabase db;
private final Context context;

public DB_Attori(Context ctx) 
{
	this.context = ctx;
	DBHelper = new DatabaseHelper(context);
}


public DB_Attori open() throws SQLException 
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

public void updateScheda(long id_Edit,String nome, String alias, long id_scheda, byte[] ArrayByteImage)  {
		
	    ContentValues values = new ContentValues();
	    
	    values.put("nome", nome); 
	    values.put("id_scheda", id_scheda);
	    // The byte array goes into a BLOB column; a null array stores NULL.
	    values.put("myImage", ArrayByteImage);
	    values.put("nome",nome);
	    values.put("alias", alias);

	   
	    // Rewrites name, alias, owning entry and image of row id_Edit in one update.
	    db.update(DATABASE_TABLE, values, "Rec_id=" + id_Edit, null);
}


public long insertScheda( String nome, String alias, long id_scheda, byte[] ArrayByteImage) {
			
		    ContentValues values = new ContentValues();
		    
		    values.put("nome", nome); 
		    values.put("id_scheda", id_scheda);
		    values.put("myImage", ArrayByteImage);
		    values.put("nome",nome);
		    values.put("alias", alias);

		
		    db.insert(DATABASE_TABLE, null, values); //la chiave primaria viene inserita dal databse
		
		    // If the insert fails, this returns the previous highest id instead of a new one.
		    return GetLastId();

	}
	

public long GetLastId()
{
	long id =-1;

	// An aggregate query always returns exactly one row, so the cursor is never empty here.
	Cursor table=db.rawQuery("SELECT max(Rec_id) as ultimo from attori",null);
	table.moveToFirst();
	id=table.getLong(table.getColumnIndex("ultimo"));
	table.close();
	
	return id; 
}

public Cursor getAllFromSchede(long id_Scheda)
{
	// SQLite compares column names case-insensitively, so id_Scheda matches the id_scheda column.
	return  db.rawQuery("SELECT * From attori where id_Scheda=" +id_Scheda,null);
}


public Cursor getSchedaById(long id)
{

	 return  db.rawQuery("SELECT * From attori where Rec_id = "+ id,null);
}
	public void DeleteById(long id)
	{
		 db.execSQL("delete From attori where Rec_id = " + id);

	}
	public void DeleteByScheda(long id_scheda)
	{
		 // Deletes every actor row of one entry in a single statement.
		 db.execSQL("Delete  From attori where id_scheda=" + id_scheda);

	}
}
