/*
 * ListView adapter for trader posts that owns its own list, which refresh replaces, addData
 * extends and clearData empties, each followed by notifyDataSetChanged. getView reuses rows
 * through a tagged ViewHolder. Each bind restores the news marker and title colours captured at
 * inflation. A tap hides the marker, greys the title and opens InvitationActivity_ with the post
 * id.
 */
package com.galrirex.fund.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.NewsTrader;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;

import java.util.ArrayList;
import java.util.List;

public class TraderPostAdapter extends BaseAdapter{

	private Context context;
	
	/**
	 * Callers' lists are copied in element by element, so later changes to a caller's list do not
	 * show here.
	 */
	private List<NewsTrader> list = new ArrayList<NewsTrader>();
	


	public TraderPostAdapter(Context context) { 
		this.context = context;
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int positon) {
		return list.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		// The position doubles as the id, so ids are not stable across data changes.
		return positon;
	}

	@Override
	public View getView(final int positon, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(context); 
		// 加载布局为一个视图 
		
		
		if (convertView == null) { 
			holder = new ViewHolder();
			convertView= inflater.inflate(R.layout.layout_traderpost_list_item,parent, false); 
			holder.traderpost_liner=(LinearLayout) convertView.findViewById(R.id.traderpost_liner); 
			holder.traderpost_trader=(TextView) convertView.findViewById(R.id.traderpost_trader);
			holder.traderpost_news=(TextView) convertView.findViewById(R.id.traderpost_news);
			holder.traderpost_time=(TextView) convertView.findViewById(R.id.traderpost_time);
			holder.traderpost_title=(TextView) convertView.findViewById(R.id.traderpost_title);  
			// Captures the layout's default visibility and colours once, so each bind can undo the
			// changes a tap made on a recycled row.
			holder.newsVisibility = holder.traderpost_news.getVisibility();
			holder.titleColors = holder.traderpost_title.getTextColors();
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final NewsTrader newstrad=list.get(positon); 
		holder.traderpost_trader.setText(newstrad.getTradername()); 
		// Drops the first five and last three characters; a "yyyy-MM-dd HH:mm:ss" string becomes
		// "MM-dd HH:mm". Strings shorter than eight characters throw.
		String datatime = newstrad.getDatetime().substring(5, newstrad.getDatetime().length()-3);
		holder.traderpost_time.setText(datatime);
		holder.traderpost_title.setText(newstrad.getContent());	
		holder.traderpost_news.setVisibility(holder.newsVisibility);
		holder.traderpost_title.setTextColor(holder.titleColors);
		
		// The final copy lets the click listener reach this row's views.
		final ViewHolder holder1 = holder;
		holder.traderpost_liner.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// This listener is set only on traderpost_liner, so that case is the one that
				// matches.
				switch (v.getId()) {

				case R.id.traderpost_liner:
					// These changes are not saved, and the next bind of this view restores the
					// defaults.
					holder1.traderpost_news.setVisibility(View.GONE);
					holder1.traderpost_title.setTextColor(Color.parseColor("#B6B6B6"));
					Intent intent=new Intent();
  	            	intent.putExtra("caopan_id", newstrad.getPostid());
  	            	intent.setClass(context, InvitationActivity_.class);
  	            	context.startActivity(intent);
					break;
				}
			}
		});
		return convertView;

	}
	
	static class ViewHolder {
		LinearLayout traderpost_liner;
		TextView traderpost_trader;
		TextView traderpost_news;  
		TextView traderpost_time;
		TextView traderpost_title;
		int newsVisibility;
		ColorStateList titleColors;
	}
	
	 public void refresh(List<NewsTrader> data) {  
	        list.clear();  
	        // Replaces the contents; a null argument throws in addAll after the list was already
	        // cleared.
	        list.addAll(data);  
	        notifyDataSetChanged();  
	    }
	 
	 /** 
	     * 将数据集合清空，并刷新适配器 
	     */  
	    public void clearData() {  
	        list.clear();  
	        notifyDataSetChanged();  
	    } 
	
	    /** 
	     * 刷新数据，将数据在原有集合的基础上进行添加 
	     */  
	    public void addData(List<NewsTrader> data) {  
	        // Appends after the existing rows; a null argument throws.
	        list.addAll(data);  
	        notifyDataSetChanged();  
	    }
}
