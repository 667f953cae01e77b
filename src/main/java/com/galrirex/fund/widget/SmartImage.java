/*
 * Contract for anything that can produce a Bitmap given a Context.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * SmartImage public interface
 * 
 */
public interface SmartImage {
	public Bitmap getBitmap(Context context);

}
