/*
 * One run of the report generator: who started it, when, on which server, and when it finished;
 * the end time stays null for a run that did not finish.
 */
package nl.cyrofen.ilm.model;

import java.util.Date;

public class ReportGeneration {
	private long id;
	private String userName;
	private Date startTime;
	private Date endTime;
	private long serverId;

	public ReportGeneration() {
	}

	public ReportGeneration(String userName, Date startTime) {
		this.userName = userName;
		this.startTime = startTime;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
