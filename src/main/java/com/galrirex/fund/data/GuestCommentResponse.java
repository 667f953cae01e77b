/*
 * Parses one page of guess comments. On success it reads minid and hasmore, then builds a
 * GuessComment from each "data" entry, taking the author from the "auhor" key.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.GuessComment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestCommentResponse extends Response {

	private int minid;
	private boolean hasmore;
	private List<GuessComment> comments;

	@Override
	public boolean paser(JSONObject response) throws JSONException {
		super.paser(response);
		// A failed status still returns true and leaves comments as before, which is null on a new
		// object. Callers have to check isSucc() rather than the return value.
		if (!super.isSucc()) {
			return true;
		}

		minid = response.getInt("minid");
		hasmore = response.getBoolean("hasmore");
		JSONArray array = response.getJSONArray("data");
		// A fresh list is made on each successful parse, and an empty data array yields an empty
		// list.
		comments = new ArrayList<GuessComment>();
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				GuessComment item = new GuessComment();
				item.setAuhor(data.getString("auhor"));
				item.setHeadimgurl(data.getString("headimgurl"));
				item.setPublictime(data.getString("publictime"));
				item.setStockno(data.getString("stockno"));
				item.setStockname(data.getString("stockname"));
				item.setContent(data.getString("content"));
				comments.add(item);
			}
		}

		return true;
	}

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<GuessComment> getComments() {
		return comments;
	}

	public void setComments(List<GuessComment> comments) {
		this.comments = comments;
	}

}
