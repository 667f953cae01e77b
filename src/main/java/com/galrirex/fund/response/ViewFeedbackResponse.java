/*
 * Parses one page of feedback: on success it reads the required "minid" and "hasmore" values and
 * turns each object in "feedbacks" into a FeedBack bean.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.FeedBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewFeedbackResponse extends Response {

	private int minid;  
	private boolean hasmore;
	private List<FeedBack> fbList;

	@Override
	public boolean paser(JSONObject jobj) throws JSONException {
		super.paser(jobj);
		if (super.isSucc()) {
			minid = jobj.getInt("minid");
			hasmore = jobj.getBoolean("hasmore");
			JSONArray feedBacks = jobj.getJSONArray("feedbacks");
			// fbList is created only for a non-empty array and otherwise stays null; each of the
			// five entry strings is required, and a missing one throws JSONException.
			if (feedBacks != null && feedBacks.length() > 0) {
				fbList = new ArrayList<FeedBack>();
				for (int m = 0; m < feedBacks.length(); m++) {
					FeedBack fb = new FeedBack();
					JSONObject fed = feedBacks.getJSONObject(m);
					fb.setQuestion(fed.getString("question"));
					fb.setQtime(fed.getString("qtime"));
					fb.setAtime(fed.getString("atime"));
					fb.setAnswer(fed.getString("answer"));
					fb.setAuthor(fed.getString("author"));
					fbList.add(fb);
				}
			}
		} 
		
		return true;
	}

	/**
	 * 0 until a successful parse.
	 */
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
