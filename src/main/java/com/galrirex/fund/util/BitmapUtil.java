/*
 * Static helper that shrinks large bitmaps so they can be shown.
 */
package com.galrirex.fund.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

	private static final int MAX_SIDE = 480;

	/**
	 * The bitmap scaled down (keeping its shape) so that its longer side is at most 480 px; a
	 * smaller one is returned as it is.
	 */
	public static Bitmap toDisplayBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.max(w, h);
		if (side <= MAX_SIDE) {
			return bitmap;
		}
		// For example, 960x640 gives a scale of 0.5 and a result of 480x320. For 2000x1 the scale
		// is 0.24, and the height rounds to 0 before the max lifts it to 1.
		float scale = (float) MAX_SIDE / side;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}

}
