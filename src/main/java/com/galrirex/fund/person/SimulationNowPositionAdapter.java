/*
 * Binds each SimulationTradeData record into one row layout showing the stock name, code, trade
 * price, share amount and floating profit rate. Both constructors only forward their arguments to
 * BaseAutoAdapter.
 */
package com.galrirex.fund.person;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SimulationTradeData;
import com.galrirex.support.ordinal.adapter.BaseAutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.utils.StringColorUtils;

import java.util.List;

public class SimulationNowPositionAdapter extends BaseAutoAdapter<SimulationTradeData>{

	public SimulationNowPositionAdapter(List<SimulationTradeData> data,
			Context context, int[] layoutIds) {
		super(data, context, layoutIds);
	}

	public SimulationNowPositionAdapter(List<SimulationTradeData> data,
			Context context) {
		super(data, context);
	}

	/**
	 * Price and amount are shown as plain numbers. The floating profit rate is turned into an HTML
	 * string by StringColorUtils.dealUpradioColor100 and rendered with Html.fromHtml, so its
	 * markup styles the text.
	 */
	@Override
	public void convert(ViewHolderHelper viewHolder, int position,
			SimulationTradeData t) {
		((TextView) viewHolder.getView(R.id.tv_mock_mow_stockname)).setText(t.getStockname());
		((TextView) viewHolder.getView(R.id.tv_mock_mow_stockno)).setText(t.getStockno());
		((TextView) viewHolder.getView(R.id.tv_mock_mow_tradeprice)).setText(t.getTradeprice()+"");
		((TextView) viewHolder.getView(R.id.tv_mock_mow_stockamount)).setText(t.getStockamount()+"");
		((TextView) viewHolder.getView(R.id.tv_mock_mow_floatprofitrate)).setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(t.getFloatprofitrate())));
	}

	/**
	 * Every row uses the same layout, whatever its position or item.
	 */
	@Override
	public int checkLayoutId(int position, SimulationTradeData item) {
		return R.layout.layout_simulation_now_lv_item;
	}

}
