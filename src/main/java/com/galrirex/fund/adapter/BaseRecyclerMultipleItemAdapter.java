/*
 * Splits the adapter's rows into three consecutive ranges: header, content and bottom. Those
 * ranges decide the view type and which holder factory is called. The content count comes from the
 * subclass, and adapter positions are turned into data indexes by subtracting the header count.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter with three kinds of rows: mHeaderCount header rows first, then one content row per
 * item, then mBottomCount bottom rows. Both counts start at 0. Positions passed to
 * {@link #getItemData(int)} and {@link #removeItem(int)} are adapter positions, so the header rows
 * are skipped there.
 */
public abstract class BaseRecyclerMultipleItemAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

	public static final int ITEM_TYPE_HEADER = 0;
	public static final int ITEM_TYPE_CONTENT = 1;
	public static final int ITEM_TYPE_BOTTOM = 2;

	/**
	 * Changing either count does not notify the view; the caller must call notifyDataSetChanged
	 * after changing it.
	 */
	protected int mHeaderCount = 0;
	protected int mBottomCount = 0;

	public BaseRecyclerMultipleItemAdapter(Context context) {
		super(context);
	}

	public abstract RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent);

	public abstract RecyclerView.ViewHolder onCreateContentView(ViewGroup parent);

	public abstract RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent);

	/**
	 * The subclass reports the content count, which may differ from the data list's size.
	 */
	public abstract int getContentItemCount();

	public void setHeaderCount(int headerCount) {
		this.mHeaderCount = headerCount;
	}

	public void setBottomCount(int bottomCount) {
		this.mBottomCount = bottomCount;
	}

	@Override
	public int getItemViewType(int position) {
		// With 1 header, 5 content rows and 1 bottom row, position 0 is the header, 1 to 5 are
		// content and 6 is the bottom row.
		if (position < mHeaderCount) {
			return ITEM_TYPE_HEADER;
		} else if (position >= mHeaderCount + getContentItemCount()) {
			return ITEM_TYPE_BOTTOM;
		}
		return ITEM_TYPE_CONTENT;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == ITEM_TYPE_HEADER) {
			return onCreateHeaderView(parent);
		} else if (viewType == ITEM_TYPE_BOTTOM) {
			return onCreateBottomView(parent);
		}
		return onCreateContentView(parent);
	}

	@Override
	public int getItemCount() {
		// For the counts above, this returns 1 + 5 + 1 = 7.
		return mHeaderCount + getContentItemCount() + mBottomCount;
	}

	@Override
	public T getItemData(int position) {
		// Adapter position 3 with one header maps to data index 2. Header or bottom positions fall
		// outside the data list.
		return mDataList.get(position - mHeaderCount);
	}

	@Override
	public void removeItem(int position) {
		// The list uses the shifted index, while the notification uses the adapter position,
		// because that is the row RecyclerView shows.
		mDataList.remove(position - mHeaderCount);
		notifyItemRemoved(position);
	}
}
