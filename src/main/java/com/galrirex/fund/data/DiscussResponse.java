/*
 * Parses a comment-list reply: the paging fields hasmore and minid, the totals commentcount and
 * peoples, and a list of DiscussComment built from the "comments" array. It returns false and
 * leaves every field untouched when the base status is not successful, so getData() stays null
 * until a successful parse. Each successful parse replaces the list instead of appending to it.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.DiscussComment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussResponse extends Response{

	private int mHasmore;
	private int commentcount;
	private int minid;
	private int peoples;
	private List<DiscussComment> mData;
	
	@Override
	public boolean paser(JSONObject jo) throws JSONException {
		super.paser(jo);
		// Unlike the other responses, failure is reported through the return value, and nothing
		// below runs.
		if(!super.isSucc())
			return false;
		
		mHasmore = jo.getInt("hasmore");
		minid = jo.getInt("minid");
		commentcount = jo.getInt("commentcount");
		peoples = jo.getInt("peoples");
		// A new list on each parse means a reused instance holds only the latest page.
		mData = new ArrayList<DiscussComment>();
		JSONArray ja = jo.getJSONArray("comments");
		if(ja != null && ja.length() > 0){
			for(int i=0;i<ja.length();i++){
				// There is no empty-object check here, so every element must carry all twelve keys
				// or getInt/getString throws JSONException.
				JSONObject eo = ja.getJSONObject(i);
				DiscussComment discuss = new DiscussComment();
				discuss.setCommentid(eo.getInt("commentid"));
				discuss.setCommentdate(eo.getString("commentdate"));
				discuss.setComment(eo.getString("comment"));
				discuss.setReplycomment(eo.getString("replycomment"));
				discuss.setLikecount(eo.getInt("likecount"));
				discuss.setDidlike(eo.getInt("didlike"));
				discuss.setAuthor(eo.getString("author"));
				discuss.setAuthorheadimg(eo.getString("authorheadimg"));
				discuss.setStockno(eo.getString("stockno"));
				discuss.setStockname(eo.getString("stockname"));
				discuss.setImpression(eo.getString("impression"));
				discuss.setCommentcount(eo.getInt("commentcount"));
				this.mData.add(discuss);
			}
		}
		return true;
	}
	
	public int getHasMore() {
		return mHasmore;
	}
	
	public List<DiscussComment> getData() {
		return mData;
	}

	public int getMinid() {
		return minid;
	}
	
	public int getCommentCount() {
		return commentcount;
	}
	
	public int getPeoples() {
		return peoples;
	}
}
