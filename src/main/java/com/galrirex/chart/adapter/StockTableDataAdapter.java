/*
 * Shows a list of BlockInfo sector rows, each with the sector name, its leading stock's name, and
 * a change ratio formatted by Util.dealPercent as HTML. refresh either appends a batch or, when
 * isRefresh is true, clears the list before adding it; it then redraws the list.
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
import com.galrirex.chart.httptask.domain.BlockInfo;
import com.galrirex.chart.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class StockTableDataAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	private List<BlockInfo> mData;
	
	public StockTableDataAdapter(Context context) {
		this(context,null);
	}

	/**
	 * A non-null list is kept by reference, so refresh's clear and addAll change the caller's own
	 * list.
	 */
	public StockTableDataAdapter(Context context,
			List<BlockInfo> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (data == null) {
			mData = new ArrayList<BlockInfo>();
		} else {
			mData = data;
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public BlockInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the holder branch; both fresh and recycled rows are fully re-bound from
		// it.
		BlockInfo item = getItem(position);
		ContentViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_stocktable, parent,
					false);
			holder = new ContentViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_stocktable);
			holder.tvLingZhangStock = (TextView) convertView
					.findViewById(R.id.tv_geguname_item_stocktable);
			holder.tvZhangdie = (TextView) convertView
					.findViewById(R.id.tv_zhangfu_item_stocktable);
			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}
		holder.tvName.setText(item.getBlockname());
		holder.tvLingZhangStock.setText(item.getLeadstockname());
		holder.tvZhangdie.setText(Html.fromHtml(Util.dealPercent(item.getUpratio())));
		return convertView;
	}

	/**
	 * With isRefresh false this pages in more rows after the existing ones; data must not be null,
	 * or addAll throws.
	 */
	public void refresh(boolean isRefresh,List<BlockInfo> data){
		if(isRefresh){
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}
	
	static class ContentViewHolder {
		TextView tvName;
		TextView tvLingZhangStock;
		TextView tvZhangdie;
	}

	public List<BlockInfo> getmData() {
		return mData;
	}

	/**
	 * Replaces the reference without notifying, so the caller must refresh the list after setting
	 * it.
	 */
	public void setmData(List<BlockInfo> mData) {
		this.mData = mData;
	}
}
