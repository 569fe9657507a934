/*
 * Top of a search response for Gson; data holds the labelled hit groups.
 */
package IMDB.Ricerca;

import com.google.gson.annotations.SerializedName;

public class imdb_ricerca {
	@SerializedName("copyright")
	public String copyright;
	@SerializedName("@type")
	public String type;
	public imdb_ricerca_item_list data;
}
