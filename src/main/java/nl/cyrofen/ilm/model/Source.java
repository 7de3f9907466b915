/*
 * Describes a source by name, depot folder, server id, audited machine and source type. Setting
 * the machine or type object also copies its id into auditedMachineId or sourceTypeId. The id
 * setters change only the id fields, so an object and its id can disagree. Two sources are equal
 * when their names and depot folders match; ids, server, machine and type are not compared.
 */
package nl.cyrofen.ilm.model;

/**
 * Represents a source that chunks are being gathered from,
 * linked to an audited machine.
 *
 */
public class Source 
{
	public static final String PROPERTY_ID = "id";
	public static final String PROPERTY_NAME = "name";
	public static final String PROPERTY_AUDITEDMACHINE = "auditedMachine";
	public static final String PROPERTY_TYPE = "type";
	public static final String PROPERTY_DEPOTFOLDER = "depotFolder";
	
	public static final String PROPERTY_AUDITEDMACHINEID = "auditedMachine.id";
	
    private long id;
    private String name;
    private long auditedMachineId;
    private AuditedMachine auditedMachine;
    private long sourceTypeId;
    private SourceType type; 
    private String depotFolder;
    private long serverId;

    public long getId() 
    {
        return id;
    }

    private void setId(long id) 
    {
        this.id = id;
    }
    
    public long getServerId() 
    {
        return serverId;
    }

    public void setServerId(long serverId) 
    {
        this.serverId = serverId;
    }

    public String getName() 
    {
        return name;
    }

    public void setName(String name) 
    {
        this.name = name;
    }    

    public String getDepotFolder() 
    {
        return depotFolder;
    }

    public void setDepotFolder(String depotFolder) 
    {
        this.depotFolder = depotFolder;
    }    

    public AuditedMachine getAuditedMachine() {
		return auditedMachine;
	}

	/**
	 * auditedMachine must be non-null, since its id is read at once to keep auditedMachineId in
	 * step.
	 */
	public void setAuditedMachine(AuditedMachine auditedMachine) {
		this.auditedMachine = auditedMachine;
		auditedMachineId = auditedMachine.getId();
	}

	public SourceType getType() {
		return type;
	}

	/**
	 * type must be non-null for the same reason; sourceTypeId is refreshed from it.
	 */
	public void setType(SourceType type) {
		this.type = type;
		sourceTypeId = type.getId();
	}

	public long getAuditedMachineId() {
		return auditedMachineId;
	}

	public void setAuditedMachineId(long auditedMachineId) {
		this.auditedMachineId = auditedMachineId;
	}

	public long getSourceTypeId() {
		return sourceTypeId;
	}

	public void setSourceTypeId(long sourceTypeId) {
		this.sourceTypeId = sourceTypeId;
	}

	/**
	 * Any non-Source, including null, is unequal; for a Source, the other object's name and
	 * depotFolder must be non-null, because equals is called on them.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof Source))
		{
			return false;
		}
		Source otherSource = (Source)obj;
		return (otherSource.getName()).equals(name) &&
			   (otherSource.getDepotFolder()).equals(depotFolder);
    }

	/**
	 * Built from the name and depot folder, the fields equals compares.
	 */
	public int hashCode() {
		return java.util.Objects.hash(name, depotFolder);
	}
    
}
