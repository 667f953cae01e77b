/*
 * Pairs a group name with the TradeListPageData trades under it; both are stored as given and stay
 * null until set.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 按时间分组的交易流水
 */
public class TradeGroupData {

	private String groupname;
	private List<TradeListPageData> list;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<TradeListPageData> getList() {
		return list;
	}

	public void setList(List<TradeListPageData> list) {
		this.list = list;
	}

}
