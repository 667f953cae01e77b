/*
 * Assembles what one stock page needs into a single object: the stock's figures in a nested Data,
 * a StockReport, a list of Operate trades, and fund and zhuxian fields such as fund count, fund
 * name, profit rate and operate time. The nested classes are static, so each can be built and
 * filled on its own and then attached through setData, setStockreport and setOptList before the
 * page is read. No method derives one value from another; every getter returns what its setter
 * last stored, or null or 0 when never set.
 */
package com.galrirex.fund.domain;

import java.util.List;

public class StockDetailPage {
     private int fundcount;
     private int zhuxianid;
     private String  zhuxianname;

     /**
      * stockreport, optList and data hold references to objects the caller builds; the setters
      * store them without copying, so changing a Data or the list after attaching it also changes
      * what this page returns.
      */
     private StockReport stockreport;
     /**
      * optList is null until setOptList is called, so code that iterates it must handle that case;
      * an empty list simply yields no trades.
      */
     private List<Operate> optList;
     private String  fundname;
     private double  profitrate;
     /**
      * operatetime is an int set on its own; nothing ties it to optList.size(), so both must be
      * updated when the trades change.
      */
     private int     operatetime;
     private String  zhuxiansummary;
     private Data data;
     public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getZhuxianname() {
		return zhuxianname;
	}

	public void setZhuxianname(String zhuxianname) {
		this.zhuxianname = zhuxianname;
	}

	public int getZhuxianid() {
		return zhuxianid;
	}

	public void setZhuxianid(int zhuxianid) {
		this.zhuxianid = zhuxianid;
	}

	public String getZhuxiansummary() {
		return zhuxiansummary;
	}

	public void setZhuxiansummary(String zhuxiansummary) {
		this.zhuxiansummary = zhuxiansummary;
	}

	public StockReport getStockreport() {
		return stockreport;
	}

	public void setStockreport(StockReport stockreport) {
		this.stockreport = stockreport;
	}

	public List<Operate> getOptList() {
		return optList;
	}

	public void setOptList(List<Operate> optList) {
		this.optList = optList;
	}

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

	public int getFundcount() {
		return fundcount;
	}

	public void setFundcount(int fundcount) {
		this.fundcount = fundcount;
	}

	public int getOperatetime() {
		return operatetime;
	}

	public void setOperatetime(int operatetime) {
		this.operatetime = operatetime;
	}

	/**
	 * Because Data is a static nested class, new StockDetailPage.Data() needs no outer page; it
	 * carries one stock's id, number, name, pinyin, entry date, rise figures, bright texts and
	 * price fields.
	 */
	public static class Data{
	
	private int id;
	private String stockno;
	private String stockname;
	private String pinyin;
	private String enterdate;
	/**
	 * allrise and rise are separate doubles; neither is computed here from enterdate or
	 * currentprice, so each stays whatever was stored.
	 */
	private double allrise;
	private double rise;
	private String stockbright;
	private String stockbrighttitle;
	private String patternbright;
	/**
	 * currentprice, pricechage and pricechageratio are stored independently with no check that
	 * ties them: setting currentprice to 10.5 leaves pricechage and pricechageratio untouched.
	 */
	private double currentprice;
	private double pricechageratio;
	private double pricechage;
	/**
	 * selfstockid defaults to 0 when unset, so an unset id cannot be told apart from a stored 0.
	 */
	private int selfstockid;
	public int getSelfstockid() {
		return selfstockid;
	}
	public void setSelfstockid(int selfstockid) {
		this.selfstockid = selfstockid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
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
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getEnterdate() {
		return enterdate;
	}
	public void setEnterdate(String enterdate) {
		this.enterdate = enterdate;
	}
	public double getAllrise() {
		return allrise;
	}
	public void setAllrise(double allrise) {
		this.allrise = allrise;
	}
	public double getRise() {
		return rise;
	}
	public void setRise(double rise) {
		this.rise = rise;
	}
	public String getStockbright() {
		return stockbright;
	}
	public void setStockbright(String stockbright) {
		this.stockbright = stockbright;
	}
	public String getStockbrighttitle() {
		return stockbrighttitle;
	}
	public void setStockbrighttitle(String stockbrighttitle) {
		this.stockbrighttitle = stockbrighttitle;
	}
	public String getPatternbright() {
		return patternbright;
	}
	public void setPatternbright(String patternbright) {
		this.patternbright = patternbright;
	}
	public double getCurrentprice() {
		return currentprice;
	}
	public void setCurrentprice(double currentprice) {
		this.currentprice = currentprice;
	}
	public double getPricechageratio() {
		return pricechageratio;
	}
	public void setPricechageratio(double pricechageratio) {
		this.pricechageratio = pricechageratio;
	}
	public double getPricechage() {
		return pricechage;
	}
	public void setPricechage(double pricechage) {
		this.pricechage = pricechage;
	}

}
	/**
	 * Operate holds one trade: its time string, the fund's id and name, a tradetype int and a
	 * price; because it is static, entries of optList can be built without a page.
	 */
	public static class Operate{
	    private String tradetime;
	    private int fundid;
	    private String fundname;
	    /**
	     * tradetype accepts any int, and this class defines no allowed values.
	     */
	    private int tradetype;
	    private double price;
		public String getTradetime() {
			return tradetime;
		}
		public void setTradetime(String tradetime) {
			this.tradetime = tradetime;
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
		public double getPrice() {
			return price;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public int getTradetype() {
			return tradetype;
		}
		public void setTradetype(int tradetype) {
			this.tradetype = tradetype;
		}
	 
	}
	/**
	 * StockReport holds a report's id, thumburl, imgurl and recontent text; the two link fields
	 * are independent, so one can be set while the other stays null.
	 */
	public static class StockReport{
	    private int id;
	    private String thumburl;
	    private String imgurl;
	    private String  recontent;
	    public String getRecontent() {
			return recontent;
		}
		public void setRecontent(String recontent) {
			this.recontent = recontent;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getThumburl() {
			return thumburl;
		}
		public void setThumburl(String thumburl) {
			this.thumburl = thumburl;
		}
		public String getImgurl() {
			return imgurl;
		}
		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

	
	}

}
