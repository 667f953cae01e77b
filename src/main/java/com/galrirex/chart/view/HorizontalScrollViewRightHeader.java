/*
 * A HorizontalScrollView that ignores the user's touches, so it moves only when code calls its
 * scroll methods.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewRightHeader extends HorizontalScrollView {

	public HorizontalScrollViewRightHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HorizontalScrollViewRightHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewRightHeader(Context context) {
		super(context);
	}

	/**
	 * Returning false leaves each touch unconsumed, so the drag and fling handling in the base
	 * onTouchEvent never runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

}
