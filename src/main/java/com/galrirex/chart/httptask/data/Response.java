/*
 * Base for the reply parsers here. paser keeps the raw JSON, reads the "status" string and sets
 * isSucc from it. Each subclass calls it first and reads its own fields only when isSucc is true.
 * Status codes are three-character strings such as RESPONSE_OK.
 */
package com.galrirex.chart.httptask.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {

	public final static String RESPONSE_OK = "001";

	public final static String RESPONSE_NOLOGIN = "006";
	public final static String RESPONSE_NOBIND = "007";

	private boolean isSucc;
	private String statusMessage;
	private String error;
	private String status;
	private  JSONObject json;

	
	public boolean isSucc() {
		return isSucc;
	}

	public void setSucc(boolean isSucc) {
		this.isSucc = isSucc;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response() {
	}

	public boolean paser(JSONObject json) throws JSONException {
		this.json = json;
		// getString throws JSONException when "status" is missing, so such a reply never reaches
		// initStatus.
		status = json.getString("status");
		initStatus();
		return true;
	}
	/**
	 * 初始status处理函数
	 */
	private void initStatus(){
		// This uses endsWith, not equals: "001" succeeds, and so does any longer status ending in
		// those digits, while "006" fails.
		if (status.endsWith(RESPONSE_OK)) {
			this.isSucc = true;
		} else {
			this.isSucc = false;
		}
	}

	/**
	 * 解析http响应字符串，
	 */
	public boolean parserResponseSourceString(String responseStr){
		return true;
	}

	/**
	 * 解析XML
	 * @param strXml
	 * @return
	 */
	public boolean parserXml(String strXml) {
		return true;
	}

	public  JSONObject getJson() {
		return json;
	}
}
