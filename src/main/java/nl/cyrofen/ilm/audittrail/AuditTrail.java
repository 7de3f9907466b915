/*
 * Turns audit events into one log message made of fields in angle brackets. The request-based
 * overload puts host address, event, user name and remote address first, then the caller's data.
 * Subclasses add entry points for specific events.
 */
package nl.cyrofen.ilm.audittrail;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

import nl.cyrofen.j2ee.logging.AppLogger;
import nl.cyrofen.j2ee.logging.Loggable;

public class AuditTrail
{
  public static final String PARAM_EMPTY = "";

  /**
   * The logger gets this package's CrmCat properties.
   */
  protected static Loggable s_log = new AppLogger(
    AuditTrail.class,
    CrmCat.getProperties());
  protected static final String EVENT_AUTHORIZATION_VIOLATION = "authorization violation";
  protected static String localhost;
  
  static
  {
    try
    {
      localhost = InetAddress.getLocalHost().getHostAddress();
    } 
    catch (UnknownHostException e)
    {
      // If the lookup fails, an empty value keeps the host field in place, so the record starts
      // with "<>".
      localhost = PARAM_EMPTY;
    }
  }

  /**
   * A null array logs nothing, while an empty array logs an empty message. Each element is wrapped
   * as it is: {"h","e",null} gives "<h><e><null>".
   */
  protected static final void audit(String[] sa)
  {
    if (sa != null)
    {
      StringBuffer sb = new StringBuffer();
      for (int i=0 ; i<sa.length ; ++i)
      {
        sb.append("<").append(sa[i]).append(">");
      }
      s_log.message(sb.toString());
    }
  }

  protected static final void audit(HttpServletRequest request, String event, String[] specific_data)
  {
    // A null request fails at getUserPrincipal, while null data just means no extra fields.
    if (specific_data == null)
    {
      specific_data = new String[] { };
    }
    // There are four fixed slots plus the data. One pageId gives 5 slots, and it is copied to
    // index 4.
    String[] sa = new String[specific_data.length + 1 + 3];
    sa[0] = localhost;
    sa[1] = event;
    Principal principal = request.getUserPrincipal();
    // Without an authenticated user this field is empty, so the later fields keep their positions.
    sa[2] =  principal == null ? PARAM_EMPTY : principal.getName();
    sa[3] = request.getRemoteAddr();
    System.arraycopy(specific_data, 0, sa, 3 + 1, specific_data.length);
    audit(sa);
  }

  public static final void auditAuthorizationViolation(HttpServletRequest request, String pageId)
  {
    audit(request, EVENT_AUTHORIZATION_VIOLATION, new String[] {pageId});
  }
}
