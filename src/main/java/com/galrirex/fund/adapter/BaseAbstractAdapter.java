/*
 * A base for BaseAdapter subclasses that keeps one list as the data source. Count, item and id all
 * read that list. setListData swaps the list and refreshes the view.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T; subclasses supply getView. The list starts empty, so callers may
 * add to getmListData() right away.
 */
public abstract class BaseAbstractAdapter<T> extends BaseAdapter {

	/**
	 * Never null: it starts empty and setListData replaces null with a new empty list.
	 */
	private List<T> mListData = new ArrayList<T>();

	/**
	 * The context is not kept; the anonymous subclasses use their host's.
	 */
	public BaseAbstractAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public T getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An item's id is its position, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * Returns the live list; after changing it, call notifyDataSetChanged so the view updates.
	 */
	public List<T> getmListData() {
		return mListData;
	}

	/**
	 * Shows the given list from now on; null shows an empty list.
	 */
	public void setListData(List<T> listData) {
		// The given list is kept by reference, so later changes the caller makes to it show up
		// after the next notify.
		this.mListData = listData != null ? listData : new ArrayList<T>();
		notifyDataSetChanged();
	}
}
