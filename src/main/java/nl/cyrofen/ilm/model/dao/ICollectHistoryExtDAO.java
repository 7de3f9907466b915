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
	List listForSource(long serverId, String amName, String sourceName);

	/**
	 * @return a list of 'CollectHistoryExt' objects that match the passed criteria
	 */
	List listForPeriod(long serverId, String amName, String sourceName, Date beginDate, Date endDate);
	
	/**
	 * return the number of CollectHistoryExt rows on record
	 */
	int count();
}
