/*
 * Shows a form for name, surname, username, email and a password typed twice for online
 * registration. On creation it may force landscape, displays any stored registration error, and
 * prefills the fields from the local DB_Registrazione_Online table. The button checks the form,
 * saves it locally and returns to main_2. The Up button returns there without saving.
 */
package galrera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import config.costanti;

import database.DB_Registrazione_Online;

import main.home.R;

import video_library.main_2;

public class registrazione extends Activity {

	private EditText Nome=null;
	private EditText Cognome=null;
	private EditText Username=null;
	private EditText Email=null;
	private EditText Password=null;
	private EditText Password_test=null;		
	
	/**
	 * Forces landscape only when the display width is below costanti.Min_width_for_Rotate; wider
	 * screens keep their normal orientation.
	 */
	private void setOrientation() {
		
		Display display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() < costanti.Min_width_for_Rotate) {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Modifica Orientamento
        setOrientation();
        
        setContentView(R.layout.aste_registrazione);
        
        //Prelevo l'erroe di Registrazione
        String Errore=serviziOnlineHelper.GetErroreRegistrazioneOnline(this);
        
        //Visualizzo quindi la finestra solo se è presente un messaggio di errore
        if(!Errore.equals("")){
        
	        // The dialog has only the message and no buttons, so the user dismisses it with back
	        // or an outside tap.
	        final AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setMessage(Errore);
			myDialog.show();        	       	
        	
        }        
        
        Button Registrami= (Button) findViewById(R.id.aste_registrazione_registrami_button);
        
    	Nome = (EditText)findViewById(R.id.aste_registrazione_nome_editText);
    	Cognome = (EditText)findViewById(R.id.aste_registrazione_cognome_editText);
    	Username = (EditText)findViewById(R.id.aste_registrazione_username_editText);    	
    	Email = (EditText)findViewById(R.id.aste_registrazione_email_editText);    	
    	Password = (EditText)findViewById(R.id.aste_registrazione_Password_editText);    	
    	Password_test = (EditText)findViewById(R.id.aste_registrazione_Password_test_editText);    	
    	
    	//Verifico se ci sono dati salvati
    	DB_Registrazione_Online UserOnline=new DB_Registrazione_Online(this);
    	UserOnline.open();
    	Cursor Utente=UserOnline.getAllData();
    	// Only the first row is read; with an empty table all fields stay blank. The confirmation
    	// field gets the same stored password, so saved data passes the match check unchanged.
    	if(Utente.moveToFirst()){
    		Nome.setText(Utente.getString(Utente.getColumnIndex("nome")));
        	Cognome.setText(Utente.getString(Utente.getColumnIndex("cognome")));
        	Username.setText(Utente.getString(Utente.getColumnIndex("username")));
        	Email.setText(Utente.getString(Utente.getColumnIndex("email")));
        	Password.setText(Utente.getString(Utente.getColumnIndex("password")));
        	Password_test.setText(Utente.getString(Utente.getColumnIndex("password")));    			
    	}
    	// The cursor and database are closed right away; the click handler opens its own
    	// connection when it saves.
    	Utente.close();
    	UserOnline.close();
    	
    	
        Registrami.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/* Funzione verifica password*/
			
				Boolean lRegistra=true;
				
				/*3. Conferma*/
				AlertDialog.Builder builder = new AlertDialog.Builder(registrazione.this);
				
				// No trimming is done, so a field containing only spaces counts as filled. The
				// confirmation field is not checked for emptiness itself, because it must equal
				// the non-empty Password.
				if(Nome.getText().toString().equals("")) lRegistra=false;
				if(Cognome.getText().toString().equals("")) lRegistra=false;
				if(Username.getText().toString().equals("")) lRegistra=false;
				if(Email.getText().toString().equals("")) lRegistra=false;
				if(Password.getText().toString().equals("")) lRegistra=false;
				
				// The mismatch message appears only when every field is filled. For example,
				// Password "abc" and confirmation "abd" show Online_Password_errata, nothing is
				// saved and the screen stays open, while an empty field shows
				// Online_Verifica_Campi instead.
				if((!Password.getText().toString().equals(Password_test.getText().toString()))&&(lRegistra)){
					builder.setMessage(getString(R.string.Online_Password_errata)).show();
					lRegistra=false;
				} else {
					if(lRegistra){
						//Salva nel DB di appoggio le informazioni
						DB_Registrazione_Online UserOnline= new DB_Registrazione_Online(registrazione.this);
						UserOnline.open();
						UserOnline.insertScheda(Nome.getText().toString(), 
												Cognome.getText().toString(),
												Username.getText().toString(),
												Email.getText().toString(), 
												Password.getText().toString());
						UserOnline.close();
					} else builder.setMessage(getString(R.string.Online_Verifica_Campi)).show();
				}
				
				// Navigation happens only after a successful save, so a failed check leaves the
				// user on the form with the message shown.
				if(lRegistra){
					Intent myIntentRegistrazione = new Intent(registrazione.this, main_2.class);
					myIntentRegistrazione.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					registrazione.this.startActivity(myIntentRegistrazione);
				}				
				
			}	
		});    	
    	
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
    	
        switch (item.getItemId()) {
        	
            // The action bar home button also returns to main_2 with CLEAR_TOP, but skips all
            // checks and saving.
            case android.R.id.home:
            	
                Intent intent = new Intent(registrazione.this, main_2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        
    }	
}
