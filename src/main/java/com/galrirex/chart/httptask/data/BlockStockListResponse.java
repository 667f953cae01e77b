/*
 * Parses one page of a block's stocks into StockInfo objects, together with the hasmore value from
 * the same reply.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.data.JsonHelper;
import com.galrirex.chart.httptask.domain.StockInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockStockListResponse extends Response{

	
	private List<StockInfo> stockList ;
	
	private int hasmore;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		}
		
		stockList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), StockInfo.class);
		
		// hasmore is read with getInt after the list, so a reply without it throws JSONException
		// even though stockList has already been filled.
		hasmore = json.getInt("hasmore");
		
		return true;
	}

	public List<StockInfo> getStockList() {
		return stockList;
	}

	public void setStockList(List<StockInfo> stockList) {
		this.stockList = stockList;
	}

	public int getHasmore() {
		return hasmore;
	}

	public void setHasmore(int hasmore) {
		this.hasmore = hasmore;
	}

	
	
	
}
