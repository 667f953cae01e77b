/*
 * A generic RecyclerView adapter over a growing list. It gives add, insert, clear and remove
 * helpers, each followed by the matching change notification. Subclasses supply view holders and
 * can report taps through the stored click listener.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create and bind the holders and report clicks
 * to {@link #onItemListener}.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	/**
	 * Uses the runtime subclass's simple name, so each concrete adapter gets its own log tag.
	 */
	protected final String TAG = getClass().getSimpleName();

	protected Context mContext;
	protected List<T> mDataList = new ArrayList<T>();
	/**
	 * Null until setOnItemListener is called.
	 */
	protected BaseOnItemClickListener onItemListener;

	public BaseRecyclerAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	public List<T> getDataList() {
		return mDataList;
	}

	public T getItemData(int position) {
		return mDataList.get(position);
	}

	/**
	 * Appends the items after the ones already shown; null adds nothing.
	 */
	public void addItems(List<T> items) {
		if (items != null) {
			mDataList.addAll(items);
		}
		// Notifies even when items is null, which then only redraws the current rows.
		notifyDataSetChanged();
	}

	/**
	 * Inserts the items at this index of the data list, e.g. 0 puts them before all others.
	 */
	public void addItems(List<T> items, int position) {
		// position must be between 0 and the current size; a null list throws from addAll.
		mDataList.addAll(position, items);
		notifyDataSetChanged();
	}

	public void clearItems() {
		mDataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes the item shown at this adapter position.
	 */
	public void removeItem(int position) {
		// Removes by list index; the following items shift up one place, which notifyItemRemoved
		// animates.
		mDataList.remove(position);
		notifyItemRemoved(position);
	}

	public void setOnItemListener(BaseOnItemClickListener listener) {
		this.onItemListener = listener;
	}

	public interface BaseOnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}
}
