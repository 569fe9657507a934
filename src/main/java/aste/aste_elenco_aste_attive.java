/*
 * Displays the auctions held in the shared static list aste_helper.AsteAttualmenteOnline.Aste,
 * with an ad banner below unless the banner module counts as purchased. onCreate reads the mode
 * from the launching intent and attaches the inner adapter. It sends each row tap to
 * aste_dettaglio with the row id and that mode. The adapter has no copy of its own and reads the
 * shared list on every call, so the list must be filled before this screen opens. Product photos
 * are fetched on first display and cached back into each auction's FotoAsta field.
 */
package aste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

import config.costanti;
import config.helper;

import java.io.InputStream;
import java.net.URL;

import main.home.R;

public class aste_elenco_aste_attive extends Activity implements AdWhirlLayout.AdWhirlInterface{

	private ListView 	Lista_aste;
	private myAdp 	adp;
	/**
	 * Default used when the intent has no extras; the mode is only forwarded to the detail screen,
	 * never read here.
	 */
	private String 	Modalita = "AsteAttive";

	private void setOrientation(){
		//ORIENTAMENTO
		Display  display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() < costanti.Min_width_for_Rotate){
			// Only narrow displays are forced into landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		//FINE ORIENTAMENTO		
	}
	
	private void bannerSet_schedaView(LinearLayout layoutBanner){
		if (layoutBanner != null){
			// The ad layout is built only when helper.IsPurcase returns false for the banner
			// module id; otherwise the container is hidden so it takes no space.
			if (!helper.IsPurcase(getString(R.string.modulo_banner_id),this)){
				AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, (String)getText(R.string.adWhirl_Key));

				// Calculate the dimensions in pixels
				// You should use DisplayMetrics to calibrate your pixels   
				float DENSITY =  getResources().getDisplayMetrics().density;
				// 52 x 320 dp converted to pixels; the height is rounded to nearest and the width
				// truncated, e.g. density 1.5 gives 78 x 480 and density 1.33 gives 69 x 425.
				final int  scaledHeight = (int) (52 * DENSITY + 0.5f); 
				final int  scaledWidth = (int) (320 * DENSITY);

				// Do not use actual screen pixels, or else the ad will not scale with all resolutions.
				adWhirlLayout.setAdWhirlInterface(this);
				adWhirlLayout.setMaxWidth(scaledWidth);
				adWhirlLayout.setMaxHeight(scaledHeight);
				// When the ad layout adds a RelativeLayout whose first child is an ImageView, that
				// image gets the scaled size as its minimum and is stretched with FIT_XY; other
				// children are left as they are.
				adWhirlLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener(){

					
					public void onChildViewAdded(View parent, View child) {
						if (child instanceof RelativeLayout){
							RelativeLayout banner = (RelativeLayout)child;
							if (banner.getChildAt(0) instanceof ImageView){
								ImageView im = (ImageView)banner.getChildAt(0);
								im.setMinimumHeight(scaledHeight);
								im.setMinimumWidth(scaledWidth);
								im.setScaleType(ImageView.ScaleType.FIT_XY);
							}
						}
					}

					public void onChildViewRemoved(View parent, View child) {
						
					}
					
					

				});
				layoutBanner.addView(adWhirlLayout);
			}else{
				layoutBanner.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//ORIENTAMENTO
		setOrientation();
		setContentView(R.layout.aste_elenco_aste_pubblicate);

		Bundle  extras 	= getIntent().getExtras();
		// With no extras the null dereference is caught and the default stays; with extras but no
		// "modalita" key, Modalita becomes null.
		try{ Modalita   = extras.getString("modalita");}catch (Exception e){};

		Lista_aste 		= (ListView)findViewById(R.id.aste_elenco_aste_pubblicate_listView);
		adp 			= new myAdp();
		Lista_aste.setAdapter(adp);

		Lista_aste.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		           Intent dettaglio = new Intent(aste_elenco_aste_attive.this,aste_dettaglio.class);
		           dettaglio.putExtra("id",id);
		           dettaglio.putExtra("modalita", Modalita);
		           startActivity(dettaglio);
			}

		});
		LinearLayout banner = (LinearLayout)findViewById(R.id.aste_elenco_pubblicate_banner);
		bannerSet_schedaView(banner);
	}

	/**
	 * Every method indexes the shared auction list by position, so that list must keep its size
	 * while the ListView shows it.
	 */
	private class myAdp extends BaseAdapter{
		
		public int getCount() {
			return aste_helper.AsteAttualmenteOnline.Aste.size();
		}

		
		public Object getItem(int position) {
			return aste_helper.AsteAttualmenteOnline.Aste.get(position);
		}

		
		public long getItemId(int position) {
			return Long.valueOf(aste_helper.AsteAttualmenteOnline.Aste.get(position).id);
		}

		/**
		 * Returns null on any failure instead of throwing, so callers fall back to the bundled
		 * product image. The relaxed thread policy lets the network read run on the calling
		 * thread, which for the first five rows is the UI thread.
		 */
		private Drawable LoadImageFromWebOperations(String url) {
			Drawable d = null ;
			try {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy); 
				InputStream is = (InputStream) new URL(url).getContent();

				d = Drawable.createFromStream(is, "src name");
				is.close();
			} catch (Exception e) {
				System.out.println("Exc=" + e);

			}
			return d;
		}


		
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;  
			if (convertView == null)  {  
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.aste_item_elenco_aste, null);  
			}

			ImageView 	foto 		= 	(ImageView)v.findViewById(R.id.aste_item_elenco_aste_image_imageView);
			TextView 	Titolo      = 	(TextView)v.findViewById(R.id.aste_item_elenco_aste_titolo_textView);
			TextView    Descrizione = 	(TextView)v.findViewById(R.id.aste_item_elenco_aste_descrizione_textView);
			TextView    Prezzo 		= 	(TextView)v.findViewById(R.id.aste_item_elenco_aste_prezzo_textView);
			TextView	Nota		= 	(TextView)v.findViewById(R.id.aste_item_elenco_aste_nota_textView);

			// A photo is fetched only while FotoAsta is null; after that the cached bitmap is
			// reused on every redraw.
			if (aste_helper.AsteAttualmenteOnline.Aste.get(position).FotoAsta == null){
				// Rows 0 to 4 block getView until the download ends. Later rows start a
				// clsCaricaFoto task and show the still-null bitmap until it finishes, and each
				// getView on such a row before then starts another task.
				if (position < 5){
					Drawable myImage = LoadImageFromWebOperations(costanti.Url_Aste + "/Image/P_"+ aste_helper.AsteAttualmenteOnline.Aste.get(position).id_Prodotto + ".png");
			 
					 if (myImage != null){
					   aste_helper.AsteAttualmenteOnline.Aste.get(position).FotoAsta = ((BitmapDrawable)myImage).getBitmap();
					   helper.ResizeBitmap(aste_helper.AsteAttualmenteOnline.Aste.get(position).FotoAsta, 64);
					 }else{
						// On a failed download the bundled image is stored, so FotoAsta is
						// non-null after this branch and the download is not repeated.
						Drawable draw = getResources().getDrawable(R.drawable.prodotto);
						aste_helper.AsteAttualmenteOnline.Aste.get(position).FotoAsta = ((BitmapDrawable)draw).getBitmap();
					 }
				}else{
					clsCaricaFoto myPhoto = new clsCaricaFoto();
					myPhoto.Url = costanti.Url_Aste + "/Image/P_"+ aste_helper.AsteAttualmenteOnline.Aste.get(position).id_Prodotto + ".png";
					myPhoto.Foto = foto;
					myPhoto.Position = position;
					myPhoto.execute(new String[]{""});
				}
			}
			foto.setImageBitmap(aste_helper.AsteAttualmenteOnline.Aste.get(position).FotoAsta);
			Titolo.setText(Html.fromHtml(aste_helper.AsteAttualmenteOnline.Aste.get(position).nome));
			
			// Descriptions under 50 characters are shown whole. Longer ones are cut to 50
			// characters plus "..." only on displays narrower than Min_width_for_Rotate, e.g. 120
			// characters become 53 there.
			if (aste_helper.AsteAttualmenteOnline.Aste.get(position).descrizione.length() < 50){
				Descrizione.setText(Html.fromHtml(aste_helper.AsteAttualmenteOnline.Aste.get(position).descrizione));
			}else{
				//ORIENTAMENTO
				Display  display = getWindowManager().getDefaultDisplay();
				if (display.getWidth() < costanti.Min_width_for_Rotate){
					Descrizione.setText(Html.fromHtml(aste_helper.AsteAttualmenteOnline.Aste.get(position).descrizione.subSequence(0, 50)+"..."));
				}else{
					Descrizione.setText(Html.fromHtml(aste_helper.AsteAttualmenteOnline.Aste.get(position).descrizione));
				}
			}
			
			// With at least one offer, the first entry in Offerte gives the price; otherwise
			// baseAsta does. Either way Valuta and a space come first.
			if (aste_helper.AsteAttualmenteOnline.Aste.get(position).Offerte.size() > 0){
				Prezzo.setText(aste_helper.AsteAttualmenteOnline.Aste.get(position).Valuta + " " + aste_helper.AsteAttualmenteOnline.Aste.get(position).Offerte.get(0).Offerta);
			}else{
				Prezzo.setText(aste_helper.AsteAttualmenteOnline.Aste.get(position).Valuta + " " + aste_helper.AsteAttualmenteOnline.Aste.get(position).baseAsta);
			}			
			Nota.setText("Pubblicata da " + aste_helper.AsteAttualmenteOnline.Aste.get(position).nickName + "   -   Scade il: "+ aste_helper.AsteAttualmenteOnline.Aste.get(position).Scadenza );
			return v;
		}
		
		/**
		 * Loads one row's photo off the UI thread. Position, Url and Foto must be set before
		 * execute, and the String argument is ignored. The bitmap goes into the shared list, so
		 * later getView calls reuse it.
		 */
		class clsCaricaFoto extends AsyncTask<String, Void, Boolean>{
			
			public int Position;
			public String Url ;
			public ImageView Foto;

			@Override
			protected Boolean doInBackground(String... params) {
				 try{
					 Drawable myImage = LoadImageFromWebOperations(Url);

					 if (myImage != null){
					   aste_helper.AsteAttualmenteOnline.Aste.get(Position).FotoAsta = ((BitmapDrawable)myImage).getBitmap();
					   helper.ResizeBitmap(aste_helper.AsteAttualmenteOnline.Aste.get(Position).FotoAsta, 64);
					 }else{
						Drawable draw = getResources().getDrawable(R.drawable.prodotto);
						aste_helper.AsteAttualmenteOnline.Aste.get(Position).FotoAsta = ((BitmapDrawable)draw).getBitmap();
					 }
				 }catch (Exception e){return false;}
				 return true;
			}

			@Override
			protected void onPostExecute(Boolean success) {
				// The view is set on the UI thread; it may have been recycled for another row by now.
				if (success)
					Foto.setImageBitmap(aste_helper.AsteAttualmenteOnline.Aste.get(Position).FotoAsta);
			}
		}
	}

	
	/**
	 * Required by AdWhirlInterface; no custom ad event is handled here.
	 */
	public void adWhirlGeneric() {
	}	
}
