/*
 * Common base for the OJB DAOs here, built on Spring's PersistenceBrokerDaoSupport; deleteAll
 * removes every row of a given class within one transaction.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IBaseDAO;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerException;
import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryFactory;
import org.springframework.orm.ojb.support.PersistenceBrokerDaoSupport;

public class BaseDAO extends PersistenceBrokerDaoSupport implements IBaseDAO {

	protected void deleteAll(Class clazz) {
        // Passing true allows a broker to be created when none is bound; the finally block
        // releases it whatever the outcome.
        PersistenceBroker broker = getPersistenceBroker (true);

        try {
            broker.beginTransaction();
            broker.deleteByQuery(QueryFactory.newQuery(clazz, new Criteria()));
            broker.commitTransaction();
        }
        catch (PersistenceBrokerException e) {
            // The transaction is aborted so no partial delete is committed, and the error is
            // rethrown as DataAccessException naming the class.
            broker.abortTransaction();
            throw new DataAccessException("Error deleting all " + clazz.getName(), e);
        }
        finally {
        	releasePersistenceBroker (broker);
        }
	}
	
	public void closeSession() {
		// no session to close
	}

}
