/*
 * Binds each map in a list to a row by pairing from[i] keys with to[i] view ids. Text comes from
 * toString, and integer values become image resources. After binding, an optional listener can
 * adjust the row. setData and setDataOne change the shared list in place and then notify.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用的SimpleAdapter，支持ImageView/TextView/CheckBox都能根据数据绑定相应的图片/文字描述，需要说明的是，
 * 必须保证TextView/CheckBox等非ImageView的所有控件必须是TextView的子类
 */
public class MyAdapter extends SimpleAdapter {

	private List<Map<String, Object>> mData;
	private String[] mKeys;
	private int[] mIds;
	private int mItemLayout;

	private Context mContext;

	private OnItemRenderListener mListener;

	public MyAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
			OnItemRenderListener listener) {
		super(context, data, resource, from, to);
		// The cast requires the list to be an ArrayList, or the constructor throws
		// ClassCastException. The caller, the superclass and this adapter all share the same list.
		mData = (ArrayList<Map<String, Object>>) data;
		mItemLayout = resource;
		mKeys = from;
		mIds = to;
		mContext = context;
		mListener = listener;
	}

	public MyAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		this(context, data, resource, from, to, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemLayout, null);
		}
		Map<String, Object> dataSet = mData.get(position);

		View v;
		int[] toIds = mIds;
		int toLength = toIds.length;
		// Each index pairs one key with one view id, so from must have at least as many entries as
		// to.
		for (int i = 0; i < toLength; i++) {
			int to = toIds[i];
			v = convertView.findViewById(to);
			String key = mKeys[i];
			Object data = dataSet.get(key);
			// A missing value leaves the view as it was, which on a recycled row means the
			// previous item's content stays.
			if (data == null) {
				continue;
			}

			// TextView is checked first, so subclasses such as CheckBox get text here, as the
			// class doc requires.
			if (v instanceof TextView) {
				((TextView) v).setText(data.toString());
			} else if (v instanceof ImageView) {
				// An Integer is used as a drawable resource id. String values are left unbound.
				if (data instanceof Integer) {
					((ImageView) v).setImageResource((Integer) data);
				} else if (data instanceof String) {
					// String image sources are not bound
				}
			}

		}

		// The listener runs after the default binding, so it can override what was set above.
		if (mListener != null) {
			mListener.onItemRender(convertView, dataSet, position);
		}

		return convertView;
	}

	public List<Map<String, Object>> getData() {
		return mData;
	}

	/**
	 * The list is cleared before copying, so passing the adapter's own list empties it.
	 */
	public void setData(List<Map<String, Object>> Data) {
		if (mData != null) {
			mData.clear();
			mData.addAll(Data);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps only the first entry of Data. An empty Data throws IndexOutOfBoundsException after the
	 * current rows are already cleared.
	 */
	public void setDataOne(List<Map<String, Object>> Data) {
		if (mData != null) {
			mData.clear();
			mData.add(Data.get(0));
			this.notifyDataSetChanged();
		}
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
		public void onItemRender(View itemView, Map<String, Object> dataSet, int position);
	}
}
