/*
 * Loads a page of reports for the stock StockSituationActivity is showing, passing its code
 * without the market prefix.
 */
package com.galrirex.chart.ui;

/**
 * 个股行情-个股相关研报. Research reports exist only per stock, so the market list is never asked
 * (as in ResearchActivity).
 */
public class ResearchFragment extends BaseInformationFragment {

	@Override
	protected void loadData(int page) {
		// With no stock selected, the call loads nothing.
		if (StockSituationActivity.getCodeName() != null) {
			String stockKey = StockSituationActivity.getCodeName().getCode();
			// A code of two characters or fewer has no number after its prefix, so nothing is
			// requested.
			if (stockKey == null || stockKey.length() <= 2) {
				return;
			}
			// 2 is the research report type for stockIndividual.
			stockIndividual(page, 2, stockKey.substring(2));
		}
	}
}
