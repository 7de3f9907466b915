/*
 * Loggable on java.util.logging, one logger per class: messages go out at INFO, debug output at
 * FINE and errors at SEVERE. The catalog of the calling package names the component in each record.
 */
package nl.cyrofen.j2ee.logging;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLogger implements Loggable {
	private final Logger logger;

	private final String component;

	public AppLogger(Class clazz, Properties catalog) {
		logger = Logger.getLogger(clazz.getName());
		component = catalog.getProperty("name");
	}

	public void message(String text) {
		logger.logp(Level.INFO, component, null, text);
	}

	public void debug(String text) {
		logger.logp(Level.FINE, component, null, text);
	}

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void error(String text) {
		logger.logp(Level.SEVERE, component, null, text);
	}

	public void error(String text, Throwable cause) {
		logger.logp(Level.SEVERE, component, null, text, cause);
	}
}
