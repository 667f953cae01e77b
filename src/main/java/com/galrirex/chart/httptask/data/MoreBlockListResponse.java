/*
 * Parses a page of sector blocks. Once the base status check passes, JsonHelper turns the "data"
 * array into a BlockInfo list, and the integer hasmore field is stored as sent.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.data.JsonHelper;
import com.galrirex.chart.httptask.domain.BlockInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreBlockListResponse extends Response {

	private List<BlockInfo> blockList;
	
	private int hasmore;
	
	public MoreBlockListResponse() {
		super();
	}
	@Override
	/**
	 * 解析板块数据
	 */
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		
		if(false==super.isSucc()){
			// A failed status returns false before either field is touched, so values from an
			// earlier parse remain.
			return false;
		}
		
		blockList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), BlockInfo.class);
		hasmore = json.getInt("hasmore");
		return true;
	}
	public List<BlockInfo> getBlockList() {
		return blockList;
	}
	public void setBlockList(List<BlockInfo> blockList) {
		this.blockList = blockList;
	}
	public int getHasmore() {
		return hasmore;
	}
	public void setHasmore(int hasmore) {
		this.hasmore = hasmore;
	}

}
