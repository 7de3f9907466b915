/*
 * Persistent model of a source instance: a named source on a server, with its audited machine,
 * agent, type and class. Its key is the nested Id pair of server id and source instance id, which
 * is also held in two plain fields so the key can be read or set either way. The PROPERTY_
 * constants hold the property names as strings, including dotted paths into Id, so other code can
 * name these properties without literal text.
 */
package nl.cyrofen.ilm.model;

import java.io.Serializable;

public class SourceInstance implements Serializable {
	private static final long serialVersionUID = -8925761638576959889L;
	public static final String PROPERTY_ID 					= "id";
	public static final String PROPERTY_SERVERNAME 			= "serverName";
	public static final String PROPERTY_SOURCENAME			= "sourceName";
	public static final String PROPERTY_AUDITEDMACHINENAME	= "auditedMachineName";
	public static final String PROPERTY_AGENTNAME			= "agentName";
	public static final String PROPERTY_TYPE			    = "type";
	public static final String PROPERTY_SOURCETYPE			= "sourceType";
	public static final String PROPERTY_SOURCECLASS			= "esClass";
	/**
	 * Values meant for esClass; the setter stores any int without checking it against these two.
	 */
	public static final int    UIS_CLASS                    = 0;
	public static final int    NON_UIS_CLASS                = 1;

	/**
	 * Dotted paths that reach the key fields through the id property, while PROPERTY_ID names the
	 * whole Id object.
	 */
	public static final String PROPERTY_SOURCEINSTANCEID	= "id.sourceInstanceId";
	public static final String PROPERTY_SERVERID			= "id.serverId";
	public static class Id implements Serializable {
		public static final String PROPERTY_SOURCEINSTANCEID= "sourceInstanceId";
		public static final String PROPERTY_SERVERID		= "serverId";
		private long sourceInstanceId;
		private long serverId;
		public Id() {}
		/**
		 * The argument order is server id first, then source instance id, which is the reverse of
		 * the field declaration order.
		 */
		public Id(long serverId, long sourceInstanceId) {
			this.serverId            = serverId;
			this.sourceInstanceId    = sourceInstanceId;
		}
		
		public long getSourceInstanceId() {
			return sourceInstanceId;
		}
		public void setSourceInstanceId(long sourceInstanceId) {
			this.sourceInstanceId = sourceInstanceId;
		}
		public long getServerId() {
			return serverId;
		}
		public void setServerId(long serverId) {
			this.serverId = serverId;
		}
		/**
		 * Two keys are equal when both the server id and the source instance id match.
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof Id)) {
				return false;
			}
			Id other = (Id) obj;
			return other.serverId == serverId && other.sourceInstanceId == sourceInstanceId;
		}
		public int hashCode() {
			return java.util.Objects.hash(serverId, sourceInstanceId);
		}
	}
	private Id id;			// primary key
	private long sourceInstanceId;	
	private long serverId;
	private String sourceName;
	private String auditedMachineName;
	private String agentName;
	private long typeId;
	private SourceType type;
	private String serverName;
	private String sourceType;
	private int    esClass;			// UIS vs Non-UIS
	/**
	 * Builds the Id from the plain fields on the first call only; after that, setServerId and
	 * setSourceInstanceId change the plain fields but not the cached Id.
	 */
	public Id getId() {
		if (null == id) id = new Id(serverId, sourceInstanceId);
		return id;
	}
	/**
	 * Copies both key parts into the plain fields so the two views agree; a null id throws
	 * NullPointerException.
	 */
	public void setId(Id id) {
		this.id = id;
		this.serverId = id.serverId;
		this.sourceInstanceId = id.sourceInstanceId;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getAuditedMachineName() {
		return auditedMachineName;
	}
	public void setAuditedMachineName(String auditedMachineName) {
		this.auditedMachineName = auditedMachineName;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public SourceType getType() {
		return type;
	}
	/**
	 * Keeps typeId in step with the type's id, while setTypeId alone leaves type unchanged; a null
	 * type throws NullPointerException.
	 */
	public void setType(SourceType type) {
		this.type = type;
		this.typeId = type.getId();
	}
	public int getEsClass() {
		return esClass;
	}
	public void setEsClass(int esClass) {
		this.esClass = esClass;
	}
	public long getServerId() {
		return serverId;
	}
	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	public long getSourceInstanceId() {
		return sourceInstanceId;
	}
	public void setSourceInstanceId(long sourceInstanceId) {
		this.sourceInstanceId = sourceInstanceId;
	}
	public long getTypeId() {
		return typeId;
	}
	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}
}
