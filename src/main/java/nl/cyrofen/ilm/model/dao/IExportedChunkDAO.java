/*
 * DAO contract for exported chunks: find one by source name and time, or find the youngest or
 * oldest exported chunk time before a given date, narrowed by a collect statement string.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.Date;

import nl.cyrofen.ilm.model.ExportedChunk;

public interface IExportedChunkDAO extends IBaseDAO {
	/**
	 * get the ExportedChunk by Source for a given Time
	 */
	ExportedChunk findByTime(String sourceName, Date time);
	
	/**
	 * Find the youngest exported Chunk that has a timestamp < inputDate
	 */
	Date findYoungestTimeBefore(Date inputDate, String collectStatement);
	
	/**
	 * Find the oldest exported Chunk time before inputDate
	 */
	Date findOldestTimeBefore(Date inputDate, String collectStatement);
}
