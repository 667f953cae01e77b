package com.galrirex.fund.widget.enchance.recycleview;

/**
 * Asked for more rows when the list is scrolled near its end.
 */
public interface OnMoreListener {

	/**
	 * @param overallItemsCount rows in the adapter
	 * @param itemsBeforeMore how close to the end the asking starts
	 * @param maxLastVisiblePosition last visible row position
	 */
	void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
