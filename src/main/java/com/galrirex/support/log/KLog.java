/*
 * Static wrappers over android.util.Log at info and debug level that print only while IS_SHOW_LOG
 * is true, which holds until init(false); String.valueOf turns a null message into the text null.
 */
package com.galrirex.support.log;

import android.util.Log;

/**
 * 日志打印，init(false)后不输出
 */
public class KLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static boolean IS_SHOW_LOG = true;

    public static void init(boolean isShowLog) {
        IS_SHOW_LOG = isShowLog;
    }

    public static void i(String tag, Object msg) {
        if (IS_SHOW_LOG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (IS_SHOW_LOG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
