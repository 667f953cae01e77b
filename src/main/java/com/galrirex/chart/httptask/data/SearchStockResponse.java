/*
 * Parses the result of a single stock search from the "data" object once the base status check
 * passes. It stores the code, name, zhuxian, change ratio and entry date. Only stockno is
 * required; the other fields use opt reads, so a partial reply still parses.
 */
package com.galrirex.chart.httptask.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStockResponse extends Response {

	private String stockno;
	/**
	 * 股票名称
	 */
	private String stockname;
	/**
	 * 主线
	 */
	private String zhuxian;
	/**
	 * 涨幅率
	 */
	private double pricechageratio;
	private String enterdate;
	
	

	
	public SearchStockResponse() {
		super();
	}


	@Override
	public boolean paser(JSONObject json) throws JSONException{
		super.paser(json);
		if(false==super.isSucc()){
			return false;
		}
			
		
		JSONObject data = json.getJSONObject("data");
		// getString throws JSONException when stockno is absent, which ends the parse.
		this.stockno = data.getString("stockno");
		this.stockname = data.optString("stockname");
		this.zhuxian = data.optString("zhuxian");
		// For missing keys, optString yields "" and optDouble yields NaN. Test getPricechageratio
		// with Double.isNaN rather than comparing it to 0.
		this.pricechageratio = data.optDouble("pricechageratio");
		this.enterdate = data.optString("enterdate");
		
		return true;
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


	public String getZhuxian() {
		return zhuxian;
	}


	public void setZhuxian(String zhuxian) {
		this.zhuxian = zhuxian;
	}


	public double getPricechageratio() {
		return pricechageratio;
	}


	public void setPricechageratio(double pricechageratio) {
		this.pricechageratio = pricechageratio;
	}


	public String getEnterdate() {
		return enterdate;
	}


	public void setEnterdate(String enterdate) {
		this.enterdate = enterdate;
	}

}
