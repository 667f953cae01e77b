// Stand-in for Umeng social SDK (com.umeng.socialize, not served) utils.Log, written from this app's calls.
package com.umeng.socialize.utils;

/**
 * Info log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
