/*
 * Names used to locate the report job, its trigger and their group in the Quartz scheduler, plus
 * the keys under which job data is stored.
 */
package nl.cyrofen.ilm.ccrg.quartz;

/**
 * Some constants that are used to configure quartz scheuler
 */
public interface IConstants {
	
	/**
	 * Key under which CCRG.onStatusChange stores the generator's latest status in the job detail
	 * data map.
	 */
	public static final String STATUS = "status";
	
	/**
	 * Name under which user name is supplied within 
	 * job data map.
	 * Service that schdules work is resposinle for saving 
	 * user name in job data map.
	 */
	public static final String USER_NAME = "username";
	
	/**
	 * Default tirgger name
	 */
	public static final String TRIGGER_NAME = "CCRG Trigger";
		
	/**
	 * Default job name
	 */
	public static final String REPORT_NAME = "Chunk Continuity Report";
	
	/**
	 * Default job group name 
	 */
	public static final String REPORT_GROUP = "Report Generation";
	
}
