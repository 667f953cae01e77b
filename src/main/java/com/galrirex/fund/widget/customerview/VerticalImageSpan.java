/*
 * Subclasses the centred image span in the widget package unchanged, so this package can use the
 * same class name.
 */
package com.galrirex.fund.widget.customerview;

import android.graphics.drawable.Drawable;

/**
 * 与文字垂直居中的图片
 * <p>The drawable's bounds must be set. It is drawn centred on the line's text.</p>
 */
public class VerticalImageSpan extends com.galrirex.fund.widget.VerticalImageSpan {

	public VerticalImageSpan(Drawable drawable) {
		super(drawable);
	}
}
