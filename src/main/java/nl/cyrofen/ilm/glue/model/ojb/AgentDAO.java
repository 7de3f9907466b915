/*
 * Lists and deletes Agent records through OJB. list() queries with empty Criteria, and deleteAll()
 * delegates to BaseDAO.deleteAll.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.List;

import nl.cyrofen.ilm.model.Agent;
import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IAgentDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;
import org.springframework.orm.ojb.PersistenceBrokerTemplate;

public class AgentDAO extends BaseDAO implements IAgentDAO {

    public List list() {
        PersistenceBrokerTemplate template = getPersistenceBrokerTemplate();
        // Empty Criteria adds no conditions, so the query returns every Agent.
        Query query = QueryFactory.newQuery(Agent.class, new Criteria());
        return (List)template.getCollectionByQuery(query);
    }

    public void deleteAll() throws DataAccessException {
    	deleteAll(Agent.class);
    }
}
