/*
 * Lists and deletes Agent records through OJB. The Agent class is looked up by name on first use
 * and cached in a static field. list() queries with empty Criteria, and deleteAll() delegates to
 * BaseDAO.deleteAll.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.List;

import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IAgentDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;
import org.springframework.orm.ojb.PersistenceBrokerTemplate;

public class AgentDAO extends BaseDAO implements IAgentDAO {
	static Class agentClass;

    public List list() {
        PersistenceBrokerTemplate template = getPersistenceBrokerTemplate();
        // Empty Criteria adds no conditions, so the query returns every Agent.
        Query query = QueryFactory.newQuery(agentClass == null ? (agentClass = loadClass("nl.cyrofen.ilm.model.Agent")) : agentClass, new Criteria());
        return (List)template.getCollectionByQuery(query);
    }

    public void deleteAll() throws DataAccessException {
    	deleteAll(agentClass == null ? (agentClass = loadClass("nl.cyrofen.ilm.model.Agent")) : agentClass);
    }
    
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, so a missing model class
     * surfaces as an Error on first use instead of a checked exception.
     */
    static Class loadClass(String name) {
    	try {
    		return Class.forName(name);
    		}
    	catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    		}
    }

}
