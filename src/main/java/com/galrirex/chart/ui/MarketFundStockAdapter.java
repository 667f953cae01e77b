/*
 * Shows rows that each hold two ListViews side by side, a left and a right column, both fed from
 * the first inner list of mData. getView inflates or reuses a row, wires its header scroller to
 * the shared HorizontalScrollView and builds new left and right adapters over that list. It then
 * gives both columns the same fixed height so their rows line up. A click on either column opens
 * SituationActivity for the stock at the clicked position. Callers fill the data through getData
 * or setData; getView and onItemClick only ever read index 0.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galrirex.chart.R;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.view.HorizontalScrollViewCaller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MarketFundStockAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * These hold the adapters built by the latest getView call, whichever row it was; each row's
	 * own pair is kept in its ViewHolder.
	 */
	private MarketFundLeftAdapter mLeftAdapter;
	private MarketFundRightAdapter mRightAdapter;
	/**
	 * Outer list of row data. Every row binds index 0, so one inner list added by the caller gives
	 * one row.
	 */
	private List<List<Map<String, Object>>> mData = new ArrayList<List<Map<String, Object>>>();
	private HorizontalScrollView mHS;

	public MarketFundStockAdapter(Context context, HorizontalScrollView hs) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mHS = hs;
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
		View view;
		ViewHolder viewHolder = null;
		// The position is not used to pick data; every row shows the same first inner list.
		List<Map<String, Object>> data = mData.get(0);

		if (convertView == null) {
			view = mInflater.inflate(R.layout.chart_marketfund_item, null);

			HorizontalScrollViewCaller hsCallerView = (HorizontalScrollViewCaller) view
					.findViewById(R.id.hs_caller_title);
			// Passes the shared scroller so this row's title area is tied to it.
			hsCallerView.setHS(mHS);

			ListView leftListView = (ListView) view
					.findViewById(R.id.leftListView);
			// Both columns report clicks here, and onItemClick uses only the position, so row n in
			// either column opens the same stock.
			leftListView.setOnItemClickListener(this);

			ListView rightListView = (ListView) view
					.findViewById(R.id.rightListView);
			rightListView.setOnItemClickListener(this);

			// New inner adapters are made when a row is inflated or rebound. The ViewHolder keeps the
			// pair that belongs to this row view.
			mLeftAdapter = new MarketFundLeftAdapter(mContext, data);
			leftListView.setAdapter(mLeftAdapter);

			mRightAdapter = new MarketFundRightAdapter(mContext, data);
			rightListView.setAdapter(mRightAdapter);

			viewHolder = new ViewHolder();
			viewHolder.leftListView = leftListView;
			viewHolder.rightListView = rightListView;
			viewHolder.leftAdapter = mLeftAdapter;
			viewHolder.rightAdapter = mRightAdapter;
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
			// Recycled rows get adapters bound to the current data.
			mLeftAdapter = new MarketFundLeftAdapter(mContext, data);
			viewHolder.leftAdapter = mLeftAdapter;
			viewHolder.leftListView.setAdapter(mLeftAdapter);
			mRightAdapter = new MarketFundRightAdapter(mContext, data);
			viewHolder.rightAdapter = mRightAdapter;
			viewHolder.rightListView.setAdapter(mRightAdapter);
		}
		// Runs on both branches because the new adapters may hold a different item count than the
		// row's previous binding.
		setListViewHeight(viewHolder.leftListView, viewHolder.rightListView);
		return view;
	}

	/**
	 * Sums the measured height of every item in each list, adds one divider per gap, and gives
	 * both lists the larger total. Example: three left items of 40px with a 1px divider give
	 * 120+2=122, and three right items of 45px give 135+2=137, so both lists get 137. With zero
	 * items the divider term uses count-1 = -1, so that total is minus one divider height.
	 */
	private void setListViewHeight(ListView listView1, ListView listView2) {
		ListAdapter listAdapter1 = listView1.getAdapter();
		ListAdapter listAdapter2 = listView2.getAdapter();

		int totalHeight1 = 0;
		int totalHeight2 = 0;

		for (int i = 0; i < listAdapter1.getCount(); i++) {
			View listItem = listAdapter1.getView(i, null, listView1);
			// A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each item reports its natural
			// height.
			listItem.measure(0, 0);

			totalHeight1 += listItem.getMeasuredHeight();
		}
		for (int i = 0; i < listAdapter2.getCount(); i++) {
			View listItem = listAdapter2.getView(i, null, listView1);
			listItem.measure(0, 0);
			totalHeight2 += listItem.getMeasuredHeight();
		}

		totalHeight1 += listView1.getDividerHeight()
				* (listAdapter1.getCount() - 1);
		totalHeight2 += listView2.getDividerHeight()
				* (listAdapter2.getCount() - 1);
		totalHeight1 = Math.max(totalHeight1, totalHeight2);

		// This writes the layout params directly and takes effect at the next layout pass of these
		// views.
		listView1.getLayoutParams().height = totalHeight1;
		listView2.getLayoutParams().height = totalHeight1;
	}

	public List<List<Map<String, Object>>> getData() {
		return mData;
	}

	/**
	 * Replaces the list reference only. The caller must call notifyDataSetChanged to redraw.
	 */
	public void setData(List<List<Map<String, Object>>> data) {
		mData = data;
	}

	private static class ViewHolder {
		ListView leftListView;
		ListView rightListView;
		MarketFundLeftAdapter leftAdapter;
		MarketFundRightAdapter rightAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The map must contain "id" and "stockName"; toString on a missing key throws a
		// NullPointerException.
		Map<String, Object> map = mData.get(0).get(position);
		
		CodeName codeName = new CodeName();
		codeName.setCode(map.get("id").toString());
		codeName.setName(map.get("stockName").toString());
		// The intent carries no extras; the chosen stock reaches SituationActivity only through
		// this static setter, so it must be called before startActivity.
		SituationActivity.setCodeName(codeName);
		
		Intent intent = new Intent(mContext, SituationActivity.class);
		mContext.startActivity(intent);

	}
}
