/*
 * An ArrayAdapter of Zhuxian items that shows each item's name in a row inflated from
 * item_all_zhuxian.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.Zhuxian;

/**
 * 全部主线：one row per mainline with its name.
 */
public class AllZXAdapter extends ArrayAdapter<Zhuxian> {

	public AllZXAdapter(Context context) {
		// The layout passed here is used by ArrayAdapter's own views; list rows come from the
		// overridden getView.
		super(context, R.layout.item_all_zhuxian);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but not attaching gives the row the list's layout params;
			// recycled rows skip this.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_all_zhuxian, parent, false);
		}
		// The name view is looked up on every bind, since no holder is cached in the row.
		TextView name = (TextView) convertView.findViewById(R.id.tv_name_all_zhuxian);
		name.setText(getItem(position).getName());
		return convertView;
	}
}
