/*
 * DAO contract for sources: list them all, list them by type and server id, or delete them all
 * with their dependent objects.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.List;

public interface ISourceDAO extends IBaseDAO {
	public List listAll();
	public List list(String type, long serverId);
	/**
	 * delete all sources (including sub-ordinate objects)
	 */
	void deleteAll() throws DataAccessException;
}
