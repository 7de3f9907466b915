/*
 * A checked exception for failed service operations, with the four usual constructors for message
 * and cause.
 */
package nl.cyrofen.ilm.ccrg;

/**
 * Raised by the report generator service when an operation fails.
 */
public class ReportGenerationServiceException extends Exception
{
  public ReportGenerationServiceException()
  {
  }

  public ReportGenerationServiceException(String message)
  {
    super(message);
  }

  public ReportGenerationServiceException(Throwable cause)
  {
    super(cause);
  }

  /**
   * Keeps both values, so getCause returns the wrapped failure and getMessage returns the given
   * text.
   */
  public ReportGenerationServiceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
