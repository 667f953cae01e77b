/*
 * Shows chat-list rows for funds from an ArrayAdapter of ChatFund items and recycles row views
 * through a ViewHolder. Each row gets the fund's name, profit, last chat time, last message and an
 * image chosen by fund id.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.ChatFund;
import com.galrirex.fund.utils.Util;

public class ChatFundAdapter extends ArrayAdapter<ChatFund> {
	private Context context;

	/**
	 * Items are added through the inherited ArrayAdapter methods; only the row layout id is passed
	 * to super.
	 */
	public ChatFundAdapter(Context context) {
		super(context, R.layout.chat_fund_item); // 设置listView布局
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ChatFund item = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout parameters on the row layout's root are not
			// applied.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.chat_fund_item, null);
			holder.fundimg = (ImageView) convertView
					.findViewById(R.id.fund_img);
			holder.fundname = (TextView) convertView
					.findViewById(R.id.fund_name);
			holder.fundtype = (TextView) convertView
					.findViewById(R.id.fund_type);
			holder.profitrate = (TextView) convertView
					.findViewById(R.id.profitrate);
			holder.lastchattime = (TextView) convertView
					.findViewById(R.id.last_chat_time);
			holder.chatcontent = (TextView) convertView
					.findViewById(R.id.chat_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置整个item的数据
		holder.fundname.setText(item.getFundname());
		// The fund type view is hidden on every row and never given text.
		holder.fundtype.setVisibility(View.GONE);
		// The output of Util.dealPercent goes through Html.fromHtml, so any markup it returns is
		// rendered as styled text.
		String strProfitrate = "收益：" + Util.dealPercent(item.getProfitrate());
		holder.profitrate.setText(Html.fromHtml(strProfitrate));
		holder.lastchattime.setText(Util.dealTimeMDHS(item.getLastchattime()));
		holder.chatcontent.setText(item.getChatcontent());
		// 由基金id拼出drawable中的图片名 no+id
		int imageid = item.getFundid();

		// The fund image is found by drawable name, e.g. fund id 12 → "no12" in package
		// com.galrirex.fund. getIdentifier returns 0 when no such drawable exists.
		String imageName = "no" + imageid;

		// 获取该图片的id
		int imageresid = context.getResources().getIdentifier(imageName,
				"drawable", "com.galrirex.fund");

		holder.fundimg.setImageResource(imageresid);

		return convertView;
	}

	/**
	 * Caches the six child views that are looked up once per inflated row.
	 */
	private static class ViewHolder {
		ImageView fundimg;
		TextView fundname, fundtype, profitrate, lastchattime, chatcontent;
	}
}
