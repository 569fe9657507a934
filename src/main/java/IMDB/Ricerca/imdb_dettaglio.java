/*
 * One search hit from Gson: title, tconst, year and type strings, plus an image matched by field
 * name.
 */
package IMDB.Ricerca;

import IMDB.Common.imdb_image;

import com.google.gson.annotations.SerializedName;

public class imdb_dettaglio {
	@SerializedName("title")
	public String title;
	@SerializedName("tconst")
	public String tconst;	
	@SerializedName("year")
	public String year;
	@SerializedName("type")
	public String type;
	public imdb_image image;
}
