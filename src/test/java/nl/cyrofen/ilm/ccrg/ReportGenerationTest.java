/*
 * Report generation as the service runs it: start() fires the report job through the scheduler,
 * and the generator turns the chunk files of the depot into continuity rows.
 */
package nl.cyrofen.ilm.ccrg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import nl.cyrofen.TestSupport;

import org.junit.Test;
import org.quartz.Scheduler;
import org.springframework.jdbc.core.JdbcTemplate;

public class ReportGenerationTest {
	/** 2007-11-08 10:00:00 UTC in seconds. */
	private static final long TEN = 1194516000L;
	private static final long HOUR = 3600;

	@Test
	public void startWritesOneRowPerSpanOfTheDepot() throws Exception {
		JdbcTemplate jdbc = TestSupport.jdbc();
		jdbc.update("INSERT INTO SOURCE_TYPE (ID, NAME) VALUES (?, ?)", new Object[] { new Long(3), "Security" });
		File dir = new File(TestSupport.depot(), "security.42");
		dir.mkdir();
		// A folder whose name has no number after a dot; every row asserted below belongs to
		// security.42, so this folder contributes none.
		new File(TestSupport.depot(), "no-number").mkdir();
		chunk(dir, TEN, 2, 2, true);            // 10-11 complete
		chunk(dir, TEN + 2 * HOUR, 3, 2, true); // 12-13 one sublog missing, after a gap
		chunk(dir, TEN + 3 * HOUR, 1, 1, true); // 13-14 complete
		chunk(dir, TEN + 4 * HOUR, 1, 1, true); // 14-15 complete
		chunk(dir, TEN + 5 * HOUR, 1, 1, false); // 15-16 header without its sublog count

		// The audit logger is recorded while the service runs, for the finished message checked at
		// the end.
		TestSupport.Recorder audit = new TestSupport.Recorder("nl.cyrofen.ilm.audittrail.AuditTrail");
		Scheduler scheduler = (Scheduler) TestSupport.context().getBean("scheduler");
		// Listeners are counted before the run; an equal count afterwards shows the run leaves no
		// scheduler listener behind.
		int listeners = scheduler.getSchedulerListeners().size();
		try {
			((IReportGeneratorService) TestSupport.context().getBean("ccrgService")).start("tester");
			// start only hands the job to the scheduler, so the test polls: up to 200 times 50 ms,
			// about ten seconds, until a finished generation row appears, then as long again until
			// no job is still running.
			for (int i = 0; i < 200 && jdbc.queryForInt("SELECT COUNT(*) FROM REPORT_GENERATION WHERE END_TIME IS NOT NULL") == 0; i++) {
				Thread.sleep(50);
			}
			for (int i = 0; i < 200 && scheduler.getCurrentlyExecutingJobs().size() > 0; i++) {
				Thread.sleep(50);
			}
		} finally {
			audit.close();
		}
		assertEquals(listeners, scheduler.getSchedulerListeners().size());

		List rows = jdbc.queryForList("SELECT c.BEGIN_TIME, c.STATUS, c.ACTUAL_SUBLOGS, s.NAME, s.DEPOT_FOLDER "
				+ "FROM CHUNK_CONTINUITY c JOIN SOURCE s ON s.ID = c.SOURCE_ID ORDER BY c.BEGIN_TIME");
		// Five chunks give six rows: the hour from 11:00 to 12:00 has no chunk and becomes a span
		// of its own with status 2, the chunk short of a sublog gets 4, and the header without a
		// sublog count gets 128.
		assertEquals(6, rows.size());
		int[] status = { 1, 2, 4, 1, 1, 128 };
		for (int i = 0; i < 6; i++) {
			Map row = (Map) rows.get(i);
			// Times are stored as UTC wall clock.
			assertTrue(row.get("BEGIN_TIME").toString().startsWith("2007-11-08 " + (10 + i) + ":00:00"));
			assertEquals(status[i], ((Number) row.get("STATUS")).intValue());
			assertEquals("Security", row.get("NAME"));
			assertEquals("security.42", row.get("DEPOT_FOLDER"));
		}
		// The chunk that declared three sublogs records the two files actually present.
		assertEquals(2, ((Number) ((Map) rows.get(2)).get("ACTUAL_SUBLOGS")).intValue());
		// All five headers name HOST1, yet only one audited machine row exists.
		assertEquals(1, jdbc.queryForInt("SELECT COUNT(*) FROM AUDITED_MACHINE WHERE NAME = 'HOST1'"));
		assertTrue(audit.messages.contains("<" + java.net.InetAddress.getLocalHost().getHostAddress()
				+ "><regenerate continuity report - finished><tester><ok>"));
	}

	/** Writes the header of the chunk that starts at the given second, and its sublogs. */
	private static void chunk(File dir, long start, int declared, int present, boolean valid) throws IOException {
		// Files are named after the chunk's end time, as ChunkUtil does: for start TEN the end is
		// 11:00, giving 4732EC30, so the header is 4732EC300 and the sublogs 4732EC301 and
		// 4732EC302.
		String name = String.format("%08X", start + HOUR);
		write(new File(dir, name + "0"), "agent=AGENT1\nauditedMachine=HOST1\nsourceId=3\nsourceInstanceId=42\n"
				+ "startTime=" + time(start) + "\nendTime=" + time(start + HOUR) + "\n"
				+ (valid ? "sublogs=" + declared + "\n" : ""));
		// Sublog suffixes are written as decimal digits, so present must stay below 10 to match
		// the single-character naming.
		for (int i = 1; i <= present; i++) {
			write(new File(dir, name + i), "events " + i);
		}
	}

	private static String time(long seconds) {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss");
		// Formatted in GMT with the same pattern the header parser reads.
		f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		return f.format(new java.util.Date(seconds * 1000));
	}

	private static void write(File file, String text) throws IOException {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}
}
