/*
 * Dates are stored as their UTC wall clock and read back as the same instant, to the second.
 */
package nl.cyrofen.ilm.model;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class UTCFieldConversionTest {
	@Test
	public void storesUtcWallClockAndReadsBackTheInstant() throws Exception {
		TimeZone saved = TimeZone.getDefault();
		// A default zone five hours from UTC would shift the stored wall clock to 15:00 if the
		// conversion followed the default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
		try {
			// reset runs after the default zone has changed, and again in finally after it is
			// restored.
			UTCFieldConversion.reset();
			UTCFieldConversion conversion = new UTCFieldConversion();
			Date instant = new Date(1194516000123L); // 2007-11-08 10:00:00.123 UTC
			Timestamp stored = (Timestamp) conversion.javaToSql(instant);
			// The stored timestamp shows 10:00, the UTC wall clock, and the .123 milliseconds are
			// dropped, so the instant read back is 1194516000000.
			assertEquals("2007-11-08 10:00:00.0", stored.toString());
			assertEquals(new Date(1194516000000L), conversion.sqlToJava(stored));
			// Values that are not dates pass through unchanged.
			assertEquals("text", conversion.javaToSql("text"));
		} finally {
			TimeZone.setDefault(saved);
			UTCFieldConversion.reset();
		}
	}

	@Test
	public void threadsConvertingAtOnceEachGetTheirOwnDate() throws Exception {
		final UTCFieldConversion conversion = new UTCFieldConversion();
		final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			// Each thread starts 400 days after the previous one and converts 2000 hourly dates,
			// about 83 days, so the threads convert different dates at the same time.
			final long base = 1194516000000L + t * 86400000L * 400;
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 2000; i++) {
					Date date = new Date(base + i * 3600000L);
					try {
						// A date that does not survive the round trip, or any exception, is
						// recorded instead of failing inside the thread, where a failed assertion
						// would not reach JUnit.
						if (!date.equals(conversion.sqlToJava(conversion.javaToSql(date)))) {
							wrong.add(date.toString());
						}
					} catch (RuntimeException e) {
						wrong.add(e.toString());
					}
				}
			});
			threads[t].start();
		}
		// join waits for all threads before the count is checked.
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(0, wrong.size());
	}
}
