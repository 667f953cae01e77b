/*
 * Keeps one process-wide Context in a static field so utility code can reach resources and display
 * metrics without passing a Context around. initialize must run before any getter, since
 * getResources and the methods built on it dereference the field.
 */
package com.galrirex.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 全局上下文
 * <p>保存应用的Context，供工具类取资源、系统服务使用</p>
 */
public class BaseContext {

    private static Context mContext;

    private BaseContext() {
    }

    /**
     * 初始化，保存的是Application的Context，不持有Activity
     */
    public static void initialize(Context context) {
        // A null argument leaves any earlier Context in place.
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static Resources getResources() {
        return mContext.getResources();
    }

    public static Configuration getConfiguration() {
        return getResources().getConfiguration();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }
}
