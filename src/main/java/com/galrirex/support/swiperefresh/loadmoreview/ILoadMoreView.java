package com.galrirex.support.swiperefresh.loadmoreview;

import android.view.View;

/**
 * 加载更多的底部View
 */
public interface ILoadMoreView {

    /** 可以加载更多，等待上拉或点击 */
    void showNormal();

    /** 正在加载 */
    void showLoading();

    /** 没有更多数据 */
    void showNoMore();

    /** 放在列表底部的View */
    View getFooterView();
}
