/*
 * Deletes every AuditedMachine record through BaseDAO.deleteAll.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import nl.cyrofen.ilm.model.AuditedMachine;
import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IAuditedMachineDAO;

public class AuditedMachineDAO extends BaseDAO implements IAuditedMachineDAO {
	
	public void deleteAll() throws DataAccessException {
        deleteAll (AuditedMachine.class);
		}
}
