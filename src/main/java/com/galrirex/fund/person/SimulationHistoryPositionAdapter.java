/*
 * Binds each SimulationTradeOperateStock record into one row layout showing the stock name, code,
 * profit and profit rate. Both constructors only forward their arguments to BaseAutoAdapter.
 */
package com.galrirex.fund.person;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SimulationTradeOperateStock;
import com.galrirex.support.ordinal.adapter.BaseAutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.utils.StringColorUtils;

import java.util.List;

public class SimulationHistoryPositionAdapter extends BaseAutoAdapter<SimulationTradeOperateStock>{

	public SimulationHistoryPositionAdapter(
			List<SimulationTradeOperateStock> data,
			Context context) {
		super(data, context);
	}

	public SimulationHistoryPositionAdapter(
			List<SimulationTradeOperateStock> data, Context context,
			int[] layoutIds) {
		super(data, context, layoutIds);
	}

	/**
	 * Profit is shown as a raw number. The profit rate goes through
	 * StringColorUtils.dealUpradioColor100, and the HTML string it returns is rendered with
	 * Html.fromHtml so its markup styles the text.
	 */
	@Override
	public void convert(ViewHolderHelper viewHolder, int position,
			SimulationTradeOperateStock t) {
		((TextView) viewHolder.getView(R.id.tv_mock_history_stockname)).setText(t.getStockname());
		((TextView) viewHolder.getView(R.id.tv_mock_history_stockno)).setText(t.getStockno());
		((TextView) viewHolder.getView(R.id.tv_mock_history_profit)).setText(t.getProfit()+"");
		((TextView) viewHolder.getView(R.id.tv_mock_history_profitrate)).setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(t.getProfitrate())));
	}

	/**
	 * Every row uses the same layout, whatever its position or item.
	 */
	@Override
	public int checkLayoutId(int position, SimulationTradeOperateStock item) {
		return R.layout.layout_simulation_history_lv_item;
	}

}
