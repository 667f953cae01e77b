/*
 * Parses a paged history reply. Once the base parse reports success, it reads the minid cursor and
 * the hasmore flag, then turns each element of the data array into a map with two string keys,
 * getdate and content.
 */
package com.galrirex.fund.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeHistoryResponse extends Response {
	private boolean hasmore;
	private int minid;
	private List<Map<String, String>> data;

	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);
		if (!super.isSucc())
			return false;
		// Each getter here and below throws JSONException if its key is missing or has the wrong
		// type. Fields assigned before the failing key keep their new values.
		minid = content.getInt("minid");
		hasmore = content.getBoolean("hasmore");
		JSONArray dataArr = content.getJSONArray("data");
		// A new list is made on every successful parse, so rows never build up across calls. An
		// empty array gives an empty, non-null list.
		data= new ArrayList<Map<String,String>>();
		if(dataArr!=null&&dataArr.length()>0){
			for (int i = 0; i < dataArr.length(); i++) {
				JSONObject obj = dataArr.getJSONObject(i);
				Map<String,String> map = new HashMap<String, String>();
				map.put("getdate", obj.getString("getdate"));
				map.put("content", obj.getString("content"));
				data.add(map);
			}
		}
		return true;
	}
	public boolean isHasmore() {
		return hasmore;
	}
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	public int getMinid() {
		return minid;
	}
	public void setMinid(int minid) {
		this.minid = minid;
	}
	public List<Map<String, String>> getData() {
		return data;
	}
	public void setData(List<Map<String, String>> data) {
		this.data = data;
	}
}
