/*
 * A subclass that only fixes the row layout and the two text view ids passed to the parent
 * adapter; every row is bound by the parent.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 兑换记录列表
 * <p>The records of com.galrirex.fund.adapter.ExchangeHistoryAdapter, under the name this part of
 * the app uses, each shown in the platform's two-line row: "content" (what was exchanged) above
 * "getdate" (when).</p>
 */
public class ExchangeHistoryAdapter extends com.galrirex.fund.adapter.ExchangeHistoryAdapter {

	public ExchangeHistoryAdapter(Context context, List<Map<String, String>> data) {
		// text2 is passed before text1; which field each one receives is decided by the parent's
		// constructor.
		super(context, data, android.R.layout.simple_list_item_2, android.R.id.text2,
				android.R.id.text1);
	}
}
