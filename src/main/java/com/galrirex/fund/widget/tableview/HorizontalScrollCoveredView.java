/*
 * A horizontal scroll view built on HorizontalScrollViewCaller whose only addition is setConver,
 * which passes a HorizontalScrollCoverView to the inherited setHS; both constructors just forward
 * to the base class.
 */
package com.galrirex.fund.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;

import com.galrirex.chart.view.HorizontalScrollViewCaller;

/**
 * The scrolling part of a table: its horizontal scroll position is mirrored onto the cover view
 * (the right header).
 */
public class HorizontalScrollCoveredView extends HorizontalScrollViewCaller {

	public HorizontalScrollCoveredView(Context context) {
		super(context);
	}

	public HorizontalScrollCoveredView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called before the first scroll.
	 */
	public void setConver(HorizontalScrollCoverView coverView) {
		setHS(coverView);
	}
}
