package com.galrirex.fund.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class HorizentalScrollListView extends ListView {

	HorizentalScrollListViewAdapter mMyAdapter;

	public HorizentalScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizentalScrollListView(Context context) {
		super(context);
	}

	public HorizentalScrollListViewAdapter getMyAdapter() {
		return mMyAdapter;
	}

	/**
	 * Builds child views at once, outside the normal ListView adapter path.
	 */
	public void setMyAdapter(HorizentalScrollListViewAdapter adapter) {
		mMyAdapter = adapter;
		buildList();
	}

	private void buildList() {
		if (mMyAdapter != null) {
			if (this.getChildCount() > 0) {
				removeAllViews();
			}
			int count = mMyAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// Each row is built without a recycled view or parent; earlier children are
				// removed first.
				View v = mMyAdapter.getView(i, null, null);
				addView(v, i);
			}
		}
	}

}
