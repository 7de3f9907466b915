/*
 * Operations for controlling a wrapped report generator: enable or disable it, start it with a
 * user, change the schedule, and read its state as a CCRGInfo snapshot. Each of the five
 * methods declares ReportGenerationServiceException as its checked failure.
 */
package nl.cyrofen.ilm.ccrg;

/**
 * Service that wraps the report generator.
 */
public interface IReportGeneratorService
{
  /**
   * Enable the report generator.
   * 
   * @throws ReportGenerationServiceException When an error occurs that the
   * caller should be aware of.  
   */
  void enable() 
    throws ReportGenerationServiceException;

  /**
   * Disable the report generator.
   * 
   * @throws ReportGenerationServiceException When an error occurs that the
   * caller should be aware of.  
   */
  void disable()
    throws ReportGenerationServiceException;


  /**
   * Starts the generator at once on behalf of the given user. Failures are reported through
   * ReportGenerationServiceException, like the other operations.
   */
  void start(String userName) 
    throws ReportGenerationServiceException;
 
  /**  
   * Change the schedule of the report generator.
   * 
   * @param schedule the new time schedule
   * @throws ReportGenerationServiceException When an error occurs that the
   * caller should be aware of.  
   */
  void reSchedule(String schedule) 
    throws ReportGenerationServiceException;

  /**
   * Retrieve information about the report generator's status.
   * 
   * @throws ReportGenerationServiceException When an error occurs that the
   * caller should be aware of.  
   */
  CCRGInfo getInfo() 
    throws ReportGenerationServiceException;
}
