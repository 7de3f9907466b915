/*
 * Wipes the report data through four injected DAOs, in this order: chunk continuities, sources,
 * audited machines, then agents. All four setters must be called before cleanReport, or it fails
 * on a null DAO.
 */
package nl.cyrofen.ilm.glue.model.ojb;

import nl.cyrofen.ilm.model.dao.DataAccessException;
import nl.cyrofen.ilm.model.dao.IAgentDAO;
import nl.cyrofen.ilm.model.dao.IAuditedMachineDAO;
import nl.cyrofen.ilm.model.dao.IChunkContinuityDAO;
import nl.cyrofen.ilm.model.dao.IGlobalDAO;
import nl.cyrofen.ilm.model.dao.ISourceDAO;

public class GlobalDAO implements IGlobalDAO {
    /*************************** DAOs for the 'injection' ***********************/

    private IAgentDAO d_agentDAO;
    private IAuditedMachineDAO d_auditedMachineDAO;
    private IChunkContinuityDAO d_chunkContinuityDAO;
    private ISourceDAO d_sourceDAO;
    
	public GlobalDAO() {
		super();
	}
	
	public void cleanReport() throws DataAccessException {
        // Each deleteAll is a separate call; the chunk continuity, audited machine and agent DAOs
        // built on BaseDAO each commit their own transaction, so a failure later in the sequence
        // leaves earlier tables already emptied.
        d_chunkContinuityDAO.deleteAll();
        d_sourceDAO.deleteAll();
        d_auditedMachineDAO.deleteAll();
        d_agentDAO.deleteAll();
	}

    public void setAgentDAO(IAgentDAO dao) {
        this.d_agentDAO = dao;
    }

    public void setAuditedMachineDAO(IAuditedMachineDAO dao) {
        this.d_auditedMachineDAO = dao;
    }

    public void setChunkContinuityDAO(IChunkContinuityDAO dao) {
        this.d_chunkContinuityDAO = dao;
    }

    public void setSourceDAO(ISourceDAO dao) {
        this.d_sourceDAO = dao;
    }
}
