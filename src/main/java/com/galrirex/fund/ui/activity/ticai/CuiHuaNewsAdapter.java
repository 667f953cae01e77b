/*
 * Binds CuiHuaNewsItem rows into layout_cuihua_news_item views and shows up to two section headers
 * from counts that the activity sets. One header sits above row 0 when that row is recent. The
 * other sits above the row at index weekCount when that row is older. So the older header appears
 * only when all recent rows come first and weekCount equals their number.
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
import com.galrirex.fund.bean.CuiHuaNewsItem;

public class CuiHuaNewsAdapter extends BaseRecyclerAdapter<CuiHuaNewsItem,CuiHuaNewsAdapter.CuihuaNewsViewHolder>{

	/**
	 * Counts of recent and older rows, set by the activity before each addItems.
	 */
	private int weekCount;
	private int onceWeekCount;
	private Context context;
	
	public CuiHuaNewsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onBindViewHolder(final CuihuaNewsViewHolder viewHolder,final int position) {
		 CuiHuaNewsItem item = mDataList.get(position);
		 
		 // Example: with weekCount 3, rows 0 to 2 are recent, so row 0 shows "近一周[3]条". Row 3, the
		 // first older row, shows "1周前" with onceWeekCount.
		 if(position == 0 && item.getIsweekly() == 1) {
			 viewHolder.timeView.setText("近一周["+weekCount+"]条");
		    viewHolder.itemView.findViewById(R.id.linear_01).setVisibility(View.VISIBLE);
		 }else if(position == weekCount && item.getIsweekly() == 0) {
			 viewHolder.timeView.setText("1周前["+onceWeekCount+"]条");
		    viewHolder.itemView.findViewById(R.id.linear_01).setVisibility(View.VISIBLE);
		 }else {
		    // Views are recycled, so every row that is not a section start must hide the header
		    // explicitly.
		    viewHolder.itemView.findViewById(R.id.linear_01).setVisibility(View.GONE);
		 }
		 
		 viewHolder.titleView.setText(item.getNews().getTitle());
		 String summary = item.getNews().getSummary();
		 // Summaries longer than 35 characters are cut to 35 plus "...", so a 40-character summary
		 // shows 38 characters.
		 if(summary.length()>35) {
			 summary = summary.substring(0,35);
			 summary += "...";
		 }
		 viewHolder.desView.setText(summary);
		 viewHolder.desTimeView.setText(item.getNews().getTime());
		 
		 // The click reports the position captured at bind time to the listener set through
		 // setOnItemListener.
		 viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemListener!=null)
						onItemListener.onItemClick(viewHolder.itemView,position);
				}
		 });
		 
		 viewHolder.position = position;
	}

	@Override
	public CuihuaNewsViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cuihua_news_item, parent, false);
		return new CuihuaNewsViewHolder(view);
	}
	
    public class CuihuaNewsViewHolder extends RecyclerView.ViewHolder {
		public TextView timeView;
		public TextView titleView;
		public TextView desView;
		public TextView desTimeView;
		public int position;
		
		public CuihuaNewsViewHolder(View itemView) {
			super(itemView);
			timeView = (TextView) itemView.findViewById(R.id.time);
			titleView = (TextView) itemView.findViewById(R.id.title);
			desView = (TextView) itemView.findViewById(R.id.description);
			desTimeView = (TextView) itemView.findViewById(R.id.des_time);
		}
	}

	public int getWeekCount() {
		return weekCount;
	}

	public void setWeekCount(int weekCount) {
		this.weekCount = weekCount;
	}

	public int getOnceWeekCount() {
		return onceWeekCount;
	}

	public void setOnceWeekCount(int onceWeekCount) {
		this.onceWeekCount = onceWeekCount;
	}

}
