package nl.cyrofen.ilm.ccrg;

/**
 * Continuity report generator.
 */
public interface IReportGenerator
{
  /**
   * Value returned by status() when the generator is started.
   */
  public static final int STARTED = 1;

  /**
   * Value returned by status() when the generator is stopped.
   */
  public static final int STOPPED = 0;

  /**
   * Value returned by status() when the generator is in error.
   */
  public static final int ERROR   = -1;

  /**
   * Start the continuity report generator.
   *
   * @param   userName  the name of the user who starts the generator
   */
  void start(String userName);

  /**
   * Stop the continuity report generator.
   *
   * @exception ReportGeneratorException when the generator could not be stopped
   */
  void stop() throws ReportGeneratorException;

  /**
   * Retrieve the status of the continuity report generator.
   *
   * @return  one of {@link #STARTED}, {@link #STOPPED} or {@link #ERROR}
   */
  int status();

  /**
   * Retrieve the cause in case of an error.
   *
   * @return the cause of the last failure
   */
  Throwable cause();

  /**
   * Register a listener that is informed about status changes.
   */
  void addReportGeneratorListener(IReportGeneratorListener listener);

  /**
   * Mark whether the generator is recovering.
   */
  void setRecovering(boolean isRecovering);
  
}
