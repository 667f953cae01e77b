/*
 * Converts dp to pixels using the density of the context stored by setContext. Before that call
 * the scale is 1, so 10 dp gives 10 px.
 */
package com.galrirex.fund.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the display density of the context set at application start.
 */
public class DensityUtil {

	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	public static int dip2px(float dpValue) {
		float scale = mContext == null ? 1.0f : mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 9 dp at density 1.5 is 13.5 +
		// 0.5, which gives 14.
		return (int) (dpValue * scale + 0.5f);
	}

}
