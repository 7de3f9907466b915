/*
 * Looks up a SourceInstance by its two-part key of server id and source instance id. It uses a
 * criteria query on the shared broker template.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import nl.cyrofen.ilm.model.SourceInstance;
import nl.cyrofen.ilm.model.dao.ISourceInstanceDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * DAO for the SourceInstance bean.
 */
public class SourceInstanceDAO extends BaseDAO implements ISourceInstanceDAO {

	/**
	 * Find SourceInstance by id.
	 *
	 * @param id The id.
	 * @return The SourceInstance bean or null.
	 */
	public SourceInstance findById(SourceInstance.Id id) {
		Criteria crit = new Criteria();
		// Both parts of the composite key must match; either one alone could select rows from
		// other servers or other instances.
		crit.addEqualTo("serverId", new Long(id.getServerId()));
		crit.addEqualTo("sourceInstanceId", new Long(id.getSourceInstanceId()));
		QueryByCriteria query = QueryFactory.newQuery(SourceInstance.class, crit);
		return (SourceInstance) getPersistenceBrokerTemplate().getObjectByQuery(query);
	}
}
