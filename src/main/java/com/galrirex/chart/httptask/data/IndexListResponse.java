/*
 * Parses a list of index quotes. When the base status check succeeds, the "data" array is turned
 * into text and handed to JsonHelper, which yields the StockInfo list kept in zsList.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.data.JsonHelper;
import com.galrirex.chart.httptask.domain.StockInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexListResponse extends Response {

	private List<StockInfo> zsList;
	public IndexListResponse() {
		super();
	}
	@Override
	/**
	 * 解析大盘指数数据
	 */
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		
		if(false==super.isSucc()){
			
			return false;
		}
		
		// getJSONArray throws JSONException when "data" is missing, so a successful status without
		// the array fails the whole parse.
		zsList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), StockInfo.class);
		
		return true;
	}
	public List<StockInfo> getZsList() {
		return zsList;
	}
	public void setZsList(List<StockInfo> zsList) {
		this.zsList = zsList;
	}

}
