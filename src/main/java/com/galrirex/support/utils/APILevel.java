/*
 * Checks whether the running Android API level is at least a given one.
 */
package com.galrirex.support.utils;

import android.os.Build;

/**
 * 系统API版本判断
 */
public class APILevel {

    /**
     * 当前系统版本不低于level时返回true
     */
    public static boolean require(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
