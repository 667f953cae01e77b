/*
 * Builds one sentence per TradeListPageData and renders it as HTML in a single TextView. The
 * sentence joins the formatted time, fund name, price, marked-up operation and stock name. Items
 * come in through the inherited ArrayAdapter add methods.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.TradeListPageData;
import com.galrirex.fund.utils.Util;

/**
 * The trades of one group, one line each: "time，fund price元 operation stock." as in the trade flow
 * of MySubTradeAdapter.
 */
public class TradeFragmentDataAdapter extends ArrayAdapter<TradeListPageData> {

	public TradeFragmentDataAdapter(Activity activity) {
		super(activity, R.layout.fragment_trade_data_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_trade_data_item, parent, false);
		}
		TradeListPageData data = getItem(position);
		// Pieces are joined with no separators. Fund "A", price 10.5 and stock "B" give
		// "<time>，A10.5元<operation>B.", and since the whole string is parsed as HTML, any < or &
		// in a name is read as markup too.
		String content = Util.dealTimeHS(data.getTradedtime()) + "，" + data.getFundname()
				+ data.getTradeprice() + "元" + Util.dealStringFont(data.getTradetype())
				+ data.getStockname() + ".";
		// The operation text carries font markup.
		((TextView) convertView.findViewById(R.id.txtContent)).setText(Html.fromHtml(content));
		return convertView;
	}
}
