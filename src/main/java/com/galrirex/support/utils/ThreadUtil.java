/*
 * Reports whether the calling thread runs the main Looper.
 */
package com.galrirex.support.utils;

import android.os.Looper;

public class ThreadUtil {
    public static boolean isMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
