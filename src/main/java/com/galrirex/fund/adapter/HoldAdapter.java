/*
 * Binds ProfitranklistItem records to rows of the hold_list_item layout, showing what each fund
 * currently holds. Callers change the internal list through addAll, add and clear, each followed
 * by notifyDataSetChanged. getView then draws every visible row from a recycled view whose child
 * views are cached in a ViewHolder tag. Each bind writes a state text and either an empty-position
 * placeholder or the held stock's name and code, coloured by the sign of its up ratio. It also
 * sets a subscription marker, the latest trade line and a drawable chosen by fund id.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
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

public class HoldAdapter extends BaseAdapter {

	private List<ProfitranklistItem> data;

	private Context context;

	public HoldAdapter(Context context) {
		this.context = context;
		this.data = new ArrayList<ProfitranklistItem>();
	}

	@Override
	public int getCount() {
		// Yields zero instead of failing when setData has been given null.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null && data.size() > 0 ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// There is no bounds check, so position must lie inside the current list.
		final ProfitranklistItem item = data.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hold_list_item, null);
			holder.stockname = (TextView) convertView
					.findViewById(R.id.stockname);
			holder.stockno = (TextView) convertView.findViewById(R.id.stockno);
			holder.yunying = (TextView) convertView.findViewById(R.id.yunying);
			holder.content = (TextView) convertView
					.findViewById(R.id.txtContent);
			holder.subimg = convertView.findViewById(R.id.sub_img);
			holder.fundimg = (ImageView) convertView
					.findViewById(R.id.fund_img);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.yunying.setText(item.getStockstate());
		
		// An isempty value of exactly 1 marks an empty position and shows fixed placeholder text;
		// any other value is treated as a held stock.
		if( item.getIsempty() == 1 ){
			holder.stockname.setText( "空仓" );
			holder.stockno.setText( "虚位以待" );
			// Text colour is set in every branch because recycled rows would otherwise keep the
			// colour of the stock they last showed.
			holder.stockname.setTextColor(context.getResources().getColor(R.color.text_color_black )); 
			holder.stockno.setTextColor(context.getResources().getColor(R.color.text_color_black));
			
		} else {
			// Only a negative up ratio uses the text_color_green resource; zero and positive
			// ratios use text_color_red.
			if (item.getUpratio() < 0 ){
				holder.stockname.setTextColor(context.getResources().getColor(R.color.text_color_green)); 
				holder.stockno.setTextColor(context.getResources().getColor(R.color.text_color_green));
			} else {
				holder.stockname.setTextColor(context.getResources().getColor(R.color.text_color_red)); 
				holder.stockno.setTextColor(context.getResources().getColor(R.color.text_color_red));
			}
			holder.stockname.setText(item.getNewtradedstockname());
			holder.stockno.setText(item.getNewtradedstockno());
			
		}
		holder.stockname.setVisibility(View.VISIBLE);
		holder.stockno.setVisibility(View.VISIBLE);

		// Visibility is set both ways so a recycled row does not keep the marker of a previously
		// subscribed item.
		if (item.isIssubscribe()) {
			holder.subimg.setVisibility(View.VISIBLE);
		} else {
			holder.subimg.setVisibility(View.GONE);
		}

		String content = "";

		String type = "";
		// Trade type 0 gets the sell label, and every other value gets the buy label.
		if (item.getNewtradetype() == 0) {
			type = "卖出";
		} else {
			type = "买入";
		}

		// The line combines the time since the trade, the price with a currency suffix, the trade
		// type and the stock name, and it is parsed as HTML when shown.
		content += Util.dealTimeDiffToNow3(item.getNewtradedtime()) + ",  "
				+ item.getTradeprice() + "元" + type
				+ item.getNewtradedstockname();

		// A trade price of exactly 0.0 hides the trade line and empties it, so a recycled row
		// shows no stale trade.
		if (item.getTradeprice() == 0.0) {
			holder.content.setText("");
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setText(Html.fromHtml(content));
			holder.content.setVisibility(View.VISIBLE);
		}

		int imageid = item.getFundid();

		// Fund id 12 becomes the drawable name no12, and an unknown name makes getIdentifier
		// return 0.
		String imageName = "no" + imageid;

		int imageresid = context.getResources().getIdentifier(imageName,
				"drawable", "com.galrirex.fund");

		holder.fundimg.setImageResource(imageresid);
		holder.fundimg.setVisibility(View.VISIBLE);

		return convertView;
	}

	private class ViewHolder {
		TextView yunying;

		TextView stockname;
		TextView stockno;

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
	 * Takes the caller's list without notifying the view, so later add and clear calls change that
	 * same list.
	 */
	public void setData(List<ProfitranklistItem> data) {
		this.data = data;
	}
}
