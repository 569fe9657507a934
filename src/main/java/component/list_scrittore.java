/*
 * The writers' list: its add control starts the web person search with request code
 * Result_Code_Scrittori.
 */
package component;

import android.content.Context;
import android.util.AttributeSet;

import config.costanti;

import data_class.itemElementComposto;

import java.util.ArrayList;

import main.home.R;

/**
 * People of the film card (scheda_video, scheda_view) with their photos.
 */
public class list_scrittore extends list_persone {
	/**
	 * The same list object as Persone, not a copy, so every add and delete shows through it.
	 */
	public final ArrayList<itemElementComposto> ItemScrittori = Persone;

	public list_scrittore(Context context, AttributeSet attrs) {
		super(context, attrs, R.string.label_Scrittore, costanti.Result_Code_Scrittori);
	}
}
