package com.galrirex.chart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.chart.R;

import java.util.List;
import java.util.Map;

/**
 * Shows the fixed left column: stock name and code from the row map's "stockName" and "id". The
 * right adapter reads the same list, so row n on both sides is the same stock. Rows use the
 * tables' shared left row layout.
 */
class PlateIndividualLeftAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;

	public PlateIndividualLeftAdapter(Context context, List<Map<String, Object>> data) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.chart_situationlist_left_list_item,
					parent, false);
		}
		Map<String, Object> map = mData.get(position);
		String code = String.valueOf(map.get("id"));
		// Codes carry a two-letter market prefix ("SZ000001"); the column shows the bare code.
		if (code.length() > 6) {
			code = code.substring(2);
		}
		TextView codeView = (TextView) convertView.findViewById(R.id.chart_listview_left_code);
		if (codeView != null) {
			codeView.setText(code);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.chart_listview_left_name);
		if (nameView != null) {
			nameView.setText(String.valueOf(map.get("stockName")));
		}
		return convertView;
	}

}
