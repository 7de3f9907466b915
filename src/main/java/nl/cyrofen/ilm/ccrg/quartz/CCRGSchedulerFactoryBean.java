/*
 * Extends Spring's Quartz scheduler factory so the scheduler it hands out uses an injected job
 * factory and a misfire threshold configured in minutes. The threshold is kept in milliseconds and
 * copied into the Quartz properties when they are set, and the job factory is applied each time
 * the scheduler object is requested.
 */
package nl.cyrofen.ilm.ccrg.quartz;

import java.util.Properties;

import nl.cyrofen.j2ee.logging.AppLogger;
import nl.cyrofen.j2ee.logging.Loggable;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.spi.JobFactory;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

/**
 * CCRG scheduler factory bean.
 * Adds custom job factory from springs context
 * and the misfire threshold to the quartz properties.
 */
public class CCRGSchedulerFactoryBean extends SchedulerFactoryBean {

	private static final int MS_PER_MINUTE = 60*1000;
	private static final int MINUTE = 1;
	/**
	 * Both bounds are in minutes: MINUTE is 1 and DAY is 1440, so for example 5 is stored as 5 *
	 * 60000 = 300000 ms, and the largest allowed value, 86400000 ms, still fits an int.
	 */
	private static final int DAY = 24*60*MINUTE;
	
	private static final String KEY_QUARTZ_MISFIRE_THRESHOLD = 
		"org.quartz.jobStore.misfireThreshold";
		
	
	private static Loggable log = 
		new AppLogger(CCRGSchedulerFactoryBean.class, CrmCat.getProperties());

	
	
	private int misfireThreshold;	
	
	private JobFactory jobFactory;

	/**
	 * The quartz properties once set, so a threshold set after them still reaches them.
	 */
	private Properties quartzProperties;
		
	
	
	/**
	 * Sets misfire threshold. Threshold is set in minutes
	 * and is internally converted to milliseconds.
	 * 
	 * @param threshold - misfire threshold in minutes
	 * 
	 */
	public void setMisfireThreshold(int threshold){
		
		log.debug("set misfire threshold to [" + 
				threshold + "]");
		if(threshold >= MINUTE && threshold <= DAY){
			misfireThreshold = threshold * MS_PER_MINUTE;
			if(quartzProperties != null){
				quartzProperties.setProperty(KEY_QUARTZ_MISFIRE_THRESHOLD,
						String.valueOf(misfireThreshold));
			}
		}else{
			throw 
				new IllegalArgumentException(
						"Threshold value must be within 1 - 1440 (minutes in a day) range");
		}
	}
	
	
	
	public void setJobFactory(JobFactory jobFactory){
		this.jobFactory = jobFactory;
	}
	
	/**
	 * Overrides parent behavior to inject job factory.
	 */	
	public Object getObject() {
		Scheduler scheduler = (Scheduler)super.getObject();
		if(null != scheduler){
			try {
				scheduler.setJobFactory(jobFactory);
				
			} catch (SchedulerException e) {
				// A failure is only logged; the scheduler is still returned with whatever job
				// factory it already had.
				log.error("Failed to set job factory", e);				
			}			
		}		
		return scheduler;
	}

	/**
	 * Overrides parent behavior.
	 * Adds misfire threshold propeties
	 * to quartz properties
	 */
	public void setQuartzProperties(Properties quartzProperties) {
		log.debug("Adding property: " + 
				KEY_QUARTZ_MISFIRE_THRESHOLD + 
				"=" + misfireThreshold);		
		// Written only once setMisfireThreshold has been called; until then a threshold in the
		// given properties stays, and a later setMisfireThreshold adds it.
		if(misfireThreshold > 0){
			quartzProperties.
				setProperty(KEY_QUARTZ_MISFIRE_THRESHOLD, 
					String.valueOf(misfireThreshold));		
		}
		this.quartzProperties = quartzProperties;
		super.setQuartzProperties(quartzProperties);
	}	
	
}
