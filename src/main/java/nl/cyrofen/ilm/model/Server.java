/*
 * The server this generator runs for, with the UNC path of its chunk depot.
 */
package nl.cyrofen.ilm.model;

public class Server {
	private long id;
	private String depotUNC;

	public long getId() {
		return id;
	}

	public String getDepotUNC() {
		return depotUNC;
	}
}
