/*
 * Reads the screen width in pixels from the display metrics. It reads the status bar height from
 * the system dimen resource status_bar_height, which it looks up by name at run time.
 */
package com.galrirex.fund.utils;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Height of the status bar in pixels, 0 when the system does not tell it.
	 */
	public static int getStatusHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such resource exists, which gives a height of 0.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

}
