/*
 * The default load-more footer with a way to tint its spinner.
 */
package com.galrirex.support.swiperefresh.loadmorestyle;

import android.content.Context;
import android.graphics.PorterDuff;

import com.galrirex.support.swiperefresh.loadmoreview.DefaultLoadMoreView;

/**
 * 可设置指示器颜色的加载更多View
 */
public class AVLoadMoreView extends DefaultLoadMoreView {

    public AVLoadMoreView(Context context) {
        super(context);
    }

    public void setIndicatorColor(int color) {
        // SRC_IN keeps the drawable's shape and alpha and replaces its colors with the given one.
        mProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
