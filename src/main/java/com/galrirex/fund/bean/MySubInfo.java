/*
 * Extends FundInfo with one list of TradeItemData entries; the list reference is stored and
 * returned as is.
 */
package com.galrirex.fund.bean;

import java.util.List;

/**
 * 我的订阅
 */
public class MySubInfo extends FundInfo {

	private List<TradeItemData> list;
	public List<TradeItemData> getList() {
		return list;
	}
	public void setList(List<TradeItemData> list) {
		this.list = list;
	}
}
