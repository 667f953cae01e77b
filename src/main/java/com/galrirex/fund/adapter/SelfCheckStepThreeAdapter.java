/*
 * Shows self-check rows with a title, a text and a round progress ring. getView turns each row's
 * fractional rate into a percentage for the ring. It colours the ring red when that row's rate
 * equals the highest rate in the adapter, found by maxRate, and black otherwise. Items are added
 * through the inherited ArrayAdapter methods.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.SelfCheckStepData;
import com.galrirex.fund.widget.RoundProgressBar;

public class SelfCheckStepThreeAdapter extends ArrayAdapter<SelfCheckStepData> {
	/**
	 * Highest rate among the items in the list, recomputed each time a row is drawn.
	 */
	private double rate = 0;

	public SelfCheckStepThreeAdapter(Context context) {
		super(context, R.layout.my_check_activity_three_item);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		SelfCheckStepData data = getItem(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.my_check_activity_three_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.text_title);
			vh.content = (TextView) convertView
					.findViewById(R.id.text_content);
			vh.progress = (RoundProgressBar) convertView
					.findViewById(R.id.roundProgressBar);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(data.getTitle());
		vh.content.setText(data.getContent());

		// The rate is a fraction scaled to a percentage. Math.rint rounds half to even, so 0.125
		// becomes 12.5 and then 12.
		int progress = (int) Math.rint(data.getRate() * 100);

		Resources res = getContext().getResources();
		// A row is red when its rate is at least every rate in the list.
		rate = maxRate();
		// Rows that tie for the highest rate are all red. maxRate starts from 0, so if every rate
		// is 0 every row is red, and if every rate is negative none is.
		if (data.getRate() >= rate){
			vh.progress.setCricleProgressColor(res.getColor(R.color.bg_color_red));
			vh.progress.setTextColor(res.getColor(R.color.bg_color_red));
		}else{
			vh.progress.setCricleProgressColor(res.getColor(R.color.text_color_black));
			vh.progress.setTextColor(res.getColor(R.color.text_color_black));
		}
		vh.progress.setProgress(progress);
		vh.progress.invalidate();

		return convertView;
	}

	/**
	 * Scans all items each time a row is drawn, so drawing n rows costs about n² rate reads.
	 */
	private double maxRate() {
		double max = 0;
		for (int i = 0; i < getCount(); i++) {
			max = Math.max(max, getItem(i).getRate());
		}
		return max;
	}

	private static class ViewHolder {
		TextView title;
		TextView content;
		RoundProgressBar progress;

	}
}
