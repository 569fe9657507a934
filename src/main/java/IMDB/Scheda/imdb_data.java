/*
 * Main body of a film record filled by Gson. Fields without annotations match JSON keys by their
 * own names. Scalars start at 0 or empty strings, and Gson keeps those defaults when a key is
 * missing, while the lists and nested objects stay null.
 */
package IMDB.Scheda;

import IMDB.Common.imdb_image;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class imdb_data {
	public ArrayList<imdb_cast_summary> cast_summary;
	public ArrayList<imdb_directs_summary> directors_summary;
	public ArrayList<String> genres;
	public imdb_image image;
	public ArrayList<imdb_image> photos;
	public imdb_plot plot;
	@SerializedName("rating")
	public float rating =0;
	public imdb_release_date release_date;
	public imdb_runtime runtime;
	@SerializedName("trivium")
	public String trivium = "";
	@SerializedName("goof")
	public String goof = "";
	@SerializedName("title")
	public String title = "";
	@SerializedName("year")
	public String year = "";

	public ArrayList<imdb_writers_summary> writers_summary;
}
