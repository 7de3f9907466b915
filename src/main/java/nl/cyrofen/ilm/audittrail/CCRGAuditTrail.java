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
   * The field order differs from the parameter order: appName is logged after appNode, just before
   * exceptionText.
   */
  public static final void auditFailureToProcessEventSource(String className, String appName, String appSystem, String appOwner, 
      String appDocument, String appNode, String exceptionText)
  {
    audit( new String[]{localhost,
      EVENT_FAILURE_TO_PROCESS_EVENT_SOURCE, className, appSystem, appOwner, appDocument, appNode, appName, exceptionText});
  }

  /**
   * These are the start and finish events for one regeneration. Both log the same source and
   * exportName, so the two records can be matched.
   */
  public static final void auditRegenerateContinuityReport(String source, String exportName)
  {
    audit( new String[]{localhost,
      EVENT_REGENERATE_CONTINUITY_REPORT, source, exportName});
  }
  
  public static final void auditRegenerateContinuityReportFinished(String source, String exportName)
  {
    audit( new String[]{localhost,
      EVENT_REGENERATE_CONTINUITY_REPORT_FINISH, source, exportName});
  }
  
}
