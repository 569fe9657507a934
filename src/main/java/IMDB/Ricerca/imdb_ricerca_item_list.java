/*
 * Search payload: the q string, labelled result groups and a list of fields strings.
 */
package IMDB.Ricerca;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class imdb_ricerca_item_list {
	@SerializedName("q")
	public String q;
	public ArrayList<imdb_ricerca_item> results;
	@SerializedName("fields")
	public ArrayList<String> fields;
}
