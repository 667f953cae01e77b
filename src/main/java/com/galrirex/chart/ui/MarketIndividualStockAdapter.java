/*
 * An outer list adapter whose row holds a left and a right nested ListView, fed by
 * MarketIndividualLeftAdapter and MarketIndividualRightAdapter over the same map list, so the two
 * halves show the same rows side by side. Every row binds mData.get(0), so setData must supply at
 * least one inner list before the outer list draws. After binding, both nested lists are sized to
 * the taller full content height, which keeps them aligned. A tap in either list looks up the
 * first inner list, stores the stock's code and name on SituationActivity and starts that
 * activity.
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

class MarketIndividualStockAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The list starts empty, so getCount is 0 until setData replaces this reference.
	 */
	private List<List<Map<String, Object>>> mData = new ArrayList<List<Map<String, Object>>>();
	private MarketIndividualLeftAdapter mLeftAdapter;
	private MarketIndividualRightAdapter mRightAdapter;
	private HorizontalScrollView mHS;
 
	public MarketIndividualStockAdapter(Context context, HorizontalScrollView HS) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mHS = HS;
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
		// 所有行共用第一组数据
		List<Map<String, Object>> data = mData.get(0);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.chart_marketindividual_item, null);
			HorizontalScrollViewCaller hsCallerView = (HorizontalScrollViewCaller) convertView
					.findViewById(R.id.hs_caller_title);
			// The row's HorizontalScrollViewCaller is given the shared scroll view passed to the
			// constructor.
			hsCallerView.setHS(mHS);

			/* 左右两列的listview选取 */
			ListView leftListView = (ListView) convertView
					.findViewById(R.id.leftListView);
			// This adapter handles taps on both nested lists, and onItemClick uses only the
			// position, so the same row index in either column opens the same stock.
			leftListView.setOnItemClickListener(this);
			ListView rightListView = (ListView) convertView
					.findViewById(R.id.rightListView);
			rightListView.setOnItemClickListener(this);
			// 分别设置左右两列的adapter
			mLeftAdapter = new MarketIndividualLeftAdapter(mContext, data);
			leftListView.setAdapter(mLeftAdapter);
			mRightAdapter = new MarketIndividualRightAdapter(mContext, data);
			rightListView.setAdapter(mRightAdapter);

			viewHolder = new ViewHolder();
			viewHolder.leftListView = leftListView;
			viewHolder.rightListView = rightListView;
			viewHolder.leftAdapter = mLeftAdapter;
			viewHolder.rightAdapter = mRightAdapter;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

			// A recycled row gets new adapters for the current list, since setData may replace it.
			mLeftAdapter = new MarketIndividualLeftAdapter(mContext, data);
			viewHolder.leftListView.setAdapter(mLeftAdapter);
			viewHolder.leftAdapter = mLeftAdapter;
			mRightAdapter = new MarketIndividualRightAdapter(mContext, data);
			viewHolder.rightListView.setAdapter(mRightAdapter);
			viewHolder.rightAdapter = mRightAdapter;
		}

		// This runs for new and recycled rows alike, because both paths have just installed fresh
		// adapters whose content sets the height.
		setListViewHeight(viewHolder.leftListView, viewHolder.rightListView);

		return convertView;
	}

	/*
	 * 保证Listview显示完全并且对齐（Listview的嵌套）
	 */
	private void setListViewHeight(ListView leftListView, ListView rightListView) {
		// Each item is built with no convertView and measured with measure(0, 0), an unspecified
		// spec, so the result is its natural height. Dividers then add dividerHeight × (count −
		// 1); for example, three 40px rows with a 1px divider give 122. With zero items that
		// divider term is negative.
		ListAdapter adapter1 = leftListView.getAdapter();
		ListAdapter adapter2 = rightListView.getAdapter();

		int listViewHeight1 = 0;
		int listViewHeight2 = 0;
		for (int i = 0; i < adapter1.getCount(); i++) {
			View listItem = adapter1.getView(i, null, leftListView);
			listItem.measure(0, 0);
			listViewHeight1 += listItem.getMeasuredHeight();
		}
		for (int i = 0; i < adapter2.getCount(); i++) {
			View listItem = adapter2.getView(i, null, leftListView);
			listItem.measure(0, 0);
			listViewHeight2 += listItem.getMeasuredHeight();
		}
		listViewHeight1 += (leftListView.getDividerHeight() * (adapter1
				.getCount() - 1));
		listViewHeight2 += (rightListView.getDividerHeight() * (adapter2
				.getCount() - 1));

		// Both lists take the larger height so their rows line up, and neither needs to scroll
		// inside the outer row.
		int finalHeight = listViewHeight1 > listViewHeight2 ? listViewHeight1
				: listViewHeight2;

		ViewGroup.LayoutParams params1 = leftListView.getLayoutParams();
		// The LayoutParams objects are changed in place, and the new height applies when the
		// returned row is next laid out.
		params1.height = finalHeight;

		ViewGroup.LayoutParams params2 = rightListView.getLayoutParams();
		params2.height = finalHeight;
	}

	public List<List<Map<String, Object>>> getData() {
		return mData;
	}

	/**
	 * This replaces the reference without calling notifyDataSetChanged, so the caller must refresh
	 * the list.
	 */
	public void setData(List<List<Map<String, Object>>> data) {
		this.mData = data;
	}

	/**
	 * The holder is stored as the row's tag and lets a recycled row reach its nested lists without
	 * findViewById.
	 */
	private static class ViewHolder {
		public ListView leftListView;
		public ListView rightListView;
		public MarketIndividualLeftAdapter leftAdapter;
		public MarketIndividualRightAdapter rightAdapter;
	}

	/**
	 * ListView中 Item点击事件处理
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The position indexes the first inner list. Its map must hold "id" and "stockName", or
		// toString throws.
		Map<String, Object> map = mData.get(0).get(position);
		// 设置名字
		CodeName codeName = new CodeName();
		codeName.setCode(map.get("id").toString());
		codeName.setName(map.get("stockName").toString());
		// The chosen stock is passed through SituationActivity's static setter, not through the
		// Intent, so it must be set before the activity starts.
		SituationActivity.setCodeName(codeName);
		
		Intent mainIntent = new Intent(mContext, SituationActivity.class);
		// 启动
		mContext.startActivity(mainIntent);
	}

}
