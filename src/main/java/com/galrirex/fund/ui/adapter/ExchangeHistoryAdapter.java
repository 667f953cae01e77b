package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 兑换记录列表
 * <p>Each record is a map with "content" (what was exchanged) and "getdate" (when), shown on two
 * lines.</p>
 */
public class ExchangeHistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> mData;

	/**
	 * Keeps the caller's list itself, so refresh clears and fills that same list.
	 */
	public ExchangeHistoryAdapter(Context context, List<Map<String, String>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	/**
	 * Adds the records, after removing the old ones when clear is true.
	 */
	public void refresh(boolean clear, List<Map<String, String>> data) {
		if (clear) {
			mData.clear();
		}
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Map<String, String> map = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(map.get("content"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(map.get("getdate"));
		return convertView;
	}
}
