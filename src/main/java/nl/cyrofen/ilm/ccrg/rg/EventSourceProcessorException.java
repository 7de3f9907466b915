/*
 * Checked exception raised by EventSourceProcessor.process when no source directory is set; each
 * constructor passes its arguments to Exception.
 */
package nl.cyrofen.ilm.ccrg.rg;

/**
 * General exception for event source processing
 */
public class EventSourceProcessorException extends Exception {
	public EventSourceProcessorException() {
		super();
	}

	public EventSourceProcessorException(String msg) {
		super(msg);
	}

	public EventSourceProcessorException(Throwable cause) {
		super(cause);
	}

	public EventSourceProcessorException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
