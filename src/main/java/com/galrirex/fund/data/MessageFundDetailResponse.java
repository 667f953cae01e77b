/*
 * Reads one fund trade message from the top level of the reply. After the base parse reports
 * success, fourteen fields covering the fund, the stock, the trade and the vote counts are copied
 * in. Getters expose all of them, and praisenum, opposenum and upratio also have setters, so
 * callers can change these three after parsing.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFundDetailResponse extends Response {
	
	private int fundid;
	
	private String fundname;
	
	private String tradetime;
	
	private double price;
	
	private int tradetype;
	
	private String stockno;
	
	private String stockname;
	
	private int tradecount;
	
	private double mycount;
	
	private boolean needout;			//是否需要调仓

	private int praisenum;				//赞同人数
	
	private int opposenum;				//反对人数
	
	private double upratio;			//涨幅
	
	private int stockholddetailid;
	
	@Override
	public boolean paser(JSONObject jobj) throws JSONException 
	{
		// A failed status skips the copy, keeps the fields at their defaults or earlier values,
		// and still returns true.
		super.paser(jobj);
		
		if(super.isSucc())
		{
			// Every key is read with get*, so a missing or mistyped value throws JSONException and
			// leaves only the fields assigned before it updated.
			this.fundid = jobj.getInt("fundid");
			this.fundname = jobj.getString("fundname");
			this.tradetime = jobj.getString("tradetime");
			this.price = jobj.getDouble("price");
			this.tradetype = jobj.getInt("tradetype");
			this.stockno = jobj.getString("stockno");
			this.stockname = jobj.getString("stockname");
			this.tradecount = jobj.getInt("tradecount");
			// mycount is read as a double, so a value such as 2.5 is kept whole, whereas
			// tradecount is read as an int.
			this.mycount = jobj.getDouble("mycount");
			this.needout = jobj.getBoolean("needout");
			this.stockholddetailid = jobj.getInt("stockholddetailid");
			this.praisenum = jobj.getInt("praisenum");
			this.opposenum = jobj.getInt("opposenum");
			this.upratio = jobj.getDouble("upratio");
		}
		return true;
	}

	public int getFundid() {
		return fundid;
	}

	public String getFundname() {
		return fundname;
	}

	public String getTradetime() {
		return tradetime;
	}


	public double getPrice() {
		return price;
	}


	public int getTradetype() {
		return tradetype;
	}


	public String getStockno() {
		return stockno;
	}


	public String getStockname() {
		return stockname;
	}


	public int getTradecount() {
		return tradecount;
	}


	public double getMycount() {
		return mycount;
	}

	public boolean isNeedout() {
		return needout;
	}

	public int getStockholddetailid() {
		return stockholddetailid;
	}

	public int getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}

	public int getOpposenum() {
		return opposenum;
	}

	public void setOpposenum(int opposenum) {
		this.opposenum = opposenum;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	
}
