/*
 * Loads category-0 news: stock type 1 requests news for SituationActivity's code without its
 * two-character prefix, and other types request market-wide news.
 */
package com.galrirex.chart.ui;

public class NewsActivity extends BaseInformationActivity {

	@Override
	protected void loadData(int page) {
		super.loadData(page);
		
		String stockKey = SituationActivity.getCodeName().getCode();
		if(stockKey.length() > 2) {
			stockKey = stockKey.substring(2);
		}
		
		if (SituationActivity.getStockType() == 1) { 
			stockIndividual(page, 0, stockKey); // 个股
		} else {
			stockSituation(page, 0); 	// 大盘
		}
	}
}
