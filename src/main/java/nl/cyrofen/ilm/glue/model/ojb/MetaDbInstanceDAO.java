/*
 * Finds the MetaDbInstance whose type property equals a given int.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import nl.cyrofen.ilm.model.MetaDbInstance;
import nl.cyrofen.ilm.model.dao.IMetaDbInstanceDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

public class MetaDbInstanceDAO extends BaseDAO implements IMetaDbInstanceDAO {
	
	public MetaDbInstance find(int type) {
        Criteria criteria = new Criteria();
        // The property name comes from MetaDbInstance.PROPERTY_TYPE, and the int is boxed as an
        // Integer for the criteria.
        criteria.addEqualTo(MetaDbInstance.PROPERTY_TYPE, new Integer(type));
        QueryByCriteria query = QueryFactory.newQuery(MetaDbInstance.class, criteria);
        return (MetaDbInstance)getPersistenceBrokerTemplate().getObjectByQuery(query);
	}
}
