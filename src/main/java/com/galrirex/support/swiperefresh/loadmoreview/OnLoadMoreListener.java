/*
 * Called once per load-more start; the caller ends the load with onLoadMoreComplete.
 */
package com.galrirex.support.swiperefresh.loadmoreview;

/**
 * 列表滑到底部(或点击底部加载更多)时回调
 */
public interface OnLoadMoreListener {

    void loadMore();
}
