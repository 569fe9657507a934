/*
 * Runs the in-app purchase screen: one toggle button per paid module shows whether that module is
 * owned, and tapping an unowned toggle asks BillingService for a purchase. Ownership comes from
 * two sources, rows in PurchaseDatabase read at creation and on each start, and purchase-state
 * callbacks delivered to VideoPurchaseObserver through ResponseHandler. A purchased item checks
 * and disables its toggle, while a refund unchecks it, re-enables it and deletes its row. Billing
 * support is checked in onCreate, and the first time billing is reported supported a restore of
 * past transactions is requested, guarded by a private preference flag. Every billing event is
 * prepended, newest first, to an on-screen log that survives activity recreation as HTML.
 */
package com.bellebex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import config.costanti;
import config.helper;

import java.util.Locale;

import main.home.R;

public class compra_plugIn extends Activity implements View.OnClickListener{
	

	/**
	 * Log tag shared by the billing log calls in this activity.
	 */
	private static final String TAG = "videoteca";
	/**
	 * Bundle key under which the on-screen log is saved as HTML and read back on restore.
	 */
	private static final String LOG_TEXT_KEY = "BILL_VIDEO";
	/**
	 * Private preference key that becomes true only after a RestoreTransactions request answers
	 * RESULT_OK, so the restore is asked for at most until one succeeds.
	 */
	private static final String DB_INITIALIZED = "db_initialized";
	
	//Toggle button
	private ToggleButton bill_BannerRemove;
	private ToggleButton bill_Lista_Desideri;
	private ToggleButton bill_Prestiti;
	private ToggleButton bill_Ricerca;
	private ToggleButton bill_Ritardi;
	
	/**
	 * Created in onCreate and handed to the observer's superclass along with this activity.
	 */
	private Handler mHandler;
	
	private VideoPurchaseObserver mVideoPurchaseObserver;
    private BillingService mBillingService;

    private PurchaseDatabase mPurchaseDatabase;
    /**
     * Cursor over all purchased rows, filled while the widgets are set up.
     */
    private Cursor mOwnedItemsCursor;
    private TextView mLogTextView;
	
    /**
     * Called when this activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so this observer is registered
        // while the activity is visible; owned items are then re-read on a background thread to
        // pick up rows written while it was stopped.
        ResponseHandler.register(mVideoPurchaseObserver);
        initializeOwnedItems();
    }

    /**
     * Called when this activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ResponseHandler.unregister(mVideoPurchaseObserver);
    }
	
	
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Releases the database and the billing service binding that onCreate opened.
	        mPurchaseDatabase.close();
	        mBillingService.unbind();
	    }
	 
	 @Override
	    protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        // The log is kept as spans (bold product ids), so it is turned into HTML to carry the
	        // formatting through the Bundle.
	        String html = Html.toHtml((Spanned) mLogTextView.getText());
	        outState.putString(LOG_TEXT_KEY, html);
	    }
	 
	 @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	        super.onRestoreInstanceState(savedInstanceState);
	        // On restore the saved HTML replaces the log text, and the bold product names come
	        // back with it.
	        if (savedInstanceState != null) {
	            String html = savedInstanceState.getString(LOG_TEXT_KEY);
	            mLogTextView.setText(Html.fromHtml(html));
	        }
	    }
	 
	 private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	 private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	 
	 @Override
	    protected Dialog onCreateDialog(int id) {
	        Dialog dialog;
	        // Maps the two dialog ids used with showDialog to their title/message pair; any other
	        // id yields null.
	        switch (id) {
	        case DIALOG_CANNOT_CONNECT_ID:
	            dialog = createDialog(R.string.cannot_connect_title,
	                    R.string.cannot_connect_message);
	            break;
	        case DIALOG_BILLING_NOT_SUPPORTED_ID:
	            dialog = createDialog(R.string.billing_not_supported_title,
	                    R.string.billing_not_supported_message);
	            break;
	        default:
	            dialog = null;
	            break;
	        }
	        return dialog;
	 }
	 
	 private Dialog createDialog(int titleId, int messageId) {
	        // The help URL resource may hold %lang% and %region% placeholders, which are filled
	        // from the device locale before parsing.
	        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
	        Log.i(TAG, helpUrl);
	        final Uri helpUri = Uri.parse(helpUrl);

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        // The dialog cannot be dismissed with Back; OK just closes it, while the learn-more
	        // button opens the help URI in whatever app handles ACTION_VIEW.
	        builder.setTitle(titleId)
	                .setIcon(android.R.drawable.stat_sys_warning)
	                .setMessage(messageId)
	                .setCancelable(false)
	                .setPositiveButton(android.R.string.ok, null)
	                .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
	                        startActivity(intent);
	                    }
	                });
	        return builder.create();
	    }
	 
	/**
	 * Placeholders are replaced with the default locale's lowercased language and country; for
	 * example "x/%lang%/%region%" with language "it" and country "IT" becomes "x/it/it". A string
	 * with neither placeholder is returned unchanged.
	 */
	private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
	
	
	/**
	 * Receives billing callbacks and turns them into log entries, toggle changes and database
	 * deletions.
	 */
	private class VideoPurchaseObserver extends PurchaseObserver {
		public VideoPurchaseObserver(Handler handler) {
			super(compra_plugIn.this, handler);

		}

		/**
		 * Called when this app calls
		 * {@link BillingService#checkBillingSupported()}.
		 */
		@Override
		public void onBillingSupported(boolean supported) {
			Log.i(TAG, "supported: " + supported);
			// A restore is attempted only when billing works; otherwise the user sees the
			// billing-not-supported dialog.
			if (supported) {
				restoreDatabase();
			} else {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
		}

		/**
		 * Called when the purchase state of an item changes.
		 * Purchased items are enabled, refunded items are disabled and
		 * removed from the purchase database.
		 */
		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {
			Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " "
					+ purchaseState);
			// The developer payload, when present, is appended on its own tab-indented line under
			// the state.
			if (developerPayload == null) {
				logProductActivity(itemId, purchaseState.toString());
			} else {
				logProductActivity(itemId, purchaseState + "\n\t"
						+ developerPayload);
			}

		// Only PURCHASED and REFUNDED change the toggles; any other state is only logged.
		if (purchaseState == Consts.PurchaseState.PURCHASED)
		{
			AbilitaFunzionalita(itemId);
		}

		if (purchaseState == Consts.PurchaseState.REFUNDED)
		{
			DisabilitaFunzionalita(itemId);
			// The row is removed so that later reads of the database, and the already-purchased
			// check in onClick, no longer treat the item as owned.
			mPurchaseDatabase.DeletePurchasedItemsById(itemId);
		}

		}

		/**
		 * Called when the response to a purchase request is received.
		 * 
		 * @param request
		 *            The purchase request.
		 * @param responseCode
		 *            The response code of the request.
		 */

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			Log.d(TAG, request.mProductId + ": " + responseCode);
			// This response only reports whether the request reached the server; ownership is
			// applied later by onPurchaseStateChange, so no toggle is changed here.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.i(TAG, "purchase was successfully sent to server");
				logProductActivity(request.mProductId, "sending purchase request");
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				Log.i(TAG, "user canceled purchase");
				logProductActivity(request.mProductId, "dismissed purchase dialog");
			} else {
				Log.i(TAG, "purchase failed");
				logProductActivity(request.mProductId,
						"request purchase returned " + responseCode);
			}
		}

		/**
		 * Called when a restore transactions request was completed.
		 * 
		 * @param request
		 *            The restore transactions request.
		 * @param responseCode
		 *            The response code of the request.
		 */

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			// Only a RESULT_OK answer sets the flag; after an error it stays false, and the next
			// supported-billing callback asks for the restore again.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.d(TAG, "completed RestoreTransactions request");
				// Update the shared preferences so that we don't perform
				// a RestoreTransactions again.
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			} else {
				Log.d(TAG, "RestoreTransactions error: " + responseCode);
			}
		}
	}
	
	
	
	
	 /**
	  * Puts the new entry above the existing text: with a log of "A", adding "B" gives "B\nA".
	  */
	 private void prependLogEntry(CharSequence cs) {
	        SpannableStringBuilder contents = new SpannableStringBuilder(cs);
	        contents.append('\n');
	        contents.append(mLogTextView.getText());
	        mLogTextView.setText(contents);
	    }
	 
	 /**
	  * Builds "product: activity" with the product id in bold, then prepends it to the log.
	  */
	 private void logProductActivity(String product, String activity) {
	        SpannableStringBuilder contents = new SpannableStringBuilder();
	        contents.append(Html.fromHtml("<b>" + product + "</b>: "));
	        contents.append(activity);
	        prependLogEntry(contents);
	    }
	 
	 private void restoreDatabase() {
	        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
	        // The restore runs only while the DB_INITIALIZED flag is still false, and a long toast
	        // tells the user it has started.
	        if (!initialized) {
	            mBillingService.restoreTransactions();
	            Toast.makeText(this, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
	        }
	    }
	 
	 private void initializeOwnedItems() {
	        // The database query runs off the main thread.
	        new Thread(new Runnable() {
	            public void run() {
	                doInitializeOwnedItems();
	            }
	        }).start();
	    }
	 
	 private void doInitializeOwnedItems() {
	        Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
	        // A null cursor means the read failed; nothing is enabled now, and the read is
	        // repeated at the next onStart.
	        if (cursor == null) {
	            // Something went wrong reading from the database. We'll try to
	            // restore the information next time we run.
	            return;
	        }

	        try {
	            // The "_id" column holds the product id; getColumnIndexOrThrow throws
	            // IllegalArgumentException if the column is absent, and the finally block still
	            // closes the cursor.
	            int productIdCol = cursor.getColumnIndexOrThrow("_id");

	            while (cursor.moveToNext()) {
	                String productId = cursor.getString(productIdCol);
	                AbilitaFunzionalita(productId);
	            }
	        } finally {
	            cursor.close();
	        }

	        mHandler.post(new Runnable() {
	            public void run() {
	            }
	        });
	    }
	 
	 @Override
		public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
            // Orientation is set before the layout is inflated.
            setOrientation();
			setContentView(R.layout.main_buy);
			
			mHandler = new Handler();
			// The observer needs the handler, so the handler must exist first.
			mVideoPurchaseObserver = new VideoPurchaseObserver(mHandler);
	        mBillingService = new BillingService();
	        // The billing service is given this activity as context before any billing call is
	        // made.
	        mBillingService.setContext(this);

	        mPurchaseDatabase = new PurchaseDatabase(this);

	        // Widgets are wired before billing is checked, because the observer callbacks touch
	        // the toggles.
	        setupWidgets();

	        // Check if billing is supported.
	        ResponseHandler.register(mVideoPurchaseObserver);
	        // A false return means the billing service could not be reached at all, which gets the
	        // cannot-connect dialog rather than the billing-not-supported one.
	        if (!mBillingService.checkBillingSupported())
	        {
	            showDialog(DIALOG_CANNOT_CONNECT_ID);
	        }
	 }

	 
	 private void setOrientation() {

         // If the default display is narrower than costanti.Min_width_for_Rotate pixels, the
         // activity is locked to landscape; wider displays keep the default behaviour.
         Display display = getWindowManager().getDefaultDisplay();

         // Narrow screens are forced to landscape
         if (display.getWidth() < costanti.Min_width_for_Rotate)
        	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
     }
     /**
      * Hides the rows of modules turned off in costanti, wires and resets every toggle, then marks
      * owned items from the database.
      */
     private void setupWidgets() {
    	 LinearLayout lin_Desideri = (LinearLayout) findViewById(R.id.bill_lista_desideri_linearLayout);
    	 LinearLayout lin_Prestiti= (LinearLayout) findViewById(R.id.bill_Prestiti_linearLayout);
  LinearLayout lin_Ricerca= (LinearLayout) findViewById(R.id.bill_ricerca_linearLayout);
  LinearLayout lin_Ritardi= (LinearLayout) findViewById(R.id.bill_Ritardi_linearLayout);
  
  
  // Hiding a row only removes its layout from view; the toggle inside is still looked up and wired
  // below.
  if (costanti.Bill_Hide_ListaDesideri==true)
  {
	  lin_Desideri.setVisibility(View.GONE);
  }
  if (costanti.Bill_Hide_Prestiti==true)
  {
	  lin_Prestiti.setVisibility(View.GONE);
  }
  if (costanti.Bill_Hide_Ricerca==true)
  {
	  lin_Ricerca.setVisibility(View.GONE);
  }
  
  // The delays module is offered only to owners of the loans module
  if (costanti.Bill_Hide_Ritardi==true || costanti.Bill_Hide_Prestiti==true)
  {
	  lin_Ritardi.setVisibility(View.GONE);
  }
  else
  {
	  // With both flags off, the delays row still stays hidden until helper.IsPurcase reports the
	  // loans module id as purchased.
	  if (helper.IsPurcase(getString(R.string.modulo_prestiti_id), this)==false)
		  lin_Ritardi.setVisibility(View.GONE);
  }
  

    	    bill_BannerRemove = (ToggleButton) findViewById(R.id.Bill_Banner_Remove_toggleButton);
    	    
    	    bill_Lista_Desideri = (ToggleButton) findViewById(R.id.Bill_Lista_Desideri_toggleButton);
    	    bill_Prestiti = (ToggleButton) findViewById(R.id.Bill_Prestiti_toggleButton);
    	    bill_Ricerca = (ToggleButton) findViewById(R.id.Bill_Ricerca_toggleButton);
    	    bill_Ritardi = (ToggleButton) findViewById(R.id.Bill_Ritardi_toggleButton);
    	    
            bill_BannerRemove.setOnClickListener(this);

    	    bill_Lista_Desideri.setOnClickListener(this);
    	    bill_Prestiti.setOnClickListener(this);
    	    bill_Ricerca.setOnClickListener(this);
    	    bill_Ritardi.setOnClickListener(this);
    	    
    	    // Every toggle starts unchecked, so only owned items end up checked after the loop
    	    // below.
    	    bill_BannerRemove.setChecked(false);
    	    
    	    bill_Lista_Desideri.setChecked(false);
    	    bill_Prestiti.setChecked(false);
    	    bill_Ricerca.setChecked(false);
    	    bill_Ritardi.setChecked(false);
    	    
    	    mOwnedItemsCursor = mPurchaseDatabase.queryAllPurchasedItems();
    	    // moveToFirst returns false on an empty table, so with no purchases the loop is
    	    // skipped.
    	    if(mOwnedItemsCursor.moveToFirst()){
    	        do{
    	            String Element =mOwnedItemsCursor.getString(mOwnedItemsCursor.getColumnIndex("_id"));//trovo l id dell elemento
    	            
    	            AbilitaFunzionalita(Element);
    	        }
    	        while(mOwnedItemsCursor.moveToNext());
    	    }
    	    
    	    // The log view is looked up last; the code above this point does not write to the log.
    	    mLogTextView=(TextView) findViewById(R.id.log);
	 }
	 
	
	 
	    /**
	     * Marks a module as owned: its toggle is checked and disabled so it cannot be tapped to
	     * buy it again.
	     */
	    private void AbilitaFunzionalita(String Element)
	    {
	    	Log.v("ENZO","Buy "+Element);
	    	
	    	// Ids are compared to each module resource ignoring case; each test is independent,
	    	// and an id that matches no module changes nothing.
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_banner_id))==0)
	    	{
	    		bill_BannerRemove.setChecked(true);
	    		bill_BannerRemove.setEnabled(false);
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_lista_desideri_id))==0)
	    	{
	    		bill_Lista_Desideri.setChecked(true);
	    		bill_Lista_Desideri.setEnabled(false);
	    	
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_prestiti_id))==0)
	    	{
	    		bill_Prestiti.setChecked(true);
	    		bill_Prestiti.setEnabled(false);
	    		
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_ricerca_id))==0)
	    	{
	    		bill_Ricerca.setChecked(true);
	    		bill_Ricerca.setEnabled(false);
	    	
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_ritardi_id))==0)
	    	{
	    		bill_Ritardi.setChecked(true);
	    		bill_Ritardi.setEnabled(false);
		    	
	    	}
	    	
	    }
	    /**
	     * Undoes AbilitaFunzionalita for a refunded item: the toggle is unchecked and enabled, so
	     * the module can be bought again.
	     */
	    private void DisabilitaFunzionalita(String Element)
	    {
	    	Log.v("ENZO","Buy "+Element);
	    	
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_banner_id))==0)
	    	{
	    		bill_BannerRemove.setChecked(false);
	    		bill_BannerRemove.setEnabled(true);
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_lista_desideri_id))==0)
	    	{
	    		bill_Lista_Desideri.setChecked(false);
	    		bill_Lista_Desideri.setEnabled(true);
	    	
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_prestiti_id))==0)
	    	{
	    		bill_Prestiti.setChecked(false);
	    		bill_Prestiti.setEnabled(true);
	    		
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_ricerca_id))==0)
	    	{
	    		bill_Ricerca.setChecked(false);
	    		bill_Ricerca.setEnabled(true);
	    	
	    	}
	    	if (Element.compareToIgnoreCase(getString(R.string.modulo_ritardi_id))==0)
	    	{
	    		bill_Ritardi.setChecked(false);
	    		bill_Ritardi.setEnabled(true);
		    	
	    	}
	    	
	    }
	    
	 @Override
		public void onClick(View view) {
	     	
	     	// Only these four toggles reach the purchase code below.
	     	if (view == bill_BannerRemove || view ==bill_Lista_Desideri || view == bill_Prestiti || view==bill_Ricerca)
	     		
	     	{
	     		
	     		if (view == bill_BannerRemove) {
	     			
	     			// If the database already records the item, the click starts no purchase.
	     			if (mPurchaseDatabase.queryPurchasedItemsById(getString(R.string.modulo_banner_id)))
	     			{

	     			}
	     			else
	     			{
	     				// requestPurchase receives the product id and its display name; false
	     				// means the request could not be sent, and the not-supported dialog is
	     				// shown.
	     				if (!mBillingService.requestPurchase(
	     						getString(R.string.modulo_banner_id),
	     						getString(R.string.modulo_banner))) {
	     					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	     				}	     else
		     				bill_BannerRemove.setChecked(false);
	     			}	     		
	     			
	     		}
	     			
	     		
	     		
	     		if (view == bill_Lista_Desideri) {
	     			
	     			if (mPurchaseDatabase.queryPurchasedItemsById(getString(R.string.modulo_lista_desideri_id)))
	     			{

	     			}
	     			else
	     			{
	     				// Same flow for the wish-list module: a false return shows the dialog, a
	     				// true one resets the toggle until the purchase is confirmed.
	     				if (!mBillingService.requestPurchase(
	     						getString(R.string.modulo_lista_desideri_id),
	     						getString(R.string.modulo_lista_desideri))) {
	     					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	     				} else
		     				bill_Lista_Desideri.setChecked(false);
	     			}	     		
	     			
	     		}
	     			
	     		
	     		
	     		if (view == bill_Prestiti) {
	     			
	     			if (mPurchaseDatabase.queryPurchasedItemsById(getString(R.string.modulo_prestiti_id)))
	     			{

	     			}
	     			else
	     			{
	     				// Same flow for the loans module; buying it is also what lets setupWidgets
	     				// show the delays row.
	     				if (!mBillingService.requestPurchase(
	     						getString(R.string.modulo_prestiti_id),
	     						getString(R.string.modulo_prestiti))) {
	     					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	     				} else
	     				bill_Prestiti.setChecked(false);
	     			}	     		
	     			
	     		}
	     			
	     		
	     		
	     		if (view == bill_Ricerca) {
	     			
	     			if (mPurchaseDatabase.queryPurchasedItemsById(getString(R.string.modulo_ricerca_id)))
	     			{

	     			}
	     			else
	     			{
	     				// Same flow for the search module, keyed by its own product id and display
	     				// name.
	     				if (!mBillingService.requestPurchase(
	     						getString(R.string.modulo_ricerca_id),
	     						getString(R.string.modulo_ricerca))) {
	     					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	     				} else
	     				bill_Ricerca.setChecked(false);
	     			}	     		
	     			
	     		}
	     		
	     		// Same pattern for the delays module, using its product id and display name.
	     		if (view == bill_Ritardi) {
	     			
	     			if (mPurchaseDatabase.queryPurchasedItemsById(getString(R.string.modulo_ritardi_id)))
	     			{

	     			}
	     			else
	     			{
	     				if (!mBillingService.requestPurchase(
	     						getString(R.string.modulo_ritardi_id),
	     						getString(R.string.modulo_ritardi))) {
	     					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	     				} else
	     				bill_Ritardi.setChecked(false);
	     			}	     		
	     			
	     		}
		
	     	}

		}
}
