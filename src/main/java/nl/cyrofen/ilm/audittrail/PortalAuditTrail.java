/*
 * Logs login and logoff events. A successful login is logged once per session: a flag is stored in
 * the session under a key built from the class and "_LoggedIn".
 */
package nl.cyrofen.ilm.audittrail;

import javax.servlet.http.HttpServletRequest;

public class PortalAuditTrail extends AuditTrail
{
  protected static final String EVENT_LOGIN = "login";
  public static final String    LOGIN_STATUS_OK = "ok";
  public static final String    LOGIN_STATUS_FAILED = "failed";
  /**
   * Class.toString adds the "class " prefix, so the key reads "class
   * nl.cyrofen.ilm.audittrail.PortalAuditTrail_LoggedIn".
   */
  private  static final String  LOGGED_IN = 
              PortalAuditTrail.class +
              "_LoggedIn";
  protected static final String EVENT_LOGOFF = "logoff";
    


  public static final void auditLogin(HttpServletRequest request, String status)
  {
    // getSession() creates a session if the request has none, so this never sees a null session.
    Boolean loggedIn = (Boolean) request.getSession().getAttribute(LOGGED_IN); 
    // Once the flag is TRUE, every later call in that session returns without logging, including
    // calls with a failed status.
    if (loggedIn != null && loggedIn.booleanValue())
    {
      return;
    }

    // Only the exact value "ok" sets the flag. Failed attempts do not set it, so each one is
    // logged.
    if (LOGIN_STATUS_OK.equals(status)) 
    {
      request.getSession().setAttribute(LOGGED_IN, Boolean.TRUE);
    }

    audit(request, EVENT_LOGIN, new String[] { status }); 
  }

  public static final void auditLogoff(HttpServletRequest request)
  {
    // Null data gives a record with just the four fixed fields.
    audit(request, EVENT_LOGOFF, null);
  }
}
