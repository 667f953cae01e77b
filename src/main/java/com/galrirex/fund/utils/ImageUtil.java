/*
 * Compresses a bitmap to JPEG at quality 100. It either returns the bytes as Base64 text without
 * line breaks, or uses their length to decide how far to scale the bitmap down.
 */
package com.galrirex.fund.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers for uploading (avatars, photos in posts).
 */
public class ImageUtil {

	/**
	 * The bitmap as JPEG, Base64-encoded.
	 */
	public static String bitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Scales the bitmap down so that its JPEG is at most maxSize KB; a smaller one is returned as
	 * it is.
	 */
	public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		double size = out.toByteArray().length / 1024.0;
		if (size <= maxSize) {
			return bitmap;
		}
		// The scale assumes JPEG size follows the pixel count, so each side is divided by the
		// square root of the size ratio. For example, 400 KB against a limit of 100 gives a ratio
		// of 2, which halves the width and the height.
		double ratio = Math.sqrt(size / maxSize);
		// Each side is kept at 1 pixel or more, so createBitmap never receives a zero size.
		int width = Math.max(1, (int) (bitmap.getWidth() / ratio));
		int height = Math.max(1, (int) (bitmap.getHeight() / ratio));
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

}
