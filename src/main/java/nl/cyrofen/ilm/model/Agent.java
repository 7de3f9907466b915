/*
 * An agent that exports chunks, with the time zone of the machine it runs on. The offset is in
 * seconds, with the sign inverted from Java's raw offset.
 */
package nl.cyrofen.ilm.model;

public class Agent {
	private long id;
	private long serverId;
	private String name;
	private String timeZoneName;
	private String timeZoneDstName;
	private Integer timeZoneOffset;

	public Agent() {
	}

	public Agent(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setTimeZoneName(String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}

	public void setTimeZoneDstName(String timeZoneDstName) {
		this.timeZoneDstName = timeZoneDstName;
	}

	public void setTimeZoneOffset(Integer timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}
}
