/*
 * Drains the commands stored in the repository and replays them against the injected report
 * generator service. Each stored Reschedule is dispatched on its command code to start,
 * reSchedule, enable or disable, and then deleted. In centralized mode the job does nothing and
 * the stored commands stay untouched. A failing command ends the run with a JobExecutionException
 * before that command is deleted, so it and every later command remain stored for the next run.
 */
package nl.cyrofen.ilm.ccrg.quartz;

import java.util.List;

import nl.cyrofen.ilm.ccrg.CCRGInfo;
import nl.cyrofen.ilm.ccrg.IReportGeneratorService;
import nl.cyrofen.ilm.ccrg.ReportGenerationServiceException;
import nl.cyrofen.ilm.model.Reschedule;
import nl.cyrofen.ilm.model.dao.IRescheduleDAO;
import nl.cyrofen.j2ee.logging.AppLogger;
import nl.cyrofen.j2ee.logging.Loggable;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ReschedulerJob implements Job {
	
	private Loggable log = 
		new AppLogger(getClass(), CrmCat.getProperties());
	
	private IReportGeneratorService d_service;
	private IRescheduleDAO d_rescheduleDAO;
	
	private boolean centralized;
	
	public void execute(JobExecutionContext context) throws JobExecutionException {
		
		if(centralized){
			return;
		}
		log.debug("Rescheduler was executed");
		
		List rescheduleList = d_rescheduleDAO.list();
		Reschedule reschedule;
		for(int i = 0; i < rescheduleList.size(); i++){
			reschedule = (Reschedule)rescheduleList.get(i);
			switch(reschedule.getCmd()){
				// start
				case 1:
						try {
							// start unless already active
							if(d_service.getInfo().getStatus() != CCRGInfo.STATUS_STARTED){
								// Skipped when getInfo reports an active run; otherwise start
								// blocks until the generator reports a status. Either way the
								// command is deleted afterwards.
								d_service.start(reschedule.getUserName());								
								log.message("CCRG started by " + reschedule.getUserName());	
							}								
							
						} catch (ReportGenerationServiceException e) {
							log.error("Failed to start report generation", e);
							throw new JobExecutionException(e);
						}				
						break;					
					// reschedule
					case 2:
						// A reschedule without a cron expression is skipped but still deleted
						// below.
						if(reschedule.getParams() != null){
							try {
								d_service.reSchedule(reschedule.getParams());
								
								log.message("CCRG rescheduled by " + reschedule.getUserName());								
							} catch (ReportGenerationServiceException e) {
								log.error("Failed to reschedule report generation", e);
								throw new JobExecutionException(e);
							}				
						}
						break;
					// enable
					case 3:
						try {
							d_service.enable();
							log.message("CCRG was enabled by " + reschedule.getUserName());							
						} catch (ReportGenerationServiceException e) {
							log.error("Failed to enable schedule", e);
							throw new JobExecutionException(e);
						}
						break;
					// disable
					case 4:
						try {
							d_service.disable();
							log.message("CCRG was disabled by " + reschedule.getUserName());							
						} catch (ReportGenerationServiceException e) {
							log.error("Failed to disable schedule", e);
							throw new JobExecutionException(e);
						}
						break;					
					default:	
						// Unknown codes are only logged and then deleted like handled ones.
						log.error("Unknown command");
						break;
			}
			
			// Reached only when the command was handled without throwing.
			d_rescheduleDAO.delete(reschedule);
		}		
		log.debug("Rescheduler finished");
	}

	/**
	 * Injects service into rescheduler job.
	 * Should be invoked by external tool to
	 * set service that will be used to execute
	 * scheduled tasks. 
	 */
	public void setService(IReportGeneratorService service) {
		d_service = service;
	}

	/**
	 * Injects d_rescheduleDAO
	 * @param rescheduleDAO
	 */
	public void setRescheduleDAO(IRescheduleDAO rescheduleDAO) {
		d_rescheduleDAO = rescheduleDAO;
	}

	/**
	 * Sets centralized mode
	 * If true the job does not process
	 * the commands in the repository.
	 * @param centralized
	 */
	public void setCentralized(boolean centralized){
		this.centralized = centralized;
	}
	
	
}
