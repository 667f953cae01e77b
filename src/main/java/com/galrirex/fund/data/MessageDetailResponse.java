/*
 * Reads one message from the nested "data" object once the base parse reports success. It exposes
 * the id, title, summary, content, creator and creation time through read-only getters.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailResponse extends Response {
	
	private int id;
	
	private String title;
	
	private String summary;
	
	private String content;
	
	private String createdby;
	
	private String createdtime;
	
	

	@Override
	public boolean paser(JSONObject jo) throws JSONException {
		// The outer object goes to the base parse for the status. A failed status leaves every
		// field at its default and still returns true. If any of the six keys is missing, get*
		// throws JSONException partway through.
		super.paser(jo);
		
		if(super.isSucc())
		{
			JSONObject jobj = jo.getJSONObject("data");
			this.id = jobj.getInt("id");
			this.title = jobj.getString("title");
			this.summary = jobj.getString("summary");
			this.content = jobj.getString("content");
			this.createdby = jobj.getString("createdby");
			this.createdtime = jobj.getString("createdtime");
		}
		return true;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedby() {
		return createdby;
	}

	public String getCreatedtime() {
		return createdtime;
	}
	
	
}
