/*
 * Reads the depot UNC path from the DAO's server record on the first call, reuses it on later
 * calls, and closes the DAO session on every call.
 */
package nl.cyrofen.util.spring;

import nl.cyrofen.ilm.model.dao.IServerDAO;

public class DepotPathRetriever {
	
	private IServerDAO serverDAO;

	private String depotPath = null;
	
	public String getDepotPath() {
		if (depotPath == null) {
			depotPath = serverDAO.getServer().getDepotUNC();
		}
		// The session is closed even when the cached path is returned and no query ran.
		serverDAO.closeSession();
		return depotPath;
	}

	public void setServerDAO(IServerDAO serverDAO) {
		this.serverDAO = serverDAO;
	}

}
