/*
 * A ScrollView that, after each changed layout, finds the first LinearLayout direct child of its
 * content whose tag contains "askTop". It remembers that child's top and, on every scroll, how far
 * the child sits below the visible top. A touch that goes down above the remembered top, while the
 * child has not scrolled past the top, is not intercepted if the move is more horizontal than
 * vertical, so horizontally swiping children above it keep the gesture. Vertical moves and all
 * other touches fall through to ScrollView's interception.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 可以把部分内容滚动出视图的自定义ScrollView
 *
 */
public class PagerScrollView extends ScrollView {

    /**
     * Anchor view; null until a layout pass finds it, and onScrollChanged reads it.
     */
    private LinearLayout frameLayout;
    private MotionEvent eventStart;
    private GestureDetector mGesture;
    /**
     * Distance in px from the visible top to the anchor's top; it is 200 until the first scroll
     * change and negative once the anchor has passed the top.
     */
    private int topOffset = 200;
    /**
     * Anchor top within the content, compared directly with the touch Y of this view.
     */
    private int layoutTop;
    /**
     * Set by a down above layoutTop and cleared by the next up or pointer-up.
     */
    private boolean isTop;

    public PagerScrollView(Context context) {
        super(context);
        init();
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        mGesture = new GestureDetector(getContext(), new YScrollDector());
        setFadingEdgeLength(0);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * 获取view的tag字符串，用于查找锚点view
     *
     * @param v
     * @return
     */
    private String getStringTagForView(View v) {
        Object tag = v.getTag();
        // String.valueOf turns a missing tag into "null", so untagged views never match.
        return String.valueOf(tag);
    }

    /**
     * 获得锚点view
     *
     * @param viewGroup
     */
    private void findViewByStickyTag(ViewGroup viewGroup) {
        // Only direct children are searched; the first match wins, and if none matches the
        // previous anchor is kept.
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            if (viewGroup.getChildAt(i) instanceof LinearLayout) {
                View child = viewGroup.getChildAt(i);
                if (getStringTagForView(child).contains("askTop")) {
                    frameLayout = (LinearLayout) child;
                    layoutTop = frameLayout.getTop();
                    return;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The single child of the scroll view is cast to ViewGroup, so it must be one.
            final ViewGroup viewGroup = (ViewGroup) this.getChildAt(0);
            findViewByStickyTag(viewGroup);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: anchor top 600 at scroll 450 gives 150; at scroll 700 it gives -100.
        topOffset = frameLayout.getTop() - getScrollY();
        Log.d(YScrollDector.class.getSimpleName(), topOffset + "");
    }

    //相应点击事件处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(MotionEvent.class.getSimpleName(), "X:" + ev.getX() + "...Y:" + ev.getY() + "....layoutTop:" + layoutTop);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ev.getY() < layoutTop) {
                    isTop = true;
                    if (eventStart != null) {
                        eventStart.recycle();
                    }
                    // Copied because the framework reuses event objects; the earlier copy is
                    // recycled first.
                    eventStart = MotionEvent.obtain(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                isTop = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isTop = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTop && topOffset >= 0) {
                    // Example: down at (100,50) and a move to (160,70) gives dx 60 > dy 20, so
                    // false and the child keeps the gesture; a move to (110,120) defers to
                    // ScrollView.
                    return Math.abs(ev.getX() - eventStart.getX()) > Math.abs(ev.getY() - eventStart.getY()) ? false : super.onInterceptTouchEvent(ev);
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressWarnings("unused")
    private class YScrollDector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Claims the scroll once the anchor is at or above the top, or when vertical travel
            // outweighs horizontal; onFling always claims.
            if (topOffset <= 0) {
                return true;
            }
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                Log.d(MotionEvent.class.getSimpleName(), "distanceX:" + distanceX + "....distanceY" + distanceY);
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return true;
        }

    }


}
