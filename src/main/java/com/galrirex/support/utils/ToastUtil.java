/*
 * Shows one toast from given text or a string resource: show uses the short duration, ToastMessage
 * the long one.
 */
package com.galrirex.support.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This overload takes a string resource id, so an int passed here is looked up as a resource
     * and is not shown as a number.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 较长时间显示的提示
     */
    public static void ToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
