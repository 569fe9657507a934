/*
 * Backup starts an ExportDatabase task, and Restore starts an ImportDatabase task only after the
 * user confirms. ShowFolder just displays the backup path. Both tasks follow the same AsyncTask
 * sequence: onPreExecute shows a progress dialog on the UI thread, doInBackground copies the file
 * on a worker thread and returns a Boolean, and onPostExecute dismisses the dialog and shows a
 * success or failure toast. The tasks share the outer instance's context, database name and folder
 * name, so every operation resolves the same pair of paths.
 */
package Backup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import main.home.R;

/**
 * Copies the app's database file to and from a fixed folder on external storage. The database name
 * comes from a string resource and its file is the context's own database path.
 */
public class ExportDatabaseFileTask  {
	/**
	 * Read once in the constructor and passed to getDatabasePath in both tasks, so both tasks
	 * resolve the same database file.
	 */
	private String DatabaseName;
	/**
	 * Folder name relative to the external storage root; ShowFolder and both tasks build their
	 * path from it, so changing it means a restore no longer finds backups made under the old
	 * name.
	 */
	private String ExportDirOut = "Backup_Films";
	/**
	 * The AlertDialogs and ProgressDialogs are built on this context, so it must be able to show
	 * windows, such as an Activity.
	 */
	private Context myContext;
	public ExportDatabaseFileTask(Context context) {
		DatabaseName = context.getString(R.string.nomedb);
		myContext = context;
	}
	public void Backup(){
	// A new task is created on every call because an AsyncTask instance can be executed only once.
	ExportDatabase expDB = new ExportDatabase();
	expDB.execute();
	}
	public void Restore(){
		 // The restore only starts from the Yes listener; No has a null listener, which just
		 // closes the dialog.
		 new AlertDialog.Builder(myContext)
         .setMessage("Il ripristino sovrascriverà i dati correnti. Si desidera continuare?")
         .setPositiveButton(myContext.getText(R.string.Yes), new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
            	 ImportDatabase impDB = new ImportDatabase();
         		impDB.execute();
             }
         })
         .setNegativeButton(myContext.getText(R.string.No), null)
         .show();
	
	}
	public void ShowFolder(){
		// Builds the same path the tasks use and only shows it; it does not check that the folder
		// or a backup exists.
		File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDirOut);
		 AlertDialog.Builder builder = new AlertDialog.Builder(this.myContext);
         builder.setMessage(exportDir.getPath())
                .setPositiveButton(this.myContext.getText(R.string.close), null)
                .show();
	}
	/**
	 * Copies the backup over the live database file; execute is called with no arguments, so args
	 * is unused.
	 */
	private class ImportDatabase extends AsyncTask<String, Void, Boolean> {
	    /**
	     * Built when the task object is created, which happens on the thread that calls Restore's
	     * Yes listener.
	     */
	    private final ProgressDialog dialog = new ProgressDialog(myContext);

	    @Override
	    protected void onPreExecute() {
	        this.dialog.setMessage(myContext.getString(R.string.Import));
	        this.dialog.show();
	    }

	    @Override
	    protected Boolean doInBackground(final String... args) {
	    	File dbFile;
	    	File exportDir;
	    	File file;
  
	        try {
	        	
	        	// The context's own database path, where SQLiteOpenHelper keeps the database, so
	        	// the restore writes the file the app reads.
	        	dbFile = myContext.getDatabasePath(DatabaseName);
	            exportDir = new File(Environment.getExternalStorageDirectory(), ExportDirOut);
	 
	            if (!exportDir.exists()) {
	                // The folder is created even on import, and the result of mkdirs is ignored; a
	                // missing backup is caught by the exists check below.
	                exportDir.mkdirs();
	            }

	            // The backup uses the database file's own name, e.g. a database file films.db is
	            // looked up as Backup_Films/films.db under external storage.
	            file = new File(exportDir, dbFile.getName());
	            // without a backup there is nothing to restore; never overwrite the database with an empty file
	            if (!file.exists()) {
	                return false;
	            }
	            // Source is the backup and destination is the live database file, the reverse of
	            // ExportDatabase.
	            this.copyFile(file, dbFile);
	            return true;
	        } catch (IOException e) {
	            // Any IOException is logged and turned into false, which onPostExecute reports
	            // with the ImportFail toast.
	            Log.e("mypck", e.getMessage(), e);
	            return false;
	        }
	    }

	    @Override
	    protected void onPostExecute(final Boolean success) {
	        // Dismissed before the toast so the dialog never outlives the task.
	        if (this.dialog.isShowing()){ this.dialog.dismiss(); }
	        if (success) {
	            Toast.makeText(myContext,myContext.getString(R.string.ImportSuccess),Toast.LENGTH_SHORT).show();}
	        else {
	            Toast.makeText(myContext,myContext.getString(R.string.ImportFail),Toast.LENGTH_SHORT).show();
	        }
	    }
	    /**
	     * Opening dst with FileOutputStream truncates it first, so the copy replaces the whole
	     * file; transferTo then streams from position 0 for the source's size as measured at that
	     * moment.
	     */
	    void copyFile(File src, File dst) throws IOException {
	        FileChannel inChannel = new FileInputStream(src).getChannel();
	        FileChannel outChannel = new FileOutputStream(dst).getChannel();
	        try {
	           inChannel.transferTo(0, inChannel.size(), outChannel); 
	        } finally {
	            if (inChannel != null)
	                inChannel.close();
	            if (outChannel != null)
	                outChannel.close();
	        }
	    }
	}
	/**
	 * Mirrors ImportDatabase with the copy direction reversed and no check for an existing file.
	 */
	private class ExportDatabase extends AsyncTask<String, Void, Boolean> {
	    private final ProgressDialog dialog = new ProgressDialog(myContext);

	    @Override
	    protected void onPreExecute() {
	        this.dialog.setMessage(myContext.getString(R.string.Export));
	        this.dialog.show();
	    }

	    @Override
	    protected Boolean doInBackground(final String... args) {
	    	File dbFile;
	    	File exportDir;
	    	File file;
  
	        try {
	        	
	        	dbFile = myContext.getDatabasePath(DatabaseName);
	            exportDir = new File(Environment.getExternalStorageDirectory(), ExportDirOut);
	 
	            if (!exportDir.exists()) {
	                exportDir.mkdirs();
	            }

	            file = new File(exportDir, dbFile.getName());
	            // The returned flag is ignored; if a backup already exists, copyFile truncates it
	            // and overwrites it.
	            file.createNewFile();
	            // Live database to backup file.
	            this.copyFile(dbFile, file);
	            return true;
	        } catch (IOException e) {
	            Log.e("mypck", e.getMessage(), e);
	            return false;
	        }
	    }

	    @Override
	    protected void onPostExecute(final Boolean success) {
	        if (this.dialog.isShowing()){ this.dialog.dismiss(); }
	        if (success) {
	            Toast.makeText(myContext,myContext.getString(R.string.ExportSuccess),Toast.LENGTH_SHORT).show();}
	        else {
	            Toast.makeText(myContext,myContext.getString(R.string.ExportFail),Toast.LENGTH_SHORT).show();
	        }
	    }

	    /**
	     * Same copy as ImportDatabase.copyFile; the destination is truncated, then filled from
	     * position 0.
	     */
	    void copyFile(File src, File dst) throws IOException {
	        FileChannel inChannel = new FileInputStream(src).getChannel();
	        FileChannel outChannel = new FileOutputStream(dst).getChannel();
	        try {
	           inChannel.transferTo(0, inChannel.size(), outChannel); 
	        } finally {
	            if (inChannel != null)
	                inChannel.close();
	            if (outChannel != null)
	                outChannel.close();
	        }
	    }
	}

}
