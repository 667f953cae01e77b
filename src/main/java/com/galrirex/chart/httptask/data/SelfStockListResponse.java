/*
 * Parses the user's own stock list. After the base status check passes, JsonHelper turns the
 * "lststockinfo" array inside "data" into StockInfo objects. listStockProfile is only set through
 * its setter; paser leaves it untouched.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.data.JsonHelper;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.httptask.domain.StockProfile;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockListResponse extends Response {

	private List<StockInfo> stockInfos;
	private List<StockProfile> listStockProfile;
	
	
	
	public SelfStockListResponse() {
		super();
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if(false==super.isSucc()){
			return false;
		}
			
		
		JSONArray arraystockinfo = json.getJSONObject("data").optJSONArray("lststockinfo");
		// A "data" object without lststockinfo is treated as an empty list, so stockInfos comes
		// from "[]" instead of staying null. A missing "data" object still throws.
		if (arraystockinfo == null) arraystockinfo = new JSONArray();
		stockInfos = JsonHelper.deserializeList(arraystockinfo.toString(), StockInfo.class);
		
		return true;
	}
	
	
	public List<StockInfo> getStockInfos() {
		return stockInfos;
	}



	public void setStockInfos(List<StockInfo> stockInfos) {
		this.stockInfos = stockInfos;
	}



	public void setListStockProfile(List<StockProfile> listStockProfile) {
		this.listStockProfile = listStockProfile;
	}


	public List<StockProfile> getListStockProfile() {
		return listStockProfile;
	}
	
	
}
