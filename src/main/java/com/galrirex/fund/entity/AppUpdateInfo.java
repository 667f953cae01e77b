/*
 * Plain data holder for an app update record: two int fields, softversion and flag, and three
 * strings, each read and written only through its own getter and setter. No method checks or
 * converts values. Unset ints read as 0 and unset strings as null, so a record with no download
 * address returns null from getSoftdownloadurl.
 */
package com.galrirex.fund.entity;

/**
 * desc:APP更新实体类
 */
public class AppUpdateInfo {

	private int softversion;
	private String softversionname;
	private String softdesc;
	private String softdownloadurl;
	private int flag;

	public int getSoftversion() {
		return softversion;
	}

	public void setSoftversion(int softversion) {
		this.softversion = softversion;
	}

	public String getSoftversionname() {
		return softversionname;
	}

	public void setSoftversionname(String softversionname) {
		this.softversionname = softversionname;
	}

	public String getSoftdesc() {
		return softdesc;
	}

	public void setSoftdesc(String softdesc) {
		this.softdesc = softdesc;
	}

	public String getSoftdownloadurl() {
		return softdownloadurl;
	}

	public void setSoftdownloadurl(String softdownloadurl) {
		this.softdownloadurl = softdownloadurl;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
