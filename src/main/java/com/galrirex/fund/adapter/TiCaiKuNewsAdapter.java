/*
 * Lists news items as rows of a shortened title and a friendly-formatted creation time. setData
 * either appends to or replaces the backing list and redraws, and getData hands out that same
 * list.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.chart.httptask.domain.News;
import com.galrirex.fund.R;
import com.galrirex.fund.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题材库新闻适配器
 * 
 */
public class TiCaiKuNewsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<News> data;

	public TiCaiKuNewsAdapter(Context mContext) {
		this.mContext = mContext;
		this.data = new ArrayList<News>();
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public News getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCloss closs;
		if (convertView == null) {
			closs = new ViewCloss();
			convertView = mInflater.inflate(R.layout.item_ticaiku_news, null);
			closs.title = (TextView) convertView
					.findViewById(R.id.item_ticaiku_news_title);
			closs.time = (TextView) convertView
					.findViewById(R.id.item_ticaiku_news_time);
			convertView.setTag(closs);
		} else {
			closs = (ViewCloss) convertView.getTag();
		}

		News news = data.get(position);

		// Long titles are cut by getTextLent before display.
		closs.title.setText(getTextLent(news.getTitle()));
		closs.time.setText(TimeUtils.friendlyFormat(news.getCreatedtime()));

		return convertView;
	}

	/**
	 * 返回显示文字长度与我们规定的长度一致
	 * 
	 * @param boby
	 * @return
	 */
	private String getTextLent(String boby) {

		// Null or empty input is returned unchanged; a 40-character title becomes its first 32
		// characters plus "...", 35 characters in all, and a title of 32 characters or fewer is
		// returned whole.
		if (!TextUtils.isEmpty(boby)) {
			if (boby.length() > 32) {
				return boby.substring(0, 32) + "...";
			} else {
				return boby;
			}
		} else {
			return boby;
		}

	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<News> getData() {
		return data;
	}

	public void setData(List<News> datas, boolean isCare) {
		if (data == null) {
			data = new ArrayList<News>();
		}
		// isCare true appends datas after the current items; false clears them first, so only
		// datas remain.
		if (isCare) {
			data.addAll(datas);
		} else {
			data.clear();
			data.addAll(datas);
		}

		notifyDataSetChanged();
	}

	class ViewCloss {
		TextView title;
		TextView time;
	}

}
