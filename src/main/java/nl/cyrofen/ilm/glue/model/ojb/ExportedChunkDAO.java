/*
 * Reads ExportedChunk rows for one source, selected by a chunkId prefix. findByTime returns the
 * chunk that ends at an exact time. The other two methods return a begin or end time taken from
 * the chunks that end at or before a given date. A null argument throws NullPointerException, and
 * an empty depotFolder returns null without querying.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import java.util.Date;

import nl.cyrofen.ilm.model.ExportedChunk;
import nl.cyrofen.ilm.model.dao.IExportedChunkDAO;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

public class ExportedChunkDAO extends BaseDAO implements IExportedChunkDAO {

	public ExportedChunkDAO() {
		super();
	}

	public ExportedChunk findByTime(String depotFolder, Date date) {
        if ( depotFolder == null )
            throw new NullPointerException ( "depotFolder is null" );

        if ( date == null )
            throw new NullPointerException ( "endTime is null" );

        // The empty id returns early because the LIKE pattern would then be "%" alone, which
        // matches every chunkId.
        if ( depotFolder.equals("") )
            return null;

		// get processed chunks from DB
 		Criteria criteria = new Criteria();
        // The end time must match exactly.
        criteria.addEqualTo("chunkEndTime", date);
        // Prefix match: e.g. depotFolder "src1" gives the pattern "src1%".
        criteria.addLike("chunkId", depotFolder + "%");
        Query query = QueryFactory.newQuery(ExportedChunk.class, criteria);
        return (ExportedChunk)getPersistenceBrokerTemplate().getObjectByQuery(query);
	}
	
	public Date findYoungestTimeBefore(Date date, String depotFolder) {
        if ( depotFolder == null )
            throw new NullPointerException ( "depotFolder is null" );

        if ( date == null )
            throw new NullPointerException ( "date is null" );

        if ( depotFolder.equals("") )
            return null;

		// get processed chunks from DB
 		Criteria criteria = new Criteria();
        criteria.addLessOrEqualThan("chunkEndTime", date);
        criteria.addLike("chunkId", depotFolder + "%");
        QueryByCriteria query = QueryFactory.newQuery(ExportedChunk.class, criteria);
        // Ascending order by begin time puts the earliest-beginning chunk first, and its begin
        // time, not its end time, is returned.
        query.addOrderByAscending("chunkBeginTime");
        ExportedChunk ec = (ExportedChunk)getPersistenceBrokerTemplate().getObjectByQuery(query);
        // Null when no chunk of this source ends at or before the date.
        if (ec == null)
        	return null;
        return ec.getChunkBeginTime();
	}

	public Date findOldestTimeBefore(Date date, String depotFolder) {
        if ( depotFolder == null )
            throw new NullPointerException ( "depotFolder is null" );

        if ( date == null )
            throw new NullPointerException ( "date is null" );

        if ( depotFolder.equals("") )
            return null;

		// get processed chunks from DB
 		Criteria criteria = new Criteria();
        criteria.addLessOrEqualThan("chunkEndTime", date);
        criteria.addLike("chunkId", depotFolder + "%");
        QueryByCriteria query = QueryFactory.newQuery(ExportedChunk.class, criteria);
        // Descending order by end time puts the latest-ending chunk first; e.g. with chunks ending
        // 09:00 and 10:00 and a date of 10:30, the result is 10:00.
        query.addOrderByDescending("chunkEndTime");
        ExportedChunk ec = (ExportedChunk)getPersistenceBrokerTemplate().getObjectByQuery(query);
        if (ec == null)
        	return null;
        return ec.getChunkEndTime();
	}
}
