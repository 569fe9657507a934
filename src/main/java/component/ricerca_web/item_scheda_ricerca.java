/*
 * A row view for search results that inflates a photo-and-text layout into itself and keeps the
 * shown name and image address in public fields. setElement sets the text, stores both values and
 * downloads the picture in the calling thread. Seleziona toggles a selection marker, which starts
 * hidden after inflation.
 */
package component.ricerca_web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import main.home.R;

public class item_scheda_ricerca extends LinearLayout {
	
	/**
	 * Selection marker. It is null until inizializza runs, and both constructors call inizializza
	 * before returning.
	 */
	ImageView Selezione=null;
	public String item_Nome="";
	public String item_Image=null;
public item_scheda_ricerca(Context context) {
		super(context);
		inizializza(context);     
}
public item_scheda_ricerca(Context context, AttributeSet attrs) {
		super(context,attrs);
		inizializza(context);     
}
	
/**
 * Inflating with attach-to-root true makes the layout's views children of this LinearLayout, so
 * findViewById on this view finds them afterwards.
 */
private void inizializza(Context context) {
	LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	inflater.inflate(R.layout.item_list_foto_testo_select,this,true);
	Selezione=(ImageView) findViewById(R.id.item_list_foto_testo_select_selezionato_imageView);
	Selezione.setVisibility(View.INVISIBLE);
}

public void Seleziona()
{
	// Each call flips the marker's state, so two calls return it to hidden.
	if(Selezione.getVisibility()==View.VISIBLE)
	{
		 Selezione.setVisibility(View.INVISIBLE);
		
	}
	else
	{
		Selezione.setVisibility(View.VISIBLE);
	}
}
public void setElement(String Nome, String Image) {
	
    	ImageView Foto=(ImageView) findViewById(R.id.item_list_foto_testo_select_foto_imageView);
    	TextView Testo=(TextView) findViewById(R.id.item_list_foto_testo_select_testo_textView);
    	Testo.setText(Nome);
    	// Name and address are stored before the image load, so item_Nome and item_Image are set
    	// even if loading throws.
    	item_Nome=Nome;
    	item_Image=Image;
    	 try {
    	    Drawable myImage = LoadImageFromWebOperations(Image);
    	    // The check is on the stored address, not on the drawable. With a non-null address
    	    // whose download failed, a null drawable is set and the photo is cleared.
    	    if(item_Image!=null)
    	    {
    	    	Foto.setImageDrawable(myImage);
    	    }
         
    	}catch(Exception e)
    	{
    		
    	}
    }
    /**
     * The description is ignored; this overload only forwards name and image.
     */
    public void setElement(String nome,String image, String descrizione) {
    	setElement(nome,image);
    }
	
   /**
    * Fetches and decodes the address's content in the calling thread. Any failure, including a
    * null or malformed address, is printed and yields null.
    */
   private Drawable LoadImageFromWebOperations(String url) {
		try {
		
		
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "src name");
			is.close();
			return d;
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		}
	}
}
