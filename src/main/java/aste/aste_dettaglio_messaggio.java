/*
 * Shows one message held in memory and lets the user reply to it. The message is found in the
 * shared list aste_helper.AsteMessaggiOnline through two indexes, aste_helper.Id_Discussione and
 * Id_Messaggio, which must be set before this activity opens. The reply button opens a dialog
 * whose send button hands the typed text to the discussion's InviaRisposta. The home action
 * returns to main_2.
 */
package aste;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import config.costanti;

import main.home.R;

import video_library.main_2;

// Visualizzo il messaggio scelto e permetto di rispondere
public class aste_dettaglio_messaggio extends Activity {
	
	/**
	 * Forces landscape when the screen width is below costanti.Min_width_for_Rotate; wider screens
	 * keep their orientation.
	 */
	private void setOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
		// Se la larghezza dello schermo è inferiore al minimo ... faccio ruotare lo schermo
		if (display.getWidth() < costanti.Min_width_for_Rotate)
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        // The orientation is requested before the layout is set.
        setOrientation();
        setContentView(R.layout.aste_dettaglio_messaggio);     
        
        TextView Mittente = (TextView) findViewById(R.id.aste_messaggio_dettaglio_mittente);
        TextView Data = (TextView) findViewById(R.id.aste_messaggio_dettaglio_data);
        TextView Corpo = (TextView) findViewById(R.id.aste_messaggio_dettaglio_corpo_textView);
        Button Invia = (Button) findViewById(R.id.aste_messaggio_dettaglio_invia_button);
        // All three fields read the same message; if either index is out of range, get throws here
        // and the activity stops.
        Mittente.setText(aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(aste_helper.Id_Discussione).Conversazione.get(aste_helper.Id_Messaggio).nickName);
        Data.setText(aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(aste_helper.Id_Discussione).Conversazione.get(aste_helper.Id_Messaggio).dataInvio);
        Corpo.setText(aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(aste_helper.Id_Discussione).Conversazione.get(aste_helper.Id_Messaggio).corpo);    
        
        Invia.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Invio un messaggio
				AlertDialog.Builder builderMessaggio = new AlertDialog.Builder(aste_dettaglio_messaggio.this);
				LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.aste_message,
	    	                               (ViewGroup)findViewById(R.id.aste_message_layout));
				builderMessaggio.setTitle(getString(R.string.dialog_aste_title_Messaggio));
												
				// Final so the send listener can read the text when it is pressed, not when the
				// dialog is built.
				final EditText Testo = (EditText) layout.findViewById(R.id.aste_message_editText);							
				builderMessaggio.setPositiveButton(getString(R.string.dialog_aste_Messaggio_invia),
							new DialogInterface.OnClickListener() {	
					public void onClick(final DialogInterface dialog, final int which) {	
						// The reply goes to the whole discussion, not to the single message, and
						// the text is sent as typed, even when empty.
						aste_helper.AsteMessaggiOnline.ElencoMessaggi.get(aste_helper.Id_Discussione).InviaRisposta(aste_dettaglio_messaggio.this,Testo.getText().toString());						
						dialog.dismiss();
					}		
				});		
				builderMessaggio.setNegativeButton(getString(R.string.dialog_aste_Messaggio_annulla),
						new DialogInterface.OnClickListener() {	
					public void onClick(final DialogInterface dialog,final int which) {						
						dialog.dismiss();
					}		
				});
				builderMessaggio.setView(layout);
				builderMessaggio.show();								
			}
		});
    }	
	
    // Aggiungo al sistema di navigazione l'evento onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean ret;
    	switch (item.getItemId()) {
    		// Premuto il tasto HOME
        	case android.R.id.home:
            	// Apre la schermata principale HOME
                Intent intent = new Intent(this, main_2.class);
                // With CLEAR_TOP, a main_2 already in the task is brought forward and the
                // activities above it, this one included, are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ret = true;
                break;        	
        	default:
            	// Any other item is left to the default handling of Activity.
            	ret = super.onOptionsItemSelected(item);
            	break;	        	
    	}
    	return ret;
    }    
    
}
