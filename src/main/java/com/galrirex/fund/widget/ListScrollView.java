/*
 * A ScrollView that remembers where the finger went down and, on a vertical move beyond the touch
 * slop, declines to intercept when the finger is over a registered pull-to-refresh view or head
 * view, so those children get the drag. A downward drag is released inside the pull-to-refresh
 * view only at scroll top, and anywhere inside the head view at any scroll position. An upward
 * drag is released inside the pull-to-refresh view only when scrolled to the bottom. In every
 * other case ScrollView's own interception decides; both views are optional and set through
 * setters.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 内嵌listview，且需要处理滑动事件的自定义scroll
 *
 */
public class ListScrollView extends ScrollView {

    private PullToRefreshView pullToRefreshView;
    /**
     * Y of the last ACTION_DOWN, the baseline that every later move is compared with to get its
     * direction.
     */
    private float mDownY = 0;
    /**
     * -1 until initVariable replaces it with the platform touch slop in pixels.
     */
    private int mSwipeSlop = -1;
    private View mHeadView;

    public ListScrollView(Context context) {
        super(context);
        initVariable();
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariable();
    }

    private void initVariable() {
        mSwipeSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 下拉
            if (ev.getY() - mDownY > mSwipeSlop) {
                // && binds tighter than ||, so the head-view test ignores scroll position: scrollY
                // 0 inside pullToRefreshView releases the drag, and scrollY 300 inside mHeadView
                // releases it too.
                if (pullToRefreshView != null && checkArea(pullToRefreshView, ev) && getScrollY() == 0 ||
                        (mHeadView != null && checkArea(mHeadView, ev))) {
                    return false;
                }
            }
            // 上拉
            else if (mDownY - ev.getY() > mSwipeSlop) {
                // Bottom is reached when visible height plus scroll offset covers the first child,
                // e.g. 800 + 1200 >= 2000; a child at index 0 must exist here.
                if (getHeight() + getScrollY() >= getChildAt(0).getHeight() &&
                        pullToRefreshView != null && checkArea(pullToRefreshView, ev)) {
                    return false;
                }
            }
        }
        isIntercept = super.onInterceptTouchEvent(ev);
        return isIntercept;
    }

    /**
     * Compares the raw screen coordinates of the touch with the view's on-screen bounds; the edges
     * are exclusive, so a touch exactly on a border counts as outside.
     */
    private boolean checkArea(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        int[] locate = new int[2];
        v.getLocationOnScreen(locate);
        int left = locate[0];
        int right = left + v.getWidth();
        int top = locate[1];
        int bottom = top + v.getHeight();
        return left < x && x < right && top < y && y < bottom;
    }

    public PullToRefreshView getPullToRefreshView() {
        return pullToRefreshView;
    }

    public void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }

    public View getmHeadView() {
        return mHeadView;
    }

    public void setmHeadView(View mHeadView) {
        this.mHeadView = mHeadView;
    }
}
