/*
 * Audit events for the report generator that need no servlet request. Each record starts with the
 * host address and the event, and has no user or remote address fields.
 */
package nl.cyrofen.ilm.audittrail;

public class CCRGAuditTrail extends AuditTrail
{
  public static final String CONTINUITY_STATUS_OK = "ok";
  public static final String CONTINUITY_STATUS_FAILED = "failed";

  public static final String EVENT_FAILURE_TO_PROCESS_EVENT_SOURCE = "Failure to process event source";
  public static final String EVENT_REGENERATE_CONTINUITY_REPORT = "regenerate continuity report - started";
  public static final String EVENT_REGENERATE_CONTINUITY_REPORT_FINISH = "regenerate continuity report - finished";

  public static final String PARAM_UNKNOWN = "Unknown";

  /**
   * The field order differs from the parameter order: sourcePath is logged after hostName, just
   * before exceptionText.
   */
  public static final void auditFailureToProcessEventSource(String userName, String sourcePath, String sourceName, String sourceTypeName, 
      String agentName, String hostName, String exceptionText)
  {
    audit( new String[]{localhost,
      EVENT_FAILURE_TO_PROCESS_EVENT_SOURCE, userName, sourceName, sourceTypeName, agentName, hostName, sourcePath, exceptionText});
  }

  /**
   * These are the start and finish events for one regeneration. Both log the same userName and
   * status, so the two records can be matched.
   */
  public static final void auditRegenerateContinuityReport(String userName, String status)
  {
    audit( new String[]{localhost,
      EVENT_REGENERATE_CONTINUITY_REPORT, userName, status});
  }
  
  public static final void auditRegenerateContinuityReportFinished(String userName, String status)
  {
    audit( new String[]{localhost,
      EVENT_REGENERATE_CONTINUITY_REPORT_FINISH, userName, status});
  }
  
}
