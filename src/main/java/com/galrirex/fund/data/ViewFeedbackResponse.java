/*
 * Parses one page of feedback questions and answers into FeedBack objects. It also reads the next
 * paging cursor and a hasmore flag, and returns true whether or not the reply succeeded.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.FeedBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewFeedbackResponse extends Response{
	private int minid;
	private boolean hasmore;
	private List<FeedBack> fbList;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		// On a failed reply, minid stays 0, hasmore false and fbList null (or their earlier
		// values).
		if(super.isSucc()){
			// Each of minid, hasmore and "feedbacks" is read with a getX call, so a successful
			// reply missing one throws JSONException.
			minid = json.getInt("minid");
			hasmore = json.getBoolean("hasmore");
			JSONArray array = json.getJSONArray("feedbacks");
			FeedBack fb = null;
			// fbList is created only when the array has entries, so an empty page leaves getFbList
			// returning null.
			if(null != array && array.length()>0){
				fbList = new ArrayList<FeedBack>();
				for(int i = 0; i <array.length(); i++){
					fb = new FeedBack();
					// Each feedback object needs all five keys; a missing one throws JSONException
					// part way through the list.
					JSONObject object = array.getJSONObject(i);
					fb.setQuestion(object.getString("question"));
					fb.setQtime(object.getString("qtime"));
					fb.setAtime(object.getString("atime"));
					fb.setAnswer(object.getString("answer"));
					fb.setAuthor(object.getString("author"));
					fbList.add(fb);
				}
			}
		}
		return true;
	}

	public int getMinid() {
		return minid;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public List<FeedBack> getFbList() {
		return fbList;
	}

}
