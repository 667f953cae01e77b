/*
 * Subclasses NestedListView from the support widget package without changes, so this package can
 * use it under the name NoScrollListView.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的ListView
 * <p>Measures to the full height of all its rows, for use inside a scrolling parent (as
 * com.galrirex.support.widget.NestedListView).</p>
 */
public class NoScrollListView extends com.galrirex.support.widget.NestedListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
