/*
 * Holds the four portfolio figures named in the comment below as public int fields, with getters
 * and setters that only read or assign them.
 */
package com.galrirex.fund.bean;

public class MockStockInfoBean {
        /**
         * 总资产  ：assets
         * 总收益：totalearnings
         * 总收益率：totalprofit
         * 当日收益：theprofit
         */

        public int assets;
        /**
         * Each figure is an int, so only whole numbers are stored, unlike the double fields of
         * SimulatorTrade; every field reads 0 until set.
         */
        public int totalearnings;
        public int totalprofit;
        public int theprofit;

        public int getAssets() {
            return assets;
        }

        public void setAssets(int assets) {
            this.assets = assets;
        }

        public int getTotalearnings() {
            return totalearnings;
        }

        public void setTotalearnings(int totalearnings) {
            this.totalearnings = totalearnings;
        }

        public int getTotalprofit() {
            return totalprofit;
        }

        public void setTotalprofit(int totalprofit) {
            this.totalprofit = totalprofit;
        }

        public int getTheprofit() {
            return theprofit;
        }

        public void setTheprofit(int theprofit) {
            this.theprofit = theprofit;
        }
}
