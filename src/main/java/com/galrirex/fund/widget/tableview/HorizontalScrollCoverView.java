/*
 * Subclasses the chart module's right table header unchanged, so tables in this package can name
 * it here.
 */
package com.galrirex.fund.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;

import com.galrirex.chart.view.HorizontalScrollViewRightHeader;

/**
 * The right header of a table. It ignores touches and only follows the covered view's scrolling.
 */
public class HorizontalScrollCoverView extends HorizontalScrollViewRightHeader {

	/**
	 * Both constructors only forward to the header class.
	 */
	public HorizontalScrollCoverView(Context context) {
		super(context);
	}

	public HorizontalScrollCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
