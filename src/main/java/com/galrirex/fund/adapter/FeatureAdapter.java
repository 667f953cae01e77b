/*
 * Binds a list of ProfitranklistItem records to rows of the feature_list_item layout for a
 * ListView. Callers fill the internal list through addAll, add and clear, and each of these calls
 * notifyDataSetChanged so the list redraws. The list then calls getCount and getView for each
 * visible row. getView reuses recycled rows through a ViewHolder kept in the view tag and rewrites
 * every field on each bind. It derives a holding-style label, a formatted profit rate, the latest
 * trade line and a drawable chosen by fund id.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.ProfitranklistItem;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends BaseAdapter {

	private List<ProfitranklistItem> data;

	private Context context;

	public FeatureAdapter(Context context) {
		this.context = context;
		this.data = new ArrayList<ProfitranklistItem>();
	}

	@Override
	public int getCount() {
		// Reports zero rather than failing when setData has been given null.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list, but a position past the end of a non-empty list still
		// throws from List.get.
		return data != null && data.size() > 0 ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// There is no bounds check here, so position must lie within the current list.
		final ProfitranklistItem item = data.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.feature_list_item, null);
			holder.feature = (TextView) convertView.findViewById(R.id.feature);
			holder.upratio = (TextView) convertView
					.findViewById(R.id.txtUpratio);
			holder.content = (TextView) convertView
					.findViewById(R.id.txtContent);
			holder.subimg = convertView.findViewById(R.id.sub_img);
			holder.fundimg = (ImageView) convertView
					.findViewById(R.id.fund_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fund types 0 and 1 each get their own label; any other value, including a negative one,
		// falls through to the third label.
		String featureanme = "";
		if (item.getFundtype() == 0) {
			featureanme = "短线";
		} else if (item.getFundtype() == 1) {
			featureanme = "波段";
		} else {
			featureanme = "长线";
		}

		holder.feature.setText(featureanme);
		holder.feature.setVisibility(View.VISIBLE);
		holder.upratio.setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.texname).setVisibility(View.VISIBLE);

		// The formatted profit rate is parsed with Html.fromHtml, so any tags it carries are
		// rendered as styling rather than shown as text.
		String strUpratio = Util.dealPercent(item.getProfitrate());
		holder.upratio.setText(Html.fromHtml(strUpratio));
		// The typeface is loaded from the bundled thex.otf asset on every bind and is applied only
		// to the profit rate.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "thex.otf");
		holder.upratio.setTypeface(tf);

		String content = "";

		holder.subimg.setVisibility(View.GONE);
		if (item.isIssubscribe()) {
			holder.subimg.setVisibility(View.VISIBLE);
		} else {
			holder.subimg.setVisibility(View.GONE);
		}

		String type = "";
		if (item.getNewtradetype() == 0) {
			type = "卖出";
		} else {
			type = "买入";
		}

		content += Util.dealTimeDiffToNow3(item.getNewtradedtime()) + ",  "
				+ item.getTradeprice() + "元" + type
				+ item.getNewtradedstockname();

		// A trade price of exactly 0.0 hides the trade line and clears its text, so a recycled row
		// shows nothing from its previous item; a price of 12.5 keeps the line visible.
		if (item.getTradeprice() == 0.0) {
			holder.content.setText("");
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setText(Html.fromHtml(content));
			holder.content.setVisibility(View.VISIBLE);
		}

		int imageid = item.getFundid();

		// Builds a drawable name from the fund id, so fund id 7 looks up no7 in the
		// com.galrirex.fund package; getIdentifier returns 0 when no such drawable exists.
		String imageName = "no" + imageid;

		int imageresid = context.getResources().getIdentifier(imageName,
				"drawable", "com.galrirex.fund");

		holder.fundimg.setImageResource(imageresid);
		holder.fundimg.setVisibility(View.VISIBLE);

		return convertView;
	}

	private class ViewHolder {
		TextView feature;
		TextView upratio;

		TextView content;

		View subimg;
		ImageView fundimg;
	}

	public void addAll(List<ProfitranklistItem> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void add(ProfitranklistItem object) {
		data.add(object);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	public void add(int location, ProfitranklistItem object) {
		data.add(location, object);
		notifyDataSetChanged();
	}

	public List<ProfitranklistItem> getData() {
		return data;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so callers must refresh the
	 * view themselves. Later add and clear calls then change the caller's own list.
	 */
	public void setData(List<ProfitranklistItem> data) {
		this.data = data;
	}
}
