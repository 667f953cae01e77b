/*
 * Binds a list of StockInfo rows to a settings list where each row shows a name, a code, and
 * buttons for turn-top, remind, delete and toggle. Every button click goes to one
 * OnItemButtonClickListener, with the clicked view, the row view and the position. Drag reordering
 * works in two steps: exchange moves an item and records where it landed, and showDropItem sets
 * whether that row is drawn. The next getView reads both and may leave the landed row INVISIBLE.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.httptask.domain.StockInfo;

import java.util.ArrayList;
import java.util.List;

public class SelfStockSettingAdapter extends BaseAdapter {
	private Context mContext;
	private List<StockInfo> mData;
	private OnItemButtonClickListener mListener;
	private LayoutInflater mInflater;

	/**
	 * Index where the last exchange placed its item; getView only compares against it once
	 * isChanged is true.
	 */
	private int dropPosition;
	/**
	 * Set by showDropItem; decides whether the row at dropPosition is drawn or kept INVISIBLE.
	 */
	private boolean showItem;
	/**
	 * Becomes true on the first exchange and is never reset here, so the drop-row rule applies
	 * from then on.
	 */
	private boolean isChanged;

	public SelfStockSettingAdapter(Context context, List<StockInfo> data,
			OnItemButtonClickListener listener) {
		mContext = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (data == null) {
			mData = new ArrayList<StockInfo>();
		} else {
			mData = data;
		}
		mListener = listener;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public StockInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelfSettingHolder holder;
		// Rows are inflated once and then recycled; the holder in the tag saves repeated
		// findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.chart_selfstock_setting_item, null);
			holder = new SelfSettingHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.stockName);
			holder.tvNo = (TextView) convertView
					.findViewById(R.id.stockNo);
			holder.imgTurntop = (ImageView) convertView
					.findViewById(R.id.turntop);
			holder.imgRemind = (ImageView) convertView
					.findViewById(R.id.remind);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.delete);
			holder.imgToogle = (ImageView) convertView
					.findViewById(R.id.toggle);
			holder.imgMove = (ImageView) convertView.findViewById(R.id.move);
			convertView.setTag(holder);
		} else {
			holder = (SelfSettingHolder) convertView.getTag();
		}

		StockInfo info = mData.get(position);
		if (info != null) {
			holder.tvName.setText(info.getStockname());
			holder.tvNo.setText(info.getStockno());
			// A new listener is made on each bind, holding this bind's position, so a recycled row
			// reports its current index, not an old one.
			holder.imgTurntop.setOnClickListener(new SelfClickListener(position, convertView));
			holder.imgRemind.setOnClickListener(new SelfClickListener(position, convertView));
			holder.tvDelete.setOnClickListener(new SelfClickListener(position, convertView));
			holder.imgToogle.setOnClickListener(new SelfClickListener(position, convertView));
			// Each bind shows the row's default state: 删除 hidden, move shown, toggle unturned.
			holder.tvDelete.setVisibility(View.GONE);
			holder.imgMove.setVisibility(View.VISIBLE);
			holder.imgToogle.clearAnimation();
			convertView.setVisibility(View.VISIBLE);
			// Only the row at dropPosition follows showItem; every other row was set VISIBLE just
			// above.
			if (isChanged && position == dropPosition) {
				if (!showItem) {
					convertView.setVisibility(View.INVISIBLE);
				} else {
					convertView.setVisibility(View.VISIBLE);
				}
			}
			if(info.isHasalert()){
				holder.imgRemind.setImageResource(R.drawable.chart_alarmblue);
			}else{
				holder.imgRemind.setImageResource(R.drawable.chart_alarm);
			}
		}

		return convertView;
	}

	/**
	 * Removes the item first, then inserts at the target in the shortened list. For [A,B,C],
	 * exchange(0,2) gives [B,C] and then [B,C,A].
	 */
	public void exchange(int startPosition, int dropPosition) {
		StockInfo startItem = mData.get(startPosition);
		mData.remove(startPosition);
		mData.add(dropPosition, startItem);
		isChanged = true;
		this.dropPosition = dropPosition;
		notifyDataSetChanged();
	}

	/**
	 * Stores the flag only and does not notify; it takes effect on the next getView.
	 */
	public void showDropItem(boolean showItem) {
		this.showItem = showItem;
	}

	public List<StockInfo> getmData() {
		return mData;
	}

	/**
	 * Swaps the list reference without calling notifyDataSetChanged, so the caller must refresh
	 * the list.
	 */
	public void setmData(List<StockInfo> mData) {
		this.mData = mData;
	}

	
	public interface OnItemButtonClickListener {
		public void onItemButtonClickListener(View itemButtonView, View view,
				int position);
	}

	private class SelfClickListener implements View.OnClickListener {
		private View item;
		private int position;

		public SelfClickListener(int position, View item) {
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Clicks are dropped when no listener was given.
			if (mListener != null) {
				mListener.onItemButtonClickListener(v, item, position);
			}
		}

	}
	private class SelfSettingHolder {
		TextView tvName;
		TextView tvNo;
		ImageView imgTurntop;
		ImageView imgRemind;
		TextView tvDelete;
		ImageView imgToogle;
		ImageView imgMove;
	}
}
