/*
 * A SimpleAdapter whose getView does its own binding. For each row it reuses or inflates the item
 * layout, copies map values into the target views by position in the key and id arrays, and then
 * gives the listener the finished row.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 积分记录列表
 * <p>SimpleAdapter that binds each target view as a TextView using toString(), then passes the
 * row to an optional listener for the rest.</p>
 */
public class RecordAdapter extends SimpleAdapter {
	private List<HashMap<String, Object>> mData;
	private int mItemLayout;
	/**
	 * Parallel to mIds: the value under mKeys[i] goes into the view with id mIds[i]. getView walks
	 * mIds, so mKeys must be at least as long.
	 */
	private String[] mKeys;
	private int[] mIds;
	private Context mContext;
	private OnItemRenderListener mListener;

	/**
	 * data is kept, not copied, so changes to the caller's list show after notifyDataSetChanged.
	 */
	public RecordAdapter(Context context, List<HashMap<String, Object>> data, int resource,
			String[] from, int[] to, OnItemRenderListener listener) {
		super(context, data, resource, from, to);
		mData = data;
		mItemLayout = resource;
		mKeys = from;
		mIds = to;
		mContext = context;
		mListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; the list attaches it after getView returns.
			convertView = LayoutInflater.from(mContext).inflate(mItemLayout, null);
		}
		HashMap<String, Object> map = mData.get(position);
		for (int i = 0; i < mIds.length; i++) {
			View v = convertView.findViewById(mIds[i]);
			Object value = map.get(mKeys[i]);
			// A missing value leaves the view's current text, which in a recycled row is the text
			// of an earlier item.
			if (value != null) {
				((TextView) v).setText(value.toString());
			}
		}
		// Called after the texts are set, so the listener can overwrite them or style the row.
		if (mListener != null) {
			mListener.onItemRender(convertView, map, position);
		}
		return convertView;
	}

	public interface OnItemRenderListener {
		public void onItemRender(View view, HashMap<String, Object> map, int position);
	}
}
