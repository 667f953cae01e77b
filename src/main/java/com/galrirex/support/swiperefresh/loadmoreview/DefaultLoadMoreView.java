/*
 * A footer built in code: a horizontal, centered row with a small spinner and a message. The list
 * that owns it switches it between idle, loading and no-more states, and the view serves as its
 * own footer view.
 */
package com.galrirex.support.swiperefresh.loadmoreview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 默认的加载更多View：一个小进度圈和一行提示文字
 */
public class DefaultLoadMoreView extends LinearLayout implements ILoadMoreView {

    protected ProgressBar mProgressBar;
    protected TextView mTvMessage;

    public DefaultLoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp is converted to pixels for the screen density and used both for the vertical
        // padding and for the gap between spinner and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTvMessage = new TextView(context);
        mTvMessage.setPadding(padding, 0, 0, 0);
        addView(mTvMessage);
        // Starts in the idle state with the spinner hidden.
        showNormal();
    }

    @Override
    public void showNormal() {
        // The spinner is GONE, not just hidden, so the message centers on its own.
        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setText("点击加载更多");
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvMessage.setText("加载中...");
    }

    @Override
    public void showNoMore() {
        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setText("没有更多了");
    }

    @Override
    public View getFooterView() {
        return this;
    }
}
