/*
 * Plot texts from the outline and more keys, left empty when missing.
 */
package IMDB.Scheda;

import com.google.gson.annotations.SerializedName;

public class imdb_plot {
	@SerializedName("outline")
	public String outline ="" ;
	@SerializedName("more")
	public String more = "";
}
