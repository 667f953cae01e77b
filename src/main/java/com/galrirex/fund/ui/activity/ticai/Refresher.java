/*
 * Holds a single refresh flag, set in the constructor and changeable through the setter.
 */
package com.galrirex.fund.ui.activity.ticai;

/**
 * 刷新事件
 */
public class Refresher {

	public Refresher(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	private boolean isRefresh;

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
}
