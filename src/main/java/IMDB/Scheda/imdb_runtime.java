/*
 * Runtime holding the numeric time key as a double.
 */
package IMDB.Scheda;

import com.google.gson.annotations.SerializedName;

public class imdb_runtime {
	@SerializedName("time")
	public double time;
}
