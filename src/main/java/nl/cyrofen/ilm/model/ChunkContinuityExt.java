/*
 * Holds one chunk's continuity record for a source on an audited machine: its time span, sublog
 * counts, size, status, and the names and ids of machine, agent and server. Most members are plain
 * accessors. The derived ones are few: getBeginTimeTZ, getEndTimeTZ and getTzOffset shift stored
 * times by the machine offset and daylight-saving hours. getChunkPath builds a depot path from
 * serverdepot, sourcefolder and endTime, and getId lazily wraps the serverId and rangeId fields in
 * the nested Id key.
 */
package nl.cyrofen.ilm.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nl.cyrofen.cea.chunk.ChunkUtil;

public class ChunkContinuityExt {
	/**
	 * Each constant holds the name of the matching bean property; the two dotted names further
	 * down reach into the Id object returned by getId.
	 */
	public static final String PROPERTY_ID = "id";
	public static final String PROPERTY_BEGINTIME = "beginTime";
	public static final String FIELD_BEGINTIME = "beginTime";
	public static final String PROPERTY_BEGINTIME_TZ = "beginTimeTZ";
	public static final String PROPERTY_ENDTIME = "endTime";
	public static final String FIELD_ENDTIME = "endTime";
	public static final String PROPERTY_ENDTIME_TZ = "endTimeTZ";
	public static final String PROPERTY_ACTUALSUBLOGS = "actualSublogs";
	public static final String PROPERTY_EXPECTEDSUBLOGS = "expectedSublogs";
	public static final String PROPERTY_CHUNKSIZE = "chunkSize";
	public static final String PROPERTY_STATUSID = "statusId";
	public static final String PROPERTY_STATUS = "status";
	public static final String PROPERTY_SOURCENAME = "sourceName";
	public static final String PROPERTY_SOURCETYPE = "sourceType";
	public static final String PROPERTY_SOURCEID = "sourceId";
	public static final String PROPERTY_AUDITEDMACHINENAME = "auditedMachineName";
    public static final String PROPERTY_AUDITEDMACHINEID = "auditedMachineId";
	public static final String PROPERTY_AUDITEDMACHINETIMEZONE = "auditedMachineTimezone";
	public static final String PROPERTY_AUDITEDMACHINETIMEZONE_DST = "auditedMachineTimezoneDST";
	public static final String PROPERTY_AUDITEDMACHINETZ_OFFSET = "auditedMachineTZOffset";
	public static final String PROPERTY_AGENTNAME = "agentName";
	public static final String PROPERTY_AGENTID = "agentId";
	public static final String PROPERTY_SERVERNAME = "serverName";
	public static final String PROPERTY_DAYLIGHT_SAVING = "daylightSaving";
	public static final String PROPERTY_TZ_OFFSET = "tzOffset";
	public static final String PROPERTY_SERVERDEPOT = "serverdepot";
	public static final String PROPERTY_SOURCEFOLDER = "sourcefolder";
	public static final String PROPERTY_RANGEID = "id.rangeId";
    public static final String PROPERTY_SERVERID = "id.serverId";
    public static final String PROPERTY_CHUNKPATH = "chunkPath";
    public static final String PROPERTY_CHUNK_PROPERTIES = "chunkProperties";
    /**
     * Unlike its neighbours, this is a one-character separator rather than a property name.
     */
    public static final String PROPERTY_CHUNK_PROP_DIVIDER = ";";
    public static final String PROPERTY_CHUNCKNAME = "chunkname";
 
	/**
	 * One static formatter for the pattern yyyy-MM-dd HH:mm:ss with English month and day names,
	 * shared by every caller.
	 */
	public static final SimpleDateFormat SIMPLE_TIME_DF =
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	/**
	 * Unit constants, used by getTzOffset.
	 */
	public static final int  SEC_PER_HOUR = 60*60;
	public static final int  MILLISEC_PER_SEC = 1000;

    //constants for DST and Status
	public int DST_YES = 1;
	public int DST_NO  = 0;
	/**
	 * Status codes are distinct powers of two, so a statusId can carry several of them and be
	 * tested with bitwise AND.
	 */
	public static final int STATUS_OK = 1;
    public static final int STATUS_MISSING = 2;
    public static final int STATUS_MISSING_SUBLOG = 4;
    public static final int STATUS_COLLECT_FAIL = 8;
    public static final int STATUS_EXPORTED = 16;
    public static final int STATUS_CORRUPTED =  128;
    /**
     * Combined flags: 1 | 8 = 9, so a status of 9 matches both STATUS_OK and STATUS_COLLECT_FAIL
     * when ANDed with each.
     */
    public static final int STATUS_OK_AFTER_FAIL = STATUS_OK | STATUS_COLLECT_FAIL; 
    /**
     * MASK_COUNTABLE is 1 + 4 = 5, the same as 1 | 4 because the bits do not overlap;
     * MASK_NON_ARCHIVED has every bit set except 128, so ANDing with it clears only the corrupted
     * flag, e.g. 129 & MASK_NON_ARCHIVED = 1.
     */
    public static final int MASK_COUNTABLE = STATUS_OK + STATUS_MISSING_SUBLOG;    
    public static final int MASK_COMPLETED = STATUS_OK;
    public static final int MASK_NON_ARCHIVED = ~STATUS_CORRUPTED;
    

    /**
     * Composite key pairing serverId with rangeId; the two-argument constructor takes serverId
     * first.
     */
    public static class Id implements Serializable 
	{
		public static final String PROPERTY_RANGEID = "rangeId";
	    public static final String PROPERTY_SERVERID = "serverId";
	
	    private long rangeId;
	    private long serverId;
	
	    public Id() {}
	
	    public Id(long serverId, long rangeId) 
	    {
	        this.serverId = serverId;
	        this.rangeId = rangeId;
	    }
	
	    public long getRangeId() 
	    {
	        return rangeId;
	    }
	
	    public void setRangeId(long rangeId) 
	    {
	        this.rangeId = rangeId;
	    }
	
	    public long getServerId() 
	    {
	        return serverId;
	    }
	
	    public void setServerId(long serverId) 
	    {
	        this.serverId = serverId;
	    }
	}

    /**
     * Key cached by getId; rangeId and serverId below hold the same values as flat fields.
     */
    private Id id;
	private long rangeId;
    private long serverId;
        
    private Date beginTime; // begin date of the chunk in normalized form
    private Date endTime;   // end date of the chunk in normalized form
    private Date beginTimeTZ;// begin date in time zone of the machine
    private Date endTimeTZ;  // end date in time zone of the machine
    private long chunkSize;	
	private int actualSublogs;	
	private int expectedSublogs;
	
	private String status;
    private int statusId;
		    
    private String sourceName;
	private String sourceType;	
    private int sourceId;
    
    private String auditedMachineName;
    private String auditedMachineTimezone;
    private String auditedMachineTimezoneDST;   
    private int auditedMachineTZOffset; //offset in seconds from GMT
    private int auditedMachineId;  
    
    private String agentName;
    private int agentId;
    
    private String serverName;
    /**
     * Whole hours added for daylight saving: applied as hours by the TZ getters and multiplied by
     * SEC_PER_HOUR in getTzOffset.
     */
    private int daylightSaving;
    private String chunkProperties;
    
    private String sourcefolder;
    private String serverdepot;
    
    /**
     * Builds the key from serverId and rangeId only while none is cached; later calls to
     * setRangeId or setServerId do not change an Id already created.
     */
    public Id getId() 
    {
        if (id == null) 
        {
            id = new Id(serverId, rangeId);
        }
        
        return id;
    }

    /**
     * Stores the key and copies both of its values into the flat fields so getRangeId and
     * getServerId agree with it; the id must be non-null because its fields are read at once.
     */
    public void setId(Id id) 
    {
        this.id = id;
        serverId = id.serverId;
        rangeId = id.rangeId;
    }
    
    public Date getBeginTime() 
    {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) 
    {
        this.beginTime = beginTime;
    }

    public Date getEndTime() 
    {
        return endTime;
    }

    public void setEndTime(Date endTime) 
    {
        this.endTime = endTime;
    }
    
    /**
     * Recomputes the machine-local begin time on each call and overwrites beginTimeTZ, so a value
     * passed to setBeginTimeTZ is not what this returns; beginTime must be set. Example: offset
     * -3600 and daylightSaving 1 turn 10:00 into 10:00 + 3600 s + 1 h = 12:00.
     */
    public Date getBeginTimeTZ() {
		Calendar c = Calendar.getInstance();
		c.setTime(beginTime);
		c.add(Calendar.SECOND, -auditedMachineTZOffset);
		c.add(Calendar.HOUR_OF_DAY,daylightSaving);
		
		beginTimeTZ = c.getTime();
		return beginTimeTZ;
	}

	public void setBeginTimeTZ(Date beginTimeTZ) {
		this.beginTimeTZ = beginTimeTZ;
	}

	/**
	 * Applies the same shift as getBeginTimeTZ to endTime, which must be set; the stored endTimeTZ
	 * is replaced on every call.
	 */
	public Date getEndTimeTZ() {
		Calendar c = Calendar.getInstance();
		c.setTime(endTime);
		c.add(Calendar.SECOND, -auditedMachineTZOffset);
		c.add(Calendar.HOUR_OF_DAY,daylightSaving);

		endTimeTZ = c.getTime();
		return endTimeTZ;
	}

	public void setEndTimeTZ(Date endTimeTZ) {
		this.endTimeTZ = endTimeTZ;
	}    
	
    public int getActualSublogs() 
    {
        return actualSublogs;
    }

    public void setActualSublogs(int actualSublogs) 
    {
        this.actualSublogs = actualSublogs;
    }

    public int getExpectedSublogs() 
    {
        return expectedSublogs;
    }

    public void setExpectedSublogs(int expectedSublogs) 
    {
        this.expectedSublogs = expectedSublogs;
    }
    
    public int getStatusId() {
		return statusId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public String getStatus() 
    {
        return status;
    }

    public void setStatus(String status) 
    {
        this.status = status;
    }
    
    public long getChunkSize() 
    {
        return chunkSize;
    }

    public void setChunkSize(long chunkSize) 
    {
        this.chunkSize = chunkSize;
    }

    public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getAuditedMachineName() {
		return auditedMachineName;
	}

	public void setAuditedMachineName(String auditedMachineName) {
		this.auditedMachineName = auditedMachineName;
	}

	public int getAuditedMachineId() {
		return auditedMachineId;
	}

	public void setAuditedMachineId(int auditedMachineId) {
		this.auditedMachineId = auditedMachineId;
	}

	public String getAuditedMachineTimezone() {
		return auditedMachineTimezone;
	}

	public void setAuditedMachineTimezone(String auditedMachineTimezone) {
		this.auditedMachineTimezone = auditedMachineTimezone;
	}

	public String getAuditedMachineTimezoneDST() {
		return auditedMachineTimezoneDST;
	}

	public void setAuditedMachineTimezoneDST(String auditedMachineTimezoneDST) {
		this.auditedMachineTimezoneDST = auditedMachineTimezoneDST;
	}

	public int getAuditedMachineTZOffset() {
		return auditedMachineTZOffset;
	}

	public void setAuditedMachineTZOffset(int auditedMachineTZOffset) {
		this.auditedMachineTZOffset = auditedMachineTZOffset;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getDaylightSaving() {
		return daylightSaving;
	}

	public void setDaylightSaving(int daylightSaving) {
		this.daylightSaving = daylightSaving;
	}
		
	/**
	 * Joins both times, formatted with the default-locale date-time format, with a dash between
	 * them, or returns an empty string if either time is unset.
	 */
	public String toString(){
		if (beginTime != null && endTime != null) {
			return DateFormat.getDateTimeInstance().format(this.beginTime)  + " - " + DateFormat.getDateTimeInstance().format(this.endTime);			
		}
		else {
			return "" ;
		}
		
	}

	public String getChunkProperties() {
		return chunkProperties;
	}

	public void setChunkProperties(String chunkProperties) {
		this.chunkProperties = chunkProperties;
	}

	public String getSourcefolder() {
		return sourcefolder;
	}

	public void setSourcefolder(String sourcefolder) {
		this.sourcefolder = sourcefolder;
	}

	public String getServerdepot() {
		return serverdepot;
	}

	public void setServerdepot(String serverdepot) {
		this.serverdepot = serverdepot;
	}

    public long getRangeId() {
		return rangeId;
	}

	public void setRangeId(long rangeId) {
		this.rangeId = rangeId;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	
	/**
	 * Joins serverdepot, sourcefolder and a name that ChunkUtil.dateToName derives from endTime,
	 * using backslashes. serverdepot must be non-null and non-empty because its last character is
	 * read. Example: depot "store" and folder "src" give "store\src\" followed by that name, and a
	 * depot already ending in a backslash gets no second one.
	 */
	public String getChunkPath() {
		String result = "";
		String s = serverdepot;
		if (serverdepot.charAt(serverdepot.length()-1) != '\\'){
			s = s + "\\";
		}
		result = s + sourcefolder + "\\" + ChunkUtil.dateToName(getEndTime());
		return result;
	}
	
	/**
	 * Returns the same shift as the TZ getters, in milliseconds: 1000 * (-offset + 3600 *
	 * daylightSaving). Example: offset -3600 and daylightSaving 1 give 1000 * (3600 + 3600) =
	 * 7,200,000.
	 */
	public int getTzOffset(){
		//calculate the difference between server and machine time
		return MILLISEC_PER_SEC * (-this.getAuditedMachineTZOffset() + SEC_PER_HOUR * this.getDaylightSaving());
	}
}
