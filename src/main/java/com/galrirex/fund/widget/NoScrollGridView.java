/*
 * Measures itself with an AT_MOST height of the largest spec size, so the grid takes the height of
 * all its rows instead of the height offered.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView as tall as all its rows, for use inside a ScrollView or a list row; it does not scroll itself.
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, so every row is measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Width passes through unchanged, so columns still follow the width the parent gives.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
