/*
 * Subclasses the height-expanding grid from the widget package unchanged, so the list view package
 * can use the same class name.
 */
package com.galrirex.fund.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of com.galrirex.fund.widget, as tall as all its rows, under the name this part of the
 * app uses.
 */
public class NoScrollGridView extends com.galrirex.fund.widget.NoScrollGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
