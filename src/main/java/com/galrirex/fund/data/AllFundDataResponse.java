/*
 * Turns a successful response's "data" array into a list of fund records, copying each numeric,
 * text and boolean field one for one. Every field is read with a strict get call, so a record
 * missing any key throws JSONException. On a failed status it returns false without touching the
 * list.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.AllFundInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFundDataResponse extends Response {
    private List<AllFundInfo> data;

    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        if(!super.isSucc()){
        	return false;
        }
    	// Created before the array check, so every successful parse leaves a non-null list. It is
    	// empty when "data" is missing or empty.
    	data = new ArrayList<AllFundInfo>();
    	// optJSONArray returns null instead of throwing when "data" is absent or is not an array.
    	JSONArray dataArr = json.optJSONArray("data");
    	if(dataArr != null && dataArr.length() > 0){
    		for(int i = 0, count = dataArr.length(); i < count; i++){
    			AllFundInfo fund = new AllFundInfo();
    			JSONObject obj = dataArr.getJSONObject(i);
    			fund.setFundid(obj.getInt("fundid"));
    			fund.setFundname(obj.getString("fundname"));
    			fund.setStrategy(obj.getString("strategy"));
    			fund.setProfitrate(obj.getDouble("profitrate"));
    			fund.setProfitratetotal(obj.getDouble("profitratetotal"));
    			fund.setPeriod(obj.getInt("period"));
    			fund.setCount(obj.getInt("count"));
    			fund.setProfitcount(obj.getInt("profitcount"));
                fund.setProfit10count(obj.getInt("profit10count"));
    			fund.setLosscount(obj.getInt("losscount"));
    			fund.setMaxprofit(obj.getDouble("maxprofit"));
    			fund.setMinprofit(obj.getDouble("minprofit"));
    			fund.setRanking(obj.getInt("ranking"));
    			fund.setIssubscribe(obj.getBoolean("issubscribe"));
    			data.add(fund);
    		}
    	}
    	return true;
    }
	public List<AllFundInfo> getData() {
		return data;
	}
	public void setData(List<AllFundInfo> data) {
		this.data = data;
	}

}
