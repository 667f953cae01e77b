/*
 * Binds news items to list rows. onCreateViewHolder inflates the row layout, and the holder caches
 * its title, time and description views. onBindViewHolder fills those views from the item at the
 * position, fits the summary to a fixed width, and sends row clicks to the listener held by the
 * base adapter.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.BigNews;

public class BigNewsAdapter extends
		BaseRecyclerAdapter<BigNews, BigNewsAdapter.BigNewsViewHolder> {

	private Context context;

	public BigNewsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(final BigNewsViewHolder viewHolder, int position) {
		BigNews info = getItemData(position);
		viewHolder.titleView.setText(info.getTitle());
		// Both branches give 38 characters. A 20-character summary gets "..." plus 15 spaces, and
		// a 50-character summary is cut to its first 35 characters plus "...", so row text lines
		// up.
		final int maxLenth = 35;
		String summary = info.getSummary();
		if (summary.length() <= maxLenth) {
			int length = maxLenth - summary.length();
			StringBuilder sb = new StringBuilder(summary);
			sb.append("...");
			for (int i = 0; i < length; i++) {
				sb.append(" ");
			}
			summary = sb.toString();
		} else {
			summary = summary.substring(0, maxLenth);
			summary += "...";
		}
		viewHolder.desView.setText(summary);

		viewHolder.timeView.setText(info.getCreatedtime());
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no listener is set, clicks are ignored.
				if(onItemListener != null){
					onItemListener.onItemClick(viewHolder.itemView, position);
				}
			}
		});
		// The holder records the position it was last bound to.
		viewHolder.position = position;
	}

	@Override
	public BigNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false applies the parent's layout params
		// while leaving RecyclerView to attach the view.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_big_news_item, parent, false);
		BigNewsViewHolder newholder = new BigNewsViewHolder(view);
		return newholder;
	}

	public class BigNewsViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView, timeView, desView;
		public int position;

		public BigNewsViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.title);
			timeView = (TextView) itemView.findViewById(R.id.time);
			desView = (TextView) itemView.findViewById(R.id.description);
		}
	}


	
}
