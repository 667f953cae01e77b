/*
 * Prefills a ZXRelatedStockAdapter with the given stocks in list order; a null list fails in the
 * loop.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;

import com.galrirex.fund.domain.StockInfo;

import java.util.List;

/**
 * 逻辑股列表中的个股：the same cells as the related-stock grid, filled with the given stocks.
 */
public class SelectedLogicStockAdapter extends ZXRelatedStockAdapter {

	public SelectedLogicStockAdapter(Activity context, List<StockInfo> stocks) {
		super(context);
		for (StockInfo stock : stocks) {
			add(stock);
		}
	}
}
