/*
 * Stores and reads ReportGeneration beans through OJB. The store runs inside a broker transaction
 * of its own, while the reads build criteria queries and run them on the shared broker template.
 * The lookup by server id and the list of unfinished runs clear the template cache and run the
 * query again whenever the first query found something, so callers get rows as the database now
 * holds them.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.List;

import nl.cyrofen.ilm.model.ReportGeneration;
import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IReportGenerationDAO;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerException;
import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * DAO for the ReportGeneration bean.
 */
public class ReportGenerationDAO extends BaseDAO implements IReportGenerationDAO {

	/**
	 * saveOrUpdate ReportGeneration bean.
	 *
	 * @param reportGeneration The ReportGeneration bean.
	 * @return The ReportGeneration bean.
	 * @throws DataAccessException
	 */
	public ReportGeneration saveOrUpdate(ReportGeneration reportGeneration)
			throws DataAccessException {
		// The broker is taken before the try block so that the finally block can hand it back on
		// success and on failure alike.
		PersistenceBroker broker = getPersistenceBroker(true);
		try {
			broker.beginTransaction();
			broker.store(reportGeneration);
			broker.commitTransaction();
		} catch (PersistenceBrokerException e) {
			// Rolls back the open transaction before the failure is rethrown, wrapped in
			// DataAccessException with the original cause.
			broker.abortTransaction();
			throw new DataAccessException("Error saving ReportGeneration", e);
		} finally {
			releasePersistenceBroker(broker);
		}
		// Returns the same instance that was passed in, now stored.
		return reportGeneration;
	}

	/**
	 * Find ReportGeneration by ServerID.
	 *
	 * @param id The ServerID.
	 * @return The ReportGeneration or null if not found.
	 */
	public ReportGeneration findByServerId(long id) {
		Criteria crit = new Criteria();
		crit.addEqualTo("serverId", new Long(id));
		QueryByCriteria query = QueryFactory.newQuery(ReportGeneration.class, crit);
		ReportGeneration result = (ReportGeneration) getPersistenceBrokerTemplate().getObjectByQuery(query);
		// A null result skips the second query; otherwise the cache is dropped so the repeated
		// query reads the row instead of handing back a cached object.
		if (result != null) {
			// clear the cache and query again for a fresh copy
			getPersistenceBrokerTemplate().clearCache();
			result = (ReportGeneration) getPersistenceBrokerTemplate().getObjectByQuery(query);
		}
		return result;
	}

	public int count() {
		QueryByCriteria query = QueryFactory.newQuery(ReportGeneration.class, new Criteria());
		return getPersistenceBrokerTemplate().getCount(query);
	}

	public List listUnfinished() {
		Criteria c = new Criteria();
		c.addIsNull("endTime");
		QueryByCriteria query = QueryFactory.newQuery(ReportGeneration.class, c);
		// The newest run by start time comes first.
		query.addOrderByDescending("startTime");
		List result = (List) getPersistenceBrokerTemplate().getCollectionByQuery(query);
		// An empty first result is returned as is, without clearing the cache or querying again.
		if (result.size() > 0) {
			// clear the cache and query again for fresh copies
			getPersistenceBrokerTemplate().clearCache();
			result = (List) getPersistenceBrokerTemplate().getCollectionByQuery(query);
		}
		return result;
	}
}
