/*
 * Parses the live room summary shown on the interaction home page: live id, fund id and name,
 * feature tag, ranking and latest post time. paser returns true even when the base parse reports
 * failure.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间首页Response
 *
 */
public class InteractFirstpageResponse extends Response{
	private int liveid;
	private int fundid;
	private String fundname;
	private String feature;
	private int ranking;
	private String lastpublictime;
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		// The fields are read only when isSucc is true. Otherwise they stay 0 or null while true
		// is still returned, so success must be judged by isSucc.
		super.paser(json);
		if(super.isSucc()){
			liveid=json.getInt("liveid");
			fundid=json.getInt("fundid");
			fundname=json.getString("fundname");
			feature=json.getString("feature");
			ranking=json.getInt("ranking");
			lastpublictime=json.getString("lastpublictime");
		}
		return true;
	}
	/* 直播id */
	public int getLiveid() {
		return liveid;
	}
	/* 基金id */
	public int getFundid() {
		return fundid;
	}
	/* 基金名称 */
	public String getFundname() {
		return fundname;
	}
	/* 特色标签 */
	public String getFeature() {
		return feature;
	}
	/* 排名 */
	public int getRanking() {
		return ranking;
	}
	/* 最新发言时间 */
	public String getLastpublictime() {
		return lastpublictime;
	}
	
}
