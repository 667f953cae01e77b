/*
 * The paging contract the chart's lists use. Pulling down, pulling up, the labels for each, and
 * the end of a load are exposed without library types, so callers depend only on this interface
 * and its no-argument listener.
 */
package com.galrirex.chart.view;

/**
 * The chart's pull-to-refresh contract. Lists page through the server's results: pulling down
 * asks for the previous page (or reloads the first), pulling up asks for the next one.
 */
public interface PullToRefreshBase {

	/**
	 * Sets both pull directions and the paging labels.
	 */
	void initStyle();

	/**
	 * On the first page pulling down reloads it; on a later page it goes back one page. Only the
	 * labels shown while pulling down change.
	 */
	void setIsFirstPage(boolean isFirstPage);

	/**
	 * Passing null removes the listener.
	 */
	void setOnRefreshListener(OnRefreshListener2 listener);

	/**
	 * Call when a page load finishes, so the list leaves its loading state.
	 */
	void onRefreshComplete();

	/**
	 * Called when the user releases after pulling far enough.
	 */
	public interface OnRefreshListener2 {

		/**
		 * 下拉：刷新或上一页
		 */
		void onPullDownToRefresh();

		/**
		 * 上拉：下一页
		 */
		void onPullUpToRefresh();
	}
}
