/*
 * Shows index rows with name, price formatted to two decimals, and change percent. The price color
 * follows the sign of the change ratio. refresh either replaces the rows or appends to them.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends BaseAdapter {

	private Context mContext;
	private List<StockInfo> mData;
	private LayoutInflater mInflater;
	private DecimalFormat mFormater;

	public IndexAdapter(Context context) {
		// Passing null makes the other constructor start with an empty list.
		this(context, null);
	}

	public IndexAdapter(Context context, List<StockInfo> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (data == null)
			mData = new ArrayList<StockInfo>();
		else
			mData = data;
		// The pattern keeps two decimals, so 12.3456 is shown as "12.35".
		mFormater = new DecimalFormat("0.00");
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public StockInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;

		if (convertView == null) {
			h = new ViewHolder();

			// Inflating with parent and false applies the row's layout params without attaching
			// the row here, since the ListView attaches it.
			convertView = mInflater.inflate(R.layout.chart_item_index, parent, false);
			h.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_stockindex);
			h.tvNewPrice = (TextView) convertView.findViewById(R.id.tv_newprice_item_stockindex);
			h.tvZhangfu = (TextView) convertView.findViewById(R.id.tv_zhangfu_item_stockindex);

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		// 数据区域
		StockInfo s = getItem(position);

		if (s != null) {

			h.tvName.setText(s.getStockname());
			h.tvNewPrice.setText(mFormater.format(s.getNowprice()));
			// The change text is HTML from Util.dealPercent, so it is parsed before display.
			h.tvZhangfu.setText(Html.fromHtml(Util.dealPercent(s.getUpratio())));
			// Red for a rise, gray for no change and green for a fall.
			if (s.getUpratio() > 0) {
				h.tvNewPrice.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
			} else if (s.getUpratio() == 0) {
				h.tvNewPrice.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
			} else
				h.tvNewPrice.setTextColor(mContext.getResources().getColor(R.color.text_color_green));

		}
		return convertView;
	}

	/**
	 * isRefresh clears the current rows first. list must be non-null.
	 */
	public void refresh(boolean isRefresh, List<StockInfo> list) {
		if (isRefresh) {
			mData.clear();
		}
		mData.addAll(list);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvNewPrice;
		TextView tvZhangfu;
	}
}
