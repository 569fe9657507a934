/*
 * Holds one local registration record in the Aste_Registrazione table: name, surname, username,
 * email, password, the remote user id and the last error message. insertScheda keeps the table to
 * that record by deleting everything before inserting. The update methods have no where clause, so
 * they change whatever rows exist. Read methods look only at the first row; open() must come
 * before any call and close() after.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DB_Registrazione_Online {
	 public static final String KEY_ROWID = "Rec_id";
	 public static final String KEY_id_asta_utente = "id_asta_utente";
	 public static final String KEY_nome = "nome";
	 public static final String KEY_cognome = "cognome";
	 public static final String KEY_email = "email";
	 public static final String KEY_password = "password";
	 public static final String KEY_username = "username";
	 public static final String KEY_errore = "errore";
	    	   
	    private static final String DATABASE_TABLE = "Aste_Registrazione";
	    
	    private final Context context; 
	    private DatabaseHelper DBHelper;
	    private SQLiteDatabase db;

	    public DB_Registrazione_Online(Context ctx){ 
	        this.context = ctx; 
	        DBHelper = new DatabaseHelper(context); 
	    }

	    public DB_Registrazione_Online open() throws SQLException {        
	    	db = DBHelper.getWritableDatabase();
	        return this;
	    }
	    
	    public SQLiteDatabase GetDB(){
	    	return db;    	    	
	    }

	    public void close() {
	    	try{DBHelper.close();} catch (Exception e){}
	    }//end close

	    public void update_id_asta(long id_asta_utente){
	    	
	    	ContentValues args = new ContentValues();
	    	
	    	args.put(KEY_id_asta_utente, id_asta_utente);
	    	// Setting the id also resets the stored error to an empty string.
	    	args.put(KEY_errore, "");
	    	
	    	// A null where clause applies the update to every row; on an empty table nothing
	    	// changes.
	    	db.update(DATABASE_TABLE, args, null, null);
	    	
	    	return; 
	    }
	    
	    public void update_error(String errore){
	    	
	    	ContentValues args = new ContentValues();
	    	
	    	args.put(KEY_errore, errore);
	    	
	    	db.update(DATABASE_TABLE, args, null, null);
	    	
	    	return; 
	    }
	    
	    public void insertScheda(String nome, String cognome,
	    				String username, String email, String password) {
	    	
	    	//Prima cancello
	    	this.Delete();
	    	
	    	// The table was just emptied, so this insert leaves the new record as its only row.
	    	ContentValues args = new ContentValues();
	    	args.put(KEY_nome, nome);
	    	args.put(KEY_cognome, cognome);
	    	args.put(KEY_username, username);
	    	args.put(KEY_email, email);
	    	args.put(KEY_password, password);
	    	args.put(KEY_errore, "");
	    	
	    	db.insert(DATABASE_TABLE, null, args);
	    }
	    
	    public Cursor getAllData(){
	    	return db.rawQuery("SELECT * From " + DATABASE_TABLE, null);        	    		    	
	    }
	    
	    public void Delete(){    	
	    	// A null where clause removes all rows.
	    	db.delete(DATABASE_TABLE,null,null);
	    }
	    
	    public long getUserId(){
	    	Cursor rst;
	    	
	    	//Restituisce l'id_asta_utente
	    	rst = db.rawQuery("SELECT * From " + DATABASE_TABLE, null);
	    	try {
		    	if (rst.moveToFirst()){
		    		return rst.getLong(rst.getColumnIndex(KEY_id_asta_utente));
		    	}else {
		    		// -1 means no registration is stored.
		    		return -1;
		    	}
	    	} finally {
	    		rst.close();
	    	}
	    }
	    
	    public String getUserErrore(){
	    	Cursor rst;
	    	
	    	//Restituisce l'errore memorizzato
	    	rst = db.rawQuery("SELECT * From " + DATABASE_TABLE, null);
	    	try {
		    	if (rst.moveToFirst()){
		    		return rst.getString(rst.getColumnIndex(KEY_errore));
		    	}else {
		    		// An empty string comes back both when no row exists and when the stored error
		    		// was cleared, so this value alone does not tell the two apart.
		    		return "";
		    	}
	    	} finally {
	    		rst.close();
	    	}
	    }
	    
	    public long getCountUser(){
	    	Cursor rst;
	    	//Se ci sono record presenti allora un solo record
	    	rst = db.rawQuery("SELECT count(" + KEY_ROWID + ") as numRecord From " + DATABASE_TABLE, null);	    	
	    	try {
		    	if (rst.moveToFirst()){
		    		return rst.getLong(rst.getColumnIndex("numRecord"));
		    	} else {	    		
		    	  return 0;
		    	}
	    	} finally {
	    		rst.close();
	    	}
	    }
}
