/*
 * Binds profit-ranking items to list rows, using a ViewHolder so recycled rows skip the view
 * lookups. Each row shows a state label when one is set, and a percent-formatted profit rate in an
 * asset font. It also shows a subscription marker, the latest trade line, and a fund image found
 * by resource name. The items live in an internal list that addAll, add and clear change before
 * redrawing. setData swaps that list without redrawing.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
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

public class MilityFragmentAdapter extends BaseAdapter {

	/**
	 * Starts empty; getData hands out this same list, so outside changes show after the next
	 * notify.
	 */
	private List<ProfitranklistItem> data;

	private Context context;

	public MilityFragmentAdapter(Context context) {
		this.context = context;
		data = new ArrayList<ProfitranklistItem>();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int location) {
		return data.get(location);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ProfitranklistItem item = data.get(position);
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_mility_item, null);
			holder.yunying = (TextView) convertView
					.findViewById(R.id.yunying);
			holder.upratio = (TextView) convertView.findViewById(R.id.txtUpratio);
			holder.content = (TextView) convertView.findViewById(R.id.txtContent);
			holder.subimg = convertView.findViewById(R.id.sub_img);

			holder.fundimg = (ImageView)convertView.findViewById(R.id.fund_img);


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label is hidden for a null or empty state, because recycled rows may still show it.
		if (!TextUtils.isEmpty(item.getStockstate())) {
			holder.yunying.setVisibility(View.VISIBLE);
		} else {
			holder.yunying.setVisibility(View.GONE);
		}
		holder.yunying.setText(item.getStockstate());
		holder.upratio.setVisibility(View.VISIBLE);
		// These two views are not held in the ViewHolder, so they are looked up and forced visible
		// on every bind.
		convertView.findViewById(R.id.txtname).setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.txtFlag).setVisibility(View.VISIBLE);
		String strUpratio= Util.dealPercent(item.getProfitrate());
		holder.upratio.setText(Html.fromHtml(strUpratio));
		
		// The font file is loaded from assets again on every bind.
		Typeface tf =Typeface.createFromAsset(context.getAssets(), "thex.otf");  
		holder.upratio.setTypeface(tf);

		if (item.isIssubscribe()) {
			holder.subimg.setVisibility(View.VISIBLE);
		} else {
			holder.subimg.setVisibility(View.GONE);
		}
		String type;
		String content = "";
		// Trade type 0 takes the sell label, and any other value takes the buy label.
		if (item.getNewtradetype() == 0) {
			type = "卖出";
		} else {
			type = "买入";
		}
		// Built from the relative trade time, the price with its unit, the trade type and the
		// stock name, then parsed as HTML.
		content = content
				+ Util.dealTimeDiffToNow3(item.getNewtradedtime()) + ", "
				+ " " + item.getTradeprice() + "元" + type+ item.getNewtradedstockname();
		// A price of exactly 0 hides the trade line and clears its text.
		if (item.getTradeprice() == 0.00) {
			holder.content.setText("");
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setText(Html.fromHtml(content));
			holder.content.setVisibility(View.VISIBLE);
		}
		
		int imageid = item.getFundid();
		String imageName = "no" + imageid;
		// Looks up the drawable named "no" + fundid, e.g. fundid 12 gives no12, in the
		// com.galrirex.fund package. getIdentifier returns 0 when no such drawable exists.
		int imageresid = context.getResources().getIdentifier(imageName,
				"drawable", "com.galrirex.fund");
		holder.fundimg.setImageResource(imageresid);
		holder.fundimg.setVisibility(View.VISIBLE);

		return convertView;
	}

	private class ViewHolder {
		TextView yunying;
		TextView upratio;
		TextView content;
		View subimg;
		ImageView fundimg;
	}

	public void addAll(List<ProfitranklistItem> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void add(ProfitranklistItem item) {
		data.add(item);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	public void add(int location, ProfitranklistItem item) {
		data.add(location, item);
		notifyDataSetChanged();
	}

	public List<ProfitranklistItem> getData() {
		return data;
	}

	/**
	 * Swaps in the caller's list without notifying, so the caller has to call
	 * notifyDataSetChanged.
	 */
	public void setData(List<ProfitranklistItem> data) {
		this.data = data;
	}
}
