/*
 * Measures text width with a Paint and rounds up, so space reserved from it is never short of the
 * fractional width.
 */
package com.galrirex.chart.utils;

import android.graphics.Paint;

/**
 * 文字测量
 */
public class TextUtil {

	/**
	 * Width in pixels of text drawn with paint, rounded up.
	 */
	public static int getTextWidth(Paint paint, String text) {
		return (int) Math.ceil(paint.measureText(text));
	}
}
