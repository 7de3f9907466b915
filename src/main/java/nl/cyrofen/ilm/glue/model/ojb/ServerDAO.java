/*
 * Reads Server beans through the shared broker template, as a single server or as the full list.
 * The bean class is resolved by name on first use and cached in a static field.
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
		QueryByCriteria query = QueryFactory.newQuery(serverClass != null ? serverClass : (serverClass = classForName("nl.cyrofen.ilm.model.Server")), c);
		return (Server) getPersistenceBrokerTemplate().getObjectByQuery(query);
	}

	/**
	 * List servers.
	 *
	 * @return The List of Server beans.
	 */
	public List list() {
		QueryByCriteria query = QueryFactory.newQuery(serverClass != null ? serverClass : (serverClass = classForName("nl.cyrofen.ilm.model.Server")), new Criteria());
		return (List) getPersistenceBrokerTemplate().getCollectionByQuery(query);
	}
	// lazily resolved class of the Server bean
	static Class serverClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so callers need not handle a
	 * checked exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
