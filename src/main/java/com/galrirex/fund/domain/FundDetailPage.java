/*
 * Models a fund's detail page: page-level return figures, ranking, win rate, the latest question,
 * identity and subscription flag, plus two lists built from the nested types. Hold describes a
 * stock now held, and OperateStock groups the past trades of one stock, each trade being a Detail
 * with an entry and an exit. Every class only stores values; the lists stay null until their
 * setters run and are kept by reference, so later changes to a passed list show through the
 * getters.
 */
package com.galrirex.fund.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 操盘详情页面的实体类（包括跟随同一只股票的持仓用户数和当前操盘最新时间）
 */
public class FundDetailPage {

	/**
	 * Static nested, so instances are made with new FundDetailPage.Hold() and need no page object;
	 * its profitrate and upratio are double, unlike the page's float rates.
	 */
	public static class Hold {
		private String stockname;// 股票名称
		private String stockno;// 股票编号
		private double profitrate;// 股票盈利率
		private String tradetime;// 股票交易时间
		private double price;// 股票买入价格
		private double nowprice;// 股票当前价格
		private double upratio;// 上涨户数占比
		private int followcount;// 跟单数
		private int fiercecount;

		public String getStockno() {
			return stockno;
		}

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public String getStockname() {
			return stockname;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		public double getProfitrate() {
			return profitrate;
		}

		public void setProfitrate(double profitrate) {
			this.profitrate = profitrate;
		}

		public String getTradetime() {
			return tradetime;
		}

		public void setTradetime(String tradetime) {
			this.tradetime = tradetime;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getNowprice() {
			return nowprice;
		}

		public void setNowprice(double nowprice) {
			this.nowprice = nowprice;
		}

		public double getUpratio() {
			return upratio;
		}

		public void setUpratio(double upratio) {
			this.upratio = upratio;
		}

		public int getFollowcount() {
			return followcount;
		}

		public void setFollowcount(int followcount) {
			this.followcount = followcount;
		}

		public int getFiercecount() {
			return fiercecount;
		}

		public void setFiercecount(int fiercecount) {
			this.fiercecount = fiercecount;
		}
	}

	/**
	 * Groups the trades of one stock; count is stored on its own and is not derived from
	 * detailData, so the two can disagree unless the caller keeps them in step.
	 */
	public static class OperateStock {
		private String stockname;
		private String stockno;
		private double profitrate;
		private int count;
		/**
		 * Typed as ArrayList rather than List, so setDetailData only accepts an ArrayList or a
		 * subclass, and other List implementations must be copied into one first.
		 */
		private ArrayList<Detail> detailData;

		public String getStockno() {
			return stockno;
		}

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public String getStockname() {
			return stockname;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		public double getProfitrate() {
			return profitrate;
		}

		public void setProfitrate(double profitrate) {
			this.profitrate = profitrate;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public ArrayList<Detail> getDetailData() {
			return detailData;
		}

		public void setDetailData(ArrayList<Detail> detailData) {
			this.detailData = detailData;
		}

		/**
		 * One entry and exit of a trade. The entry price is a double but outprice is a String, so
		 * code doing arithmetic on the exit price must parse it first, and Double.parseDouble
		 * throws NumberFormatException on non-numeric text.
		 */
		public static class Detail {
			private String intime;
			private double inprice;
			private String outtime;
			private String outprice;
			private double profitrate;

			public String getIntime() {
				return intime;
			}

			public void setIntime(String intime) {
				this.intime = intime;
			}

			public double getInprice() {
				return inprice;
			}

			public void setInprice(double inprice) {
				this.inprice = inprice;
			}

			public String getOuttime() {
				return outtime;
			}

			public void setOuttime(String outtime) {
				this.outtime = outtime;
			}

			public String getOutprice() {
				return outprice;
			}

			public void setOutprice(String outprice) {
				this.outprice = outprice;
			}

			public double getProfitrate() {
				return profitrate;
			}

			public void setProfitrate(double profitrate) {
				this.profitrate = profitrate;
			}
		}
	}

	/**
	 * The three page-level rates are float, holding about seven significant digits, so a double
	 * needs a (float) cast before setProfitrate, and 0.123456789 becomes about 0.12345679.
	 */
	private float profitrate;// 收益率
	private float lastrate;// 上个月收益率
	private float totalrate;// 累计收益率
	private int totalperiods;// 操盘周期数
	private int ranking;// 某个操盘手排名
	/**
	 * Unlike the float rates above, victoryrate is a double and keeps full double precision.
	 */
	private double victoryrate;// 胜率
	private String lastask;// 最后一条提问
	private List<Hold> holdData;// 持仓股票信息
	private List<OperateStock> opsData;// 操作过的股票详细数据
	private int fundid; // 基金id
	private String fundname;// 基金名称
	/**
	 * Read through isIssubscribe, which gives bean-based tools the property name issubscribe.
	 */
	private boolean issubscribe;// 是否订阅

	public float getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(float profitrate) {
		this.profitrate = profitrate;
	}

	public float getLastrate() {
		return lastrate;
	}

	public void setLastrate(float lastrate) {
		this.lastrate = lastrate;
	}

	public float getTotalrate() {
		return totalrate;
	}

	public void setTotalrate(float totalrate) {
		this.totalrate = totalrate;
	}

	public int getTotalperiods() {
		return totalperiods;
	}

	public void setTotalperiods(int totalperiods) {
		this.totalperiods = totalperiods;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getLastask() {
		return lastask;
	}

	public void setLastask(String lastask) {
		this.lastask = lastask;
	}

	public List<Hold> getHoldData() {
		return holdData;
	}

	public void setHoldData(List<Hold> holdData) {
		this.holdData = holdData;
	}

	public List<OperateStock> getOpsData() {
		return opsData;
	}

	public void setOpsData(List<OperateStock> opsData) {
		this.opsData = opsData;
	}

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

	public boolean isIssubscribe() {
		return issubscribe;
	}

	public void setIssubscribe(boolean issubscribe) {
		this.issubscribe = issubscribe;
	}

	public double getVictoryrate() {
		return victoryrate;
	}

	public void setVictoryrate(double victoryrate) {
		this.victoryrate = victoryrate;
	}

}
