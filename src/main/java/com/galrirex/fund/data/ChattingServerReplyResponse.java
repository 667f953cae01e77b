/*
 * Parses the reply to the server reply call. Once the base class reports success, each element of
 * the "data" array becomes a Chat. Unlike ChattingResponse, it reads no hasmore flag.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.Chat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChattingServerReplyResponse extends Response
{
	private List<Chat> chattingList;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException
	{
		super.paser(json);
		if (super.isSucc()) {
			// getJSONArray throws if "data" is missing; an empty array leaves chattingList null.
			JSONArray jsonArray = json.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				chattingList = new ArrayList<Chat>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Chat chat = new Chat();
					JSONObject obj = jsonArray.getJSONObject(i);
					chat.setCreatedtime(obj.getString("createdtime"));
					chat.setFundid(obj.getInt("fundid"));
					chat.setMessage(obj.getString("message"));
					chat.setSendertyp(obj.getInt("sendertype"));
					chattingList.add(chat);
				}
			}
		}
		// Returns true even when isSucc is false.
		return true;
	}

	public List<Chat> getChattingList() {
		return chattingList;
	}

	public void setChattingList(List<Chat> chattingList) {
		this.chattingList = chattingList;
	}

}
