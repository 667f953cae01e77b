/*
 * Holds one shared DisplayImageOptions, which stays null until initDisplayOptions runs. It also
 * has a dp-to-pixel helper that reads the density from the caller's context.
 */
package com.galrirex.fund.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The image display options shared by the lists (memory and disk cache, RGB_565), built once at
 * application start.
 */
public class DisplayOptionUtils {

	public static DisplayImageOptions options;

	public static void initDisplayOptions(Context context) {
		// Every call puts a new object into the static field, so code that already read options
		// keeps the earlier object.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public static int dip2px(int dpValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half up by adding 0.5 before the cast: 3 dp at density 1.5 is 4.5, which gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

}
