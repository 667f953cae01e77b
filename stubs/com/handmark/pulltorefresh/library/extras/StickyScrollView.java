// Stand-in for the StickyScrollView extra that PullToRefresh 2.1.1 lacks, written from this app's calls.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that reports its scrolling to a listener and keeps views whose tag contains
 * "sticky" pinned at its top once they are scrolled past; the next sticky view pushes the
 * pinned one out. Touches on the pinned copy go to the real view.
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<View>();
    private View currentSticky;
    private int stickyOffset;
    private boolean redirectTouch;
    private StickyScrollViewListener listener;

    public interface StickyScrollViewListener {
        void onScrollChanged(StickyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(StickyScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateSticky();
    }

    private void findStickyViews(View view) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    /** Top of the view inside the scrolled content. */
    private int topInContent(View view) {
        int top = view.getTop();
        View parent = (View) view.getParent();
        while (parent != null && parent != this) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return top;
    }

    private void updateSticky() {
        View sticky = null;
        View next = null;
        int scrollY = getScrollY();
        for (View view : stickyViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            int top = topInContent(view);
            if (top <= scrollY) {
                if (sticky == null || top > topInContent(sticky)) {
                    sticky = view;
                }
            } else if (next == null || top < topInContent(next)) {
                next = view;
            }
        }
        stickyOffset = 0;
        if (sticky != null && next != null) {
            stickyOffset = Math.min(0, topInContent(next) - scrollY - sticky.getHeight());
        }
        if (sticky != currentSticky || sticky != null) {
            currentSticky = sticky;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentSticky != null) {
            canvas.save();
            canvas.translate(leftInContent(currentSticky), getScrollY() + stickyOffset);
            canvas.clipRect(0, 0, currentSticky.getWidth(), currentSticky.getHeight());
            currentSticky.draw(canvas);
            canvas.restore();
        }
    }

    private int leftInContent(View view) {
        int left = view.getLeft();
        View parent = (View) view.getParent();
        while (parent != null && parent != this) {
            left += parent.getLeft();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return left;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            redirectTouch = currentSticky != null && ev.getY() <= currentSticky.getHeight() + stickyOffset;
        }
        if (redirectTouch && currentSticky != null) {
            // Moves the touch from the pinned copy to where the real view lies in the content.
            float shift = topInContent(currentSticky) - getScrollY() - stickyOffset;
            ev.offsetLocation(0, shift);
            boolean handled = super.dispatchTouchEvent(ev);
            ev.offsetLocation(0, -shift);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                redirectTouch = false;
            }
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }
}
