/*
 * DAO contract for report generation records keyed by server id: look one up, save or update it,
 * count them all, and list the ones that have not finished.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.List;

import nl.cyrofen.ilm.model.ReportGeneration;

public interface IReportGenerationDAO extends IBaseDAO {
	/**
	 * get the ReportGeneration data for the job concerning the ServerId
	 */
	ReportGeneration findByServerId(long serverId);
	/**
	 * store the generation times for a report
	 */
	ReportGeneration saveOrUpdate(ReportGeneration reportGeneration) throws DataAccessException;

	/**
	 * how many ReportGeneration objects have been persisted?
	 */
	int count();

	/**
	 * List all ReportGeneration objects that have not been finished
	 */
	List listUnfinished();
}
