/*
 * The values of one chunk header, as FastChunkHeaderParser read them. Optional values (audited
 * machine, DST flag and the three time zone values) are null when the header leaves them out.
 */
package nl.cyrofen.cea.chunk;

import java.util.Date;

public class FastChunkHeader {
	String agent;
	String auditedMachine;
	long sourceId;
	long sourceInstanceId;
	Date startTime;
	Date endTime;
	int sublogCount;
	Integer dst;
	String timeZone;
	String timeZoneDST;
	Integer timeZoneOffset;

	public String getAgent() {
		return agent;
	}

	public String getAuditedMachine() {
		return auditedMachine;
	}

	public long getSourceId() {
		return sourceId;
	}

	public long getSourceInstanceId() {
		return sourceInstanceId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public int getSublogCount() {
		return sublogCount;
	}

	public Integer getDst() {
		return dst;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getTimeZoneDST() {
		return timeZoneDST;
	}

	public Integer getTimeZoneOffset() {
		return timeZoneOffset;
	}
}
