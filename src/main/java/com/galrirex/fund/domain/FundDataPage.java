/*
 * Holds the statistics shown on a fund's trading page: id, name, feature text, cumulative return,
 * tracked period, operation count, win, over-10% and loss counts, best and worst results, and
 * ranking. It carries the same statistics as AllFundInfo but without strategy, the single-period
 * rate or the subscription flag, and it adds feature. Unlike AllFundInfo it is not Serializable,
 * so it cannot go through Java serialization.
 */
package com.galrirex.fund.domain;

/**
 * 基金操盘页面
 */
public class FundDataPage {

	private int fundid;
	private String fundname;
	private String feature;
	private double profitratetotal;
	private int period;
	private int count;
	private int profitcount;
	/**
	 * Named profitcount10 here but profit10count in AllFundInfo, so copying between the two by
	 * property name misses this value.
	 */
	private int profitcount10;
	private int losscount;
	/**
	 * maxprofit and minprofit are plain doubles, and nothing checks that the first is not below
	 * the second.
	 */
	private double maxprofit;
	private double minprofit;
	private int ranking;

	public int getFundid() {
		return fundid;
	}

	public void setFundid(int fundid) {
		this.fundid = fundid;
	}

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public double getProfitratetotal() {
		return profitratetotal;
	}

	public void setProfitratetotal(double profitratetotal) {
		this.profitratetotal = profitratetotal;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getProfitcount() {
		return profitcount;
	}

	public void setProfitcount(int profitcount) {
		this.profitcount = profitcount;
	}

	public int getProfitcount10() {
		return profitcount10;
	}

	public void setProfitcount10(int profitcount10) {
		this.profitcount10 = profitcount10;
	}

	public int getLosscount() {
		return losscount;
	}

	public void setLosscount(int losscount) {
		this.losscount = losscount;
	}

	public double getMaxprofit() {
		return maxprofit;
	}

	public void setMaxprofit(double maxprofit) {
		this.maxprofit = maxprofit;
	}

	public double getMinprofit() {
		return minprofit;
	}

	public void setMinprofit(double minprofit) {
		this.minprofit = minprofit;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

}
