/*
 * View helpers that switch visibility and measure a view's natural height before it is laid out.
 */
package com.galrirex.support.utils;

import android.view.View;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     * true显示，false为GONE；view为空时不处理
     */
    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Hiding uses GONE, so the view also gives up its space in the layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 测量未放入布局的View的高度
     */
    public static int measureHeight(View view) {
        // UNSPECIFIED for both width and height lets the view take whatever size its content asks
        // for, so the result is its unconstrained height.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
