/*
 * Controls continuity report generation through the Quartz scheduler: enable and disable resume or
 * pause the report trigger, reSchedule replaces it with a new cron trigger, start fires the report
 * job at once and blocks until the generator reports a status, and getInfo combines schedule,
 * running state and pause state. Every command first goes through saveCmd, which in centralized
 * mode stores it as a Reschedule record with a numeric code (1 start, 2 reschedule, 3 enable, 4
 * disable) that ReschedulerJob interprets. Status callbacks write static fields, so all instances
 * share one status.
 */
package nl.cyrofen.ilm.ccrg.quartz;

import java.text.ParseException;
import java.util.List;

import nl.cyrofen.ilm.ccrg.CCRGInfo;
import nl.cyrofen.ilm.ccrg.IReportGenerator;
import nl.cyrofen.ilm.ccrg.IReportGeneratorListener;
import nl.cyrofen.ilm.ccrg.IReportGeneratorService;
import nl.cyrofen.ilm.ccrg.ReportGenerationServiceException;
import nl.cyrofen.ilm.model.Reschedule;
import nl.cyrofen.ilm.model.dao.IRescheduleDAO;
import nl.cyrofen.j2ee.logging.AppLogger;
import nl.cyrofen.j2ee.logging.Loggable;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * <p/>
 * Service that is responsible for scheduling, starting,
 * enabling, disabling and rescheduling continuity report regeneration.
 * This service works in tandem with the local quartz scheduler.
 * Another tandem is this service and ReschedulerJob.
 * In centralized mode every incoming request is also put into
 * the repository as a command; the quartz command is sent directly.
 * Also it acts as listener to ReportGenerator and therefore 
 * keeps the report generation status value in memory.
 * <p/>
 */
public class CCRGService implements IReportGeneratorService,
		IReportGeneratorListener {
	
	
	private Loggable log = new AppLogger(getClass(), CrmCat.getProperties());

	private IRescheduleDAO d_rescheduleDAO;
	
	/**
	 * When true, saveCmd persists each command before it is carried out locally.
	 */
	private boolean centralized;
	
	// 0 - idle, 1 - active, -1 - dysfunctional
	private static volatile int rgStatus = IReportGenerator.STOPPED;
	/**
	 * Static like rgStatus, so the CCRGService instance that CCRG registers as listener sets the
	 * flag that another instance's start is waiting on; start resets it to false just before
	 * firing the job so an earlier change cannot end the wait.
	 */
	private static volatile boolean statusChanged = false;
	
	/**
	 * Enables the schedule by resuming the CCRG trigger.
	 * Report generation is started by the trigger.
	 * It is scheduled via cron expression.
	 */
	public void enable() throws ReportGenerationServiceException{
		// save enable command to repository
		saveCmd(CCRG.DEFAULT_USER_NAME, 3, null);
		
		// The command has already been saved at this point, so it stays recorded even when
		// resuming the trigger fails.
		Scheduler scheduler = getScheduler();

		// resume trigger with given name in given group
		try {
			// Resuming lets the cron trigger fire the report job again on its schedule; any
			// non-paused state is what isEnabled reports as enabled.
			scheduler.resumeTrigger(IConstants.TRIGGER_NAME, IConstants.REPORT_GROUP);
		} catch (SchedulerException e) {
			throw new ReportGenerationServiceException(e);
		}		
	}

	
	/**
	 * Disables the schedule by pausing the CCRG trigger.
	 */
	public void disable() throws ReportGenerationServiceException{
		// save disable command to repository
		saveCmd(CCRG.DEFAULT_USER_NAME, 4, null);
		
		Scheduler scheduler = getScheduler();
		
		// pause trigger with given name in given group
		try {
			scheduler.pauseTrigger(IConstants.TRIGGER_NAME, IConstants.REPORT_GROUP);
		} catch (SchedulerException e) {
			throw new ReportGenerationServiceException(e);
		}		
	}
	
	/**
	 * Schedules job for immediate execution
	 * unless the job is already running.
	 * Blocks until report generation reports a status change.
	 * WARNING.
	 * Since job is shared, there may be a 
	 * situation when a job executes and some
	 * other thread tries to execute a job.
	 * In such case the operation may happen somehow
	 * nondeterministically. In order to avoid such
	 * situation it is recommended to restrict 
	 * execution of this operation to administrative level.
	 * 
	 * @param userName
	 */
	public void start(String userName) 
		throws ReportGenerationServiceException{
		
		log.debug("CCRG immediate start requested");
		
		// save start command to repository
		saveCmd(userName, 1, null);
		
		// if already active exits
		if(status() == CCRGInfo.STATUS_STARTED){
			// A running report job makes the call a no-op, though the command was still saved; a
			// status of -1 from a scheduler failure does not prevent the start.
			return;
		}
			
		// use same scheduler instance
		// to avoid any concurrency issues
		Scheduler scheduler = getScheduler();

		try {
			// get data map from job detail
			// and place user name to it
			JobDetail jobDetail = getJobDetail(scheduler);
			JobDataMap jobData = jobDetail.getJobDataMap();
			synchronized (jobData){
				// The same map is passed to triggerJob below, so the user name reaches the run
				// through the merged data map, where CCRG.execute reads and then clears it.
				jobData.put(IConstants.USER_NAME, userName);
			}
			
			// reset status value 
			statusChanged = false;
			
			// force job execution now
			// passing the job data map
			scheduler.triggerJob(IConstants.REPORT_NAME, IConstants.REPORT_GROUP, jobData);
		} catch (SchedulerException e) {
			throw new ReportGenerationServiceException(e);
		}
		
		// wait status change 		
		waitStatusChange();
		
		// Holds the latest status received once waiting ended; -1 becomes an exception, while 0 or
		// 1 let start return normally.
		if(rgStatus == IReportGenerator.ERROR){
			throw new ReportGenerationServiceException(
					"Error starting report generation");
		}
	}
	
	/**
	 * Replaces the CCRG trigger by a new cron trigger
	 * with the given schedule.
	 */
	public void reSchedule(String schedule) throws ReportGenerationServiceException{
		log.debug("CCRG reschedule requested");
		
		// save reschedule command to repository
		saveCmd(CCRG.DEFAULT_USER_NAME, 2, schedule);
		
		try{
			// use same scheduler instance
			// to avoid any concurrency issues
			Scheduler scheduler = getScheduler();
		
			JobDetail jobDetail = getJobDetail(scheduler);
			
			// get old trigger that will be replaced by new
			// but for now used to get trigger name	
			CronTrigger oldTrigger = (CronTrigger)scheduler.getTrigger(IConstants.TRIGGER_NAME, IConstants.REPORT_GROUP);
			
			// The new trigger keeps the old name and group and targets the same job, so the
			// lookups by TRIGGER_NAME elsewhere keep finding it; an invalid cron expression raises
			// ParseException here before anything is replaced.
			CronTrigger newTrigger = new CronTrigger(IConstants.TRIGGER_NAME, IConstants.REPORT_GROUP,
					jobDetail.getName(), IConstants.REPORT_GROUP, schedule);
				
			// rescheduleJob removes the trigger with that name and stores newTrigger in its place.
			scheduler.rescheduleJob(oldTrigger.getName(), IConstants.REPORT_GROUP, newTrigger);
			
		}catch(SchedulerException ee){
			throw new ReportGenerationServiceException(
				"Re-scheduling CCRG failed", ee);			
		}catch(ParseException ee){
			throw new ReportGenerationServiceException(
				"Invalid cron expression", ee);							
		}
		
	}
	
	
	/**
	 * Retrieves schedule on which CCRG is executed.
	 * In case of quartz this is implemented via cron expression.
	 * @return cron expression
	 */
	protected String getSchedule() 
		throws ReportGenerationServiceException {
		
		String schedule = null;		
		try{
			CronTrigger cronTrigger = (CronTrigger)getScheduler().
				getTrigger(IConstants.TRIGGER_NAME, IConstants.REPORT_GROUP);
			// The cast requires the stored trigger to be a CronTrigger, which is the type
			// reSchedule creates.
			schedule = cronTrigger.getCronExpression();
		}
		catch(SchedulerException ee){
			throw new ReportGenerationServiceException(
					"Retrieve cron expression failed", ee);			
		}
		
		return schedule;
	}

	
	protected int status() {

		// idle
		int result = CCRGInfo.STATUS_STOPPED;
		
		Scheduler scheduler = getScheduler();
		
		try {
			// Only jobs currently executing in this scheduler instance are checked; a match on
			// both REPORT_NAME and REPORT_GROUP marks the report as active (1), otherwise the
			// result stays idle (0).
			List jobList = scheduler.getCurrentlyExecutingJobs();
			JobDetail jobDetail;
			JobExecutionContext jobExecutionContext;
			
			for(int i = 0; i < jobList.size(); i++){
				jobExecutionContext = (JobExecutionContext)jobList.get(i);
				jobDetail = jobExecutionContext.getJobDetail();
				if(jobDetail.getName().equals(IConstants.REPORT_NAME) &&
						jobDetail.getGroup().equals(IConstants.REPORT_GROUP)){
					// active
					result = CCRGInfo.STATUS_STARTED;
				}
			}
		} catch (SchedulerException ee) {
			// in case of any exception treat failure as dysfunctional
			// WARNING: ReportGenerator may execute at this moment
			log.error(ee.getMessage(), ee);
			// A scheduler failure reports -1 instead of throwing, so getInfo still returns a
			// result.
			result = CCRGInfo.STATUS_ERROR;
		}		
				
		return result;
	}
	
	protected boolean isEnabled() throws ReportGenerationServiceException{
		int pauseState;
		try {
			pauseState = getScheduler().getTriggerState(IConstants.TRIGGER_NAME, IConstants.REPORT_GROUP);
		} catch (SchedulerException e) {
			throw new ReportGenerationServiceException(e);
		}
		// Every state other than paused, including the state Quartz reports for a trigger that
		// does not exist, counts as enabled.
		return pauseState != Trigger.STATE_PAUSED;				
	}
	
	/**
	 * Returns information about execution.
	 * Information includes schedule, status 
	 * (ACTIVE, IDLE, DYSFUNCTIONAL) and whether
	 * the schedule is enabled.
	 * 
	 * @return CCRGInfo
	 */
	public CCRGInfo getInfo()
											throws 
											  ReportGenerationServiceException {
		
		log.debug("CCRG info requested");
				
		// Arguments are evaluated left to right, so a failure reading the schedule throws before
		// running state or pause state is queried.
		return new CCRGInfo(
				getSchedule(), 
				status(), 
				isEnabled());
	}
	
	/**
	 * Saves command into the repository.
	 * If not centralized ignores operation.
	 * @param	userName
	 * @param	cmd command code
	 * @param	params command parameters
	 * @throws ReportGenerationServiceException 
	 */
	private void saveCmd(String userName, int cmd, String params)
		throws ReportGenerationServiceException{
		
			if(centralized){
				Reschedule reschedule = new Reschedule();
				reschedule.setUserName(userName);
				reschedule.setParams(params);
				reschedule.setCmd(cmd);
				
				// The DAO session is closed right after each single save.
				d_rescheduleDAO.save(reschedule);
				d_rescheduleDAO.closeSession();
			}
	}

	private JobDetail getJobDetail(Scheduler scheduler) throws SchedulerException{
		
		return scheduler.getJobDetail(IConstants.REPORT_NAME, IConstants.REPORT_GROUP);
	}
	
	protected Scheduler getScheduler(){
		// As written it throws, so every method here that needs the scheduler works only where
		// this method is overridden.
		throw new UnsupportedOperationException(
		"Method is supposed to be injected by the IoC Container");
	}
	
	
	public void setRescheduleDAO(IRescheduleDAO rescheduleDAO){
		this.d_rescheduleDAO = rescheduleDAO;
	}
	
	/**
	 * Sets centralized mode
	 * If true commands are additionally saved
	 * into the persistent repository.
	 * @param centralized
	 */
	public void setCentralized(boolean centralized){
		this.centralized = centralized;
	}

	/**
	 * Stores status change
	 */
	public void onStatusChange(int status) {
		// Called through the listener registered in CCRG.execute; rgStatus is set before the flag
		// that ends waitStatusChange.
		rgStatus = status;
		statusChanged = true;
	}
	
	/**
	 * Waits for status change
	 */
	private void waitStatusChange(){
	
		// polls the status flag
		while(!statusChanged){
			try {
				// Polls every 50 ms with no time limit; an interrupt ends the wait and is kept on
				// the thread.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
}
