/*
 * Lists, stores and deletes Reschedule beans. The list goes through the shared broker template,
 * sorted by id. Save and delete each take a broker, wrap their single operation in a transaction
 * and release the broker in a finally block on every path. A failed store or delete is rolled back
 * and rethrown as DataAccessException.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.List;

import nl.cyrofen.ilm.model.Reschedule;
import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IRescheduleDAO;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerException;
import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * DAO for the Reschedule bean.
 */
public class RescheduleDAO extends BaseDAO implements IRescheduleDAO {

    public List list() {
        QueryByCriteria query = QueryFactory.newQuery(Reschedule.class, new Criteria());
        // Sorting by ascending id gives callers the same order on every call.
        query.addOrderByAscending("id");
        return (List) getPersistenceBrokerTemplate().getCollectionByQuery(query);
    }

    public void save(Reschedule reschedule) {
        PersistenceBroker broker = getPersistenceBroker(true);
        try {
            broker.beginTransaction();
            broker.store(reschedule);
            broker.commitTransaction();
        }
        catch (PersistenceBrokerException e) {
            // Rolls back the store before rethrowing, so the broker does not go back with a
            // transaction still open.
            broker.abortTransaction();
            throw new DataAccessException("Error saving Reschedule", e);
        }
        finally {
            releasePersistenceBroker(broker);
        }
    }

    public void delete(Reschedule reschedule) {
        PersistenceBroker broker = getPersistenceBroker(true);
        try {
            broker.beginTransaction();
            broker.delete(reschedule);
            broker.commitTransaction();
        }
        catch (PersistenceBrokerException e) {
            // Rolls back the delete before the failure is wrapped and rethrown.
            broker.abortTransaction();
            throw new DataAccessException("Error deleting Reschedule", e);
        }
        finally {
            // Runs after commit and after the rethrow alike, so a broker is never kept by a failed
            // delete.
            releasePersistenceBroker(broker);
        }
    }
}
