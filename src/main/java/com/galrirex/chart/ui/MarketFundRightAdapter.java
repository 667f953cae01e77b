/*
 * Binds each map in a shared row list to one row whose child TextViews show the values under
 * "right0", "right1" and onward, in child order. A row view is inflated once and its children are
 * cached in a MarketFundItem tag for recycling. Column 1 is rendered as a signed percentage, and
 * column 2 is coloured by the sign of its value. The list is held by reference, so rows the caller
 * adds or edits appear after notifyDataSetChanged.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.StringUtil;
import com.galrirex.chart.utils.Util;

import java.util.List;
import java.util.Map;

class MarketFundRightAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;

	/**
	 * @param context
	 * @param data
	 *            集合，数据缓存
	 */
	public MarketFundRightAdapter(Context context,
			List<Map<String, Object>> data) {
		this.mInflater = LayoutInflater.from(context);
		// Keeps the caller's list rather than a copy.
		this.mData = data;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, ?> map = mData.get(position);

		MarketFundItem item;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.chart_marketfund_right_item, parent, false);
			// The layout's child count decides how many keys are read; with eight children, right0
			// to right7 must all be present, or toString on a missing value throws.
			int len = ((ViewGroup) (convertView)).getChildCount();
			item = new MarketFundItem();
			item.setTextViews(new TextView[len]);
			for (int n = 0; n < len; n++) {
				TextView et = (TextView) (((ViewGroup) (convertView))
						.getChildAt(n));
				item.getTextViews()[n] = et;
			}
			convertView.setTag(item);
		} else {
			item = (MarketFundItem) convertView.getTag();
		}

		int len = item.getTextViews().length;
		for (int n = 0; n < len; n++) {
			TextView et = (TextView) (((ViewGroup) (convertView)).getChildAt(n));
			// Every column first gets its raw text; columns 1 and 2 are then adjusted below.
			et.setText(map.get("right" + n).toString());

			if (n == 1) {
				// right1 must hold text that Float.parseFloat accepts; it is redrawn as HTML from
				// Util.dealPercentWithSign.
				float value = Float.parseFloat(map.get("right1").toString());
				et.setText(Html.fromHtml(Util.dealPercentWithSign(value)));
			} else if (n == 2) {
				float value = Float.parseFloat(StringUtil.getNumber(map.get(
						"right2").toString()));
				// right2 is positive for red, negative for green and zero for gray; other columns
				// keep the colour they already have.
				if (value > 0) {
					et.setTextColor(ColorConst.RED);
				} else if(value < 0){
					et.setTextColor(ColorConst.GREEN);
				} else {
					et.setTextColor(ColorConst.GRAY);
				}
			}

		}

		return convertView;
	}

}
