/*
 * Creates the tintable load-more footer view for a context.
 */
package com.galrirex.support.swiperefresh.loadmorestyle;

import android.content.Context;

/**
 * 加载更多样式的创建
 */
public class LoadMoreStyle {

    public static AVLoadMoreView getAVLoadMoreViewFactory(Context context) {
        return new AVLoadMoreView(context);
    }
}
