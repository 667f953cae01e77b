/*
 * Flattens the "themes" array of a response into a list of string-keyed maps, one for each theme
 * news item. It also keeps the status string and an integer hasmore flag. paser does not check for
 * success. It takes status straight from the response and serves it through its own getStatus
 * override.
 */
package com.galrirex.chart.httptask.data;

import android.text.TextUtils;

import com.galrirex.chart.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeStockNewsResponse extends Response{
	
	private String status;
	private List<Map<String,Object>> datas;
	private int hasmore;
	
	public int getHasmore() {
		return hasmore;
	}

	@Override
	public boolean paser(JSONObject object) throws JSONException {
		super.paser(object);	
		// "themes", "status" and "hasmore" are required whatever the status. A missing one throws
		// JSONException.
		JSONArray array=object.getJSONArray("themes");
		this.status=object.getString("status");
		hasmore=object.getInt("hasmore");
		// An empty array leaves datas null.
		if(array==null||array.length()<=0){
			return true;
		}
		datas = new ArrayList<Map<String,Object>>();
		for(int i=0;i<array.length();i++){
			Map<String,Object> mapThemeu=new HashMap<String,Object>();
			JSONObject json=array.getJSONObject(i);
			// get keeps each value as its JSON type, for example an Integer or a String, and
			// throws if the key is missing.
			mapThemeu.put("id", json.get("id")); 
			mapThemeu.put("name", json.get("name")); 
			mapThemeu.put("imgurl", json.get("imgurl")); 
			mapThemeu.put("newsid", json.get("newsid")); 
			mapThemeu.put("title", json.get("title")); 
			String dates =	json.getString("time");
			// A non-empty time is reformatted by TimeUtils2.friendlyFormat. An empty one is
			// replaced by a fixed placeholder string.
			if(!TextUtils.isEmpty(dates)){
				mapThemeu.put("time", TimeUtils2.friendlyFormat(dates));
			}else{
				mapThemeu.put("time", "空");
			}
			// Every item gets the string "0" as newsType.
			mapThemeu.put("newsType", "0");
		
			this.datas.add(mapThemeu);
		}
 	  return true;              
	}

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	public List<Map<String,Object>> getDatas() {
		return datas;
	}

	public void setDatas(List<Map<String,Object>> datas) {
		this.datas = datas;
	}
	
	
	
	

}
