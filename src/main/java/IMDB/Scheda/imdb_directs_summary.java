/*
 * Director entry: an attr string, empty if absent, and a name object.
 */
package IMDB.Scheda;

import com.google.gson.annotations.SerializedName;

public class imdb_directs_summary {
	@SerializedName("attr")
	public String attribute = "";
	public imdb_name name;
}
