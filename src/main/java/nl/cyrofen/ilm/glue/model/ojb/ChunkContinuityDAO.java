/*
 * Looks up, batch-saves, deletes and counts ChunkContinuity records.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.Collection;
import java.util.Iterator;

import nl.cyrofen.ilm.model.ChunkContinuity;
import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IChunkContinuityDAO;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerException;
import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryFactory;
import org.springframework.orm.ojb.PersistenceBrokerTemplate;

public class ChunkContinuityDAO extends BaseDAO implements IChunkContinuityDAO {

    public ChunkContinuity findById(long id) {
        Criteria criteria = new Criteria();
        // The id is boxed as a Long because Criteria takes object values.
        criteria.addEqualTo("id", new Long(id));
        PersistenceBrokerTemplate template = getPersistenceBrokerTemplate();
        // Returns null when no row has that id.
        return (ChunkContinuity)template.getObjectByQuery(QueryFactory.newQuery(ChunkContinuity.class, criteria));
	}

    public void saveAll(Collection c) throws DataAccessException {
        PersistenceBroker broker = getPersistenceBroker(true);
        try {
            // Every store runs in one transaction, so a PersistenceBrokerException on any element
            // aborts the earlier stores of the batch too; an empty collection commits an empty
            // transaction.
            broker.beginTransaction();
            Iterator it = c.iterator();
            while (it.hasNext()) {
                ChunkContinuity cc = (ChunkContinuity)it.next();
                broker.store(cc);
            }
            broker.commitTransaction();
        }
        catch (PersistenceBrokerException e) {
            broker.abortTransaction();
            throw new DataAccessException("Error saving all ChunkContinuities", e);
        }
        finally {
        	releasePersistenceBroker (broker);
        }
	}

    public void deleteAll() throws DataAccessException {
    	deleteAll(ChunkContinuity.class);
	}

    public int count() {
        // Empty Criteria counts every ChunkContinuity row.
        return getPersistenceBrokerTemplate().getCount(QueryFactory.newQuery(ChunkContinuity.class, new Criteria()));
	}
}
