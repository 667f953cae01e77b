/*
 * Keeps a context that is set once through setContext and uses its display density in dip2px.
 */
package com.galrirex.chart.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the density of the context given at start (the application sets
 * it in onCreate).
 */
public class DensityUtil {

	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	/**
	 * dp to pixels, rounded, e.g. 19 dp at density 1.5 gives 29.
	 */
	public static int dip2px(float dpValue) {
		// Throws NullPointerException when called before setContext.
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
