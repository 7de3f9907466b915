/*
 * DAO contract for listing Reschedule records and for saving or deleting them one at a time.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.List;

import nl.cyrofen.ilm.model.Reschedule;

/**
 * manipulate the persisted Reschedule records
 *
 */
public interface IRescheduleDAO extends IBaseDAO {
	public List list();
	public void save(Reschedule reschedule);
	public void delete(Reschedule reschedule);
}
