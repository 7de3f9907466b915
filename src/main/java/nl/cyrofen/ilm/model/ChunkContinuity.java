/*
 * One span of a source's continuity report: a chunk found in the depot or a span built around it,
 * with its status (1 ok, 2 missing, 4 missing sublogs, 8 collect failure, 9 ok after a collect
 * failure, 16 exported, 128 corrupt), its sublog counts and its size in bytes.
 */
package nl.cyrofen.ilm.model;

import java.util.Date;

public class ChunkContinuity {
	private long id;
	private long serverId;
	private Date beginTime;
	private Date endTime;
	private int expectedSublogs;
	private int actualSublogs;
	private long chunkSize;
	private int status;
	private int dst;
	private Source source;
	private Agent agent;

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public int getExpectedSublogs() {
		return expectedSublogs;
	}

	public void setExpectedSublogs(int expectedSublogs) {
		this.expectedSublogs = expectedSublogs;
	}

	public int getActualSublogs() {
		return actualSublogs;
	}

	public void setActualSublogs(int actualSublogs) {
		this.actualSublogs = actualSublogs;
	}

	public void incActualSublogs() {
		actualSublogs++;
	}

	public long getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(long chunkSize) {
		this.chunkSize = chunkSize;
	}

	public void incChunkSize(long size) {
		chunkSize += size;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDst(int dst) {
		this.dst = dst;
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public void setAgent(Agent agent) {
		this.agent = agent;
	}
}
