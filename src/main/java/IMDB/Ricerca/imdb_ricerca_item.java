/*
 * One labelled group of search hits, read by Gson into list.
 */
package IMDB.Ricerca;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class imdb_ricerca_item {

 public ArrayList<imdb_dettaglio> list;
 @SerializedName("label")
 public String label;
}
