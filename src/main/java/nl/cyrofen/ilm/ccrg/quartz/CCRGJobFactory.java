/*
 * Builds job instances for the Quartz scheduler by matching the fired job's class against the two
 * known job classes and delegating to a creation method for each, so the jobs can be wired up
 * before Quartz runs them; any other class yields null.
 */
package nl.cyrofen.ilm.ccrg.quartz;

import org.quartz.Job;
import org.quartz.SchedulerException;
import org.quartz.spi.JobFactory;
import org.quartz.spi.TriggerFiredBundle;

/**
 * Responsible for instantiating jobs to be executed
 * Job factory to be passed to quartz scheduler
 * Since job itself is created not by quartz but
 * by factory we are able to perform dependency
 * injection in jobs.
 */
public class CCRGJobFactory implements JobFactory{

	
	/**
	 * Creates the CCRG job or the ReschedulerJob depending
	 * on the job class of the fired bundle.
	 * Returns null for any other job class.
	 */
	public Job newJob(TriggerFiredBundle bundle) 
		throws SchedulerException {
		
		// check if the job is the CCRG job
		if(bundle.getJobDetail().getJobClass().equals(CCRG.class)){
			// return ccrg job
			return createCCRG();
		}else if(bundle.getJobDetail().getJobClass().equals(ReschedulerJob.class)){
			// if reschedule triggered than create reschedule
			return createRescheduler();
		}else{
			// unknown job class
			// retun null to signal error
			return null;
		}
		
	}
	
	
	/**
	 * Creates CCRG job
	 * @return CCRG
	 */
	protected Job createCCRG() {
		// As written both creation methods throw, so newJob succeeds for a known class only where
		// a subclass overrides them.
		throw new UnsupportedOperationException(
		"Method is not implemented");
	}
	
	/**
	 * Creates ReschedulerJob
	 * @return ReschedulerJob
	 */
	protected Job createRescheduler() {
		throw new UnsupportedOperationException(
		"Method is not implemented");
	}
}
