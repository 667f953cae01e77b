/*
 * Holds an entry's numeric id, its name and an integer update flag, which starts at 0 and is
 * stored exactly as given.
 */
package com.galrirex.fund.bean;

/**
 * 操作页头部入口
 */
public class OperationHeaderItem {

	private int id;
	private String name;
	private int isupdate;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIsupdate() {
		return isupdate;
	}
	public void setIsupdate(int isupdate) {
		this.isupdate = isupdate;
	}
}
