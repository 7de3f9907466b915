/*
 * Reads CollectHistoryExt rows for one server, audited machine and source, either all of them or
 * only those in a time window, ordered by collect time oldest first; count() returns the total
 * number of rows.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.Date;
import java.util.List;

import nl.cyrofen.ilm.model.CollectHistoryExt;
import nl.cyrofen.ilm.model.dao.ICollectHistoryExtDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;
import org.springframework.orm.ojb.PersistenceBrokerTemplate;

public class CollectHistoryExtDAO extends BaseDAO implements ICollectHistoryExtDAO {

	public CollectHistoryExtDAO() {
		super();
	}
	
	public List listForSource(long serverId, String amName, String sourceName) {
        // Only sourceName is checked; amName goes into the criteria as given.
        if ( sourceName == null )
            throw new NullPointerException ( "sourceName is null" );

        Criteria criteria = new Criteria();
        // The three equality conditions are ANDed; the server id is boxed as a Long.
        criteria.addEqualTo("serverId", Long.valueOf(serverId));
        criteria.addEqualTo("auditedMachineName", amName);
        criteria.addEqualTo("sourceName", sourceName);
        QueryByCriteria queryByCriteria = QueryFactory.newQuery(CollectHistoryExt.class, criteria);
        // Ascending order returns the oldest collection first.
        queryByCriteria.addOrderByAscending("collectTime");
        PersistenceBrokerTemplate pbt = getPersistenceBrokerTemplate();
        return (List)pbt.getCollectionByQuery(queryByCriteria);
	}

	public List listForPeriod(long serverId, String amName, String sourceName, Date beginDate, Date endDate) {
        if ( sourceName == null )
            throw new NullPointerException ( "sourceName is null" );

        if ( beginDate == null )
            throw new NullPointerException ( "beginDate is null" );

        if ( endDate == null )
            throw new NullPointerException ( "endDate is null" );

        Criteria criteria = new Criteria();
        criteria.addEqualTo("serverId", Long.valueOf(serverId));
        criteria.addEqualTo("auditedMachineName", amName);
        criteria.addEqualTo("sourceName", sourceName);
        // The window leaves out its begin and includes its end: with begin 10:00 and end 11:00, a
        // row at 10:00 is excluded and one at 11:00 is included, so windows that share a boundary
        // do not return a row twice.
        criteria.addGreaterThan("collectTime", beginDate);
        criteria.addLessOrEqualThan("collectTime", endDate);

        QueryByCriteria query = QueryFactory.newQuery(CollectHistoryExt.class, criteria);
        query.addOrderByAscending("collectTime");
        PersistenceBrokerTemplate pbt = getPersistenceBrokerTemplate();
        return (List)pbt.getCollectionByQuery(query);
	}

	public int count() {
        // Empty Criteria counts every row.
        Query query = QueryFactory.newQuery(CollectHistoryExt.class, new Criteria());
        return getPersistenceBrokerTemplate().getCount(query);
	}
}
