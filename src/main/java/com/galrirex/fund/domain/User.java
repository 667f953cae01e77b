/*
 * Adds a verification string to the inherited account fields, read and written through a plain
 * getter and setter.
 */
package com.galrirex.fund.domain;

/**
 * 用户(登录、注册、绑定时收发的账户信息)
 */
public class User extends com.galrirex.chart.httptask.domain.User {

	private String verification;

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}
}
