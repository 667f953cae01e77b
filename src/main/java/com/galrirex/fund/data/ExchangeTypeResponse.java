/*
 * Parses a list of exchange options, each with a flag and a howmuch amount, and sorts them into
 * three lists by the first characters of the flag. On every successful parse the three lists are
 * made anew, so earlier results are replaced. When isSucc is false they keep their previous
 * contents, which are null before any successful parse.
 */
package com.galrirex.fund.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeTypeResponse extends Response {
	private List<Map<String, Integer>> mWayOneData;
	private List<Map<String, Integer>> mWayTwoData;
	private List<Map<String, Integer>> mWayThreeData;
	@Override
	public boolean paser(JSONObject content) throws JSONException {
		super.paser(content);
		if (!super.isSucc())
			return false;
		mWayOneData=new ArrayList<Map<String,Integer>>();
		mWayTwoData=new ArrayList<Map<String,Integer>>();
		mWayThreeData=new ArrayList<Map<String,Integer>>();
		JSONArray dataArr = content.getJSONArray("data");
		if (dataArr != null && dataArr.length() > 0) {
			for (int i = 0; i < dataArr.length(); i++) {
				JSONObject obj = dataArr.getJSONObject(i);
				// Each map holds Integer values under the keys "flag" and "howmuch".
				Map<String, Integer> map=new HashMap<String,Integer>();
				int flag=obj.getInt("flag");
				map.put("flag", flag);
				map.put("howmuch", obj.getInt("howmuch"));
				// Rows are grouped by the flag's decimal text. For example, 101 and 1005 go to the
				// first list, 205 to the second and 30 to the third. Flags such as 11, 40 or -10
				// match none of the prefixes and are not kept.
				String tempstr=flag+"";
				if(tempstr.startsWith("10")){
					mWayOneData.add(map);
				}else if(tempstr.startsWith("20")){
					mWayTwoData.add(map);
				}else if(tempstr.startsWith("30")){
					mWayThreeData.add(map);
				}
			}
		}
		return true;
	}
	public List<Map<String, Integer>> getWayOneData() {
		return mWayOneData;
	}
	public void setWayOneData(List<Map<String, Integer>> wayOneData) {
		this.mWayOneData = wayOneData;
	}
	public List<Map<String, Integer>> getWayTwoData() {
		return mWayTwoData;
	}
	public void setWayTwoData(List<Map<String, Integer>> wayTwoData) {
		this.mWayTwoData = wayTwoData;
	}
	public List<Map<String, Integer>> getWayThreeData() {
		return mWayThreeData;
	}
	public void setWayThreeData(List<Map<String, Integer>> wayThreeData) {
		this.mWayThreeData = wayThreeData;
	}
}
