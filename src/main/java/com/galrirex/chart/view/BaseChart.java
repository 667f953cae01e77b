/*
 * Gives every chart view the BaseView constructors plus one redraw call.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of every chart view (BaseAdditionChart, BaseDisplayChart). The notify list, Add/remove,
 * notifyEntity, doMethod and drawService come from BaseView.
 */
public class BaseChart extends BaseView {

	public BaseChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseChart(Context context) {
		super(context);
	}

	/**
	 * 刷新图形。Data may be changed from a network callback, so the redraw is posted to the UI
	 * thread.
	 */
	public void updateUI() {
		// postInvalidate can be called from any thread; the view redraws later on the UI thread.
		postInvalidate();
	}
}
