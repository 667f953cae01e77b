/*
 * A LinearLayout that is always vertical. Both constructors set the orientation after super, so an
 * orientation given in XML is overridden.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container for content that can be pulled to refresh. ListScrollView hands drags that
 * start inside it back to it at the top and bottom of its scroll range.
 */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
