/*
 * Fetches one page of a tutor's profile and recent question-and-answer pairs, then hands the
 * parsed result to a UI Handler. getNetPostDetail builds a signable request holding the tutor id,
 * paging cursor and page size, and pairs it with an empty response object. It runs both through a
 * NetworkTask. The responder forwards the response as a Message only when its status ends in
 * "001", and always ends the pull-to-refresh animation. The two request and response classes are
 * inner, non-static classes, so they are created through an instance of this class.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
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

public class TutorDetailRequest {
	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static TutorDetailRequest getRequest;
	public static TutorDetailRequest getInstance() {
		if (getRequest != null) {
			return getRequest;
		} else {
			getRequest = new TutorDetailRequest();
			return getRequest;
		}
	}
	/**
	 * The what value becomes Message.what so the handler can tell this reply apart. minid and
	 * pagesize are passed to the server unchanged. refreshView must not be null, because
	 * onRefreshComplete is called on it for every result.
	 */
	public void getNetPostDetail(final Activity activity, final Handler handler, final int what,
			int tutorid,int minid,int pagesize,final PullToRefreshBase refreshView) {
		// "tutordetail" is the server method name; the version string comes from
		// Util.getVersionCode for the given activity.
		PostTutorDetailValueRequest valueReq = this.new PostTutorDetailValueRequest(
				"tutordetail", Util.getVersionCode(activity),tutorid,minid,pagesize);
		PostTutorDetailResponse postResponse = this.new PostTutorDetailResponse();

		NetworkTask task = new NetworkTask(activity, valueReq, postResponse,
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						PostTutorDetailResponse request = (PostTutorDetailResponse) result;
						// The check is a suffix match, so both "001" and "1001" pass. For any
						// other status, nothing is sent to the handler and the response is
						// dropped.
						if(request.getStatus().endsWith("001")){
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = request;
							msg.sendToTarget();
						}
						// This is outside the status check, so the refresh indicator stops even
						// when no message was posted.
						refreshView.onRefreshComplete();
					}
				});
		task.execute();
	}
	/**
	 * The parsed reply, read by paser from the JSON body. The handler receives this object as
	 * msg.obj.
	 */
	public class PostTutorDetailResponse extends Response {
		private String status;
		private int minid;
		private int answercount;
		private int vermicellcount;
		private long responsetime;
		private boolean isattendcps;
		private boolean hasmore;
		/**
		 * Each map holds the keys questioncontent, questiontime, answercontent and answertime. The
		 * list is built only when "newquestions" has entries.
		 */
		private List<Map<String,String>> dataMap;
		private boolean isfilldatacompleted;
		private String tutorname;
		private String tutorimageurl;
		private String introduction;
		@Override
		public boolean paser(JSONObject json) throws JSONException {
			super.paser(json);
			status = json.getString("status");
			minid = json.getInt("minid");
			answercount = json.getInt("answercount");
			vermicellcount = json.getInt("vermicellcount");
			responsetime = json.getLong("responsetime");
			isattendcps = json.getBoolean("isattendcps");
			hasmore = json.getBoolean("hasmore");
			isfilldatacompleted = json.getBoolean("isfilldatacompleted");
			tutorname = json.getString("tutorname");
			tutorimageurl = json.getString("tutorimageurl");
			introduction = json.getString("introduction");
			// With an empty array, dataMap is not assigned, so getDatas returns null (or an
			// earlier list), not an empty list.
			JSONArray data = json.getJSONArray("newquestions");
			if(null != data && data.length()>0){
				dataMap = new ArrayList<Map<String,String>>();
				for(int i = 0;i<data.length();i++){
					JSONObject object = data.getJSONObject(i);
					Map<String, String> datas = new HashMap<String, String>();
					datas.put("questioncontent", object.getString("questioncontent"));
					datas.put("questiontime", object.getString("questiontime"));
					datas.put("answercontent", object.getString("answercontent"));
					datas.put("answertime", object.getString("answertime"));
					dataMap.add(datas);
				}
				return true;
			}
			return true;
		}
		public String getIntroduction() {
			return introduction;
		}
		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}
		@Override
		public String getStatus() {
			return status;
		}
		@Override
		public void setStatus(String status) {
			this.status = status;
		}
		public int getVermicellcount() {
			return vermicellcount;
		}
		public void setVermicellcount(int vermicellcount) {
			this.vermicellcount = vermicellcount;
		}
		public long getResponsetime() {
			return responsetime;
		}
		public void setResponsetime(long responsetime) {
			this.responsetime = responsetime;
		}
		public int getAnswercount() {
			return answercount;
		}
		public void setAnswercount(int answercount) {
			this.answercount = answercount;
		}
		public boolean isIsattendcps() {
			return isattendcps;
		}
		public void setIsattendcps(boolean isattendcps) {
			this.isattendcps = isattendcps;
		}
		public boolean isHasmore() {
			return hasmore;
		}
		public void setHasmore(boolean hasmore) {
			this.hasmore = hasmore;
		}
		public int getMinid() {
			return minid;
		}
		public void setMinid(int minid) {
			this.minid = minid;
		}
		public List<Map<String, String>> getDatas() {
			return dataMap;
		}
		public void setDatas(List<Map<String, String>> datas) {
			this.dataMap = datas;
		}
		public boolean isIsfilldatacompleted() {
			return isfilldatacompleted;
		}
		public void setIsfilldatacompleted(boolean isfilldatacompleted) {
			this.isfilldatacompleted = isfilldatacompleted;
		}
		public String getTutorname() {
			return tutorname;
		}
		public void setTutorname(String tutorname) {
			this.tutorname = tutorname;
		}
		public String getTutorimageurl() {
			return tutorimageurl;
		}
		public void setTutorimageurl(String tutorimageurl) {
			this.tutorimageurl = tutorimageurl;
		}
	}
	/**
	 * oauth_token and sign are supplied from outside through the Signable setters before the
	 * request is sent. The access-token setter ignores its argument, and the getter returns null.
	 */
	public class PostTutorDetailValueRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private int tutorid;
		private int minid;
		private int pagesize;
		public PostTutorDetailValueRequest(String methods, String vers,
				int tutorid,int minid,int pagesize) {
			this.ver = vers;
			this.method = methods;
			this.tutorid = tutorid;
			this.minid = minid;
			this.pagesize = pagesize;
		}
		@Override
		public JSONObject build() throws JSONException {
			// Adds the token, sign, version and the three paging fields on top of what the base
			// Request builds. The ints go in as JSON numbers.
			JSONObject reqJson = super.build();
			reqJson.put("oauth_token", this.oauth_token);
			reqJson.put("sign", this.sign);
			reqJson.put("ver", this.ver);
			reqJson.put("tutorid", tutorid);
			reqJson.put("minid", minid);
			reqJson.put("pagesize", pagesize);
			return reqJson;
		}
		@Override
		public List<AParameter> getAParameters() throws AuthException {
			// Lists every field that build sends except sign, in a fixed order. The ints are
			// turned into strings, so tutorid 12 becomes "12".
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("ver", this.ver));
			parameters.add(new AParameter("oauth_token", this.oauth_token));
			parameters.add(new AParameter("tutorid", String.valueOf(tutorid)));
			parameters.add(new AParameter("minid", String.valueOf(minid)));
			parameters.add(new AParameter("pagesize", String.valueOf(pagesize)));
			return parameters;
		}
		@Override
		public void setAccess_token(String access_token) {
		}
		@Override
		public String getAccess_token() {
			return null;
		}
		@Override
		public void setSign(String sign) {
			this.sign = sign;
		}
		@Override
		public String getSign() {
			return this.sign;
		}
		@Override
		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
		}

		@Override
		public String getOauth_token() {
			return this.oauth_token;
		}
		public int getTutorid() {
			return tutorid;
		}
		public void setTutorid(int tutorid) {
			this.tutorid = tutorid;
		}
		public int getMinid() {
			return minid;
		}
		public void setMinid(int minid) {
			this.minid = minid;
		}
		public int getPagesize() {
			return pagesize;
		}
		public void setPagesize(int pagesize) {
			this.pagesize = pagesize;
		}
	}
}
