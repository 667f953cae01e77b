/*
 * Loads a page of themes for the stock selected in StockSituationActivity, using the base
 * fragment's stockIndividualNews.
 */
package com.galrirex.chart.ui;

/**
 * 个股题材: the themes the current stock belongs to, four a page. Tapping a theme opens its
 * comment list (BaseInformationFragment).
 */
public class StockTiCaiFragment extends BaseInformationFragment {

	@Override
	protected void loadData(int page) {
		if (StockSituationActivity.getCodeName() != null) {
			String stockKey = StockSituationActivity.getCodeName().getCode();
			// A code of two characters or fewer leaves nothing after the first two are dropped, so
			// no request is made.
			if (stockKey == null || stockKey.length() <= 2) {
				return;
			}
			stockIndividualNews(page, stockKey.substring(2));
		}
	}
}
