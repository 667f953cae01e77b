/*
 * The base for a two-list table whose left and right ListViews show columns of the same rows. Both
 * inner adapters read the one shared list, so their counts and items always agree. Each delegates
 * view building to the subclass's getLeftView or getRightView. Callers edit the list through
 * getData and then call notifyDataSetChanged here, which refreshes both lists together. The layout
 * ids are only stored; subclasses read them when inflating rows.
 */
package com.galrirex.chart.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * Pairs a left and a right list adapter built on the same list, so row n on both sides is the same
 * map. MyStockTableView sets the row layouts and puts the two adapters on its two lists.
 */
public abstract class BaseTableViewAdapter {
	public LeftListAdapter mLeftAdapter;// 左侧listview适配器
	public RightListAdapter mRightAdapter;// 右侧listview适配器

	public int mLeftListViewItemLayout;// 左侧listview布局id
	public int mRightListViewItemLayout;// 右侧listview布局id

	/**
	 * Shared by both sides; callers change it through getData() and then call
	 * notifyDataSetChanged().
	 */
	protected List<Map<String, Object>> mData;

	/**
	 * 两侧listview适配器共用的部分：同一个列表的行
	 */
	abstract class SideListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Both sides report the same count because they read the same list, which must be
			// non-null by the time a list view asks.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they shift whenever rows are inserted or removed.
			return position;
		}
	}

	/**
	 * 左侧listview适配器
	 */
	public class LeftListAdapter extends SideListAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getLeftView(position, convertView, parent);
		}
	}

	/**
	 * 右侧listview适配器
	 */
	public class RightListAdapter extends SideListAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getRightView(position, convertView, parent);
		}
	}

	public BaseTableViewAdapter(List<Map<String, Object>> data) {
		mData = data;
		// Both adapters are inner classes that read this instance's mData, so a change to mData
		// shows on both sides at once.
		mLeftAdapter = new LeftListAdapter();
		mRightAdapter = new RightListAdapter();
	}

	public List<Map<String, Object>> getData() {
		return mData;
	}

	/**
	 * Redraws both sides.
	 */
	public void notifyDataSetChanged() {
		// Refreshing only one side would leave the two lists with different row counts and
		// misaligned rows.
		mLeftAdapter.notifyDataSetChanged();
		mRightAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取左侧每个item对应的view，需要在子类实现
	 */
	public abstract View getLeftView(int position, View convertView, ViewGroup parent);

	/**
	 * 获取右侧每个item对应的view，需要在子类实现
	 */
	public abstract View getRightView(int position, View convertView, ViewGroup parent);

	/**
	 * 设置左侧listview的item布局
	 */
	public void setLeftListViewItemLayout(int resId) {
		mLeftListViewItemLayout = resId;
	}

	/**
	 * 设置右侧listview的item布局
	 */
	public void setRightListViewItemLayout(int resId) {
		mRightListViewItemLayout = resId;
	}
}
