/*
 * ImageView that takes the width from its measure spec and a height that keeps the drawable's
 * aspect ratio. The parent's height spec is ignored whenever a drawable with a width is set.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度铺满的ImageView
 * <p>Takes the width it is given and a height that keeps the picture's proportions.</p>
 */
public class FitImageView extends ImageView {

	public FitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable != null && drawable.getIntrinsicWidth() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer math. For example, a width of 1080 and a 400x300 drawable give 1080 * 300 /
			// 400 = 810.
			int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
