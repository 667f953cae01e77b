/*
 * Writes msg at debug level only while LogConfig.isDebug() is true; a null msg is logged as the
 * text "null".
 */
package com.galrirex.fund.util;

import android.util.Log;

import com.galrirex.fund.LogConfig;

/**
 * Debug log under one tag.
 */
public class LogUtil {

	private static final String TAG = "fund";

	public static void debug(String msg) {
		if (LogConfig.isDebug()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

}
