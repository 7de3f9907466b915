/*
 * DAO contract that gives one server through getServer and all servers through list.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.List;

import nl.cyrofen.ilm.model.Server;

public interface IServerDAO extends IBaseDAO {
	public Server getServer();
	public List list();
}
