/*
 * Immutable event carrying a single index, set in the constructor and read back with getPosition.
 */
package com.galrirex.fund.ui.activity.ticai;

/**
 * 题材排序选择事件
 * <p>Posted on the EventBus with the index of the chosen sort row.</p>
 */
public class ChanceItemClicker {
	private int position;

	public ChanceItemClicker(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
