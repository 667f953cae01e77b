/*
 * Holds the name, code and detail URL of one stock read from a reply. The base parse runs first;
 * when it fails, false is returned and the fields keep their earlier values. Each key is read with
 * getString, which throws JSONException when the key is missing.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@类名称: NewInStockResponse
 *@类描述: 新股入围
 */
public class NewInStockResponse extends Response {
	
	//股票名称
	private String stockname;
	//股票代码
	private String stockno;
	//股票详情地址	
	private String stockdetailurl;
	



	@Override
	public boolean paser(JSONObject jsonObject) throws JSONException {
		super.paser(jsonObject);
		if(!super.isSucc()) return false;
		
		stockname = jsonObject.getString("stockname");
		stockno = jsonObject.getString("stockno");
		stockdetailurl = jsonObject.getString("stockdetailurl");
		
		return true;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getStockdetailurl() {
		return stockdetailurl;
	}

	public void setStockdetailurl(String stockdetailurl) {
		this.stockdetailurl = stockdetailurl;
	}
	
	
	
}
