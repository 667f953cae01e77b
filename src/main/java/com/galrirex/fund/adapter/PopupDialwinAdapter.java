/*
 * Shows a list of strings in popup_dial_window_item rows and routes taps on each row's text to one
 * shared click listener. Because that listener is shared, it tells rows apart by the Integer tag
 * set in getView and can map it back to the text through getItem.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;

import java.util.List;

/**
 * 弹出菜单的列表：one text row per entry. Each row's dial_pw_name view carries its position as tag
 * and reports clicks to the given listener.
 */
public class PopupDialwinAdapter extends BaseAdapter {

	private List<String> mItems;
	private LayoutInflater mInflater;
	private View.OnClickListener mListener;

	public PopupDialwinAdapter(List<String> items, Context context, View.OnClickListener listener) {
		mItems = items;
		mInflater = LayoutInflater.from(context);
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public String getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching lets the row's layout params apply. The
			// adapter view adds the row itself.
			convertView = mInflater.inflate(R.layout.popup_dial_window_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.dial_pw_name);
		name.setText(getItem(position));
		// The tag is set on every bind, so a recycled row reports its current position.
		name.setTag(position);
		name.setOnClickListener(mListener);
		return convertView;
	}
}
