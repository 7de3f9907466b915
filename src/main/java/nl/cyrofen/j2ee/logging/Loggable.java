/*
 * The logging calls the services make: plain messages, debug output guarded by isDebugEnabled, and
 * errors with or without a cause.
 */
package nl.cyrofen.j2ee.logging;

public interface Loggable {
	void message(String text);

	void debug(String text);

	boolean isDebugEnabled();

	void error(String text);

	void error(String text, Throwable cause);
}
