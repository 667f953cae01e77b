/*
 * Shows TradersFans entries as trader rows. Each row has an avatar drawable found by name from the
 * trader id, a numbered trader label, profit rate and popularity rendered as HTML-coloured text,
 * and up to two of the trader's posts. Rows reuse a ViewHolder stored as the tag. The trader list
 * belongs to the adapter and is changed through refresh, clearData and addData, each of which asks
 * the view to redraw.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.Posts;
import com.galrirex.fund.bean.TradersFans;
import com.galrirex.fund.utils.StringColorUtils;

import java.util.ArrayList;
import java.util.List;

public class FanCoilAdapter extends BaseAdapter{
		
	private Context context;
	private List<TradersFans> traderslist = new ArrayList<TradersFans>();
	/**
	 * Overwritten with the current trader's posts on every bind and read only inside getView.
	 */
	private List<Posts> postsist = new ArrayList<Posts>();
	public FanCoilAdapter(Context context) {
		super();
		this.context = context;
	}
	@Override
	public int getCount() {
		return traderslist.size();
	}

	@Override
	public Object getItem(int position) {
		return traderslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater _LayoutInflater=LayoutInflater.from(context);
		ViewHolder viewHolder;
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView=_LayoutInflater.inflate(R.layout.layout_trader_list_item, parent, false);
			viewHolder.trader_image=(ImageView) convertView.findViewById(R.id.trader_image);
			viewHolder.trader_text = (TextView) convertView.findViewById(R.id.trader_text);
			viewHolder.trader_quantity=(TextView) convertView.findViewById(R.id.trader_quantity);
			viewHolder.trader_income=(TextView) convertView.findViewById(R.id.trader_income);
			viewHolder.trader_post1=(TextView) convertView.findViewById(R.id.trader_post1);
			viewHolder.trader_time1=(TextView) convertView.findViewById(R.id.trader_time1);
			viewHolder.trader_post2=(TextView) convertView.findViewById(R.id.trader_post2);
			viewHolder.trader_time2=(TextView) convertView.findViewById(R.id.trader_time2);
			viewHolder.trader_lay1=(LinearLayout) convertView.findViewById(R.id.trader_lay1);
			viewHolder.trader_lay2=(LinearLayout) convertView.findViewById(R.id.trader_lay2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TradersFans traders=traderslist.get(position);
		// Profit rate is formatted by StringColorUtils and popularity by the local dealUpradioStr;
		// both return HTML, which Html.fromHtml turns into styled text after a fixed label.
		String incomeText=StringColorUtils.dealUpradioStr(traders.getProfitrate());
		viewHolder.trader_income.setText(Html.fromHtml("收益  "+incomeText));
		String popularityText=dealUpradioStr(traders.getPopularity());
		viewHolder.trader_quantity.setText(Html.fromHtml("热度 "+popularityText));
		// Avatars are looked up by drawable name, e.g. id 3 gives portrait03; getIdentifier
		// returns 0 when no such drawable exists in the named package.
		String imageUrl = "portrait0"+traders.getId();
		int resid = context.getResources().getIdentifier(imageUrl,"drawable", "com.galrirex.fund");
		viewHolder.trader_image.setImageResource(resid);
		viewHolder.trader_text.setText(traders.getId()+"号操盘手");
		postsist = traders.getPosts();
		// Both post rows are hidden first so a recycled row keeps no posts from another trader.
		// The loop reveals one row per available post and ignores any post after the second, and
		// getPosts must not return null.
		viewHolder.trader_lay1.setVisibility(View.GONE);
		viewHolder.trader_lay2.setVisibility(View.GONE);
		for (int i = 0; i < postsist.size(); i++) {
			Posts posts=postsist.get(i);
			if (i==0) {
				viewHolder.trader_lay1.setVisibility(View.VISIBLE);
				viewHolder.trader_post1.setText(posts.getTitle());
				viewHolder.trader_time1.setText(posts.getCreatedtime());
			} else if(i==1) {
				viewHolder.trader_lay2.setVisibility(View.VISIBLE);
				viewHolder.trader_post2.setText(posts.getTitle());
				viewHolder.trader_time2.setText(posts.getCreatedtime());
			}
		}
		return convertView;
	}
	
	public void refresh(List<TradersFans> listtrader) {
		traderslist.clear();
		traderslist.addAll(listtrader);
		this.notifyDataSetChanged();
	}

	public void clearData() {
		traderslist.clear();
		this.notifyDataSetChanged();
	}

	public void addData(List<TradersFans> data) {
		traderslist.addAll(data);
		this.notifyDataSetChanged();
	}
	static class ViewHolder {
		ImageView trader_image;
		TextView trader_text,trader_quantity,trader_income,trader_post1,trader_post2,trader_time1,trader_time2;
		LinearLayout trader_lay1,trader_lay2;
	}
	/**
	 * Wraps the number in a font tag with a fixed colour, e.g. 25 gives <font
	 * color='#f03940'>25</font>, for rendering through Html.fromHtml.
	 */
	public static String dealUpradioStr(int upradio){
		String quan = "<font color='"+"#f03940" +"'>"+upradio+"</font>";
		return quan;
		}
}
