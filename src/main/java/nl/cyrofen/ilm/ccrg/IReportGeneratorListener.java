/*
 * A callback that a report generator registered with addReportGeneratorListener calls with its new
 * status code.
 */
package nl.cyrofen.ilm.ccrg;

public interface IReportGeneratorListener
{
  /**
   * Invoked when the status of the report generator changes.
   *
   * @param status the new status, one of {@link IReportGenerator#STARTED},
   *        {@link IReportGenerator#STOPPED} or {@link IReportGenerator#ERROR}
   */
  public void onStatusChange(int status);
}
