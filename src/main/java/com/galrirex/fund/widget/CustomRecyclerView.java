/*
 * Stops the pager from taking horizontal drags that start over a horizontally laid-out
 * RecyclerView, which resolves the swipe conflict between the outer page and its nested lists.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * description: 该类用来解决主页面和子页面的左右滑动事件冲突的问题。
 */
public class CustomRecyclerView extends ViewPager {
    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // While the root view is not visible, this reports that nothing can scroll.
        if (getRootView().getVisibility() != VISIBLE) return false;
        if (v == this || !(v instanceof RecyclerView)) {
            return super.canScroll(v, checkV, dx, x, y);
        }
        RecyclerView recyclerView = (RecyclerView) v;
        // Any horizontal LinearLayoutManager returns true whatever dx is, even when the list is
        // already at its end. The pager therefore does not page from a drag that starts over such
        // a list.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
