/*
 * Parses one page of theme news. After super.paser, a successful reply supplies hasmore and a
 * "news" array, and each item becomes a CatalysticNews with newsid, title, summary and time. The
 * list, hasmore and minid are exposed through getters and setters.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.CatalysticNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeCatalyticNewsResponse extends Response {
	private int hasmore;
	private int minid; 
	private List<CatalysticNews> catalystList;
	
	@Override
    public boolean paser(JSONObject jsonResponse) throws JSONException {
        super.paser(jsonResponse);
        boolean flag = true;
        if (super.isSucc()){
            hasmore = jsonResponse.getInt("hasmore");
            JSONArray jsonArray = jsonResponse.getJSONArray("news");
            System.out.println("jsonArray");
            // catalystList is created only for a non-empty array, so an empty page leaves it null
            // rather than empty.
            if(jsonArray!=null&&jsonArray.length()>0){
            	catalystList = new ArrayList<CatalysticNews>();
            	for(int i=0;i<jsonArray.length();i++){
            		CatalysticNews catalystItem = new CatalysticNews();
            		JSONObject obj = jsonArray.getJSONObject(i);
            		catalystItem.setNewsid(obj.getInt("newsid"));
            		catalystItem.setTitle(obj.getString("title"));
            		catalystItem.setSummary(obj.getString("summary"));
            		catalystItem.setTime(obj.getString("time"));
            		catalystList.add(catalystItem);
            	}
            }
        }
        return flag;
    }
	/**
	 * Returns hasmore as the raw int from the reply, despite the is-prefix.
	 */
	public int isHasmore() {
		return hasmore;
	}
	public void setHasmore(int hasmore) {
		this.hasmore = hasmore;
	}
	public int getMinid() {
		return minid;
	}
	public void setMinid(int minid) {
		this.minid = minid;
	}
	public List<CatalysticNews> getCatalystList() {
		return catalystList;
	}
	/**
	 * Replaces the list that getCatalystList later returns.
	 */
	public void setNoticeList(List<CatalysticNews> CatalystList) {
		this.catalystList = CatalystList;
	}
	
    
}
