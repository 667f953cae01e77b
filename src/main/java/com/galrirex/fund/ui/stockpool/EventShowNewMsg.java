/*
 * Immutable pair of a page type and a show flag, set once in the constructor and read back through
 * the getters.
 */
package com.galrirex.fund.ui.stockpool;

/**
 * Bus event telling the stock pool screen to show or hide a page's new-content badge. Type 0 is
 * the newly-added page, 1 the choose-logic page.
 */
public class EventShowNewMsg {

	private int mType;
	private boolean mShow;

	public EventShowNewMsg(int type, boolean show) {
		mType = type;
		mShow = show;
	}

	public int getType() {
		return mType;
	}

	public boolean isShow() {
		return mShow;
	}

}
