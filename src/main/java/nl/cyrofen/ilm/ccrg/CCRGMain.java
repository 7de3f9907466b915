/*
 * Starts the service: loading the application context starts the Quartz scheduler, which then runs
 * the report job on its cron schedule and the rescheduler job at its interval.
 */
package nl.cyrofen.ilm.ccrg;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class CCRGMain {
	public static void main(String[] args) {
		new ClassPathXmlApplicationContext("applicationContext.xml");
	}
}
