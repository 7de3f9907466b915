/*
 * Common DAO contract that lets callers release any data source connection a DAO owns.
 */
package nl.cyrofen.ilm.model.dao;

public interface IBaseDAO {

	/**
	 * Close any DataSource connection that is owned by the DAO.
	 */
	void closeSession();
}
