/*
 * A BaseAdapter that draws exchange history rows from a list of string maps. It reuses row views
 * through a ViewHolder kept in each row's tag. refresh either replaces or extends the caller's own
 * list and then redraws.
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
import java.util.Map;

/**
 * 兑换历史：one row per exchange, from maps with "getdate" and "content" keys. Keeps the caller's
 * list itself, so refresh clears and fills that same list.
 */
public class ExchangeHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The same list object the caller passed in, so changes from either side affect both.
	 */
	private List<Map<String, String>> mData;
	/**
	 * Row layout and view ids are fixed at construction, so a subclass can show the same data in
	 * another layout.
	 */
	private final int mLayoutId, mDateId, mContentId;

	public ExchangeHistoryAdapter(Context context, List<Map<String, String>> data) {
		this(context, data, R.layout.item_exchange_history, R.id.tv_date_exchange_history,
				R.id.tv_content_exchange_history);
	}

	/**
	 * Rows from layoutId, the date shown in its view dateId and the content in contentId.
	 */
	protected ExchangeHistoryAdapter(Context context, List<Map<String, String>> data, int layoutId,
			int dateId, int contentId) {
		mInflater = LayoutInflater.from(context);
		mData = data;
		mLayoutId = layoutId;
		mDateId = dateId;
		mContentId = contentId;
	}

	@Override
	public int getCount() {
		// The list passed in must not be null, or this call throws.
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
		ViewHolder holder;
		if (convertView == null) {
			// The holder is created once per new row and stored in its tag, so a recycled row
			// skips the findViewById calls.
			holder = new ViewHolder();
			convertView = mInflater.inflate(mLayoutId, parent, false);
			holder.tvDate = (TextView) convertView.findViewById(mDateId);
			holder.tvContent = (TextView) convertView.findViewById(mContentId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = getItem(position);
		// A missing key gives null here, and the TextView then shows empty text.
		holder.tvDate.setText(map.get("getdate"));
		holder.tvContent.setText(map.get("content"));
		return convertView;
	}

	/**
	 * isfresh replaces the rows, otherwise the page is appended; null data adds nothing.
	 */
	public void refresh(boolean isfresh, List<Map<String, String>> data) {
		if (isfresh) {
			// This clears the caller's own list, because it is the same object.
			mData.clear();
		}
		if (data != null) {
			mData.addAll(data);
		}
		// Always notifies, so a fresh refresh with null data leaves an empty, redrawn list.
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvDate;
		TextView tvContent;
	}
}
