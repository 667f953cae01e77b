/*
 * Passes the connectivity check to NetworkHelper and returns its answer unchanged.
 */
package com.galrirex.chart.utils;

import android.content.Context;

/**
 * 网络状态, as NetworkHelper.
 */
public class ChartNetWorkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkHelper.isNetworkAvailable(context);
	}
}
