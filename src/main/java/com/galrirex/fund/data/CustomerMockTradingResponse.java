/*
 * Parses a trade-submission reply and keeps its "data" string, which is read even when the base
 * status reports failure.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票交易响应数据类。
 *
 */
public class CustomerMockTradingResponse extends Response{
	private String data; // 操作完提醒信息。
	
	@Override
	public boolean paser(JSONObject jo) throws JSONException {
		super.paser(jo);
		this.data = jo.getString("data");
		return true;
	}

	public String getData() {
		return data;
	}
	
}
