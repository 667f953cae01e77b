/*
 * Resolves color, color-list and drawable resources through ContextCompat, using the context from
 * BaseContext.getContext(), so callers need not pass a Context.
 */
package com.galrirex.support.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.galrirex.support.BaseContext;

/**
 * 以全局Context取颜色、图片资源
 */
public class ContextUtil {

    public static int getColor(int id) {
        // ContextCompat picks the matching framework call for the running API level.
        return ContextCompat.getColor(BaseContext.getContext(), id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(BaseContext.getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(BaseContext.getContext(), id);
    }
}
