package com.galrirex.fund.bean;

/**
 * 任务
 */
public class ChildTask {

	private int taskid;
	private String taskname;
	private int score;
	private int completestate;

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
	public int getCompletestate() {
		return completestate;
	}
	public void setCompletestate(int completestate) {
		this.completestate = completestate;
	}
}
