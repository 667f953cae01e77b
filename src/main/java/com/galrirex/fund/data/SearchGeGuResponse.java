/*
 * Parses a successful stock search reply whose data field is a single stock object, wrapping it as
 * a one-element PoolListStock list. getData() returns null until such a parse has run.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.PoolListStock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGeGuResponse extends Response{
	
	private List<PoolListStock> mData;
	
	@Override
	public boolean paser(JSONObject obj) throws JSONException {
		super.paser(obj);
		if (super.isSucc()) {
			mData = new ArrayList<PoolListStock>();
			// getJSONObject throws JSONException when data is missing or not an object, so the
			// parse fails rather than yielding an empty list.
			JSONObject jbData = obj.getJSONObject("data");
			if(jbData!=null){
				PoolListStock poolListStock = new PoolListStock();
				poolListStock.setStockno(jbData.getString("stockno"));
				poolListStock.setStockname(jbData.getString("stockname"));
				poolListStock.setZhuxian(jbData.getString("zhuxian"));
				poolListStock.setPricechageratio(jbData.getDouble("pricechageratio"));
				poolListStock.setIshold(jbData.getBoolean("ishold"));
				
				mData.add(poolListStock);
			}
			
			return true;
		}
		
		return false;
	}
	
	
	public List<PoolListStock> getData(){
		return mData;
	}
	
}
