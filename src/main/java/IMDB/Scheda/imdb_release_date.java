/*
 * Release date holding a single string read from the normal key.
 */
package IMDB.Scheda;

public class imdb_release_date {
	public String normal;
}
