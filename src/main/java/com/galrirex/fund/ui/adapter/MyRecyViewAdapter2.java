/*
 * Binds position names (MyPositions) as selectable tabs in a RecyclerView, highlighting the row
 * whose index equals i_psontion. A click calls the registered NotificationLister and, for rows at
 * index 3 or later, also posts the clicked item on the default EventBus.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.entity.MyPositions;
import com.galrirex.fund.utils.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * 持仓头部RecyclerView的adapter
 */
public class MyRecyViewAdapter2 extends
		BaseRecyclerMultipleItemAdapter<MyPositions> {

	private Context context;
	public NotificationLister notificationLister;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted until
	 * setI_psontion is called.
	 */
	private int i_psontion;

	public MyRecyViewAdapter2(Context context) {
		super(context);
		this.context = context;
	}

	public interface NotificationLister {
		void onitemClick(View v, int position);

	}

	public void setNotificationLister(NotificationLister notificationLister) {
		this.notificationLister = notificationLister;

	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_item, parent, false);
		LogUtils.i("====================> i++++", i_psontion+"");
		return new MyViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}

	@Override
	public int getContentItemCount() {
		return getDataList() != null ? getDataList().size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyViewHolder viewHolder = (MyViewHolder) holder;
		final MyPositions data = getItemData(position);
		viewHolder.tv_name.setText(data.getStockname());
		// The two checks together cover every position, so a recycled holder always gets its style
		// reset: the match gets bg_reply9 and #40afed, every other row bg_reply10 and #434749.
		if (i_psontion==position) {
			viewHolder.tv_name.setBackgroundResource(R.drawable.bg_reply9);
			viewHolder.tv_name.setTextColor(Color.parseColor("#40afed"));
		}
		if (i_psontion != position) {
			viewHolder.tv_name.setBackgroundResource(R.drawable.bg_reply10);
			viewHolder.tv_name.setTextColor(Color.parseColor("#434749"));
		}
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (notificationLister != null) {
					notificationLister
							.onitemClick(viewHolder.itemView, position);

					// Positions 0, 1 and 2 only notify the listener; from index 3 on, the
					// MyPositions item is also posted for EventBus subscribers.
					if (position!=0&&position!=1&&position!=2) {
						EventBus.getDefault().post(data);
					}

				}
			}
		});
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_name = (TextView) itemView.findViewById(R.id.tv_pager);

		}

	}

	public int getI_psontion() {
		return i_psontion;
	}

	/**
	 * Only stores the index; rows show the change on their next bind.
	 */
	public void setI_psontion(int i_psontion) {
		this.i_psontion = i_psontion;
	}
}
