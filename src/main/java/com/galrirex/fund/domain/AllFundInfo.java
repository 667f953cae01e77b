/*
 * Serializable holder for one fund entry in a list: identity, strategy text, return rates, counts
 * of operations by outcome, best and worst results, ranking and a subscription flag. It only
 * stores values: setters accept any number and getters return it unchanged, so nothing checks that
 * the win, over-10% and loss counts fit inside count.
 */
package com.galrirex.fund.domain;

import java.io.Serializable;

/**
 * 全部卖方列表项的实体类
 */
public class AllFundInfo implements Serializable {

	/**
	 * Java serialization compares this fixed value when reading saved objects, so stored or sent
	 * instances still load after compatible field changes; changing it makes older serialized data
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 9107658363649255703L;
	private int fundid;// 基金ID
	private String fundname;// 基金名称
	private String strategy;// 策略描述
	private double profitrate;// 盈利率
	private double profitratetotal;// 累计盈利率
	private int period;// 跟踪周期
	private int count;// 操作次数
	private int profitcount;// 盈利次数
	private int profit10count;// 盈利超过10%
	private int losscount;// 亏损次数
	private double maxprofit;// 最大盈利
	private double minprofit;// 最大亏损
	private int ranking;// 排名
	private boolean issubscribe;// 是否订阅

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

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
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

	
	/**
	 * JavaBeans naming makes this property profit10count, while FundDataPage names the same kind
	 * of count profitcount10, so copying between them by property name needs both keys.
	 */
	public int getProfit10count() {
		return profit10count;
	}

	public void setProfit10count(int profit10count) {
		this.profit10count = profit10count;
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

	/**
	 * Because the boolean getter is named isIssubscribe, bean-based tools see a property called
	 * issubscribe.
	 */
	public boolean isIssubscribe() {
		return issubscribe;
	}

	public void setIssubscribe(boolean issubscribe) {
		this.issubscribe = issubscribe;
	}

}
