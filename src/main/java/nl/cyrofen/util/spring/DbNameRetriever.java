/*
 * Resolves database names by type through an injected DAO and keeps each resolved name in a field,
 * so each type is looked up only until a name is found. The CLM name falls back to the LM name,
 * and the aggregation name prefers the consolidation name. The two mode flags come from direct
 * lookups of the CLM and consolidation types. setMetaDbInstanceDAO must be called before any
 * getter, because every lookup goes through that field. A type with no record yields null, and
 * null is not remembered, so the lookup repeats on the next call.
 */
package nl.cyrofen.util.spring;

import nl.cyrofen.ilm.model.MetaDbInstance;
import nl.cyrofen.ilm.model.dao.IMetaDbInstanceDAO;

/**
 * Retrieves database names from tablespaces that have been registered in
 * {@link nl.cyrofen.ilm.model.MetaDbInstance}.
 * 
 * @see nl.cyrofen.ilm.model.MetaDbInstance
 * @see nl.cyrofen.ilm.model.dao.IMetaDbInstanceDAO
 */
public class DbNameRetriever {

	/**
	 * DAO for the {@link MetaDbInstance} table.
	 * 
	 * @see nl.cyrofen.ilm.model.MetaDbInstance
	 */
	private IMetaDbInstanceDAO metaDbInstanceDAO;

	/**
	 * Name of the LM database.
	 */
	private String lmDbName = null;

	/**
	 * Name of the CLM database.
	 */
	private String clmDbName = null;

	/**
	 * Name of the central reporting database.
	 */
	private String aggrDbName = null;

	/**
	 * Name of the consolidation database.
	 */
	private String consolidationDbName = null;

	/**
	 * Indicates whether ILM is in CLM mode.
	 */
	private Boolean centralized = null;

	/**
	 * Indicates whether reporting is centralized.
	 */
	private Boolean consolidated = null;

	/**
	 * Returns the name of the LM tablespace.
	 * 
	 * @return the name of the LM tablespace
	 */
	public String getLmDbName() {
		// A null field means the name has not been found yet, so the DAO is asked again.
		if (lmDbName == null) {
			lmDbName = getDbName(MetaDbInstance.DBTYPE_LM);
		}
		return lmDbName;
	}

	/**
	 * Returns the name of the CLM tablespace.
	 * 
	 * @return the name of the CLM tablespace
	 */
	public String getClmDbName() {
		if (clmDbName == null) {
			// For example, if there is no CLM record and the LM name is "LMDB", this lookup gives
			// null and the method returns and caches "LMDB".
			clmDbName = getDbName(MetaDbInstance.DBTYPE_CLM);
			if (clmDbName == null) {
				// If no name is explicitly set for the CLM db, then assume
				// CLM and LM use the same database.
				clmDbName = getLmDbName();
			}
		}
		return clmDbName;
	}

	/**
	 * Returns the name of the central reporting tablespace.
	 * 
	 * @return the name of the central reporting tablespace
	 */
	public String getAggrDbName() {
		if (aggrDbName == null) {
			// A consolidation name takes priority. The AGGR record is read only when no
			// consolidation name exists.
			aggrDbName = getConsolidationDbName();
			if (aggrDbName == null) {
				aggrDbName = getDbName(MetaDbInstance.DBTYPE_AGGR);
			}
		}
		return aggrDbName;
	}
	
	/**
	 * Returns the name of the consolidation tablespace.
	 * 
	 * @return the name of the consolidation tablespace
	 */
	public String getConsolidationDbName() {
		if (consolidationDbName == null) {
			consolidationDbName = getDbName(MetaDbInstance.DBTYPE_CONSOLIDATION);
		}
		return consolidationDbName;
	}


	/**
	 * Returns whether ILM is in CLM mode.
	 * 
	 * @return boolean
	 */
	public boolean isCentralized() {
		if (centralized == null) {
			// This queries the CLM type directly rather than calling getClmDbName. That method
			// falls back to the LM name, so it would report CLM mode whenever an LM database
			// exists.
			centralized = new Boolean(getDbName(MetaDbInstance.DBTYPE_CLM) != null);
		}
		return centralized.booleanValue();
	}

	/**
	 * Returns whether reporting is centralized.
	 * 
	 * @return boolean
	 */
	public boolean isConsolidated() {
		if (consolidated == null) {
			// The result is held as a Boolean, so null can mean "not computed yet". A false answer
			// is also computed only once.
			consolidated = new Boolean(getDbName(MetaDbInstance.DBTYPE_CONSOLIDATION) != null);
		}
		return consolidated.booleanValue();
	}
	
	/**
	 * Returns the name of the first or only instance of the database type
	 * specified.
	 * 
	 * @param dbType
	 *            the type of database to return
	 * 
	 * @return the name of the first or only instance of the database type
	 *         specified, or null if there is none
	 * 
	 * @see nl.cyrofen.ilm.model.MetaDbInstance
	 */
	private String getDbName(int dbType) {
		String name = null;
		
		// find is called twice, once for the null check and once to read the name. closeSession
		// runs whether or not a record was found.
		if (metaDbInstanceDAO.find(dbType) != null) {
            name = metaDbInstanceDAO.find(dbType).getName();
        }
		metaDbInstanceDAO.closeSession();
		return name;
	}

	/**
	 * Allows Spring to set up the MetaDbInstanceDAO bean.
	 * 
	 * @param metaDbInstanceDAO
	 *            the DAO used to look up database instances
	 */
	public void setMetaDbInstanceDAO(IMetaDbInstanceDAO metaDbInstanceDAO) {
		// Injected by Spring. Until this is set, any getter fails with a NullPointerException.
		this.metaDbInstanceDAO = metaDbInstanceDAO;
	}

	
	
}
