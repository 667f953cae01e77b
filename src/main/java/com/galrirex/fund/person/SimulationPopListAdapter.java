/*
 * Shows each StockHold as one row with its stock code and name in a single layout. Both
 * constructors only forward to BaseAutoAdapter.
 */
package com.galrirex.fund.person;

import android.content.Context;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.StockHold;
import com.galrirex.support.ordinal.adapter.BaseAutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;

import java.util.List;

public class SimulationPopListAdapter extends BaseAutoAdapter<StockHold> {

	public SimulationPopListAdapter(List<StockHold> data, Context context,
			int[] layoutIds) {
		super(data, context, layoutIds);
	}

	public SimulationPopListAdapter(List<StockHold> mList, Context context) {
		super(mList, context);
	}

	/**
	 * Only the code and name are bound; no other StockHold field is shown.
	 */
	@Override
	public void convert(ViewHolderHelper viewHolder, int position, StockHold t) {
		((TextView) viewHolder.getView(R.id.stock_list_tv_stock_no)).setText(t
				.getStockno());
		((TextView) viewHolder.getView(R.id.stock_list_tv_stock_name))
				.setText(t.getStockname());
	}

	/**
	 * Neither position nor item affects the layout chosen.
	 */
	@Override
	public int checkLayoutId(int position, StockHold item) {
		return R.layout.layout_simulation_pop_list_item;
	}

}
