/*
 * Lists technical chart types in a dialog, each with a button to make it the default. Clicking a
 * button moves the default flag from the previous item to the clicked one, redraws the list and
 * stores the chosen index in shared preferences.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.entity.TechType;

import java.util.List;

public class ListDialogAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<TechType> mTypes;
	/**
	 * Index of the item that is currently flagged as default. It must be a valid position, because
	 * setDefault clears the flag on getItem at this index.
	 */
	private int mLastDefaut;
	/**
	 * Set only in the constructor, so getChecked always returns the starting default, not later
	 * clicks.
	 */
	private int mLastChecked;

	public ListDialogAdapter(Context context, List<TechType> list, int lastDefault) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mTypes = list;
		mLastDefaut = lastDefault;
		mLastChecked = lastDefault;
	}

	@Override
	public int getCount() {
		return mTypes.size();
	}

	@Override
	public TechType getItem(int position) {
		return mTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getChecked() {
		return mLastChecked;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listdialog, null);
			h = new ViewHolder();
			h.tvType = (TextView) convertView.findViewById(R.id.tv_standertype);
			h.tvSetDefault = (TextView) convertView.findViewById(R.id.tv_setdefault);

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		final TechType t = getItem(position);
		h.tvType.setText(t.getType());
		if (t.isDefault()) {
			h.tvSetDefault.setBackgroundResource(R.drawable.chart_default_round_rectangle);
			h.tvSetDefault.setText(R.string.is_default);
		} else {
			h.tvSetDefault.setBackgroundResource(R.drawable.chart_round_rectangle);
			h.tvSetDefault.setText(R.string.set_default);
		}

		// A new listener is attached on every bind so that a recycled row sends its current
		// position, not the one it was first bound with.
		h.tvSetDefault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setDefault(position);
			}
		});

		return convertView;
	}

	private void setDefault(int position) {
		// Clicking the item that is already default does nothing. Otherwise exactly one item keeps
		// the flag.
		if (position != mLastDefaut) {
			getItem(mLastDefaut).setDefault(false);
			getItem(position).setDefault(true);
			mLastDefaut = position;
			this.notifyDataSetChanged();
			// The index is saved under "default_type" in the private "kchart" preferences. commit
			// writes it before returning.
			SharedPreferences s = mContext.getSharedPreferences("kchart", Context.MODE_PRIVATE);
			s.edit().putInt("default_type", position).commit();
			
		}
	}

	static class ViewHolder {
		TextView tvType;
		TextView tvSetDefault;
	}
}
