/*
 * Returns a view's natural size by measuring it with no limit on either axis, which works before
 * the view has been laid out.
 */
package com.galrirex.fund.biz;

import android.view.View;

/**
 * View测量帮助类
 */
public class ViewHelper {

	/**
	 * Measures the view unconstrained and returns its measured width.
	 */
	public static int measureWidth(View view) {
		// The size 0 carries no limit under UNSPECIFIED, so the view reports the size it wants;
		// measure overwrites its previous measured size.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredWidth();
	}

	/**
	 * Measures the view unconstrained and returns its measured height.
	 */
	public static int measureHeight(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}
}
