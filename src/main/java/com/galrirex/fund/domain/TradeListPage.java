/*
 * Holds one page of trades: the paging values hasmore and minid, the subscribed trader ids, a
 * trade count, and the list of TradeListPageData.
 */
package com.galrirex.fund.domain;

import java.util.List;

/**
 * 交易流水页
 */
public class TradeListPage {

	private boolean hasmore;
	private int minid;
	/**
	 * getDyfundIds returns the stored array itself, so a caller that changes it changes this
	 * page's array too.
	 */
	private int[] dyfundIds; // subscribefunds
	/**
	 * Stored on its own and need not equal data.size().
	 */
	private int dyTCount; // subscribetradecount
	private List<TradeListPageData> data;

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public int[] getDyfundIds() {
		return dyfundIds;
	}

	public void setDyfundIds(int[] dyfundIds) {
		this.dyfundIds = dyfundIds;
	}

	public int getDyTCount() {
		return dyTCount;
	}

	public void setDyTCount(int dyTCount) {
		this.dyTCount = dyTCount;
	}

	public List<TradeListPageData> getData() {
		return data;
	}

	public void setData(List<TradeListPageData> data) {
		this.data = data;
	}

}
