/*
 * List adapter for a reorderable stock list. Each row shows two map values and three buttons,
 * whose clicks are passed with the row view and position to an optional listener. exchange moves
 * one entry within the list and hides the row at its new position until showDropItem(true) is
 * called.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;

import java.util.List;
import java.util.Map;

public class ManagementPositionAdapter extends BaseAdapter {
	/**
	 * When true, getView inflates a new row instead of reusing convertView.
	 */
	public boolean updateConvertView = false;
	private List<Map<String, Object>> list;
	private int resource;
	private int[] to;
	private String[] from;
	private Context context;
	private OnItemButtonClickListener listener;
	private boolean isChanged;
	private int dropPosition;
	private boolean showItem;

	// 根据列表数据、子试图布局、字段、子试图控件ID来加载列表信息
	public ManagementPositionAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, OnItemButtonClickListener listener) {
		// The cast does not copy, so exchange changes the caller's list.
		this.list = (List<Map<String, Object>>) (List) data;
		this.resource = resource;
		this.from = from;
		this.to = to;
		this.context = context;
		this.listener = listener;
	}

	// 根据列表数据、子试图布局、字段、子试图控件ID来加载列表信息
	public ManagementPositionAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		this(context, data, resource, from, to, null);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Once exchange or showDropItem has run, isChanged stays true, so every later row is
		// inflated fresh.
		if (convertView == null || updateConvertView || isChanged) {
			convertView = LayoutInflater.from(context).inflate(resource, null);
		}
		Map<String, Object> map = list.get(position);
		TextView stockName = (TextView) convertView.findViewById(R.id.stockName);
		TextView stockNo = (TextView) convertView.findViewById(R.id.stockNo);
		// from[0] and from[1] must both be keys with non-null values, or toString throws.
		stockName.setText(map.get(from[0]).toString());
		stockNo.setText(map.get(from[1]).toString());
		final View itemView = convertView;
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemButtonClickListener(v, itemView, position);
				}
			}
		};
		convertView.findViewById(R.id.turntop).setOnClickListener(mOnClickListener);
		convertView.findViewById(R.id.delete).setOnClickListener(mOnClickListener);
		convertView.findViewById(R.id.toggle).setOnClickListener(mOnClickListener);
		// Only the row at the drop position is hidden, and only while showItem is false.
		if (isChanged && position == dropPosition && !showItem) {//拖拽中的item，隐藏起来
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	// 数据下标交换
	public void exchange(int startPosition, int dropPosition) {
		// Remove-then-insert: exchange(1, 3) on A,B,C,D,E gives A,C,D,B,E.
		Map<String, Object> startItem = list.get(startPosition);
		list.remove(startPosition);
		list.add(dropPosition, startItem);
		isChanged = true;
		this.dropPosition = dropPosition;
		notifyDataSetChanged();
	}

	// 位置确定后，显示拖拽中的item
	public void showDropItem(boolean showItem) {
		// Does not notify the list; the change appears on the next getView.
		isChanged = true;
		this.showItem = showItem;
	}

	// 得到list数据
	public List<Map<String, Object>> getData() {
		return list;
	}

	// 重置list数据
	public void setData(List<Map<String, Object>> data) {
		this.list = data;
	}

	public interface OnItemButtonClickListener {
		public void onItemButtonClickListener(View v, View itemView,
				int position);
	}

}
