package com.galrirex.fund.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
	 * Builds every row at once; a ListView takes children only from a ListAdapter, so the built
	 * rows are handed to it through one, which replaces the rows of any earlier adapter.
	 */
	public void setMyAdapter(HorizentalScrollListViewAdapter adapter) {
		mMyAdapter = adapter;
		buildList();
	}

	private void buildList() {
		if (mMyAdapter != null) {
			int count = mMyAdapter.getCount();
			final View[] rows = new View[count];
			for (int i = 0; i < count; i++) {
				// Each row is built without a recycled view or parent.
				rows[i] = mMyAdapter.getView(i, null, null);
			}
			setAdapter(new BaseAdapter() {
				public int getCount() {
					return rows.length;
				}

				public Object getItem(int position) {
					return rows[position];
				}

				public long getItemId(int position) {
					return position;
				}

				// The built rows are never recycled into other positions.
				public int getItemViewType(int position) {
					return IGNORE_ITEM_VIEW_TYPE;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					return rows[position];
				}
			});
		}
	}

}
