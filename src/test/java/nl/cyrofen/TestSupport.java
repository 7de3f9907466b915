/*
 * Shared by the tests: one service context on an in-memory database and a temporary depot, with
 * the report trigger and the rescheduler kept from firing on their own, and a recorder for the
 * log records of one logger.
 */
package nl.cyrofen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class TestSupport {
	private static ApplicationContext context;
	private static File depot;

	public static synchronized ApplicationContext context() throws Exception {
		if (context == null) {
			depot = Files.createTempDirectory("depot").toFile();
			System.setProperty("ccrg.depotDir", depot.getPath());
			System.setProperty("ccrg.jdbcUrl", "jdbc:hsqldb:mem:ccrg");
			System.setProperty("ccrg.cron", "0 0 0 1 1 ? 2099");
			System.setProperty("ccrg.reschedulerInterval", "3600000");
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
		}
		return context;
	}

	public static File depot() throws Exception {
		context();
		return depot;
	}

	public static JdbcTemplate jdbc() throws Exception {
		return new JdbcTemplate((javax.sql.DataSource) context().getBean("dataSource"));
	}

	/** Collects the messages that one logger writes while it is attached. */
	public static class Recorder extends Handler {
		public final List<String> messages = new ArrayList<String>();
		private final Logger logger;

		public Recorder(String loggerName) {
			logger = Logger.getLogger(loggerName);
			logger.addHandler(this);
		}

		public void publish(LogRecord record) {
			messages.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
			logger.removeHandler(this);
		}
	}
}
