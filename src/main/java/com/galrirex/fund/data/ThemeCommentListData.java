/*
 * Loads one page of comments and their replies from the server. getInstance hands out one shared
 * object. getNetPostRegister builds a ThemeCommenRequest for "newscommentlist" with the app
 * version, a comment id and a page index, then runs it through NetworkTask with a new
 * ThemeCommenResponse as parser and the caller's responder for the result. The response turns each
 * "data" entry into a ThemeCommenData and keeps any "soncomment" replies as maps. Request and
 * response are inner classes, so they are tied to the shared instance.
 */
package com.galrirex.fund.data;

import android.app.Activity;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表数据获取类
 *
 *
 */
public class ThemeCommentListData {
	/**
	 * Shared, lazily created instance returned by getInstance().
	 */
	private static ThemeCommentListData getRequest;
	/**
	 * Creates the instance lazily on the first call and returns the same one after that.
	 */
	public  static ThemeCommentListData  getInstance(){
		if(getRequest!=null){
			return getRequest;
		}else{
			getRequest=new  ThemeCommentListData();
			return  getRequest;
		}
		
	}

	/**
	 * The responder receives the outcome directly; nothing is inspected or transformed here. Page
	 * size is not a parameter because the request fixes it.
	 */
	public void getNetPostRegister(
			Activity activity ,String commentid, String pageindex,
			final NetworkTaskHiddenResponder responder) {

		// The version string comes from Util.getVersionCode for the activity.
		ThemeCommenRequest loginRequest = new ThemeCommenRequest(
				Util.getVersionCode(activity), commentid, pageindex);
		NetworkTask task = new NetworkTask(activity, loginRequest,
				new ThemeCommenResponse(), responder);

		task.execute();
	}
	/**请求参数*/
	public  class ThemeCommenRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;

		/**
		 * All paging values are strings and go into the JSON untouched, unlike the int-based
		 * requests, which convert with String.valueOf.
		 */
		private String commentid;
		private String pagesize;    //每页显示条数
		private String pageindex;//页码

		public ThemeCommenRequest(String ver,String commentid,String pageindex){
			this.ver=ver;
			method = "newscommentlist";
			this.commentid=commentid;
			this.pageindex=pageindex;
			// Every request from this class asks for 20 items per page; only pageindex changes
			// between pages.
			this.pagesize="20";
		}

		@Override
		public JSONObject build() throws JSONException {
			JSONObject jsonRequest = super.build();
			jsonRequest.put("oauth_token", oauth_token);
			jsonRequest.put("ver", ver);
			jsonRequest.put("sign", sign);
			jsonRequest.put("commentid", commentid);
			jsonRequest.put("pageindex", pageindex);
			jsonRequest.put("pagesize", pagesize);
			
			return jsonRequest;
		}

		@Override
		public void setSign(String sign) {
			this.sign = sign;
		}

		@Override
		public String getSign() {
			return sign;
		}

		@Override
		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
		}

		@Override
		public String getOauth_token() {
			return oauth_token;
		}

		@Override
		public void setAccess_token(String access_token) {
		}

		@Override
		public String getAccess_token() {
			return null;
		}

		/**
		 * Holds the same fields as build() but without sign, in the order ver, oauth_token,
		 * commentid, pageindex, pagesize.
		 */
		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> paras = new ArrayList<AParameter>();
			paras.add(new AParameter("ver",ver));
			paras.add(new AParameter("oauth_token", oauth_token));
			paras.add(new AParameter("commentid", commentid));
			paras.add(new AParameter("pageindex", pageindex));
			paras.add(new AParameter("pagesize", pagesize));
			return paras;
		}

	}
	/**返回数据解析*/
	public class ThemeCommenResponse extends Response {
		
		/**
		 * status is read even on a failed reply; the other fields then keep their defaults, and
		 * dataComment stays null.
		 */
		private String status;
		private int commentnum;
		private  List<ThemeCommenData> dataComment;
		private  int hasmore;
		private int minid;
		

		/**
		 * status is always read; the other fields only when isSucc(). commentnum, hasmore, minid
		 * and data are then all required, and a missing key throws
		 * JSONException. Always returns true.
		 */
		@Override
		public boolean paser(JSONObject jsonResponse) throws JSONException {
			super.paser(jsonResponse);
				this.status=jsonResponse.getString("status");
			if (!isSucc()) {
				return true;
			}
				this.commentnum = jsonResponse.getInt("commentnum");
				this.hasmore=jsonResponse.getInt("hasmore");
				this.minid = jsonResponse.getInt("minid");
				JSONArray jsonArray = jsonResponse.getJSONArray("data");
                // dataComment is created only for a non-empty array, so an empty page leaves it
                // null.
                if(jsonArray!=null&&jsonArray.length()>0){
                	dataComment = new ArrayList<ThemeCommenData>();
                	for(int i=0;i<jsonArray.length();i++){
                		ThemeCommenData commenData=new ThemeCommenData();
                		JSONObject obj = jsonArray.getJSONObject(i);
                		commenData.setAuthor(obj.getString("author"));
                		commenData.setComment(obj.getString("comment"));
                		commenData.setCommentid(obj.getInt("commentid"));
                		commenData.setHaspraise(obj.getInt("haspraise"));
                		commenData.setLikecount(obj.getInt("likecount"));
                		commenData.setTime(obj.getString("time"));
                		// Each comment must carry a soncomment array, even an empty one; without
                		// the key, getJSONArray throws JSONException.
                		JSONArray arraySon =  obj.getJSONArray("soncomment");
                		if(arraySon!=null&&arraySon.length()>0){
                			// Replies become maps keyed comment, time and author. The values come
                			// from get(), so they keep their JSON types instead of being converted
                			// to strings. A comment with no replies keeps soncomment null.
                			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                			for(int j=0;j<arraySon.length();j++){
                				JSONObject objs = arraySon.getJSONObject(j);
                				Map<String, Object> map = new HashMap<String, Object>();
                				map.put("comment", objs.get("comment"));
                				map.put("time", objs.get("time"));
                				map.put("author", objs.get("author"));
                				list.add(map);
                			}
                			commenData.setSoncomment(list);
                		
                		}
                		dataComment.add(commenData);
                	}
                	
                }
                // Success also returns true, so success and failure are told apart by isSucc() or
                // status, not by the return value.
                return true;

            
			
		}

		/**
		 * @return the status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @return the commentnum
		 */
		public int getCommentnum() {
			return commentnum;
		}

		/**
		 * @return the dataComment
		 */
		public List<ThemeCommenData> getDataComment() {
			// Null when the page had no comments.
			return dataComment;
		}

		/**
		 * @return the hasmore
		 */
		public int getHasmore() {
			// hasmore is the raw int taken from the reply.
			return hasmore;
		}

		/**
		 * @return the minid
		 */
		public int getMinid() {
			return minid;
		}

		
		



	}
	/**
	 * 解析数据的分装
	 */
	
	public class  ThemeCommenData{
	
		private String comment;
		private int commentid;
		private String time;
		private String author;
		/**
		 * haspraise and likecount are copied as ints straight from each comment entry.
		 */
		private int haspraise;
		private int likecount;
		/**
		 * Set only when the comment has at least one reply and null otherwise, so readers must
		 * check before iterating.
		 */
		private List<Map<String, Object>> soncomment;
		

		/**
		 * @return the comment
		 */
		public String getComment() {
			return comment;
		}

		/**
		 * @param comment the comment to set
		 */
		public void setComment(String comment) {
			this.comment = comment;
		}

		/**
		 * @return the commentid
		 */
		public int getCommentid() {
			return commentid;
		}

		/**
		 * @param commentid the commentid to set
		 */
		public void setCommentid(int commentid) {
			this.commentid = commentid;
		}

		/**
		 * @return the time
		 */
		public String getTime() {
			return time;
		}

		/**
		 * @param time the time to set
		 */
		public void setTime(String time) {
			this.time = time;
		}

		/**
		 * @return the author
		 */
		public String getAuthor() {
			return author;
		}

		/**
		 * @param author the author to set
		 */
		public void setAuthor(String author) {
			this.author = author;
		}

		/**
		 * @return the haspraise
		 */
		public int getHaspraise() {
			return haspraise;
		}

		/**
		 * @param haspraise the haspraise to set
		 */
		public void setHaspraise(int haspraise) {
			this.haspraise = haspraise;
		}

		/**
		 * @return the likecount
		 */
		public int getLikecount() {
			return likecount;
		}

		/**
		 * @param likecount the likecount to set
		 */
		public void setLikecount(int likecount) {
			this.likecount = likecount;
		}

		



		/**
		 * @return the soncomment
		 */
		public List<Map<String, Object>> getSoncomment() {
			return soncomment;
		}

		/**
		 * @param soncomment the soncomment to set
		 */
		public void setSoncomment(List<Map<String, Object>> soncomment) {
			this.soncomment = soncomment;
		}

		
	}

	
	
}
