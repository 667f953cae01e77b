/*
 * Holds the TextView array for one list row, set and read as a whole.
 */
package com.galrirex.chart.ui;

import android.widget.TextView;

class MarketIndividualItem {
	private TextView[] textViews;

	public TextView[] getTextViews() {
		return textViews;
	}

	public void setTextViews(TextView[] textViews) {
		this.textViews = textViews;
	}
}
