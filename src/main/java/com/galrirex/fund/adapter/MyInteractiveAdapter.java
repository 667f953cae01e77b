/*
 * Binds a list of question entities to rows that show the question text, a formatted time and a
 * status line, reusing row views through a holder stored in each view's tag. The caller's list is
 * kept by reference, and refresh either replaces or extends it before the list redraws.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.QuestionEnetity;
import com.galrirex.fund.utils.Util;

import java.util.List;

public class MyInteractiveAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<QuestionEnetity> mData;

	public MyInteractiveAdapter(Context mContext, List<QuestionEnetity> mData) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public QuestionEnetity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its three text views are looked up only when no recycled view is
		// passed in; otherwise the holder saved in the tag is reused, so no lookups are repeated.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_myinteractive, parent,
					false);
			viewHolder.tvcontent = (TextView) convertView
					.findViewById(R.id.tv_content_item_myinteractive);
			viewHolder.tvStatus = (TextView) convertView
					.findViewById(R.id.tv_status_item_myinteractive);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time_item_myinteractive);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		QuestionEnetity eData = getItem(position);
		viewHolder.tvcontent.setText(eData.getQuestioncontent());
		viewHolder.tvTime.setText(Util.dealTimeSimple((eData.getAnstime())));
		// A tutor id of 0 means no tutor has answered yet, so the waiting message is shown; any
		// other id shows a dialogue-record line with the tutor's name.
		if (eData.getAnstutorid() == 0) {
			viewHolder.tvStatus.setText("您的问题正在等待导师回复");
		}else{
			viewHolder.tvStatus.setText("您与导师" + eData.getAnstutorname()
					+ "的对话记录");
		}

		return convertView;
	}

	/**
	 * With isRefresh true the current rows are cleared first; with false the new rows are
	 * appended, e.g. 10 rows plus a page of 10 gives 20. data must be non-null, since addAll is
	 * called on it.
	 */
	public void refresh(List<QuestionEnetity> data, boolean isRefresh) {
		if (isRefresh) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvcontent;
		TextView tvStatus;
		TextView tvTime;

	}

}
