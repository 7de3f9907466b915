/*
 * DAO contract for sources: list them all, list their names by name and audited machine id, or
 * delete them all with their dependent objects.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.List;

public interface ISourceDAO extends IBaseDAO {
	public List listAll();
	public List list(String name, long auditedMachineId);
	/**
	 * delete all sources (including sub-ordinate objects)
	 */
	void deleteAll() throws DataAccessException;
}
