/*
 * Runs one continuity report regeneration as a stateful Quartz job. execute reads the requesting
 * user from the merged job data map, clears that entry from the persistent job data, builds a
 * report generator and starts it, writing audit entries before and after the run. The job
 * registers itself and a new CCRGService as generator listeners, so status changes land both in
 * this job's data map under IConstants.STATUS and in the service's shared status fields. An inner
 * scheduler listener stops the current generator when the scheduler shuts down.
 */
package nl.cyrofen.ilm.ccrg.quartz;

import nl.cyrofen.ilm.audittrail.CCRGAuditTrail;
import nl.cyrofen.ilm.ccrg.IReportGenerator;
import nl.cyrofen.ilm.ccrg.IReportGeneratorListener;
import nl.cyrofen.ilm.ccrg.ReportGeneratorException;
import nl.cyrofen.j2ee.logging.AppLogger;
import nl.cyrofen.j2ee.logging.Loggable;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.SchedulerException;
import org.quartz.SchedulerListener;
import org.quartz.StatefulJob;
import org.quartz.Trigger;

/**
 * This class implements Quartz Job interface. Execution of
 * this class corresponds to regeneration of
 * continuity report. Additionally it receives callbacks
 * from ReportGenerator and updates its state in Quartz's job
 * data map.
 * Looks up the user name in the merged job data map; if none
 * is given the default user name is used.
 */
public class CCRG implements IReportGeneratorListener, StatefulJob {
	
	private static Loggable log = 
		new AppLogger(CCRG.class, CrmCat.getProperties());
	
	public static final String DEFAULT_USER_NAME = "Scheduled";
	
	
	private IReportGenerator reportGenerator;
	/**
	 * Set at the start of each execute; onStatusChange reaches the job data map through it, so
	 * status callbacks rely on execute having run first on this instance.
	 */
	private JobExecutionContext jobExecutionContext;
		
			
	public void execute(JobExecutionContext context) 
		throws IllegalArgumentException {
		
		jobExecutionContext = context;
		JobDataMap jobData;
		String userName;
		
		// add scheduler listener in order to be able to
		// notify ReportGenerator if scheduler is shuting down
		CCRGSchedulerListener listener = new CCRGSchedulerListener();
		try {
			// A new listener is added on every execution and removed again once the generator
			// has returned.
			jobExecutionContext.getScheduler().addSchedulerListener(listener);
		} catch (SchedulerException e) {
			log.error("Exception", e);
		}
	
		// get user name from data map
		// either from trigger data map or job data map
		// trigger data map values override job data map values
		// if not specified existing will return null		 
		userName = jobExecutionContext.getMergedJobDataMap().
			getString(IConstants.USER_NAME);
		
		// Neither the trigger nor the job supplied a user, so both the audit entries and the
		// generator get "Scheduled".
		if(userName == null){
			userName = DEFAULT_USER_NAME;
		}
		
		// since we are using nonTransient state job we have to clean 
		// state in order to avoid usage of previous data on
		// next run
		jobData = jobExecutionContext.getJobDetail().getJobDataMap();
		synchronized (jobData){
			// The name was already read above; clearing it in the job detail map, which a stateful
			// job keeps between runs, means a later firing without a user falls back to the
			// default instead of reusing this one.
			jobData.put(IConstants.USER_NAME, null);
		}

		reportGenerator = createReportGenerator();
		
		reportGenerator.setRecovering(context.isRecovering());
		reportGenerator.addReportGeneratorListener(this);
		// CCRGService keeps its status in static fields, so this fresh instance updates the same
		// state that a waiting CCRGService.start polls.
		reportGenerator.addReportGeneratorListener(new CCRGService());
		
		CCRGAuditTrail.auditRegenerateContinuityReport(
				userName, CCRGAuditTrail.CONTINUITY_STATUS_OK);
		
		// do report regeneration
		// do not catch any exceptions				
		try {
			reportGenerator.start(userName);
		} finally {
			try {
				jobExecutionContext.getScheduler().removeSchedulerListener(listener);
			} catch (SchedulerException e) {
				log.error("Exception", e);
			}
		}
		
		// Reached only when start returns normally; if it throws, the exception leaves execute and
		// no finished entry is written.
		CCRGAuditTrail.auditRegenerateContinuityReportFinished(
				userName, CCRGAuditTrail.CONTINUITY_STATUS_OK);
		
	}
	
	/**
	 * Creates ReportGenerator
	 */
	protected IReportGenerator createReportGenerator(){
		// As written it always throws, so execute gets past the generator creation only where a
		// subclass overrides this method.
		throw new UnsupportedOperationException(
				"Method is not implemented");
	}

	/**
	 * Notifies quartz job that report generation status has changed
	 * 
	 */
	public void onStatusChange(int status) {
		JobDataMap jobData = jobExecutionContext.getJobDetail().getJobDataMap();
		synchronized (jobData){
			jobData.put(IConstants.STATUS, status);
		}
	}
	
	class CCRGSchedulerListener implements SchedulerListener{

		
		public void jobScheduled(Trigger trigger) {
		}

		
		public void jobUnscheduled(String triggerName, String triggerGroup) {
		}

		
		public void triggerFinalized(Trigger trigger) {
		}

		
		public void triggersPaused(String triggerName, String triggerGroup) {
		}

		
		public void triggersResumed(String triggerName, String triggerGroup) {
		}

		
		public void jobsPaused(String jobName, String jobGroup) {
		}

		public void jobsResumed(String jobName, String jobGroup) {
			
		}

		
		public void schedulerError(String msg, SchedulerException cause) {
		}

		
		public void schedulerShutdown() {
			
			try {
				reportGenerator.stop();
			} catch (ReportGeneratorException e) {
				// A failure to stop is only logged, so the shutdown notification itself does not
				// fail.
				log.error("Error stopping ReportGenerator", e);
			}
		}

				
	}
	
}
