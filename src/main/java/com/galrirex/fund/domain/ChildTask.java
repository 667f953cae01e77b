/*
 * Data for one points task: its id, name, the points it awards and a finished marker, all plain
 * fields with no checks.
 */
package com.galrirex.fund.domain;

/**
 * 积分任务
 */
public class ChildTask {

	private int taskid;
	private String taskname;
	private int score;
	/**
	 * Stored as an int, so any value a caller sets is kept as it is; nothing here maps it to yes
	 * or no.
	 */
	private int finished; // completestate

	public int getTaskid() {
		return taskid;
	}

	public void setTaskid(int taskid) {
		this.taskid = taskid;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

}
