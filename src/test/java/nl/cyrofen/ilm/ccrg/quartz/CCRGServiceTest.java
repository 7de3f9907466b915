/*
 * The service commands on the wired scheduler, and the replay of commands that a centralized
 * service stored.
 */
package nl.cyrofen.ilm.ccrg.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.Properties;

import nl.cyrofen.TestSupport;
import nl.cyrofen.ilm.ccrg.CCRGInfo;
import nl.cyrofen.ilm.ccrg.ReportGenerationServiceException;
import nl.cyrofen.ilm.model.dao.IRescheduleDAO;

import org.junit.Test;
import org.quartz.Job;
import org.quartz.Scheduler;
import org.quartz.spi.TriggerFiredBundle;

public class CCRGServiceTest {
	@Test
	public void disableEnableAndRescheduleShowInInfo() throws Exception {
		// The service is the shared context bean, so each test leaves it enabled for the others.
		CCRGService service = (CCRGService) TestSupport.context().getBean("ccrgService");
		service.disable();
		assertFalse(service.getInfo().isEnabled());
		service.enable();
		service.reSchedule("0 30 3 * * ?");
		CCRGInfo info = service.getInfo();
		assertTrue(info.isEnabled());
		assertEquals("0 30 3 * * ?", info.getSchedule());
		assertEquals(0, info.getStatus());
		// An invalid cron expression must throw and leave the previous schedule in place.
		try {
			service.reSchedule("not cron");
			fail();
		} catch (ReportGenerationServiceException expected) {
			assertEquals("0 30 3 * * ?", service.getInfo().getSchedule());
		}
	}

	@Test
	public void reschedulerReplaysStoredCommandsUnlessCentralized() throws Exception {
		CCRGService service = (CCRGService) TestSupport.context().getBean("ccrgService");
		IRescheduleDAO store = (IRescheduleDAO) TestSupport.context().getBean("rescheduleDAO");
		// Only a centralized service stores its commands; the flag is switched off again in
		// finally so the shared bean is not left in that mode.
		service.setCentralized(true);
		try {
			service.disable();
		} finally {
			service.setCentralized(false);
		}
		service.enable(); // not stored
		// So the store holds only the disable command.
		assertEquals(1, store.list().size());

		// Each call to rescheduler() gets a new job from the factory, so the centralized flag set
		// here does not carry over to the job run afterwards.
		ReschedulerJob centralJob = (ReschedulerJob) rescheduler();
		centralJob.setCentralized(true);
		// A centralized rescheduler leaves the stored command in place; the job is run directly
		// with no execution context.
		centralJob.execute(null);
		assertEquals(1, store.list().size());

		// A non-centralized rescheduler replays the stored disable and removes it from the store,
		// leaving the service disabled; the enable after it restores the shared bean.
		rescheduler().execute(null);
		assertEquals(0, store.list().size());
		assertFalse(service.getInfo().isEnabled());
		service.enable();
	}

	@Test
	public void misfireThresholdMustLieWithinADay() {
		// 0 and 1441 minutes are rejected and 1440 accepted, so the allowed range is 1 to 1440
		// minutes.
		CCRGSchedulerFactoryBean bean = new CCRGSchedulerFactoryBean();
		for (int minutes : new int[] { 0, 1441 }) {
			try {
				bean.setMisfireThreshold(minutes);
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
		bean.setMisfireThreshold(1440);
		Properties properties = new Properties();
		bean.setQuartzProperties(properties);
		// The threshold is written to the properties in milliseconds: 1440 × 60000 = 86400000.
		assertEquals("86400000", properties.getProperty("org.quartz.jobStore.misfireThreshold"));

		// A threshold in the properties stays until the setter runs, whichever comes first.
		bean = new CCRGSchedulerFactoryBean();
		// A fresh bean with no threshold set keeps the 120000 already in the properties; setting 5
		// minutes afterwards overwrites it with 5 × 60000 = 300000.
		properties.setProperty("org.quartz.jobStore.misfireThreshold", "120000");
		bean.setQuartzProperties(properties);
		assertEquals("120000", properties.getProperty("org.quartz.jobStore.misfireThreshold"));
		bean.setMisfireThreshold(5);
		assertEquals("300000", properties.getProperty("org.quartz.jobStore.misfireThreshold"));
	}

	/** The rescheduler job as the job factory hands it to the scheduler. */
	private static Job rescheduler() throws Exception {
		Scheduler scheduler = (Scheduler) TestSupport.context().getBean("scheduler");
		// The bundle carries only the Rescheduler job detail from the report group and a fire
		// time; the other arguments are null.
		TriggerFiredBundle bundle = new TriggerFiredBundle(scheduler.getJobDetail("Rescheduler", IConstants.REPORT_GROUP),
				null, null, false, new Date(), null, null, null);
		return ((CCRGJobFactory) TestSupport.context().getBean("jobFactory")).newJob(bundle);
	}
}
