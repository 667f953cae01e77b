/*
 * RecyclerView with one extra method that scrolls so a given row becomes the first one shown, when
 * the layout manager supports that.
 */
package com.galrirex.fund.widget.listview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that can bring a row to its top edge.
 */
public class FixedRecyclerView extends RecyclerView {

	public FixedRecyclerView(Context context) {
		super(context);
	}

	public FixedRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Scrolls so the row at position sits at the top (as far as the list allows).
	 */
	public void scrollVerticallyToPosition(int position) {
		// Negative positions are ignored.
		if (position < 0) {
			return;
		}
		LayoutManager layoutManager = getLayoutManager();
		// Offset 0 aligns the row's top with the list's top edge. Other layout managers only
		// guarantee that the row becomes visible.
		if (layoutManager instanceof LinearLayoutManager) {
			((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
		} else {
			scrollToPosition(position);
		}
	}
}
