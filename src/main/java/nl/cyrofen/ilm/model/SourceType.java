/*
 * A kind of event source; a chunk header names it by its id.
 */
package nl.cyrofen.ilm.model;

public class SourceType {
	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
