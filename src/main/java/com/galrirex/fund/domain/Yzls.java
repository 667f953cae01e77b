/*
 * Holds one bank-securities transfer record: operation time, bank code, amount and status.
 */
package com.galrirex.fund.domain;

/**
 * 银证转账流水
 */
public class Yzls {

	private String opertime;
	private String bankcode;
	/**
	 * The amount is a double, so sums of decimal amounts may pick up rounding error.
	 */
	private double zzcount; // fundeffect
	/**
	 * Free text; no set of allowed values is checked here.
	 */
	private String status; // transferstatus

	public String getOpertime() {
		return opertime;
	}

	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}

	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public double getZzcount() {
		return zzcount;
	}

	public void setZzcount(double zzcount) {
		this.zzcount = zzcount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
