/*
 * DAO contract for ChunkContinuity records: find one by id, save or delete them in bulk,
 * and count them. Like the other DAOs, it inherits closeSession for releasing its connection.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.Collection;

import nl.cyrofen.ilm.model.ChunkContinuity;

public interface IChunkContinuityDAO extends IBaseDAO {
	/**
	 * get back the previously saved ChunkContinuity
	 */
	ChunkContinuity findById(long id);
	
	/**
	 * Save all ChunkContinuity records
	 */
	void saveAll(Collection continuities) throws DataAccessException;
	
	/**
	 * delete all ChunkContinuity records
	 */
	void deleteAll() throws DataAccessException;
	
	/**
	 * return the number of ChunkContinuity records on record
	 */
	int count();
}
