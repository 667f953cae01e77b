/*
 * Parses three ranked stock lists from top-level arrays: stocks ranked by rise, by fall and by
 * turnover rate.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.data.JsonHelper;
import com.galrirex.chart.httptask.domain.StockInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockRankListResponse extends Response {
	//涨幅排名的股票
    private List<StockInfo> upList;
    //跌幅排名的股票
    private List<StockInfo> fallList;
    //换手率排名的股票
    private List<StockInfo> turnoverList;
	
	public boolean paser(JSONObject object) throws JSONException {
		super.paser(object);
		if(!super.isSucc()){
			return false;
		}
		// Each array is turned back into text and passed to JsonHelper.deserializeList, which maps
		// it to StockInfo objects. All three keys must be present. A missing one throws
		// JSONException, and lists parsed before it stay set.
		upList = JsonHelper.deserializeList(object.getJSONArray("uplist").toString(),
				StockInfo.class);
		fallList = JsonHelper.deserializeList(object
				.getJSONArray("falllist").toString(), StockInfo.class);
		turnoverList = JsonHelper.deserializeList(object
				.getJSONArray("turnoverlist").toString(),
				StockInfo.class);
		return true;
	}

	public List<StockInfo> getUpList() {
		return upList;
	}

	public void setUpList(List<StockInfo> upList) {
		this.upList = upList;
	}

	public List<StockInfo> getFallList() {
		return fallList;
	}

	public void setFallList(List<StockInfo> fallList) {
		this.fallList = fallList;
	}

	public List<StockInfo> getTurnoverList() {
		return turnoverList;
	}

	public void setTurnoverList(List<StockInfo> turnoverList) {
		this.turnoverList = turnoverList;
	}
}
