/*
 * DAO contract for agents: list them, or delete all of them together with their dependent objects.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.List;

public interface IAgentDAO extends IBaseDAO {
	public List list();
	
	/**
	 * delete all agents (including sub-ordinate objects)
	 */
	void deleteAll() throws DataAccessException;
}
