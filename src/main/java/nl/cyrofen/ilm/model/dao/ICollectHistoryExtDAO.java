package nl.cyrofen.ilm.model.dao;

import java.util.Date;
import java.util.List;

/**
 * Retrieve information about Collect Run History
 *
 */
public interface ICollectHistoryExtDAO extends IBaseDAO {
	/**
	 * @return a list of 'CollectHistoryExt' objects that match the passed criteria
	 */
	List listForSource(long serverId, String sourceName, String type);

	/**
	 * @return a list of 'CollectHistoryExt' objects that match the passed criteria
	 */
	List listForPeriod(long serverId, String sourceName, String type, Date from, Date till);
	
	/**
	 * return the number of CollectHistoryExt rows on record
	 */
	int count();
}
