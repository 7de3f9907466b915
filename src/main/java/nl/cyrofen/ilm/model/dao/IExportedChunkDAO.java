/*
 * DAO contract for exported chunks: find one by depot folder and time, or find the youngest or
 * oldest exported chunk time before a given date, narrowed by a depot folder.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.Date;

import nl.cyrofen.ilm.model.ExportedChunk;

public interface IExportedChunkDAO extends IBaseDAO {
	/**
	 * get the ExportedChunk by depot folder for a given Time
	 */
	ExportedChunk findByTime(String depotFolder, Date date);
	
	/**
	 * Find the youngest exported Chunk that has a timestamp < date
	 */
	Date findYoungestTimeBefore(Date date, String depotFolder);
	
	/**
	 * Find the oldest exported Chunk time before date
	 */
	Date findOldestTimeBefore(Date date, String depotFolder);
}
