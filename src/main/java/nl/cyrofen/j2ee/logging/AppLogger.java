/*
 * Loggable on java.util.logging, one logger per class: messages go out at INFO, debug output at
 * FINE and errors at SEVERE. The build catalog of the calling package is accepted but not logged.
 */
package nl.cyrofen.j2ee.logging;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLogger implements Loggable {
	private final Logger logger;

	private final String source;

	public AppLogger(Class clazz, Properties catalog) {
		logger = Logger.getLogger(clazz.getName());
		source = clazz.getName();
	}

	public void message(String text) {
		logger.logp(Level.INFO, source, "", text);
	}

	public void debug(String text) {
		logger.logp(Level.FINE, source, "", text);
	}

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void error(String text) {
		logger.logp(Level.SEVERE, source, "", text);
	}

	public void error(String text, Throwable cause) {
		logger.logp(Level.SEVERE, source, "", text, cause);
	}
}
