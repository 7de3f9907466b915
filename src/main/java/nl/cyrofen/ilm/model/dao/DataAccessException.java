/*
 * Unchecked exception for failures in the data store, so DAO methods can declare it without
 * forcing callers to catch it; each constructor hands its message and cause to RuntimeException.
 */
package nl.cyrofen.ilm.model.dao;

/**
 * Unchecked Exception that may be thrown when accessing the Data Store
 *
 */
public class DataAccessException extends RuntimeException {

	  public DataAccessException() {
	    super();
	  }
	  
	  public DataAccessException(String message) {
		    super(message);
		  }

	  public DataAccessException(Throwable cause) {
		    super(cause);
		  }

		  public DataAccessException(String message, Throwable cause) {
		    super(message, cause);
		  }

}
