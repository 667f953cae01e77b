/*
 * Reads the reply to the bulletin call. When the base Response reports success, it takes the
 * hasmore paging flag. It then copies each entry of the "data" array into a map keyed Id, title,
 * imgurl and createdtime.
 */
package com.galrirex.fund.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WlreportsBulletinInvestigateResponse extends Response {
	
	/**
	 * 公告列表 
	 */
	private List<HashMap<String, Object>> newsList;
	/**
	 * 分页
	 */
	private boolean hasmore;
	
	@Override
	public boolean paser(JSONObject obj) throws JSONException {
		
		super.paser(obj);
		
		if(super.isSucc()) {
			JSONArray list = obj.getJSONArray("data");
			hasmore = obj.getBoolean("hasmore");
			if(list != null && list.length() > 0) {
				newsList = new ArrayList<HashMap<String,Object>>();
				HashMap<String, Object> ns ;
				for(int i=0; i<list.length(); i++) {
					ns = new HashMap<String, Object>();
					JSONObject o = list.getJSONObject(i);
					// Id 
					ns.put("Id", o.getInt("id"));
					// 标题 
					ns.put("title", o.getString("title"));
					// 图片地址 
					ns.put("imgurl", o.getString("imgurl"));
					// 发布时间
					ns.put("createdtime", o.getString("createdtime"));
					
					newsList.add(ns);
				}
			}
		}
		
		return true;
	}

	public List<HashMap<String, Object>> getNewsList() {
		return newsList;
	}
	/**
	 * 判断是否有下页数据
	 * @return
	 */
	public boolean isHasmore() {
		return hasmore;
	}
	

}
