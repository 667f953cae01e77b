/*
 * Pulls a status code out of an interface response JSON object.
 */
package com.galrirex.support.biz;

import com.galrirex.support.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求辅助类
 */
public class NetStatusHelper {

	/**
	 * 获取接口里返回的status码
	 * @param json
	 * @return
	 */
	public static String getStatusCode(JSONObject json){
		if(json == null){
			return "";
		}
		
		String status = "";
		try {
			status = json.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(StringUtils.isEmpty(status)){
			return "";
		}
		// Keeps only the last three characters, so a status of E10200 yields 200; this assumes the
		// status is at least three characters long.
		return status.substring(status.length()-3, status.length());
	}
}
