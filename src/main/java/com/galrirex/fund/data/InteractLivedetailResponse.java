/*
 * Parses a live room's detail page: fund id and name, profit rate, holdings text, the paging
 * values minid and hasmore, and a list of posts with a time and content. paser returns true even
 * when the base parse fails, leaving everything at its default.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.LiveDetailPublish;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个直播间详情Response
 *
 */
public class InteractLivedetailResponse extends Response {
	private int fundid;
	private String fundname;
	private double profitrate;
    private String holdstock;
    private int minid;
    private boolean hasmore;
    /**
     * Created with the object and appended to on each successful parse, so it is never null.
     */
    private List<LiveDetailPublish> list=new ArrayList<LiveDetailPublish>();

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (super.isSucc()) {
			fundid = json.getInt("fundid");
			fundname = json.getString("fundname");
			// getDouble also accepts a numeric string, for example "3.5".
			profitrate = json.getDouble("profitrate");
			holdstock = json.getString("holdstock");
			minid = json.getInt("minid");
			hasmore = json.getBoolean("hasmore");
			JSONArray arr = json.getJSONArray("data");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject ob = arr.getJSONObject(i);
					// Empty objects are skipped. A data array of [{}, {publictime, content}]
					// yields one post.
					if (ob.length() != 0) {
						LiveDetailPublish data = new LiveDetailPublish();
						data.setPublictime(ob.getString("publictime"));
						data.setContent(ob.getString("content"));
						list.add(data);
					}
				}
			}
		}
		return true;
	}

	public int getFundid() {
		return fundid;
	}

	public String getFundname() {
		return fundname;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public String getHoldstock() {
		return holdstock;
	}

	public int getMinid() {
		return minid;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public List<LiveDetailPublish> getList() {
		return list;
	}

}
