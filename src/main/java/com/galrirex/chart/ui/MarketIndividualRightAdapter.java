/*
 * Fills the right-hand columns of a two-list stock table. Each row map's "right0", "right1" and
 * later values go into the TextViews that are the direct children of the inflated row layout, and
 * a MarketIndividualItem cached in the view's tag holds those views so recycled rows skip the
 * lookup. Column 1 is parsed as a float and shown as signed-percent HTML from
 * Util.dealPercentWithSign. Column 2's text is colored red, green or gray by its sign.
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
import com.galrirex.chart.utils.Util;

import java.util.List;
import java.util.Map;

class MarketIndividualRightAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;

	public MarketIndividualRightAdapter(Context context,
			List<Map<String, Object>> data) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = mData.get(position);
		MarketIndividualItem item = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.chart_marketindividual_right_item, parent, false);
			// Every direct child of the row layout must be a TextView, and the child count sets
			// how many "rightN" keys each map must hold.
			int len = ((ViewGroup) convertView).getChildCount();
			item = new MarketIndividualItem();
			item.setTextViews(new TextView[len]);
			for (int i = 0; i < len; i++) {
				TextView tv = (TextView) ((ViewGroup) convertView)
						.getChildAt(i);
				item.getTextViews()[i] = tv;
			}
			convertView.setTag(item);
		} else {
			item = (MarketIndividualItem) convertView.getTag();
		}
		int len = item.getTextViews().length;
		for (int i = 0; i < len; i++) {
			TextView tv = (TextView) ((ViewGroup) convertView).getChildAt(i);
			// Each column first gets its raw string, so every "rightN" value must be non-null.
			// Column 1's text is then replaced, and columns 1 and 2 must parse as floats.
			tv.setText(map.get("right" + i).toString());
			if (i == 1) {
				float value = Float.parseFloat(map.get("right1").toString());
				tv.setText(Html.fromHtml(Util.dealPercentWithSign(value)));
			} else if (i == 2) {
				float value = Float.parseFloat(map.get("right2").toString());
				if (value > 0) { // 涨红
					tv.setTextColor(ColorConst.RED);
				} else if (value < 0) { // 跌绿
					tv.setTextColor(ColorConst.GREEN);
				} else { // 平灰
					// Exactly zero, for example 0.0, lands here.
					tv.setTextColor(ColorConst.GRAY);
				}
			}
		}
		return convertView;
	}

}
