/*
 * Cast entry; the attr and char keys keep their empty-string defaults when absent.
 */
package IMDB.Scheda;

import com.google.gson.annotations.SerializedName;

public class imdb_cast_summary {
	@SerializedName("attr")
	public String attributo = "";
	public imdb_name name;
	@SerializedName("char")
	public String character = "";
}
