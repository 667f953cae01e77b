/*
 * Serializable wrapper for a list of FollowFund entries; the list is null until setFunds is called
 * and is stored by reference, not copied.
 */
package com.galrirex.fund.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 我跟随的详情信息实体类
 */
public class FollowDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<FollowFund> funds;// 某个操盘手的跟随实体

	public List<FollowFund> getFunds() {
		return funds;
	}

	public void setFunds(List<FollowFund> funds) {
		this.funds = funds;
	}

}
