package IMDB.Scheda;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level film detail response. The data field is null when absent.
 */
public class imdb_scheda_film {
	@SerializedName("copyright")
	public String copyright;
	@SerializedName("exp")
	public String exp;	
	public imdb_data data;
}
