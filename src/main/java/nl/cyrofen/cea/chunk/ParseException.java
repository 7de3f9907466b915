/*
 * Raised when a chunk header file holds a missing or malformed value.
 */
package nl.cyrofen.cea.chunk;

public class ParseException extends Exception {
	public ParseException(String msg) {
		super(msg);
	}
}
