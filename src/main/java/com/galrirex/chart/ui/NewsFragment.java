/*
 * Loads category-0 news for StockSituationActivity's current code, and does nothing when no code
 * is set or the code is null or two characters or shorter.
 */
package com.galrirex.chart.ui;

import com.galrirex.chart.utils.StockUtil;

public class NewsFragment extends BaseInformationFragment {

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void loadData(int page) {
		
		if(StockSituationActivity.getCodeName() != null) {
			String stockKey = StockSituationActivity.getCodeName().getCode();
			if(stockKey == null || stockKey.length() <= 2) {
				return;
			}
			
			stockKey = stockKey.substring(2);
			// The lookup uses the full code: codes in StockUtil.getSituationMap take the
			// market-wide path, and any other code requests news for the shortened key.
			if(StockUtil.getSituationMap().get(StockSituationActivity.getCodeName().getCode()) == null) {
				stockIndividual(page, 0, stockKey); // 个股
			} else {
				stockSituation(page, 0); 	// 大盘
			}
		}
	}
	
	
}
