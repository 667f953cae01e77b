/*
 * Shows discussion topics in a ListView, one row per InteractiveTheme, with its title, a shortened
 * summary and its like, discussion and read counts. The list passed in is kept and changed in
 * place by refresh, which either replaces or appends items before telling the view to redraw.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.InteractiveTheme;

import java.util.ArrayList;
import java.util.List;

public class InteractiveAdapter extends BaseAdapter {

	private Context context;
	private List<InteractiveTheme>listThemes;
	private LayoutInflater mInflater;
	public InteractiveAdapter(Context context){
		// Starts with an empty list so that refresh has a list to clear and append to.
		this(context,new ArrayList<InteractiveTheme>());
	}
	public InteractiveAdapter(Context context,List<InteractiveTheme>listThemes){
		this.context = context;
		this.listThemes = listThemes;
		mInflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return listThemes.size();
	}

	@Override
	public InteractiveTheme getItem(int position) {
		return listThemes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			// Inflating against the parent with attach set to false gives the row the parent's
			// layout parameters without adding it to the parent here.
			convertView = mInflater.inflate(R.layout.item_lv_interactive, parent,false);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title_item_interactive);
			holder.tvDesc = (TextView)convertView.findViewById(R.id.tv_desc_item_interactive);
			holder.tvZan = (TextView)convertView.findViewById(R.id.tv_zan_item_interactive);
			holder.tvChat = (TextView)convertView.findViewById(R.id.tv_discuss_item_interactive);
			holder.tvScan = (TextView)convertView.findViewById(R.id.tv_visited_item_interactive);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		InteractiveTheme theme = getItem(position);
		holder.tvTitle.setText(theme.getTopictitle());
		String str = theme.getTopicsummary();
		// Summaries longer than 32 characters are cut to their first 32 and followed by three
		// dots, so a 40-character summary shows as 35 characters. A null summary would throw here.
		if(str.length()>32){
			str = str.substring(0, 32)+"...";
		}
		holder.tvDesc.setText(str);
		// Appending an empty string turns each count into text before it is set on the view.
		holder.tvZan.setText(theme.getLikecount()+"");
		holder.tvChat.setText(theme.getDiscusscount()+"");
		holder.tvScan.setText(theme.getReadcount()+"");
		return convertView;
	}
	static class ViewHolder{
		TextView tvTitle,tvDesc;
		TextView tvZan,tvChat,tvScan;
	}
	/**
	 * With isRefresh true, the current items are dropped and replaced by the new ones; with false,
	 * the new items are appended after the existing ones. Either way the view is then told to
	 * redraw.
	 */
	public void refresh(boolean isRefresh,List<InteractiveTheme>listThemes){
		if(isRefresh){
			this.listThemes.clear();
		}
		this.listThemes.addAll(listThemes);
		notifyDataSetChanged();
	}

}
