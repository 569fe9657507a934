package IMDB.Ricerca;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the query text and the grouped search results.
 */
public class imdb_ricerca_item_list {
	@SerializedName("q")
	public String q;
	public ArrayList<imdb_ricerca_item> results;
	@SerializedName("fields")
	public Arrays fields;
}
