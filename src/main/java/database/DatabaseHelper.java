/*
 * Opens the app's SQLite database, whose name and version come from string resources, and builds
 * the schema from five string-array resources of SQL statements. A new database runs all five
 * arrays in order, and an upgrade also runs all five, whatever oldVersion and newVersion are. Each
 * statement runs on its own, so one that fails is logged and the rest still run.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import main.home.R;

public class DatabaseHelper  extends SQLiteOpenHelper 
{
	Context context;
	
	DatabaseHelper (Context myContext)
	{
		// The version resource must parse as an integer, otherwise the constructor throws
		// NumberFormatException.
		super(myContext,myContext.getString(R.string.nomedb),null,Integer.parseInt(myContext.getString(R.string.versionedatabase)));
		this.context=myContext;
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		Log.d("DB", "Creazione nuovo db");
		
		// tabelle release 1
		upgrade(db,R.array.tabelle_1);
		
		// tabelle release 2
		upgrade(db,R.array.tabelle_2);
		
		// tabelle release 3
		upgrade(db,R.array.tabelle_3);
		
		// tabelle release 4
		upgrade(db,R.array.tabelle_4);

		// tabelle release 5
		upgrade(db,R.array.tabelle_5);
	
		Log.d("DB", "Fine Creazione nuovo db");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion , int newVersion) {
		Log.d("DB", "Aggiornamento");
		// aggiornamento release 1
		upgrade(db,R.array.tabelle_1);
		Log.d("DB", "Aggiornamento alla versione 1");		
		
		// aggiornamento release 2
		upgrade(db,R.array.tabelle_2);
		Log.d("DB", "Aggiornamento alla versione 2");

		// aggiornamento release 3
      	upgrade(db,R.array.tabelle_3);
        Log.d("DB", "Aggiornamento alla versione 3");	   		

        // aggiornamento release 4
      	upgrade(db,R.array.tabelle_4);
        Log.d("DB", "Aggiornamento alla versione 4");	  
        
        // aggiornamento release 5
      	upgrade(db,R.array.tabelle_5);
        Log.d("DB", "Aggiornamento alla versione 5");	         
	}	
	
	private void upgrade(SQLiteDatabase db,int TableRelease)
	{
		  // TableRelease is an array resource id, and its statements run in array order.
		  String[] TableList=context.getResources().getStringArray(TableRelease);
		  for(int i=0;i< TableList.length;i++)
		  {
			  try
			  {
			   	Log.d("DB", "Tabella " + TableList[i]);			   	
			    db.execSQL(TableList[i]);
			   	}
			  catch (Exception e)
			  {  
			    Log.e("DB", "Errore nella creazione della Tabella " + TableList[i]);	 
			  }		   	 
   }
   }

	   /**
	    * Trims the input, then converts a day/month/year string into year-month-day form with
	    * two-digit month and day. Input that does not parse gives an empty string, and a null
	    * argument throws from trim.
	    */
	   public String ConvertDateImport(String Data)
	   {
			   SimpleDateFormat curFormater;
			   SimpleDateFormat outFormater; 
			   String  s=Data.trim();
			   String sOut="";
			   curFormater = new SimpleDateFormat("dd/MM/yyyy");
			   outFormater= new SimpleDateFormat("yyyy-MM-dd");	
			   try
			   {
		        Date dateObj=null;
		   		try 
		   		{
		   			// SimpleDateFormat is lenient by default, so out-of-range day or month values
		   			// roll over instead of failing.
		   			dateObj = curFormater.parse(s);
		   		} 
		   		catch (ParseException e) 
		   		{
		   			e.printStackTrace();
		   		}       	  
		   		if (dateObj!=null)
		  	    sOut= outFormater.format(dateObj);
			   }
		       catch (android.net.ParseException pe) 
		       {
		    	   Log.e("Studio", pe.getMessage());
		       }			   
		       return sOut;
    }
}
