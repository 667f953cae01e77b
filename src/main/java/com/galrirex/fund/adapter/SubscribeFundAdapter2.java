/*
 * Lists funds with an icon, either the current profit rate or the fund's strategy, and a subscribe
 * or unsubscribe button. getView draws each row from AllFundInfo. The button's listener sends a
 * broadcast with the action "subscribefundactivity" and the fund as an extra. notifySubscribe
 * updates a fund's subscribed flag by fund id and redraws.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.domain.AllFundInfo;

import java.util.List;

public class SubscribeFundAdapter2 extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AllFundInfo> mItems;
	/**
	 * Fixed at construction. True shows the label "本期收益" with the profit rate, false shows "风格 "
	 * with the strategy.
	 */
	private boolean mIsIncome = true;

	public SubscribeFundAdapter2(Context context, List<AllFundInfo> data, boolean isIncome) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mItems = data;
		this.mIsIncome = isIncome;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public AllFundInfo getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void refresh(List<AllFundInfo> data)
	{
		// Clears and refills the list passed to the constructor, so the caller sees the same
		// change.
		mItems.clear();
		mItems.addAll(data);
		this.notifyDataSetChanged();
	}

	public void notifySubscribe(AllFundInfo fundinfo)
	{
		int size = mItems.size();
		for(int m = 0; m < size; m++)
		{
			AllFundInfo info = mItems.get(m);
			// Funds are matched by fund id and only the first match changes. Its flag becomes the
			// negation of the argument's flag, not of its own. For example, passing a fund with
			// issubscribe true leaves the stored fund unsubscribed.
			if(info.getFundid() == fundinfo.getFundid())
			{
				info.setIssubscribe(!fundinfo.isIssubscribe());
				break;
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgroup) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.subscribe_fund_item, null);
			// 初始化控件
			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			viewHolder.tvFundId = (ImageView) convertView.findViewById(R.id.fundId);
			viewHolder.tvProfitrate = (TextView) convertView.findViewById(R.id.profit_feature);
			viewHolder.btnSubscribe = (Button) convertView.findViewById(R.id.sub);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AllFundInfo fund = this.getItem(position);
		// The icon is named "no" followed by the fund id, so fund 12 uses drawable "no12". A
		// missing name resolves to 0.
		int drawableId = mContext.getResources().getIdentifier("no" + fund.getFundid(), "drawable", "com.galrirex.fund");
		viewHolder.tvFundId.setImageResource(drawableId);
		if(mIsIncome)
		{
			viewHolder.tvDesc.setText("本期收益");
			// The text returned by Util.dealPercent is parsed as HTML.
			viewHolder.tvProfitrate.setText(Html.fromHtml(
					Util.dealPercent(fund.getProfitrate())));
		}
		else
		{
			viewHolder.tvDesc.setText("风格 ");
			viewHolder.tvProfitrate.setText(fund.getStrategy());
		}
		if(fund.isIssubscribe())
		{
			viewHolder.btnSubscribe.setText("取消订阅");
			viewHolder.btnSubscribe.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
			viewHolder.btnSubscribe.setBackgroundResource(R.drawable.bluebackground);
		}
		else
		{
			viewHolder.btnSubscribe.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.dingyue);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// insertImage replaces the leading "A" with the icon, so the button shows the icon
			// followed by " 订阅".
			viewHolder.btnSubscribe.setText(insertImage("A 订阅", R.drawable.dingyue));
			viewHolder.btnSubscribe.setBackgroundResource(R.drawable.blue_stroke_shape2);
		}
		
		// A new listener is set on every bind, capturing this row's fund, so a recycled button
		// acts on the fund it now shows.
		viewHolder.btnSubscribe.setOnClickListener(new BtnClickListener(fund));

		return convertView;
	}
	
	/**
	 * Returns null for an empty string. Otherwise an ImageSpan covers the first character only,
	 * aligned to the text baseline.
	 */
	private SpannableString insertImage(String resource, int drawableid) {
		SpannableString sp = null;
		if(!TextUtils.isEmpty(resource)) {
			sp =  new SpannableString(resource);
			Drawable drawable = mContext.getResources().getDrawable(drawableid);  
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}

	/**
	 * 控件赋值
	 */
	static class ViewHolder {
		/** 备注 */
		TextView tvDesc;
		/** 名称 */
		ImageView tvFundId;
		/** 盈利率 */
		TextView tvProfitrate;
		/** 订阅按钮 */
		Button btnSubscribe;
	}
	
	class BtnClickListener implements View.OnClickListener
	{
		private AllFundInfo mfundInfo = null;
		
		public BtnClickListener(AllFundInfo fundinfo)
		{
			mfundInfo = fundinfo;
		}

		@Override
		public void onClick(View v) {
			Intent it = new Intent("subscribefundactivity");
			// The fund object itself goes into the intent, which requires AllFundInfo to be
			// Serializable or Parcelable for putExtra to accept it.
			it.putExtra("fundinfo", mfundInfo);
			mContext.sendBroadcast(it);
		}
		
	}

}
