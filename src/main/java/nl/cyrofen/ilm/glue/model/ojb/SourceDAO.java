/*
 * Reads Source beans and deletes all of them. The full list and the delete both work on the whole
 * Source class. The name lookup narrows the query to one audited machine and returns plain name
 * strings instead of beans.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.ArrayList;
import java.util.List;

import nl.cyrofen.ilm.model.Source;
import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.ISourceDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * DAO for the Source bean.
 */
public class SourceDAO extends BaseDAO implements ISourceDAO {

	public List listAll() {
		QueryByCriteria query = QueryFactory.newQuery(Source.class, new Criteria());
		return (List) getPersistenceBrokerTemplate().getCollectionByQuery(query);
	}

	/**
	 * List the names of the sources on an audited machine that are named
	 * either exactly as given or as given followed by " #".
	 *
	 * @param name The source name.
	 * @param auditedMachineId The audited machine id.
	 * @return The List of matching source names; empty if the id is 0.
	 */
	public List list(String name, long auditedMachineId) {
		List names = new ArrayList();
		// An audited machine id of 0 returns the empty list without running any query.
		if (auditedMachineId != 0) {
			Criteria cLow = new Criteria();
			cLow.addEqualTo("auditedMachine.id", new Long(auditedMachineId));
			Criteria cMedium = new Criteria();
			// For name "db" this pattern matches "db #2"; the equality test below also matches
			// "db" itself.
			cMedium.addLike("name", name + " #%");
			Criteria cHigh = new Criteria();
			cHigh.addEqualTo("name", name);
			cMedium.addOrCriteria(cHigh);
			// The result is auditedMachine.id = auditedMachineId AND (name LIKE 'name #%' OR name = name).
			cLow.addAndCriteria(cMedium);
			QueryByCriteria query = QueryFactory.newQuery(Source.class, cLow);
			List<Source> sources = (List<Source>) getPersistenceBrokerTemplate().getCollectionByQuery(query);
			// Only the names are copied out, in the order the query returns them.
			for (Source source : sources) {
				names.add(source.getName());
			}
		}
		return names;
	}

	public void deleteAll() throws DataAccessException {
		// Passes the Source class to the inherited deleteAll, which does the removal.
		deleteAll(Source.class);
	}
}
