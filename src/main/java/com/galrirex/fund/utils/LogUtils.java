/*
 * Passes messages to android.util.Log at debug, info or error level only while LogConfig.isDebug()
 * is true. A null message is logged as the text "null".
 */
package com.galrirex.fund.utils;

import android.util.Log;

import com.galrirex.fund.LogConfig;

/**
 * Log output that follows the debug switch in LogConfig.
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		if (LogConfig.isDebug()) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (LogConfig.isDebug()) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (LogConfig.isDebug()) {
			Log.e(tag, String.valueOf(msg));
		}
	}

}
