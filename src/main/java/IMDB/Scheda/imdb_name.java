/*
 * Person record: nconst and name strings that default to empty, plus an image.
 */
package IMDB.Scheda;

import IMDB.Common.imdb_image;

import com.google.gson.annotations.SerializedName;

public class imdb_name {
	@SerializedName("nconst")
	public String nconst = "";
	@SerializedName("name")
	public String name = "";
	public imdb_image image;
}
