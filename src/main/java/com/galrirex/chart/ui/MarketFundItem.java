/*
 * Caches the TextViews of one recycled right-side row as its view tag.
 */
package com.galrirex.chart.ui;

import android.widget.TextView;

class MarketFundItem {
	private TextView[] textViews;

	public TextView[] getTextViews() {
		return textViews;
	}

	public void setTextViews(TextView[] textViews) {
		this.textViews = textViews;
	}

}
