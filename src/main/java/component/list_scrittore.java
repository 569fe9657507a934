package component;

import android.content.Context;
import android.util.AttributeSet;

import data_class.itemElementComposto;

import java.util.ArrayList;

/**
 * People of the film card (scheda_video, scheda_view) with their photos.
 */
public class list_scrittore extends list_persone {
	public final ArrayList<itemElementComposto> ItemScrittori = Persone;

	public list_scrittore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
