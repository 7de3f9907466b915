/*
 * A serializable snapshot of a report generator's schedule, status code and enabled flag. The
 * status constants match IReportGenerator's STARTED, STOPPED and ERROR values.
 */
package nl.cyrofen.ilm.ccrg;

import java.io.Serializable;

public class CCRGInfo implements Serializable
{
  public static final int STATUS_STARTED = 1;
  public static final int STATUS_STOPPED = 0;
  public static final int STATUS_ERROR   = -1;

  private int d_status;
  private boolean d_enabled;
  private String d_schedule;

  public CCRGInfo(String schedule, int statusIn, boolean enabled)
  {
    d_status = statusIn;
    d_enabled = enabled;
    d_schedule = schedule;
  }

  public String getSchedule()
  {
    return d_schedule;
  }

  public int getStatus()
  {
    return d_status;
  }

  public boolean isEnabled()
  {
    return d_enabled;
  }

  /**
   * Maps the status code to text. 1 gives "START", and any value outside the three constants, such
   * as 2, gives "UNKNOWN". new CCRGInfo("s",1,true) prints "CCRGInfo [schedule:s, getStatus:
   * START, enabled: true]".
   */
  public String toString()
  {
    String statusText;

    switch (d_status)
    {
      case STATUS_ERROR:   statusText = "ERROR"; break;
      case STATUS_STARTED: statusText = "START"; break;
      case STATUS_STOPPED: statusText = "STOPPED"; break;
      default:             statusText = "UNKNOWN"; break;
    }

    return "CCRGInfo [" +
      "schedule:" + d_schedule + ", " +
      "getStatus: " + statusText + ", " + 
      "enabled: " + d_enabled +
      "]";
  }
}
