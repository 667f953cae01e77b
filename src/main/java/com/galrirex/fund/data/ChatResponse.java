/*
 * Parses one page of chat messages for a tutor, together with the maxid and minid bounds of that
 * page. Unlike the other responses here, paser returns false when the reply is not successful.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.ChatEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatResponse extends Response {
	private int maxid;
	private int tutorid;
	private int minid;
	private List<ChatEntity> chats;
	/**
	 * maxid and minid are optional: isNull is true for a missing key and for JSON null, and either
	 * case leaves the field at 0. tutorid and data are required. After a successful parse chats is
	 * always a list, empty when data has no entries, never null.
	 */
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		}
		if(!json.isNull("maxid")){
			this.maxid = json.getInt("maxid");
		}
		if(!json.isNull("minid")){
			this.minid = json.getInt("minid");
		}
		this.tutorid = json.getInt("tutorid");
		chats = new ArrayList<ChatEntity>();
		JSONArray jsonArray = json.getJSONArray("data");
		if(jsonArray!=null&&jsonArray.length()>0){
			for(int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				ChatEntity chat = new ChatEntity();
				chat.setMessage(obj.getString("message"));
				chat.setMessageid(obj.getInt("messageid"));
				chat.setType(obj.getInt("type"));
				chat.setSendtime(obj.getString("sendtime"));
				chat.setAnswertype(obj.getInt("answertype"));
				chats.add(chat);
			}
		}
		return true;
	}
	public int getMaxid() {
		return maxid;
	}
	public int getTutorid() {
		return tutorid;
	}
	public int getMinid() {
		return minid;
	}
	public List<ChatEntity> getChats() {
		return chats;
	}
}
