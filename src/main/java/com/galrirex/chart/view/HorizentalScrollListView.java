/*
 * A vertical LinearLayout filled from a HorizentalScrollListViewAdapter rather than an adapter
 * view. setMyAdapter stores the adapter and rebuilds the children at once, so later changes to the
 * adapter's data appear only when setMyAdapter is called again.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galrirex.chart.adapter.HorizentalScrollListViewAdapter;

public class HorizentalScrollListView extends LinearLayout {

	HorizentalScrollListViewAdapter mMyAdapter;

	public HorizentalScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public HorizentalScrollListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public HorizentalScrollListViewAdapter getMyAdapter() {
		return mMyAdapter;
	}

	public void setMyAdapter(HorizentalScrollListViewAdapter myAdapter) {
		mMyAdapter = myAdapter;
		buildList();
	}

	private void buildList() {

		// A null adapter leaves the existing children in place. Otherwise every child is removed
		// and one view is built for each position, with no recycled view or parent.
		if (mMyAdapter != null) {
			if (getChildCount() > 0)
				removeAllViews();
			int count = mMyAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View v = mMyAdapter.getView(i, null, null);
				addView(v, i);
			}
		}
	}

}
