/*
 * A checked exception a report generator throws when an operation, such as stop, cannot be
 * completed.
 */
package nl.cyrofen.ilm.ccrg;

/**
 * Raised by a report generator when an operation could not be completed.
 */
public class ReportGeneratorException extends Exception
{
  /**
   * A fixed serial version, so serialized instances stay readable as long as the class only
   * changes in compatible ways.
   */
  private static final long serialVersionUID = -5330855422526171590L;

  public ReportGeneratorException()
  {
  }

  public ReportGeneratorException(String message)
  {
    super(message);
  }

  public ReportGeneratorException(Throwable cause)
  {
    super(cause);
  }

  public ReportGeneratorException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
