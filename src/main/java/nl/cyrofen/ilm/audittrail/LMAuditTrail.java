/*
 * Request-based audit events for chunk retrieval, exports and managing the continuity report. Each
 * method wraps its arguments in an array and calls AuditTrail.audit, which puts host, event, user
 * name and remote address in front. For example, auditExport(req, EXPORT_FORMAT_PDF,
 * EXPORT_REPORT_HISTORY) logs "<host><export><user><remote><PDF><History>".
 */
package nl.cyrofen.ilm.audittrail;

import javax.servlet.http.HttpServletRequest;

public class LMAuditTrail extends AuditTrail
{
  public static final String EVENT_CHUNK_RETRIEVAL = "chunk retrieval";
  public static final String EVENT_EXPORT = "export";

  /**
   * These are string values for the format argument of auditExport. They are logged as given.
   */
  public static final String EXPORT_FORMAT_PDF = "PDF";
  public static final String EXPORT_FORMAT_XLS = "XLS";

  /**
   * These are string values for the report argument of auditExport. It logs the report after the
   * format.
   */
  public static final String EXPORT_REPORT_DASHBOARD = "Dashboard";
  public static final String EXPORT_REPORT_HISTORY = "History";
  public static final String EXPORT_REPORT_CONTINUITY = "Continuity";
  public static final String EXPORT_REPORT_ACTIVITY = "Activity";
  public static final String EXPORT_REPORT_INVESTIGATE = "Investigate";

  public static final String STATUS_OK = "ok";
  public static final String STATUS_FAILED = "failed";

  /**
   * This text has no " - started" suffix, unlike CCRGAuditTrail's constant with the same name.
   * Searches of the log have to allow for both forms.
   */
  public static final String EVENT_REGENERATE_CONTINUITY_REPORT = "regenerate continuity report";
  public static final String EVENT_ENABLE_CONTINUITY_REPORT = "enable continuity report";
  public static final String EVENT_DISABLE_CONTINUITY_REPORT = "disable continuity report";
  public static final String EVENT_RESCHEDULE_CONTINUITY_REPORT = "reschedule continuity report";

  public static final void auditChunkRetrieval(HttpServletRequest request, String chunkId)
  {
    audit(request, EVENT_CHUNK_RETRIEVAL, new String[] {chunkId});
  }

  public static final void auditExport(HttpServletRequest request, String format, String report)
  {
    audit(request, EVENT_EXPORT, new String[] {format, report});
  }

  public static final void auditRegenerateContinuityReport(HttpServletRequest request, String source)
  {
    audit(request, EVENT_REGENERATE_CONTINUITY_REPORT, new String[] {source});
  }

  public static final void auditEnableContinuityReport(HttpServletRequest request, String source)
  {
    audit(request, EVENT_ENABLE_CONTINUITY_REPORT, new String[] {source});
  }

  public static final void auditDisableContinuityReport(HttpServletRequest request, String source)
  {
    audit(request, EVENT_DISABLE_CONTINUITY_REPORT, new String[] {source});
  }

  /**
   * The schedule is logged after the source, as the sixth field.
   */
  public static final void auditRescheduleContinuityReport(HttpServletRequest request, String source, String schedule)
  {
    audit(request, EVENT_RESCHEDULE_CONTINUITY_REPORT, new String[] {source, schedule});
  }
}
