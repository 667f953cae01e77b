/*
 * Parses a chat list reply into one ChatFund per data entry, copying its content, feature, fund id
 * and name, read flag, last chat time and profit rate. Each field is read with a get method, so a
 * single missing key throws JSONException and aborts the whole parse.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.ChatFund;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListResponse extends Response {
	
	private List<ChatFund> chatFundList;
	
	/**
	 * When the reply is not successful, or data is empty, chatFundList stays null; the method
	 * returns true either way.
	 */
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if(super.isSucc()) {
			JSONArray jsonArray = json.getJSONArray("data");
			if(jsonArray != null && jsonArray.length() > 0) {
				chatFundList = new ArrayList<ChatFund>();
				for(int i = 0; i < jsonArray.length(); i++) {
					ChatFund chatFund = new ChatFund();
					JSONObject obj = jsonArray.getJSONObject(i);
					chatFund.setChatcontent(obj.getString("chatcontent"));
					chatFund.setFeature(obj.getString("feature"));
					chatFund.setFundid(obj.getInt("fundid"));
					chatFund.setFundname(obj.getString("fundname"));
					chatFund.setIsread(obj.getBoolean("isread"));
					chatFund.setLastchattime(obj.getString("lastchattime"));
					chatFund.setProfitrate(obj.getDouble("profitrate"));
					chatFundList.add(chatFund);
				}
			}
		}
		return true;
	}

	public List<ChatFund> getChatFundList() {
		return chatFundList;
	}

	public void setChatFundList(List<ChatFund> chatFundList) {
		this.chatFundList = chatFundList;
	}

}
