package nl.cyrofen.ilm.model.dao;

/**
 * DAO interface for global persistence features, as for instance cleaning the Reporting Database
 *
 */
public interface IGlobalDAO {

	/**
	 * clean-up the Reporting Database
	 */
	void cleanReport() throws DataAccessException;
}
