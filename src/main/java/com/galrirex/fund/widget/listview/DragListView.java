/*
 * Subclasses the chart module's drag-to-reorder list and overrides its two adapter hooks, exchange
 * and showDropItem. Each hook acts only when the current adapter is a ManagementPositionAdapter
 * and hands the call straight to it.
 */
package com.galrirex.fund.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.galrirex.fund.ui.adapter.ManagementPositionAdapter;

/**
 * The chart's drag-to-reorder list for position rows: the same handle (R.id.move) and drag, with
 * ManagementPositionAdapter doing the moves.
 */
public class DragListView extends com.galrirex.chart.view.DragListView {

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void exchange(int startPosition, int dropPosition) {
		// With any other adapter, or none, the swap is silently skipped.
		ListAdapter adapter = getAdapter();
		if (adapter instanceof ManagementPositionAdapter) {
			((ManagementPositionAdapter) adapter).exchange(startPosition, dropPosition);
		}
	}

	@Override
	protected void showDropItem(boolean showItem) {
		// The same type check applies here. Other adapters receive no call.
		ListAdapter adapter = getAdapter();
		if (adapter instanceof ManagementPositionAdapter) {
			((ManagementPositionAdapter) adapter).showDropItem(showItem);
		}
	}
}
