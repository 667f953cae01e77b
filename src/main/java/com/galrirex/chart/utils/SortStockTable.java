/*
 * Orders items by getAvUpRatio, highest first with the default constructor and lowest first when
 * built with true.
 */
package com.galrirex.chart.utils;

import com.galrirex.chart.entity.TBKDefaultItem;

import java.util.Comparator;

public class SortStockTable implements Comparator<TBKDefaultItem> {

	/**
	 * False gives descending order and true ascending; the choice is fixed for the comparator's
	 * life.
	 */
	private boolean mIsShengxu = false;

	public SortStockTable() {
		this.mIsShengxu = false;
	}

	public SortStockTable(boolean isShengxu) {
		this.mIsShengxu = isShengxu;
	}

	@Override
	public int compare(TBKDefaultItem lhs, TBKDefaultItem rhs) {
		float result = 0.0F;

		int flag = -1;
		// A positive difference returns 1, a zero difference returns 0; every other case returns -1.
		if (!mIsShengxu) {
			result = rhs.getAvUpRatio() - lhs.getAvUpRatio();
			if (result > 0)
				flag = 1;
		} else {
			result = lhs.getAvUpRatio() - rhs.getAvUpRatio();
			if (result > 0)
				flag = 1;
		}
		// Uses exact float equality, so ratios that differ only slightly still get an order.
		if (result == 0)
			flag = 0;
		return flag;
	}
}
