/*
 * A machine whose event sources are audited; its id is assigned when it is first stored.
 */
package nl.cyrofen.ilm.model;

public class AuditedMachine {
	private long id;
	private long serverId;
	private String name;

	public AuditedMachine() {
	}

	public AuditedMachine(String name) {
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
}
