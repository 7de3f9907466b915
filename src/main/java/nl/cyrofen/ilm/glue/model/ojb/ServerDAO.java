/*
 * Reads Server beans through the shared broker template, as a single server or as the full list.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.List;

import nl.cyrofen.ilm.model.Server;
import nl.cyrofen.ilm.model.dao.IServerDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * DAO for the Server bean.
 */
public class ServerDAO extends BaseDAO implements IServerDAO {

	public Server getServer() {
		Criteria c = new Criteria();
		// An empty Criteria puts no restriction on the query, so nothing in it decides which
		// Server is returned when the table holds several.
		QueryByCriteria query = QueryFactory.newQuery(Server.class, c);
		return (Server) getPersistenceBrokerTemplate().getObjectByQuery(query);
	}

	/**
	 * List servers.
	 *
	 * @return The List of Server beans.
	 */
	public List list() {
		QueryByCriteria query = QueryFactory.newQuery(Server.class, new Criteria());
		return (List) getPersistenceBrokerTemplate().getCollectionByQuery(query);
	}
}
