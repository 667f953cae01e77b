/*
 * Shows a list of StockInfo rows, each with name, code, current price (formatted by StockUtil) and
 * change ratio (formatted by Util.dealPercent). The price text is red, gray or green depending on
 * the sign of the change ratio. refresh appends a batch, or first clears the list when isRefresh
 * is true, then redraws.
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
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class StockTableDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<StockInfo> mData;

	public StockTableDetailAdapter(Context context) {
		this(context, null);
	}

	public StockTableDetailAdapter(Context context, List<StockInfo> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Unlike StockTableDataAdapter, the given rows are copied into the adapter's own list, so
		// later changes to the caller's list do not show here.
		mData = new ArrayList<StockInfo>();
		if (data != null) {
			mData.addAll(data);
		}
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
		StockInfo item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_stock_stocktable_detail, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_detail_stocktable);
			holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no_item_detail_stocktable);
			holder.tvNowPrice = (TextView) convertView
					.findViewById(R.id.tv_nowprice_item_detail_stocktable);
			holder.tvZhangdiefu = (TextView) convertView
					.findViewById(R.id.tv_zhangfu_item_detail_stocktable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(item.getStockname());
		holder.tvNo.setText(item.getStockno());
		holder.tvNowPrice.setText(StockUtil.getAmountFormat(item.getNowprice()));
		holder.tvZhangdiefu
				.setText(Html.fromHtml(Util.dealPercent(item.getUpratio())));
		// Positive ratios give red and exactly zero gives gray. Everything else, including NaN
		// (which fails both tests), gives green. Only the price text is recolored here.
		int colorId = 0;
		if (item.getUpratio() > 0) {
			colorId = R.color.text_color_red;
		} else if (item.getUpratio() == 0D) {
			colorId = R.color.text_color_gray;
		} else {
			colorId = R.color.text_color_green;
		}
		holder.tvNowPrice.setTextColor(mContext.getResources().getColor(
				colorId));
		return convertView;
	}

	/**
	 * With isRefresh false the new rows go after the existing ones; data must not be null, or
	 * addAll throws.
	 */
	public void refresh(boolean isRefresh, List<StockInfo> data) {
		if (isRefresh) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvNo;
		TextView tvNowPrice;
		TextView tvZhangdiefu;
	}

}
