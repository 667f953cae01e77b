/*
 * Subclasses the support library's pull-down refresh layout and adds no behaviour of its own, so
 * code and layouts in this package can refer to it by this package's name.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's pull-down refresh layout under the name this part of the app uses.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	/**
	 * Both constructors pass their arguments straight to the support layout.
	 */
	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called when a pull-down asks for a refresh.
	 */
	public interface OnRefreshListener extends
			android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	}
}
