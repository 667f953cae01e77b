/*
 * Adapts the library's list view to PullToRefreshBase. The chart listener is wrapped in the
 * library's listener type. The loading labels for both ends are set, and the top labels switch
 * with the current page. onRefreshComplete comes from the library class.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

/**
 * The chart's paged list: the PullToRefresh library's list view with the chart's listener, which
 * takes no arguments, and page-aware labels.
 */
public class PullToRefreshListView extends
		com.handmark.pulltorefresh.library.PullToRefreshListView implements PullToRefreshBase {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initStyle() {
		// BOTH turns on pulling from the top and from the bottom.
		setMode(Mode.BOTH);
		// The (false, true) flags select only the bottom loading layout; the top labels are set by
		// setIsFirstPage.
		ILoadingLayout end = getLoadingLayoutProxy(false, true);
		end.setPullLabel("上拉加载下一页");
		end.setReleaseLabel("松开加载下一页");
		end.setRefreshingLabel("正在加载...");
		// A freshly styled list starts in the first-page state, so pulling down reads as a reload.
		setIsFirstPage(true);
	}

	@Override
	public void setIsFirstPage(boolean isFirstPage) {
		// The (true, false) flags select only the top loading layout, so the bottom labels set in
		// initStyle are left as they are.
		ILoadingLayout start = getLoadingLayoutProxy(true, false);
		if (isFirstPage) {
			start.setPullLabel("下拉刷新");
			start.setReleaseLabel("松开刷新");
		} else {
			start.setPullLabel("下拉加载上一页");
			start.setReleaseLabel("松开加载上一页");
		}
		// The label shown while loading is the same for both cases.
		start.setRefreshingLabel("正在加载...");
	}

	@Override
	public void setOnRefreshListener(final PullToRefreshBase.OnRefreshListener2 listener) {
		if (listener == null) {
			// The cast picks the library's overload; a bare null would be ambiguous between that
			// overload and this method.
			setOnRefreshListener((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>) null);
			return;
		}
		// The wrapper drops the library's refreshView argument and forwards each pull to the
		// no-argument chart callback.
		setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				listener.onPullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				listener.onPullUpToRefresh();
			}
		});
	}
}
