package com.galrirex.fund.widget.tableview;

/**
 * Rows for HorizentalScrollListView, which builds them all at once without recycling.
 */
public abstract class HorizentalScrollListViewAdapter extends
		com.galrirex.chart.adapter.HorizentalScrollListViewAdapter {
}
