/*
 * Serializable record of one securities account entry, so it can be passed in an Intent or Bundle.
 * It holds a status, a name, a company id and name, and an expand flag that defaults to false.
 */
package com.galrirex.fund.domain;

import java.io.Serializable;

/**
 * 证券账户(按证券公司)
 */
public class AccountManagerInfo implements Serializable {

	/**
	 * Changing this number makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 6953133886191280136L;

	private int accountstatus; // 2: 已绑定
	private String name;
	private int companyid;
	private String companyname;
	/**
	 * Starts false; nothing in this class ties it to the other fields, and only setExpand changes
	 * it.
	 */
	private boolean expand;

	public int getAccountstatus() {
		return accountstatus;
	}

	public void setAccountstatus(int accountstatus) {
		this.accountstatus = accountstatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

}
