/*
 * Writer entry: an attr string, empty when missing, and a name object.
 */
package IMDB.Scheda;

import com.google.gson.annotations.SerializedName;

public class imdb_writers_summary {
	@SerializedName("attr")
	public String attr = "";
	public imdb_name name;
}
