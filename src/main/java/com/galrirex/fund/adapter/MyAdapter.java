/*
 * Binds rows of key/value maps to any item layout. For each index i, the value under from[i] goes
 * to the view with id to[i]. A caller-supplied listener then gets the row view, its map and its
 * position for any drawing the generic binding cannot do. The adapter keeps its own references to
 * the data, keys, ids and layout because getView replaces SimpleAdapter's binding. from and to are
 * walked together by index, so to must not be longer than from, or mKeys[i] runs past its end.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的SimpleAdapter：from 中每个键的值绑定到 to 中同一下标的控件（TextView 及其子类显示文字，
 * ImageView 显示 Integer 资源图片），之后交给 OnItemRenderListener 完成其余的绘制。
 * Every row must be a HashMap, because the listener receives the row as one.
 */
public class MyAdapter extends SimpleAdapter {

	private List<Map<String, Object>> mData;
	private String[] mKeys;
	private int[] mIds;
	private int mItemLayout;

	private Context mContext;

	private OnItemRenderListener mListener;

	@SuppressWarnings("unchecked")
	public MyAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
			OnItemRenderListener listener) {
		super(context, data, resource, from, to);
		// The caller's list itself is kept, so rows the caller adds show after notifyDataSetChanged.
		mData = (List<Map<String, Object>>) data;
		mItemLayout = resource;
		mKeys = from;
		mIds = to;
		mContext = context;
		mListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemLayout, null);
		}
		Map<String, Object> dataSet = mData.get(position);

		// Example: with from {"name", "icon"} and to {a, b}, view a gets
		// row.get("name").toString(), and view b shows row.get("icon") as a drawable resource if
		// that value is an Integer.
		for (int i = 0; i < mIds.length; i++) {
			View v = convertView.findViewById(mIds[i]);
			Object data = dataSet.get(mKeys[i]);
			// A missing value leaves the view as it is.
			if (data == null) {
				continue;
			}
			// TextView is tested first, so any TextView subclass gets text. An ImageView whose
			// value is not an Integer keeps whatever picture it already had, including one from a
			// recycled row.
			if (v instanceof TextView) {
				((TextView) v).setText(data.toString());
			} else if (v instanceof ImageView) {
				if (data instanceof Integer) {
					((ImageView) v).setImageResource((Integer) data);
				}
			}
		}

		// Runs after the default binding, so the listener can override what was set.
		if (mListener != null) {
			mListener.onItemRender(convertView, (HashMap<String, Object>) dataSet, position);
		}
		return convertView;
	}

	/**
	 * Returns the same list the adapter reads, so changes made through it appear after
	 * notifyDataSetChanged.
	 */
	public List<Map<String, Object>> getData() {
		return mData;
	}

	public static interface OnItemRenderListener {
		/**
		 * item绘制事件
		 * 
		 * @param itemView
		 *            当前item的视图对象
		 * @param dataSet
		 *            当前item绑定的数据
		 * @param position
		 *            当前位置
		 */
		public void onItemRender(View itemView, HashMap<String, Object> dataSet, int position);
	}
}
