/*
 * Binds StockInfo rows to a list. Each row shows name, code and current price. The last column
 * shows either the turnover rate (when type is 3) or the change ratio with a color that depends on
 * its sign. The adapter keeps the caller's list by reference, and refresh changes that list
 * directly.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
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

public class ChartIndivAdapter extends BaseAdapter {

	private Context mContext;
	private List<StockInfo> mData;
	private LayoutInflater mInflater;
	private int type;

	public ChartIndivAdapter(Context context, List<StockInfo> data, int type) {
		mContext = context;
		// A null list is replaced with an empty one, so getCount is 0 instead of throwing.
		if (data == null)
			mData = new ArrayList<StockInfo>();
		else
			mData = data;
		this.type = type;
		mInflater = LayoutInflater.from(mContext);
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
			convertView = mInflater.inflate(R.layout.self_stock_item_layout, null);
			h = new ViewHolder();

			h.sNameView = (TextView) convertView.findViewById(R.id.sNameView);
			h.sNoView = (TextView) convertView.findViewById(R.id.sNoView);
			h.pView = (TextView) convertView.findViewById(R.id.sPView);
			h.tView = (TextView) convertView.findViewById(R.id.typeView2);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		// These views are hidden on every bind, including recycled rows, because the shared item
		// layout has them visible by default.
		convertView.findViewById(R.id.sIView).setVisibility(View.GONE);
		convertView.findViewById(R.id.spLine).setVisibility(View.GONE);
		
		// 数据区域
		StockInfo s = getItem(position);

		if (s != null) {


			h.sNameView.setText(s.getStockname());
			h.sNoView.setText(s.getStockno());
			h.pView.setText(StockUtil.getAmountFormat(s.getNowprice()));
			h.pView.setGravity(Gravity.RIGHT);

			// type 3: show the turnover rate instead of the change ratio
			if(type == 3){
				h.tView.setText(StockUtil.getAmountFormat(s.getTurnoverrate()*100.0) + "%");
				h.tView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
				h.pView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
			}else{
				h.tView.setText(Html.fromHtml(Util.dealPercent(s.getUpratio())));
				int price_color;
				// Positive change is red, zero is gray and negative is green. Only the price text
				// takes this color.
				if (s.getUpratio() > 0) {
					price_color = R.color.text_color_red;
				} else if (s.getUpratio() == 0) {
					price_color = R.color.text_color_gray;
				} else
					price_color = R.color.text_color_green;
				h.pView.setTextColor(mContext.getResources().getColor(price_color));
			}

			h.tView.setGravity(Gravity.CENTER);
		}
        return convertView;
	}

	/**
	 * With clear set, the old rows are dropped first; otherwise the new ones are appended. data
	 * must be non-null.
	 */
	public void refresh(boolean clear, List<StockInfo> data) {
		if (clear) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}


	public List<StockInfo> getmData() {
		return mData;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must notify.
	 */
	public void setmData(List<StockInfo> mData) {
		this.mData = mData;
	}

	static class ViewHolder {
		private TextView sNoView;
		private TextView sNameView;
		private TextView pView;
		private TextView tView;
	}
}
