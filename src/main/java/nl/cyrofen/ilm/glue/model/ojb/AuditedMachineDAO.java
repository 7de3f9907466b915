/*
 * Deletes every AuditedMachine record through BaseDAO.deleteAll, looking the class up by name on
 * first call and caching it in a static field; a missing class raises NoClassDefFoundError.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IAuditedMachineDAO;

public class AuditedMachineDAO extends BaseDAO implements IAuditedMachineDAO {
	static Class auditedMachineClass;
	
	public void deleteAll() throws DataAccessException {
        deleteAll (auditedMachineClass == null ? (auditedMachineClass = loadClass("nl.cyrofen.ilm.model.AuditedMachine")) : auditedMachineClass);
		}
	
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
			}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
