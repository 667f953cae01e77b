/*
 * Runs the base paging load, then requests items at the same offset for the stock currently held
 * by SituationActivity.
 */
package com.galrirex.chart.ui;

/*******************************************************************************
 * 文件名：ResearchActivity.java <br>
 * 描述：
 *     个股行情-个股相关研报
 ******************************************************************************/
public class ResearchActivity extends BaseInformationActivity {

    @Override
    protected void loadData(int offset) {
        super.loadData(offset);
        //从个股行情获取当前个股信息
        String stockKey = SituationActivity.getCodeName().getCode();
        // Codes longer than two characters lose their first two, so "ab1234" becomes "1234";
        // shorter codes pass through.
        if(stockKey.length()>2){
            stockKey = stockKey.substring(2);
        }
        stockIndividual(offset, 2, stockKey);
    }

}
