/*
 * A SwipeRefreshLayout with one extra call, onRefreshComplete, which the caller invokes when its
 * refresh work ends to stop the spinner.
 */
package com.galrirex.support.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，刷新结束时调用onRefreshComplete
 */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 结束刷新状态
     */
    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
