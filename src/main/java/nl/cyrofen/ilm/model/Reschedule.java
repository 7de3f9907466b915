/*
 * A stored service command (1 start, 2 reschedule, 3 enable, 4 disable) with the user who gave
 * it and, for a reschedule, the cron expression.
 */
package nl.cyrofen.ilm.model;

public class Reschedule {
	private long id;
	private String userName;
	private String params;
	private int cmd;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
}
