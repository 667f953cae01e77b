/*
 * ViewPager for browsing images. It wraps both touch entry points and swallows the
 * IllegalArgumentException the parent pager can throw on pointer events, treating such events as
 * not handled.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览的ViewPager
 * <p>Zoomable pages can hand it pointer events it cannot index while a pinch ends; those events
 * are dropped instead of crashing.</p>
 */
public class ScrollViewPager extends ViewPager {

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// If the exception is thrown, returning false leaves the gesture to the child page.
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			// The same guard applies while the pager is handling the gesture itself.
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}
}
