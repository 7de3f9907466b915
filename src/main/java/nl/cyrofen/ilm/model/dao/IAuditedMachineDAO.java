/*
 * DAO contract for deleting every audited machine together with its dependent objects.
 */
package nl.cyrofen.ilm.model.dao;

public interface IAuditedMachineDAO extends IBaseDAO {

	/**
	 * Delete all audited machines (including sub-ordinate objects)
	 */
	void deleteAll() throws DataAccessException;
}
