/*
 * Gson-mapped picture: a url string plus numeric height and width.
 */
package IMDB.Common;

import com.google.gson.annotations.SerializedName;

public class imdb_image {
	@SerializedName("height")
	public double height;
	@SerializedName("url")	
	public String url;
	@SerializedName("width")	
	public double width;
}
