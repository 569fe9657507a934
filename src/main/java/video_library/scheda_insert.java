/*
 * Lets the user create or edit one film record: a cover image, title, year, plot, running time,
 * rating, price, copy count, barcode, people (directors, actors, writers) and genre, language and
 * subtitle descriptions. onCreate binds the views and reads the "Id" and "Comprato" extras. When
 * the id is positive, CaricaDatiDaDB fills the form from the database helpers, and the save menu
 * item runs SalvaScheda to write it all back. A search query goes through TrovaFilm, then
 * Provider_Find_Video (choose from a list), then the ImportaScheda background task, then
 * CompilaLaSchedaDaIMDB, which overwrites the form. The cover comes from the camera preview, the
 * gallery (request code 10) or the download. id_Edit, id_Edit_Image and FotoCamera carry the
 * record identity and cover bytes between loading, importing and saving.
 */
package video_library;

import IMDB.Ricerca.imdb_dettaglio;
import IMDB.Ricerca.imdb_ricerca;
import IMDB.Scheda.imdb_scheda_film;
import IMDB.imdb_find_film;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.bellebex.compra_plugIn;

import component.dialog_search;
import component.list_attori;
import component.list_genere;
import component.list_lingua;
import component.list_regia;
import component.list_scrittore;
import component.list_sottotitolo;

import config.costanti;
import config.helper;

import data_class.itemElementComposto;

import database.DB_Attori;
import database.DB_BarCode;
import database.DB_Genere;
import database.DB_Lingua;
import database.DB_Regista;
import database.DB_Scheda;
import database.DB_Scheda_Copertina;
import database.DB_Scrittori;
import database.DB_SottoTitoli;
import database.DB_Tipologia;
import database.DB_image;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import main.home.R;

import myCam.Preview;

public class scheda_insert extends Activity implements AdWhirlLayout.AdWhirlInterface {

	public ImageView BarCodeImageButton;
	public ImageView BarCodePrintImageButton;
	public EditText Anno;
	public TextView TitoloFilm;
	public ImageView Copertina;
	public EditText Trama;
	public EditText Durata;
	public EditText Descrizione;
	public RatingBar rating;
	public CheckBox WishList;
	public EditText Prezzo;
	public EditText PezziDisponibili;
	public LinearLayout myPreview;
	public Preview preview;
	public EditText BarCode;
	
	/**
	 * Id of the record being edited; 0 means a new record. It is set from the "Id" extra, replaced
	 * by the inserted id after the first save so later saves update, and reset to 0 when a search
	 * replaces the record.
	 */
	long id_Edit = 0;
	/**
	 * Passed back unchanged to homeActivity as the "Comprato" extra when the user cancels or
	 * saves.
	 */
	Boolean Comprato = true;
	/**
	 * Row id of the cover in the image table. When it is 0, SalvaScheda inserts a new image row
	 * and relinks it instead of updating one in place.
	 */
	long id_Edit_Image = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Runs before setContentView, so a narrow screen is already locked to landscape when the
		 // layout is inflated.
		 setOrientation();
		 setContentView(R.layout.scheda_video);

		WishList  = (CheckBox) findViewById(R.id.header_scheda_wishList_checkBox);
		Prezzo  = (EditText) findViewById(R.id.header_scheda_prezzo_editText);
		Regista=(list_regia) findViewById(R.id.scheda_video_listregia);
		Attori=(list_attori) findViewById(R.id.scheda_video_listattori);
		Scrittori=(list_scrittore) findViewById(R.id.scheda_video_listscrittore);
		Genere=(list_genere) findViewById(R.id.scheda_video_listgenere);
		Lingua=(list_lingua) findViewById(R.id.scheda_video_listlingua);
		Sottotitoli=(list_sottotitolo) findViewById(R.id.scheda_video_listsottotitolo);
		TitoloFilm=(TextView) findViewById(R.id.header_scheda_title_EditText);
		Copertina=(ImageView) findViewById(R.id.header_scheda_foto_imageView);
		Anno=(EditText) findViewById(R.id.header_scheda_anno_editText);
		Descrizione=(EditText) findViewById(R.id.header_scheda_descrizione_editText);
		Durata=(EditText) findViewById(R.id.header_scheda_durata_editText);
		rating=(RatingBar) findViewById(R.id.header_scheda_ratingBar);
		BarCode=(EditText) findViewById(R.id.scheda_video_BarCode_editText);
		BarCodeImageButton=(ImageView) findViewById(R.id.scheda_video_BarCode_Button_imageView);
		BarCodePrintImageButton=(ImageView) findViewById(R.id.scheda_video_BarCodePrint_Button_imageView);
		PezziDisponibili=(EditText) findViewById(R.id.scheda_insert_numerocopie_editText);
		
		// Hidden from the start, so the print listener set in GestioneBarCode is attached to a
		// view the user does not see.
		BarCodePrintImageButton.setVisibility(View.GONE);
		LinearLayout layoutBanner = (LinearLayout) findViewById(R.id.scheda_Video_Banner);	
		LinearLayout layoutBanner1 = (LinearLayout) findViewById(R.id.scheda_Video_Banner1);	
		// Each banner container gets its own ad layout, or is hidden when the banner-removal
		// module is purchased.
		bannerSet_schedaView(layoutBanner);
		bannerSet_schedaView(layoutBanner1);
		
		GestioneBarCode();
        
		try{
			Copertina.setImageResource(R.drawable.macchina_foto);
		}
		catch(Exception e){}
		
		TitoloFilm.requestFocus();
		
		  // With no extras, id_Edit stays 0 and Comprato stays true, so the screen opens as an
		  // empty new record.
		  Bundle bundle = this.getIntent().getExtras();
          if(bundle!= null){
        	  id_Edit = bundle.getLong("Id");
             Comprato= bundle.getBoolean("Comprato");
          }
          
        // Must run after the views and list components are bound above, because it writes into
        // them.
        CaricaDatiDaDB();
        
        Copertina.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The SDK string is parsed as an API level. Below 11 the gallery picker opens
				// directly; from 11 on, a dialog offers camera or gallery.
				if(Integer.parseInt(Build.VERSION.SDK)<11)
				{
							Intent i = new Intent(Intent.ACTION_PICK,
									  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// Request code 10 is handled in onActivityResult, which reads the
							// picked file's path and shows it as the cover.
							startActivityForResult(i, 10);
				}
				else
				{
			AlertDialog.Builder builder = new AlertDialog.Builder(scheda_insert.this);
			builder.setMessage(getString(R.string.fonte_image))
			       .setPositiveButton(getString(R.string.fonte_camera), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {			      
			      
					// The camera preview takes the cover's place on screen until a picture is
					// taken.
					myPreview=(LinearLayout) findViewById(R.id.header_scheda_preview);
					myPreview.setVisibility(View.VISIBLE);
					Copertina.setVisibility(View.GONE);
					// The preview and its tap listener are created only once, so choosing the
					// camera again reuses the existing surface instead of adding a second one.
					if(preview==null)
					{
					preview = new Preview(getApplicationContext());

					myPreview.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

								// Tapping the preview takes a picture; only the JPEG callback is
								// supplied, so the shutter and raw callbacks are skipped.
								preview.camera.takePicture(null, null, new Camera.PictureCallback() {

								@SuppressWarnings("deprecation")
								public void onPictureTaken(byte[] data, Camera camera) {

									try
									{
										preview.camera.stopPreview();
										preview.camera.release();
										// The full camera bytes are kept for saving, while only a
										// copy resized to 120 is shown. SalvaScheda therefore
										// stores the original picture, not the thumbnail.
										FotoCamera=data;
										
										Bitmap Foto = BitmapFactory.decodeByteArray(data, 0, data.length);
										preview.camera.release();
										
										Foto= helper.ResizeBitmap(Foto, 120);

										Copertina.setImageBitmap(Foto);
										Copertina.setVisibility(View.VISIBLE);
										myPreview.setVisibility(View.GONE);	
									} 
									catch (Exception e)
									{
										e.printStackTrace();
									}
																
								}
							});

						}
					});
			
					myPreview.addView(preview);
					}
			           }
			       }).setNegativeButton(getString(R.string.fonte_gallery), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   Intent i = new Intent(Intent.ACTION_PICK,
								  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

						startActivityForResult(i, 10); 
			           }
			       }).show();
					
					
				}
			}
		});
    }

	/**
	 * Attaches the two barcode listeners. Scanning goes through the external scanner app's SCAN
	 * intent, and the result arrives in onActivityResult under costanti.Result_Code_BarCode.
	 */
	private void GestioneBarCode() {
		BarCodeImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The helper is asked whether the scanner package is installed, with a message
				// string to use when it is not; the scan starts only when it returns true.
				if(helper.Check_Package_Installed(scheda_insert.this,"com.google.zxing.client.android","com.google.zxing.client.android.SCAN",getString(R.string.APK_BARCODE_Message)))
				{
					Intent intent = new Intent("com.google.zxing.client.android.SCAN");
					startActivityForResult(intent, costanti.Result_Code_BarCode);
				}
				}
			});
		BarCodePrintImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					
					// Sends the current barcode text to the scanner app with a QR code format
					// extra. It uses startActivity, so no result comes back.
					Intent intent = new Intent("com.google.zxing.client.android.SCAN");
					intent.putExtra("SCAN_RESULT_FORMAT", "QR_CODE_MODE");
					intent.putExtra("SCAN_RESULT", BarCode.getText());
					startActivity(intent);
				
				}
			});
		
	}
	/**
	 * Adds an AdWhirl banner to the given container unless the banner-removal module is purchased;
	 * a null container is ignored.
	 */
	private void bannerSet_schedaView( LinearLayout layoutBanner) {
        //Carico il banner
        if(layoutBanner!=null){
            //Verifico la presenza del pacchetto che rimuove i banner
            if(helper.IsPurcase(getString(R.string.modulo_banner_id), this)==false)
            {
                                
                //Non è presente, quindi mostro il banner
                final int scaledWidth;
                final int scaledHeight;

                //Creo un nuovo AdWhirlLayout, che mi fornisce un Layout pronto all'uso per la spedizione della pubblicità
                AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, (String) getText(R.string.adWhirl_Key));

                //Definisco le dimensioni dei banner utilizzati
                final float DENSITY = this.getResources().getDisplayMetrics().density;
                // The banner size is given in density-independent pixels. For example, with a
                // density of 1.5 the height is (int)(52 × 1.5 + 0.5) = 78 px and the width is
                // (int)(320 × 1.5) = 480 px. The 0.5 rounds only the height.
                scaledHeight = (int)( 52 * DENSITY + 0.5f);
                scaledWidth = (int)(320 * DENSITY);

                //Ricevo le informazioni sulla pubblicità 
                adWhirlLayout.setAdWhirlInterface(this);


                // These limits cap the ad layout; the child listener below then forces the same
                // size as a minimum on each image banner.
                adWhirlLayout.setMaxWidth(scaledWidth);
                adWhirlLayout.setMaxHeight(scaledHeight);

                //Questo listener rileva l'inserimento dei vari componenti (banner) nel proprio layout. Viene chiamato ogni volta che viene inserito un elemento
                adWhirlLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                    public void onChildViewRemoved(View parent, View child) {
                        //L'iterfaccia basata sull'implementazione di hierarchyChangeListener richiede di implementare anche i metodi remove (che serve quando viene rimosso)
                        // e l'Added, che serve quando è tutto pronto. Qui non usiamo eventi di remove
                    }

                    public void onChildViewAdded(View parent, View child) {
                        //Viene chiamato quando viene aggiunto un nuovo elemento
                        if (child instanceof RelativeLayout) {
                            //Adwhirl usa un layout Relativo come base

                            RelativeLayout banner = (RelativeLayout) child;
                            // Only the first child is inspected, and only image banners are
                            // stretched with FIT_XY to fill the scaled size.
                            if (banner.getChildAt(0) instanceof ImageView) //Controllo di che tipo è...
                            {
                              //Nel caso sia una ImageView prende il primo bambino
                                 ImageView im = (ImageView)banner.getChildAt(0);

                                //Definisco la dimensione minima del banner
                                 
                                 im.setMinimumHeight(scaledHeight);
                                im.setMinimumWidth(scaledWidth);
                                 
                                 //Il ScaleType definisce come deve disegnare l'elemento
                                 im.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                    }
                });
                

                //Lo sfondo viene impostato tramite il layout genitore
                layoutBanner.setBackgroundColor(Color.GRAY);
                //Con l'addView posso aggiungere come bambino
                layoutBanner.addView(adWhirlLayout);
            }
            else{

                //Nel caso ho il pacchetto, nascondo il layout del banner
                layoutBanner.setVisibility(View.GONE);
            }
        }
    }
	
	/**
	 * Frees the camera when the activity leaves the foreground and puts the cover back in place of
	 * the preview. Errors are swallowed because the camera may already have been released after a
	 * picture.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(preview!=null)
		{
			try
			{

			preview.camera.release();
			Copertina.setVisibility(View.VISIBLE);
			myPreview.setVisibility(View.GONE);
			} 
			catch (Exception e)
			{}
		}
	}
	
	
	/**
	 * Does nothing for a new record (id_Edit ≤ 0). Otherwise it opens eleven table helpers, reads
	 * the record row and fills every field, then closes the helpers in its own order.
	 */
	private void CaricaDatiDaDB() {
		if(id_Edit>0)
		{

			//Carico la scheda..
			DB_Scheda myScheda = new DB_Scheda(this);
			DB_Scheda_Copertina myCopertina = new DB_Scheda_Copertina(this);
			DB_image myImage = new DB_image(this);
			DB_Attori myAttori = new DB_Attori(this);
			DB_Scrittori myScrittori = new DB_Scrittori(this);
			DB_Regista myRegisti = new DB_Regista(this);
			DB_Tipologia myTipologie = new DB_Tipologia(this);
			DB_Genere myGenere = new DB_Genere(this);
			DB_Lingua myLingua = new DB_Lingua(this);
			DB_SottoTitoli mySottotitoli = new DB_SottoTitoli(this);
			DB_BarCode myBarCode = new DB_BarCode(this);

			Bitmap bmp=null;


			myScheda.open();
			myCopertina.open();
			myImage.open();
			myAttori.open();
			myScrittori.open();
			myRegisti.open();
			myGenere.open();
			myLingua.open();
			myTipologie.open();
			mySottotitoli.open();
			myBarCode.open();

			Cursor rst_Scheda = myScheda.getSchedaById(id_Edit);	
			if(rst_Scheda.moveToFirst()) //Stiamo sul primo record del film
			{
				// The cover is reached through the link table: record Rec_id, then the id_image in
				// the link row, then the blob in the image table. A missing link or image leaves
				// bmp null.
				Cursor rsCopertina = myCopertina.getImageByScheda(rst_Scheda.getLong(rst_Scheda.getColumnIndex("Rec_id")));
				if(rsCopertina.moveToFirst())
				{
					Cursor Image = myImage.getImageById(rsCopertina.getLong(rsCopertina.getColumnIndex("id_image")));
					if(Image.moveToFirst())
					{
						try
						{
							// The image row id and raw bytes are kept, so saving without a new
							// picture rewrites the same bytes into the same row.
							id_Edit_Image = Image.getLong(Image.getColumnIndex("Rec_id"));
							FotoCamera=Image.getBlob(Image.getColumnIndex("myImage"));
							// An empty blob is not decoded, so the cover ends up cleared by the
							// null bitmap below.
							if(FotoCamera.length>0)
							{
								bmp = BitmapFactory.decodeByteArray(FotoCamera, 0, FotoCamera.length);
							}
						}
						catch(Exception e)
						{
							Log.v("ENZO","Errore load record image: "+e.getMessage());
						}
					}
				}



				// Runs whether or not a cover was found; a null bitmap clears the default camera
				// icon set in onCreate.
				Copertina.setImageBitmap(bmp);

				TitoloFilm.setText(rst_Scheda.getString(rst_Scheda.getColumnIndex("titolo")));
				Descrizione.setText(rst_Scheda.getString(rst_Scheda.getColumnIndex("descrizione")));
				Durata.setText(rst_Scheda.getString(rst_Scheda.getColumnIndex("durata")));
				Anno.setText(rst_Scheda.getString(rst_Scheda.getColumnIndex("anno")));
				// Ratings are stored on a 0–10 scale and shown on the bar at half that; a stored
				// 7.0 shows as 3.5 stars. SalvaScheda doubles it back.
				rating.setRating(rst_Scheda.getFloat(rst_Scheda.getColumnIndex("rating"))/2);
				Prezzo.setText(rst_Scheda.getString(rst_Scheda.getColumnIndex("prezzo")));
				PezziDisponibili.setText(rst_Scheda.getString(rst_Scheda.getColumnIndex("numerocopie")));

				Cursor rst_Attori = myAttori.getAllFromSchede(id_Edit);
				if(rst_Attori.moveToFirst())
				{
					do
					{
						// Each person row's photo blob is decoded when present and non-empty.
						// Otherwise bmp is reset to null, so a photo never carries over from the
						// previous row.
						byte[] byteImage = rst_Attori.getBlob(rst_Attori.getColumnIndex("myImage"));
						if(byteImage!=null)
						{
							if(byteImage.length>0)
							{
								bmp = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
							}
							else
							{
								bmp=null;
							}
						}
						else
						{
							bmp = null;
						}
						
						// The list component receives the row id, "name|alias" joined by a pipe,
						// and the decoded photo.
						Attori.Add(rst_Attori.getLong(rst_Attori.getColumnIndex("Rec_id")),rst_Attori.getString(rst_Attori.getColumnIndex("nome"))+"|"+rst_Attori.getString(rst_Attori.getColumnIndex("alias")),bmp);
					}
					while(rst_Attori.moveToNext());
				}

				Cursor rst_Scrittori = myScrittori.getAllFromSchede(id_Edit);
				if(rst_Scrittori.moveToFirst())
				{
					do
					{
						byte[] byteImage = rst_Scrittori.getBlob(rst_Scrittori.getColumnIndex("myImage"));
						if(byteImage!=null)
						{
							if(byteImage.length>0)
							{
								bmp = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
							}
							else
							{
								bmp=null;
							}
						}
						else
						{
							bmp = null;
						}	
						Scrittori.Add(rst_Scrittori.getLong(rst_Scrittori.getColumnIndex("Rec_id")),rst_Scrittori.getString(rst_Scrittori.getColumnIndex("nome"))+"|"+rst_Scrittori.getString(rst_Scrittori.getColumnIndex("alias")),bmp);
					}
					while(rst_Scrittori.moveToNext());
				}

				Cursor rst_Regista = myRegisti.getAllFromSchede(id_Edit);
				if(rst_Regista.moveToFirst())
				{
					do
					{
						byte[] byteImage = rst_Regista.getBlob(rst_Regista.getColumnIndex("myImage"));
						if(byteImage!=null)
						{
							if(byteImage.length>0)
							{
								bmp = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
							}
							else
							{
								bmp=null;
							}
						}
						else
						{
							bmp = null;
						}	
						Regista.Add(rst_Regista.getLong(rst_Regista.getColumnIndex("Rec_id")),rst_Regista.getString(rst_Regista.getColumnIndex("nome"))+"|"+rst_Regista.getString(rst_Regista.getColumnIndex("alias")),bmp);
					}
					while(rst_Regista.moveToNext());
				}

				String mGenere="";

				// Genre, language and subtitle rows hold only tipologia ids, which are turned into
				// their descriptions through the tipologia table before being added.
				Cursor rst = myGenere.getAllFromSchede(id_Edit);
				if(rst.moveToFirst())
				{
					do
					{
						mGenere=myTipologie.GetDescrizioneTipologia(rst.getLong(rst.getColumnIndex("id_tipologia")));
						if(mGenere!="")
						{
							Genere.Add(mGenere);
						}
					}
					while(rst.moveToNext());	
				}

				String mLingua="";

				rst = myLingua.getAllFromSchede(id_Edit);
				if(rst.moveToFirst())
				{
					do
					{
						mLingua=myTipologie.GetDescrizioneTipologia(rst.getLong(rst.getColumnIndex("id_tipologia")));
						if(mLingua!="")
						{
							Lingua.Add(mLingua);
						}
					}
					while(rst.moveToNext());	
				}

				rst = mySottotitoli.getAllFromSchede(id_Edit);
				if(rst.moveToFirst())
				{
					do
					{
						mLingua=myTipologie.GetDescrizioneTipologia(rst.getLong(rst.getColumnIndex("id_tipologia")));
						if(mLingua!="")
						{
							Sottotitoli.Add(mLingua);
						}
					}
					while(rst.moveToNext());	
				}

				
				// Only the first barcode row is shown; SalvaScheda keeps one barcode per record by
				// deleting before inserting.
				rst = myBarCode.getAllFromSchede(id_Edit);
				if(rst.moveToFirst())
				{
					BarCode.setText(rst.getString(rst.getColumnIndex("codice")));
				}


				// The wish-list box is hidden whenever an existing record is found.
				WishList.setVisibility(View.GONE);
			}

            //Se ho l'acquisto della funzione lista desideri, nascondo il pulsante della lista desideri
            if(helper.IsPurcase(getString(R.string.modulo_lista_desideri_id), this) && WishList.getVisibility()==View.VISIBLE)
            {
                WishList.setVisibility(View.GONE);
            }
            
			myBarCode.close();
			mySottotitoli.close();
			myLingua.close();
			myGenere.close();
			myTipologie.close();
			myRegisti.close();
			myScheda.close();
			myCopertina.close();
			myImage.close();
			myAttori.close();
			myScrittori.close();
		}
		
	}
	
	/**
	 * Gate for starting a search. It needs a network connection and the purchased search module.
	 * When editing, the user must confirm that the current record will be replaced. If the module
	 * is missing, the user can open the purchase screen instead.
	 */
	private void TrovaFilm(final String query) {
		
		
		if(isConnected()){
        	Context myContext = this.getApplicationContext();
        	if(helper.IsPurcase(getString(R.string.modulo_ricerca_id), myContext)){
        		
        	
        		if(id_Edit>0)
        		{
        			AlertDialog.Builder builder = new AlertDialog.Builder(this);
        			builder.setMessage(getString(R.string.MessageReplace))
        			       .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
        			           // On confirmation the stored record is deleted before searching.
        			           // With both ids reset, the imported data is saved later as a
        			           // brand-new record and a new image row.
        			           public void onClick(DialogInterface dialog, int id) {
        			        	   //CANCELLO LA SCHEDA ORIGINALE..
        								
        			        	   helper.DeleteScheda(id_Edit, getApplicationContext());
        			        	   
        			        	   //AZZERO ID PER SIGNIFICARE CHE SONO UNA NUOVA SCHEDA
        			        	   
        			        	   id_Edit = 0;
        			        	   
        			        	   id_Edit_Image = 0;
        			        	   //PASSO ALLA FASE DI RICERCA
        			        	   if(query!="")
        			        	   {
        			        		   Provider_Find_Video(query);
                           	   	   }
        			        	   }
        			       }).setNegativeButton(getString(R.string.No), null).show();
        		}
        		else
        		{
        			// A new record needs no confirmation, so the search starts at once.
        			Provider_Find_Video(query);
        		}
        	}
        	else
        	{
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setMessage(getString(R.string.buySearchModule))
    			       .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
    			           public void onClick(DialogInterface dialog, int id) {
    			        	   // The purchase screen is opened with the request key "Richiesta"
    			        	   // set to "web01".
    			        	   Intent myIntent = new Intent(getApplicationContext(), compra_plugIn.class);
    			        	   Bundle bundle = new Bundle() ;
    			        	   bundle.putString("Richiesta", "web01");
    	    			       myIntent.putExtras(bundle);       
    	    				  startActivity(myIntent);
    			           }
    			       }).setNegativeButton(getString(R.string.No), null).show();
        	}
        }
        else
        {
			Toast msg = Toast.makeText(this, getString(R.string.NoInternetConnect), 3000);
        	msg.show();
        }
	}
	
	 @TargetApi(11)
	@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			
			// Inflate the menu; this adds items to the action bar if it is present.
			this.getMenuInflater().inflate(R.menu.menu_edit_record, menu);

			// The SearchView exists only from API 11; older devices reach search through the menu
			// item handled in onOptionsItemSelected.
			if(Integer.parseInt(Build.VERSION.SDK)>=11)
			{
				SearchView searchView = (SearchView) menu.findItem(R.id.menu_home_search).getActionView();
				// A build flag can hide the search field; its listener is attached either way.
				if(costanti.Bill_Hide_Ricerca)
				{
					searchView.setVisibility(View.INVISIBLE);
				}
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				
				@Override
				public boolean onQueryTextSubmit(String query) {
					TrovaFilm(query);
					
					// Returning false leaves the SearchView's default submit handling in place
					// after TrovaFilm runs.
					return false;
				}
				
				@Override
				public boolean onQueryTextChange(String newText) {
					return false;
				}
			});
			}
			
			return true;

		}
	
	 /**
	  * Checks mobile and Wi-Fi only; it returns true when either is connected or connecting.
	  * A type the device lacks counts as not connected.
	  */
	 private boolean isConnected(){
			// The final branch sets false again, so the result is true only from the first branch.
			boolean connected = false;
	         ConnectivityManager connec =  (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	         NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	         if ( mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED ||
	        		 mobile.getState() == NetworkInfo.State.CONNECTING) ||
	                 wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING ||
	                 wifi.getState() == NetworkInfo.State.CONNECTED) )
	             {connected=true;}
	             else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED ||
	            		 wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)
	                  {connected=false;}
	         return connected;
	     }
	 
	 /**
	  * Handles the navigation, cancel, save and pre-API-11 search actions. Any other item goes to
	  * the superclass, and its result is returned.
	  */
	 @SuppressWarnings("deprecation")
	@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			boolean b = true;
			Intent intent;
			switch (item.getItemId())
			{
			case android.R.id.home:
				// Home returns to main_2 and clears the activities above it from the task.
				intent = new Intent(this, main_2.class);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     startActivity(intent);
				break;
			case R.id.menu_cancel:
				intent = new Intent(this, homeActivity.class);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     Bundle bundle = new Bundle();
			     bundle.putBoolean("Comprato", Comprato);
			     intent.putExtras(bundle);
			     startActivity(intent);
				break;
			case R.id.menu_save:
				// The save runs synchronously on the UI thread before navigating, so homeActivity
				// opens after the database writes finish.
				SalvaScheda();
				
				intent = new Intent(this, homeActivity.class);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     Bundle bundle1 = new Bundle();
			     bundle1.putBoolean("Comprato", Comprato);
			     intent.putExtras(bundle1);
			     startActivity(intent);
			     
				break;
			case R.id.menu_home_search:
				
				// On API 11 and later this item holds the SearchView, so the tap does nothing
				// here. Below 11 a dialog collects the text and, when dismissed with a non-empty
				// result, passes it to TrovaFilm.
				if(Integer.parseInt(Build.VERSION.SDK)<11)
				{
					final dialog_search  Ricerca = new dialog_search(this);
					Ricerca.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							if(Ricerca.resultDesc !="")
							{
								TrovaFilm(Ricerca.resultDesc);
							}
							
						}
					});
					Ricerca.show();
					
					
				}break;
			default:
				b = super.onOptionsItemSelected(item);
			}
			return b;
		}
	 
	    /**
	     * Cover bytes from the camera or the database. Null means SalvaScheda encodes the bitmap
	     * currently shown; the gallery pick and the search import set it to null for that reason.
	     */
	    byte[] FotoCamera;
		/**
		 * Writes the form to the database. New records insert an image row, the record row and
		 * their link; existing records update in place. Every child list is then replaced by
		 * deleting all its rows for the record and reinserting the current items.
		 */
		public void SalvaScheda()
		{
			


			DB_image myImg = new DB_image(this);
			DB_Scheda myScheda = new DB_Scheda(this);
			DB_Scheda_Copertina myCopertina = new DB_Scheda_Copertina(this);
			DB_Attori myAttori = new DB_Attori(this);
			DB_Scrittori myScrittori = new DB_Scrittori(this);
			DB_Regista myRegista = new DB_Regista(this);
			DB_Tipologia myTipologie = new DB_Tipologia(this);
			DB_Genere myGenere = new DB_Genere(this);
			DB_Lingua myLingua = new DB_Lingua(this);
			DB_SottoTitoli mySottoTitolo = new DB_SottoTitoli(this);
			DB_BarCode myBarCode = new DB_BarCode(this);



			//CREO COPIA DELL'IMMAGINE
			byte[] myImage;
			if(FotoCamera==null)
			{
				// The shown bitmap is compressed as JPEG at quality 100. This relies on the cover
				// drawable being a BitmapDrawable.
				Bitmap bitmap = ((BitmapDrawable) Copertina.getDrawable()).getBitmap();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// A view with no cover saves an empty image, which loads as no cover.
				if (bitmap != null)
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				myImage = stream.toByteArray();
			}
			else
			{
				// A copy is saved, so later changes to FotoCamera do not alter the bytes written.
				myImage=FotoCamera.clone();
			}	

			//Titolo Film
			String mTitolo = TitoloFilm.getText().toString();
			//Descrizione
			String mDescrizione = Descrizione.getText().toString();
			float mDurata=0;
			int mAnno=0;
			// The bar value is doubled to the stored 0–10 scale; 3.5 stars becomes 7.0.
			float mrating=rating.getRating()*2;
			// Plot text is always written as an empty string; the plot from the search goes into
			// the description field instead.
			String mTrama="";
			// The stored flag is the negation of the checkbox state. It is passed only on insert;
			// updateScheda receives no wish-list value.
			Boolean mWishList= !WishList.isChecked();
			String mPrezzo = Prezzo.getText().toString();
			long mPezziDisponibili;
			try
			{
				// An empty copy count is written back into the field as "1", so the parse below
				// gets at least that default.
				if(PezziDisponibili.getText().toString().isEmpty())
				{
				PezziDisponibili.setText("1");
				}
			}
			catch(Exception e)
			{
				PezziDisponibili.setText("1");
			}
			mPezziDisponibili=Long.parseLong(PezziDisponibili.getText().toString());
			
			// A running time or year that does not parse leaves 0 in place.
			try
			{
				mDurata=Float.parseFloat(Durata.getText().toString());
			}
			catch(Exception e)
			{}

			try
			{
				mAnno=Integer.parseInt(Anno.getText().toString());
			}
			catch(Exception e)
			{}




			long id_scheda;
			long id_copertina;


			myImg.open();
			myScheda.open();
			myCopertina.open();
			myAttori.open();
			myScrittori.open();
			myRegista.open();
			myGenere.open();
			myLingua.open();
			mySottoTitolo.open();
			myTipologie.open();
			myBarCode.open();



			// The first save of a new record inserts it and then sets id_Edit to the new id.
			// Without that, a second save would insert a duplicate.
			if(id_Edit==0) //Nuovo film scrivo ID
			{
				//scrivo copertina
				id_copertina=myImg.insertScheda(myImage);

				Log.i("ENZO","Copertina id "+String.valueOf(id_copertina));

				//Scrivo la scheda
				id_scheda =	myScheda.insertScheda(mTitolo, mDescrizione, 
						mDurata, mAnno, mrating, 
						mTrama,mPrezzo,mWishList,mPezziDisponibili);

				//assegno la copertina
				myCopertina.insertScheda(id_scheda, id_copertina);	

				id_Edit=id_scheda;
			}
			else //scheda esistente, aggiorno scheda e sue proprietà
			{
				Log.i("ENZO","id_Edit_Image "+String.valueOf(id_Edit_Image));
				//Scrivo la scheda
				myScheda.updateScheda(id_Edit, mTitolo, mDescrizione, 
						mDurata, mAnno, mrating, 
						mTrama,mPrezzo,mPezziDisponibili);

				//scrivo image
				if(id_Edit_Image!=0)
				{
					myImg.updateScheda(id_Edit_Image, myImage);	
				}
				else //scrivo record immagine
				{
					// A positive new image id replaces any old link for the record, keeping one
					// cover link per record. A non-positive id is only logged, and the old link is
					// kept.
					id_copertina=myImg.insertScheda(myImage);
					if(id_copertina>0)
					{
						myCopertina.DeleteByScheda(id_Edit);
						myCopertina.insertScheda(id_Edit, id_copertina);	
					}
					else
					{
						Log.i("ENZO","id_copertina "+String.valueOf(id_copertina));
					}
				}
			}
			//CANCELLAZIONI.................................
			myAttori.DeleteByScheda(id_Edit);
			
			//Gestisco gli attori
			for (itemElementComposto  Attore : Attori.ItemAttori)
			{
				// Each person's photo drawable is converted to bytes for the blob column.
				myAttori.insertScheda(Attore.Nome, Attore.Alias, id_Edit,helper.convertDrawableToArrayByte(Attore.Foto));
			}
			
			
			//Gestisco i Scrittori.........................
			myScrittori.DeleteByScheda(id_Edit);
			for (itemElementComposto  Scrittore : Scrittori.ItemScrittori)
			{
				myScrittori.insertScheda(Scrittore.Nome, Scrittore.Alias, id_Edit,helper.convertDrawableToArrayByte(Scrittore.Foto));
			}
			
			//Gestisco i registi..........................
			myRegista.DeleteByScheda(id_Edit);
			for (itemElementComposto  mRegista : Regista.ItemRegisti)
			{
				myRegista.insertScheda(mRegista.Nome, mRegista.Alias, id_Edit,helper.convertDrawableToArrayByte(mRegista.Foto));
			}			
			
			
			//Gestisco le tipologie
			//Gestisco il genere................................................
			myGenere.DeleteByScheda(id_Edit);
			long Id_Tipologia;
			for (String sGenere : Genere.Item)
			{
				// The second argument groups the descriptions: genres, and languages, which
				// subtitles share.
				Id_Tipologia = myTipologie.GetIdTipologia(sGenere, DB_Tipologia.Enum_tipo_Genere);
				myGenere.insertScheda(id_Edit, Id_Tipologia);
				
			}
			
			//Gestisco la lingua
			//.......................................................
			myLingua.DeleteByScheda(id_Edit);
			for (String sLingua : Lingua.Item)
			{
				// Languages and subtitles both resolve their text through the language group of
				// the tipologia table.
				Id_Tipologia = myTipologie.GetIdTipologia(sLingua, DB_Tipologia.Enum_tipo_Lingua);
				myLingua.insertScheda(id_Edit, Id_Tipologia);	
				Log.e("ENZO1",sLingua);
			}
			
			//Gestisco il SottoTitolo
			//......................................................
			mySottoTitolo.DeleteByScheda(id_Edit);
			for (String sLingua : Sottotitoli.Item)
			{
				Id_Tipologia = myTipologie.GetIdTipologia(sLingua, DB_Tipologia.Enum_tipo_Lingua);
				mySottoTitolo.insertScheda(id_Edit, Id_Tipologia);	
			}

			
			//Gestisco il bar Code......
			//...................
			myBarCode.DeleteByScheda(id_Edit);
			// A barcode row is written even when the field is empty, so every saved record has
			// exactly one.
			myBarCode.insertScheda(BarCode.getText().toString(), id_Edit);	

			
			
			
			myBarCode.close();
			myRegista.close();
			myAttori.close();
			myImg.close();
			myScheda.close();
			myCopertina.close();
			myScrittori.close();
			myGenere.close();
			myLingua.close();
			mySottoTitolo.close();
			myTipologie.close();
			
			
		}
		
	    /**
	     * List components bound in onCreate. They hold the people and descriptions that
	     * CaricaDatiDaDB fills, CompilaLaSchedaDaIMDB replaces and SalvaScheda reads.
	     */
	    public list_regia Regista=null;
	    public list_attori Attori=null;
	    public list_scrittore Scrittori=null;
	    public list_genere Genere=null;
	    public list_lingua Lingua=null;
	    public list_sottotitolo Sottotitoli=null;
	    
	    
		
		/************************************************************************'
		 * 
		 * DA CHIAMARE IMDB
		 * 
		 *************************************************************************/
		
		//Codice asincrono di caricamento 
		private class ImportaScheda extends AsyncTask<String, Void, Boolean> {
			/**
			 * Shows a progress dialog while the film chosen from CodeLista is downloaded with its
			 * cover. It then fills the form on the UI thread.
			 */
			private final ProgressDialog dialog = new ProgressDialog(scheda_insert.this);
		 
			@Override
			protected void onPreExecute()
			{
				// Clears the previous download before each run, so a failed fetch leaves
				// scheda_film null instead of showing an earlier film.
				IMDB_Loaded=false;
				myImageIMDB=null;
				scheda_film=null;
				this.dialog.setMessage(getString(R.string.msg_CercoFilm));
				this.dialog.show();
			}

		    // automatically done on worker thread (separate from UI thread)
		    protected Boolean doInBackground(final String... args) {

		    	

		      try
		      {
		    	  // SelectElementCodeLista must be a valid index into CodeLista, which
		    	  // Provider_Find_Video sets just before executing. Any failure is swallowed, and
		    	  // the result is always true.
		    	  scheda_film=get_Scheda_film_IMDB( CodeLista.get(SelectElementCodeLista).tconst);
		    	  // The cover URL is read from the downloaded record, so a missing record or image
		    	  // also lands in the catch and leaves myImageIMDB null.
		    	  myImageIMDB = helper.LoadImageFromWebOperations(scheda_film.data.image.url);
		      }
		      catch(Exception e)
		      {
		    	  
		      }
		      return true;


		    }

		    @Override
		    protected void onPostExecute(final Boolean success)
		    {
		    	try
		    	{
		    		// The form is filled only while the dialog is still showing.
		    		if(dialog.isShowing())
		    		{
		    			IMDB_Loaded = true;
		    			this.dialog.dismiss();

		    			CompilaLaSchedaDaIMDB();
		    			// A null record means nothing was downloaded; the form is left as it was
		    			// and a no-connection message is shown.
		    			if (scheda_film == null)
		    				Toast.makeText(scheda_insert.this, R.string.NoInternetConnect, Toast.LENGTH_LONG).show();

		    			// The choices are discarded after use, so the stale index cannot be used
		    			// against them again.
		    			CodeLista = new ArrayList<imdb_dettaglio>();
		    		}
		    	}

		    	catch(Exception ee)
		    	{
		    	}
		    }

		}

        /**
         * Search choices, in the same order as the titles shown in the selection dialog.
         */
        public ArrayList<imdb_dettaglio> CodeLista=new ArrayList<imdb_dettaglio>();
		public Boolean IMDB_Loaded=false;
		public Drawable myImageIMDB;
		public imdb_scheda_film scheda_film;
		public int SelectElementCodeLista =-1;
		
		/**
		 * Runs the search and flattens every result group with a label into parallel lists: the
		 * "title - year" text shown to the user and the detail objects in CodeLista. Entries
		 * without a title are skipped in both lists, so the tapped index stays valid.
		 */
		private void Provider_Find_Video(String TestoRicerca) {
			imdb_ricerca Ricerca=null;
		
			ArrayList<String> ElementiLista = new ArrayList<String>();
			CodeLista = new ArrayList<imdb_dettaglio>();

			try
			{
				Ricerca=find_IMDB(TestoRicerca);
			}
			catch(Exception e){}
			
			
			// A null search result shows "No Item". A result with no data shows nothing at all.
			if(Ricerca!=null)
    		{
    		  if(Ricerca.data!=null)
    			{		
    			   for (int i=0;i<Ricerca.data.results.size();i++)
    			   {  
    				if(Ricerca.data.results.get(i).label!="")
    			    {
    					
    				   for (imdb_dettaglio dettaglio : Ricerca.data.results.get(i).list)
    				   {
    						try
    						{
    						 if(dettaglio.title!=null)
    						 {		
    							ElementiLista.add(dettaglio.title + " - " +  dettaglio.year);
    							CodeLista.add(dettaglio);
    						 }
    						}
    						catch(Exception e)
    						{}
    					}
    				}
    			 }

    			CharSequence[] items = ElementiLista.toArray(new CharSequence[ElementiLista.size()]);

    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setTitle(getString(R.string.SelezionaUnTitolo));
    			builder.setItems(items, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int item)
    				{
    					dialog.dismiss();
    					
    					// The tapped position indexes CodeLista directly; ImportaScheda reads it
    					// in the background.
    					SelectElementCodeLista=item;
    					
    					ImportaScheda compila = new ImportaScheda();
    					compila.execute();				
    				}
    			});
    			AlertDialog alert = builder.create();
    			alert.show();


    		}
    		}
    		else
    		{  
    			CharSequence text = "No Item";
    			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    		} 
		}

		/**
		 * Overwrites the form with the downloaded film. Each field is set in its own try block, so
		 * a missing part blanks only that field. The people lists and genres are cleared and
		 * refilled from the summaries.
		 */
		public final void CompilaLaSchedaDaIMDB()
		{
			try
			{
				// Clearing the held bytes makes the next save encode whatever cover is now shown,
				// including a downloaded one.
				FotoCamera=null;
				if(scheda_film!=null)
				{
					TitoloFilm.setText(scheda_film.data.title);

					try
					{						

						Anno.setText(scheda_film.data.year);						
					}
					catch(Exception e)
					{						
						Anno.setText("");
					}
					
					try
					{		
						
						Descrizione.setText(scheda_film.data.plot.outline);
					}
					catch(Exception e)
					{
						Descrizione.setText("");
					}
					
					try
					{			
						// The runtime is divided by 60 before display; for example, a time of 5400
						// shows as "90.0".
						Durata.setText(String.valueOf(scheda_film.data.runtime.time/60.0));
					}
					catch(Exception e)
					{
						Durata.setText("");
					}
					
					try
					{
						// The downloaded rating is halved for the bar, so 8.0 shows as 4 stars.
						rating.setRating(scheda_film.data.rating/2.0F);
					}
					catch(Exception e)
					{
						rating.setRating(0);
					}
					
					try
					{
						
						// With an image record but a failed download, the current cover stays.
						// With no image record, the film logo is shown.
						if(scheda_film.data.image!=null)
						{
							if(myImageIMDB!=null)
							{
								Copertina.setImageDrawable(myImageIMDB);
							}

						}
						else
						{
							Copertina.setImageResource(R.drawable.film_logo);
						}
					}
					catch(Exception e)
					{
						Copertina.setImageDrawable(getResources().getDrawable(R.drawable.film_logo));
					}
					
                    //AGGIUNGO REGISTA
					Regista.Clear();
                    if(scheda_film.data.directors_summary!=null)
                    {
	                    for(int index =0; index<scheda_film.data.directors_summary.size(); index++)
	                    {
	                    	try
	                    	{
	                    		String Imageurl="";
	                            if(scheda_film.data.directors_summary.get(index).name.image!=null)
	                            {
	                            	Imageurl=scheda_film.data.directors_summary.get(index).name.image.url;
	                            }	
                               
	                    		// Directors are added by name and image URL only; an empty URL
	                    		// marks a person without a picture.
	                    		Regista.Add(scheda_film.data.directors_summary.get(index).name.name,Imageurl);
	                    		
	                    	}catch(Exception pp)
	                    	{
	                    		
	                    	}                           
	                    }
                    }
                    
                  //AGGIUNGO ATTORI
					Attori.Clear();
                    if(scheda_film.data.cast_summary!=null)
                    {
                    	for(int index =0; index<scheda_film.data.cast_summary.size(); index++)
	                    {
	                    	try
	                    	{
	                    		String Imageurl="";
	                            if(scheda_film.data.cast_summary.get(index).name.image!=null)
	                            {
	                            	Imageurl=scheda_film.data.cast_summary.get(index).name.image.url;
	                            }	
	                          
                                // Actors are stored as "character|name", so the character sits
                                // where CaricaDatiDaDB puts the name. The id 0 marks them as not
                                // yet saved.
                                String name =scheda_film.data.cast_summary.get(index).character+"|"+scheda_film.data.cast_summary.get(index).name.name;
	                            
	                    		Attori.Add(0,name,Imageurl);
	                    		
	                    	}catch(Exception pp)
	                    	{
	                    		
	                    	}                           
	                    }
                    }
                  //AGGIUNGO SCRITTORE
					Scrittori.Clear();
                    if(scheda_film.data.writers_summary!=null)
                    {
                    	for(int index =0; index<scheda_film.data.writers_summary.size(); index++)
	                    {
	                    	try
	                    	{
	                    		String Imageurl="";
	                            if(scheda_film.data.writers_summary.get(index).name.image!=null)
	                            {
	                            	Imageurl=scheda_film.data.writers_summary.get(index).name.image.url;
	                            }	
	                          
                                String name =scheda_film.data.writers_summary.get(index).name.name;
	                            
	                            Scrittori.Add(0,name,Imageurl);
	                    		
	                    	}catch(Exception pp)
	                    	{
	                    		
	                    	}                           
	                    }
                    }
                   
                    //AGGIUNGO GENERE
                   try
                   {
					Genere.Clear();
					if(scheda_film.data.genres!=null)
					{
						for (int index = 0; index<scheda_film.data.genres.size(); index ++)
						{
							try
							{
							if(scheda_film.data.genres.get(index)!=null)
							{
								Genere.Add(scheda_film.data.genres.get(index));
							}
							}
							catch(Exception p)
							{}
						}
					}
                   }
                   catch(Exception ex)
                   {
                 	  ex.printStackTrace();
                   }
				}

			}
			catch(Exception e)
			{
			 e.printStackTrace();
			}
		}
		
	    /**
	     * Routes results from the scanner, the three people pickers and the gallery. The people
	     * cases read "Nome" and "Image" extras. Results that are not OK are ignored.
	     */
	    @SuppressWarnings("deprecation")
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        	     	
	        
	         if(resultCode == RESULT_OK && requestCode==costanti.Result_Code_BarCode)
	        {
	        	try
	        	{
	        	// A missing or unreadable result blanks the barcode field.
	        	BarCode.setText(data.getStringExtra("SCAN_RESULT"));
	        	}
	        	catch(Exception e)
	        	{BarCode.setText("");}
	        }
	        
	        
	        if(resultCode == RESULT_OK  && requestCode == costanti.Result_Code_Regista)
	        {
	          Regista.Add(data.getStringExtra("Nome"),data.getStringExtra("Image"));
	        }
	        
	        if(resultCode == RESULT_OK  && requestCode == costanti.Result_Code_Attori)
	        {
	          Attori.Add(0, data.getStringExtra("Nome"), data.getStringExtra("Image"));
	        }
	        
	        if(resultCode == RESULT_OK  && requestCode == costanti.Result_Code_Scrittori)
	        {
	          Scrittori.Add(0, data.getStringExtra("Nome"), data.getStringExtra("Image"));
	        }
	       
	        
	         switch(requestCode) { 
	         case (10) : { 
	             if (resultCode == Activity.RESULT_OK) { 
	                 
	                 // The picked image's file path is read from the MediaStore DATA column and
	                 // decoded from disk. When decoding returns null, a message is shown and the
	                 // cover is left as it was.
	                 Uri selectedImage = data.getData();
	                 String[] filePathColumn = { MediaStore.Images.Media.DATA };
	                 Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	                 cursor.moveToFirst();
	                 int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

	                 String filePath = cursor.getString(columnIndex);
	                 cursor.close();
	                 Bitmap image = BitmapFactory.decodeFile(filePath);
	                 if(image==null)
	                 {	
	                	 Toast msg = Toast.makeText(this, getString(R.string.messaggio_image_picassa), 3000);
	                	 msg.show();
	                 }
	                 else
	                 {
	                	 try
	                	 {
	                	 // Gallery pictures are shown at size 230, against 120 for the camera. If
	                	 // resizing fails, the full decoded bitmap is shown.
	                	 image= helper.ResizeBitmap(image, 230);}
	                	 catch(Exception e)
	                	 {}
	                 // The held bytes are dropped so the save step encodes the picked cover.
	                 FotoCamera=null;
	                 Copertina.setImageBitmap(image);
	                 }
	               } 
	               break; 
	             } 
	         } 
	       } 
	    
	   
		/**
		 * Empty callback required by the AdWhirl interface; no custom ad events are handled.
		 */
		public void adWhirlGeneric() {	
			
		}
		
		/**
		 * Fetches the full film record for an id through imdb_find_film. Any failure returns null,
		 * which ImportaScheda and CompilaLaSchedaDaIMDB treat as "nothing loaded".
		 */
		public imdb_scheda_film get_Scheda_film_IMDB(String testoRicerca)
		{
			imdb_scheda_film Ricerca=null;
			try
			{
				//Carico la scheda del film
				imdb_find_film myFilm = new imdb_find_film();
		    	Ricerca=myFilm.GetSchedaFilm(testoRicerca,this);
			}
			catch(Exception ex){}
			
			return Ricerca;
						
			
		}
		public imdb_ricerca find_IMDB(String testoRicerca)
		{
			imdb_ricerca Ricerca=null;
			try
			{
				//Carico i risultati della ricerca
				imdb_find_film myFind = new imdb_find_film();
		    	// Spaces become plus signs before the search, so "star wars" is sent as
		    	// "star+wars". Failures return null.
		    	Ricerca=myFind.GetDatiRicerca(testoRicerca.replace(" ", "+"),this);
			}
			catch(Exception ex){}
			
			return Ricerca;
						
			
		}
		
		private void setOrientation()
		{
			Display display = getWindowManager().getDefaultDisplay(); 
			
			// Devices narrower than costanti.Min_width_for_Rotate are locked to landscape; wider
			// ones keep their default orientation behaviour.
			if(display.getWidth() < costanti.Min_width_for_Rotate)
			{
				//FORCE ORIZONTAL
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			}
		}
}
