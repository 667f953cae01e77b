/*
 * Lists DiscussComment items as rows showing a title and a date, recycling rows through a
 * ViewHolder stored as the view tag. The adapter holds the caller's list itself. refresh empties
 * and refills that same list before notifying the view, so the caller's reference sees the new
 * content and the list must be mutable.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.DiscussComment;

import java.util.List;

/**
 * 最新公告：one row per notice with its title and date; the full text opens on tap.
 */
public class TopCommentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<DiscussComment> mData;

	public TopCommentAdapter(Context context, List<DiscussComment> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	@Override
	public int getCount() {
		// Counts the held list directly, so it changes as soon as the caller's list changes, even
		// before a notify.
		return mData.size();
	}

	@Override
	public DiscussComment getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_top_comment, parent, false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_top_comment);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_top_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiscussComment comment = getItem(position);
		holder.tvTitle.setText(comment.getTitle());
		holder.tvTime.setText(comment.getCommentdate());
		return convertView;
	}

	/**
	 * Replaces the rows with the given notices.
	 */
	public void refresh(List<DiscussComment> data) {
		// Clearing first means data must be a separate list. Passing the adapter's own list would
		// empty it before addAll reads it.
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
	}
}
