/*
 * Holds one securities account for the account list: company id and name, holder name, binding
 * status and whether its row starts expanded. Only the company id can be read back here.
 */
package com.galrirex.chart.httptask.domain;

/**
 * 证券账户: one account of a securities company, for the account list.
 */
public class AccountManagerInfo {

	private int companyid;

	private String companyname;

	private String name;

	/** 2 = bound */
	private int accountstatus;

	/** the first account of each company starts expanded */
	private boolean expand;

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAccountstatus(int accountstatus) {
		this.accountstatus = accountstatus;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}
}
