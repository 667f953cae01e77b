/*
 * Reads a chatting reply. After the base class parses the common status, a successful reply yields
 * a hasmore flag and a list of Chat entries built from the "data" array.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.Chat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChattingResponse extends Response
{
	private boolean hasmore;
	private List<Chat> chattingList;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException
	{
		super.paser(json);
		if (super.isSucc()) {
			// getBoolean throws JSONException when hasmore is missing, so a success reply without
			// it aborts the parse.
			hasmore = json.getBoolean("hasmore");
			JSONArray jsonArray = json.getJSONArray("data");
			// An empty array leaves chattingList null rather than empty, and so does an
			// unsuccessful reply.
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
		// Returns true regardless of success; isSucc reports the outcome.
		return true;
	}

	public List<Chat> getChattingList() {
		return chattingList;
	}

	public void setChattingList(List<Chat> chattingList) {
		this.chattingList = chattingList;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

}
