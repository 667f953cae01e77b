/*
 * Adds no behaviour of its own: both constructors pass straight to the autoscrollviewpager pager,
 * so layouts can use it from this package.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner pager of com.galrirex.fund.widget.viewpager.autoscrollviewpager under the name this
 * part of the app uses.
 */
public class AutoScrollViewPager extends
		com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager {

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	/**
	 * The two-argument constructor is the one layout inflation calls.
	 */
	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
