/*
 * Holds one collect attempt for a source on an audited machine: when it ran, its status and fail
 * reason, the chunk name and path, and the identity of machine, agent and server. Besides plain
 * accessors, getId lazily wraps serverId and collectId in the nested Id key. getCollectTimeTZ
 * shifts collectTime by the machine offset and daylight-saving hours, and getTzOffset returns that
 * same shift in milliseconds. Here chunkPath is a stored value set through its setter, not built
 * from other fields.
 */
package nl.cyrofen.ilm.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class CollectHistoryExt {
	/**
	 * Bean property names, one per field or getter; the two dotted names reach into the Id object
	 * returned by getId.
	 */
	public static final String PROPERTY_ID = "id";
	public static final String PROPERTY_COLLECTTIME = "collectTime";
	public static final String FIELD_COLLECTTIME = "collectTime";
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
	public static final String PROPERTY_TZ_OFFSET = "tzOffset";
	public static final String PROPERTY_AGENTNAME = "agentName";
	public static final String PROPERTY_AGENTID = "agentId";
	public static final String PROPERTY_SERVERNAME = "serverName";
	public static final String PROPERTY_DAYLIGHT_SAVING = "daylightSaving";
	public static final String PROPERTY_CHUNKNAME = "chunkName";
	public static final String PROPERTY_FAILREASON = "failReason";
	public static final String PROPERTY_CHUNKPATH = "chunkPath";
	public static final String PROPERTY_COLLECTID = "id.collectId";
    public static final String PROPERTY_SERVERID = "id.serverId";
	
	/**
	 * Plain status values rather than bit flags: 0 marks a failed collect and 1 a successful one.
	 */
	public static final int STATUS_COLLECT_FAILURE = 0;
	public static final int STATUS_COLLECT_SUCCESS = 1;

	public static final int SEC_PER_HOUR = 60*60;
	public static final int MILLISEC_PER_SEC = 1000;
	
    /**
     * Composite key of serverId and collectId; the two-argument constructor takes serverId first.
     */
    public static class Id implements Serializable 
	{
		public static final String PROPERTY_COLLECTID = "collectId";
	    public static final String PROPERTY_SERVERID = "serverId";
	
	    private long collectId;
	    private long serverId;
	
	    public Id() {}
	
	    public Id(long serverId, long collectId) 
	    {
	        this.serverId = serverId;
	        this.collectId = collectId;
	    }
	
	    public long getCollectId() 
	    {
	        return collectId;
	    }
	
	    public void setCollectId(long collectId) 
	    {
	        this.collectId = collectId;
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

    private long collectId;
    private long serverId;
    /**
     * Key cached by getId; collectId and serverId above hold the same values as flat fields.
     */
    private Id id;
        
    private Date collectTime;   
    /**
     * Overwritten on each getCollectTimeTZ call, so a value from its setter does not survive that
     * call.
     */
    private Date collectTimeTZ;
	
	private int statusId;
	private String status;
		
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
     * Whole hours of daylight saving, used as hours by getCollectTimeTZ and multiplied by
     * SEC_PER_HOUR in getTzOffset.
     */
    private int daylightSaving;
    
    private String chunkName;
    private String failReason;
    private String chunkPath;
        
    /**
     * Builds the key from the flat fields only if none is cached; later setCollectId or
     * setServerId calls leave an already created key unchanged.
     */
    public Id getId() 
    {
        if (id == null) 
        {
            id = new Id(serverId, collectId);
        }
        
        return id;
    }

    /**
     * Copies both values of the key into the flat fields so the two views agree; the id must be
     * non-null.
     */
    public void setId(Id id) 
    {
        this.id = id;
        serverId = id.serverId;
        collectId = id.collectId;
    }

    public Date getCollectTime() 
    {
        return collectTime;
    }

    public void setCollectTime(Date collectTime) 
    {
        this.collectTime = collectTime;
    }


    /**
     * Returns collectTime minus the offset in seconds plus daylightSaving hours, recomputed on
     * each call; collectTime must be set. Example: offset 7200 and daylightSaving 0 turn 14:00
     * into 12:00.
     */
    public Date getCollectTimeTZ() {
		Calendar c = Calendar.getInstance();
		c.setTime(collectTime);
		c.add(Calendar.SECOND, -auditedMachineTZOffset);
		c.add(Calendar.HOUR_OF_DAY,daylightSaving);
		
		collectTimeTZ = c.getTime();
		return collectTimeTZ;
	}

	public void setCollectTimeTZ(Date collectTimeTZ) {
		this.collectTimeTZ = collectTimeTZ;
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
	
    public String getChunkName() {
		return chunkName;
	}

	public void setChunkName(String chunkName) {
		this.chunkName = chunkName;
	}
	
	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public String getChunkPath() {
		return chunkPath;
	}

	public void setChunkPath(String chunkPath) {
		this.chunkPath = chunkPath;
	}


	public long getCollectId() {
		return collectId;
	}

	public void setCollectId(long collectId) {
		this.collectId = collectId;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	
	/**
	 * Same shift as getCollectTimeTZ, in milliseconds: offset 7200 and daylightSaving 1 give 1000
	 * * (-7200 + 3600) = -3,600,000.
	 */
	public int getTzOffset(){
		//calculate the difference between server and machine time
		return MILLISEC_PER_SEC * (-this.getAuditedMachineTZOffset() + SEC_PER_HOUR * this.getDaylightSaving());
	}
}
