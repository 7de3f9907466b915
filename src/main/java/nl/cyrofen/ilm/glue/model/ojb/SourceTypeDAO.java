/*
 * Looks up a SourceType by its numeric id. It uses a criteria query on the shared broker template.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import nl.cyrofen.ilm.model.SourceType;
import nl.cyrofen.ilm.model.dao.ISourceTypeDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * DAO for the SourceType bean.
 */
public class SourceTypeDAO extends BaseDAO implements ISourceTypeDAO {

    /**
     * Find SourceType by id.
     *
     * @param id The id.
     * @return The SourceType bean or null.
     */
    public SourceType findById(long id) {
        Criteria crit = new Criteria();
        // The primitive id is boxed into a Long because the criteria take an object value.
        crit.addEqualTo("id", new Long(id));
        QueryByCriteria query = QueryFactory.newQuery(SourceType.class, crit);
        return (SourceType) getPersistenceBrokerTemplate().getObjectByQuery(query);
    }
}
