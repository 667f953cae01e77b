/*
 * Adds nothing to MarketFundLeftAdapter, so any change to its row layout or map keys shows in this
 * list too.
 */
package com.galrirex.chart.ui;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The same fixed left column as MarketFundLeftAdapter: stock name and code from the row map's
 * "stockName" and "id".
 */
class PlateIndividualLeftAdapter extends MarketFundLeftAdapter {

	public PlateIndividualLeftAdapter(Context context, List<Map<String, Object>> data) {
		super(context, data);
	}
}
