/*
 * Loads category-1 notices for StockSituationActivity's current code, and skips loading when no
 * code is set or the code has two characters or fewer.
 */
package com.galrirex.chart.ui;

import com.galrirex.chart.utils.StockUtil;

public class NoticeFragment extends BaseInformationFragment {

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
			if(stockKey.length() > 2) {
				stockKey = stockKey.substring(2);
				
				// The check uses the full code: codes found in StockUtil.getSituationMap take the
				// market-wide path, and the rest request notices for the shortened key.
				if(StockUtil.getSituationMap().get(StockSituationActivity.getCodeName().getCode()) == null) {
					stockIndividual(page, 1, stockKey); // 个股
				} else {
					stockSituation(page, 1); 	// 大盘
				}
			}
		}
	}
}
