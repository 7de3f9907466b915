package nl.cyrofen.ilm.model.dao;

import nl.cyrofen.ilm.model.MetaDbInstance;

/**
 * DAO interface to persist information about instances of the Meta Database
 *
 */
public interface IMetaDbInstanceDAO extends IBaseDAO {
	
	/**
	 * retrieve a MetaDbInstance from the database by its type
	 */
	MetaDbInstance find(int type) throws DataAccessException;

}
