/*
 * Data access for the genere table, whose rows pair an entry id in id_scheda with a tipologia
 * value in id_tipologia. Lookups work in both directions, giving every genre row of an entry or
 * every row with one tipologia. Deletes work by row or by entry. The caller must call open before
 * any call, and insertScheda reports the new id through GetLastId.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Genere {
	
	public static final String KEY_tipologia = "id_tipologia";
	public static final String KEY_id_scheda = "id_scheda";
	
	public static final String KEY_ROWID = "Rec_id";
	
	private static final String DATABASE_TABLE = "genere";


private DatabaseHelper DBHelper;
private SQLiteDatabase db;
private final Context context;

public DB_Genere(Context ctx) 
{
	this.context = ctx;
	DBHelper = new DatabaseHelper(context);
}


public DB_Genere open() throws SQLException 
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

public void updateScheda(long id_Edit,long id_scheda, long tipologia)  {
		
	    ContentValues values = new ContentValues();
	    
	    values.put("id_scheda", id_scheda);
	    values.put("id_tipologia", tipologia);
	   
	    // Rewrites both sides of the pair for row id_Edit.
	    db.update(DATABASE_TABLE, values, "Rec_id=" + id_Edit, null);
}


/**
 * Arguments are entry first, tipologia second; both are stored without any check that they exist.
 */
public long insertScheda( long id_scheda, long tipologia) {
			
		    ContentValues values = new ContentValues();
		
		    values.put("id_scheda", id_scheda);
		    values.put("id_tipologia", tipologia);
		   
		    db.insert(DATABASE_TABLE, null, values); //la chiave primaria viene inserita dal databse
		
		    // If the insert fails, this returns the previous highest id.
		    return GetLastId();

	}
	

public long GetLastId()
{
	long id =-1;

	// The aggregate query always produces one row, so moveToFirst cannot fail here.
	Cursor table=db.rawQuery("SELECT max(Rec_id) as ultimo from genere",null);
	table.moveToFirst();
	id=table.getLong(table.getColumnIndex("ultimo"));
	table.close();
	
	return id; 
}

public Cursor getAllFromSchede(long id_Scheda)
{
	 return  db.rawQuery("SELECT * From genere where id_scheda=" +id_Scheda,null);
	
}
public Cursor getAllFromTipologia(long tipologia)
{
	 // Finds every entry that uses one tipologia value.
	 return  db.rawQuery("SELECT * From genere where id_tipologia=" +tipologia,null);

}


public Cursor getById(long id)
{

	return  db.rawQuery("SELECT * From genere where Rec_id = "+ id,null);

}
	public void DeleteById(long id)
	{
		db.execSQL("delete From genere where Rec_id = " + id);

	}
	public void DeleteByScheda(long id_scheda)
	{
		 // Clears all genre links of one entry in one statement.
		 db.execSQL("Delete  From genere where id_scheda=" + id_scheda);
	}
}
