/*
 * Holds one live entry: the fund's id and name, a publish time string and the content text, set
 * and read through plain accessors with no checks.
 */
package com.galrirex.fund.domain;

public class Live {
	private int liveid;
	private int fundid;
 
     public int getLiveid() {
		return liveid;
	}
	public void setLiveid(int liveid) {
		this.liveid = liveid;
	}
	public int getFundid() {
		return fundid;
	}
	public void setFundid(int fundid) {
		this.fundid = fundid;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	 /**
	  * publictime is stored as given; nothing here parses or orders it, so sorting live entries by
	  * time has to be done by whoever reads them.
	  */
	 private String publictime;

	public String getPublictime() {
		return publictime;
	}
	public void setPublictime(String publictime) {
		this.publictime = publictime;
	}
	private String fundname;
     private String content;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	} 
     

}
