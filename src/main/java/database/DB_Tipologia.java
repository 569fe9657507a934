/*
 * Manages one SQLite table of descriptions grouped by a numeric type, whose four kinds are the
 * Enum_tipo_ constants. A caller constructs it, then calls open before any query and close when
 * done, because every query method uses the db field that open fills. Rows can be inserted,
 * updated, deleted, or looked up by row id or by type. GetIdTipologia finds a description within a
 * type, or inserts it and returns the new id.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Tipologia 
   {	
     	private DatabaseHelper DBHelper;
     	private SQLiteDatabase db;
     
		/**
		 * These values go in the tipo column, and getAllFromIdTipo and GetIdTipologia filter on
		 * them.
		 */
		public static final long Enum_tipo_Genere=1;
		public static final long Enum_tipo_Lingua=2;
		public static final long Enum_tipo_Bollino=3;
		public static final long Enum_tipo_Supporto=4;
		
     	public static final String KEY_ROWID = "Rec_id" ;
     	public static final String KEY_descrizione = "descrizione";
     	public static final String KEY_id_tipo = "tipo";
     		     	
     private static final String DATABASE_TABLE = "tipologie";        

         private final Context context; 
         

     public DB_Tipologia	(Context ctx) 
         {
             this.context = ctx;
             DBHelper= new DatabaseHelper(context);	            
         }   
     
     public DB_Tipologia open() throws SQLException 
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
   	 catch (Exception e)
   	 {
   		
   	 }     		 
     }

     public void updateScheda(long id_Edit,long id_tipo,String descrizione )
     {     	
     	  ContentValues newValues = new ContentValues();
     	  newValues.put(KEY_descrizione,descrizione);
     	  newValues.put(KEY_id_tipo, id_tipo);
     	db.update(DATABASE_TABLE, newValues, KEY_ROWID + "=" + id_Edit, null);   	  	
     }

     public long insertScheda(long id_tipo,String descrizione ) 
     {

    	  ContentValues newValues = new ContentValues();
    	  newValues.put(KEY_descrizione,descrizione);
    	  newValues.put(KEY_id_tipo, id_tipo);
    	  // The new row id is not taken from the value insert returns; it is read back afterwards
    	  // as the table's highest Rec_id.
    	  db.insert(DATABASE_TABLE, null, newValues);  
    	  return GetLastId();    	  
     }

     public  long GetLastId ()
     {
    	Cursor table;    	 
        // An aggregate with no GROUP BY always returns one row, so moveToFirst succeeds even on an
        // empty table.
        table = db.rawQuery("SELECT max(Rec_id) as ultimo from "+DATABASE_TABLE,null);
	    table.moveToFirst();       
	    long ultimo = table.getLong(table.getColumnIndex("ultimo"));
	    table.close();
	    return ultimo;
     }   

     public  Cursor getAllFromIdTipo (long id_Tipo)
     {  
	    return db.rawQuery("SELECT * From "+DATABASE_TABLE+" where "+KEY_id_tipo+"="+id_Tipo ,null);
     }        

     public  String GetDescrizioneTipologia(long id)
     {  
    	// When no row has this id the result is an empty string, and the finally block closes the
    	// cursor on both paths.
    	Cursor rst=db.rawQuery("SELECT * From "+DATABASE_TABLE+" where "+KEY_ROWID +"="+id ,null);
	    try {
		    if (rst.moveToFirst())
		    	return rst.getString(rst.getColumnIndex(KEY_descrizione));
		    else
		    	return "";	
	    } finally {
	    	rst.close();
	    }
     }

     // Returns the id of the matching entry, creating it when missing
     public  long GetIdTipologia(String descrizione ,long id_Tipo)
     {  
    	Cursor rst;
    	// The description is bound as a parameter and the type is concatenated into the SQL. A
    	// match needs both to be equal, so the same text under another type gets its own row.
    	rst=db.rawQuery("SELECT * From "+DATABASE_TABLE+" where "+KEY_descrizione +"=? and "+KEY_id_tipo+"="+id_Tipo ,new String[] {String.valueOf(descrizione)});    		
	    try {
		    if (rst.moveToFirst())
		    	return rst.getLong(rst.getColumnIndex(KEY_ROWID));
		    else
		    	return insertScheda(id_Tipo,descrizione);		
	    } finally {
	    	rst.close();
	    }
     }     

     public  Cursor getById(long id)
     {  
    	return db.rawQuery("SELECT * From "+DATABASE_TABLE+" where "+KEY_ROWID+" = "+id, null);
     }

     public  void DeleteById(long id)
     {  
    	 db.execSQL("delete From "+DATABASE_TABLE+" where "+KEY_ROWID+" = "+id);

     }  
   }
