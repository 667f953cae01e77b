package com.galrirex.chart.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Rows for HorizentalScrollListView, which builds them all at once without recycling.
 */
public abstract class HorizentalScrollListViewAdapter {

	public abstract int getCount();

	public abstract View getView(int position, View convertView, ViewGroup parent);
}
