// Stand-in for xUtils 2 util.LogUtils (library not served), written from this app's calls.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Error log whose tag is the simple name of the calling class.
 */
public class LogUtils {

    public static void e(String content) {
        // The tag is the class name only; xUtils also adds the method and line.
        Log.e(callerTag(), content);
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String className = trace.length > 2 ? trace[2].getClassName() : LogUtils.class.getName();
        className = className.substring(className.lastIndexOf('.') + 1);
        int inner = className.indexOf('$');
        return inner > 0 ? className.substring(0, inner) : className;
    }
}
