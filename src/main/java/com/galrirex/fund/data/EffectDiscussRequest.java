/*
 * Fetches comments for an object (objecttype and objectid) from the "allcomments" method. The
 * request version is the app's version code, and paging goes through minid. getInstance() creates
 * one shared EffectDiscussRequest on first use and returns it afterwards. Each fetch method builds
 * an inner signed EffectDiscussValueRequest, pairs it with a fresh DiscussResponse, and runs a
 * NetworkTask. The first method asks for 20 comments and forwards them through a Handler. The
 * second asks for 30 and hands the result to the caller's responder.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectDiscussRequest {
	private static EffectDiscussRequest getRequest = null;

	/**
	 * The instance is created lazily on the first call and reused after that.
	 */
	public static EffectDiscussRequest getInstance() {
		if (getRequest != null) {
			return getRequest;
		} else {
			getRequest = new EffectDiscussRequest();
			return getRequest;
		}
	}
	
	public void getNetEffectDiscuss(final Activity activity,
			final Handler handler, final int what,String objecttype,
			String objectid, String minid,final PullToRefreshBase refreshView) {
		// Page size "20" is passed as the size argument and sent as "pagesize".
		NetworkTask net = new NetworkTask(activity,
				new EffectDiscussValueRequest("allcomments",Util.getVersionCode(activity),objecttype, objectid,minid,"20") , new DiscussResponse(), new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						DiscussResponse dr = (DiscussResponse)result;
						// Only a status ending in "001" is forwarded, with the DiscussResponse as
						// message.obj and the caller's what code. Any other status sends no
						// message at all.
						if (dr.getStatus().endsWith("001")) {
							Message message = handler.obtainMessage();
							message.what = what;
							message.obj = dr;
							message.sendToTarget();
						}
						// The refresh view is completed whether or not a message was sent, so a
						// failed load still stops the pull-to-refresh spinner.
						if(refreshView != null)
							refreshView.onRefreshComplete();
					}
				});
		net.execute();
	}
	
	public void getNetEffectDiscuss2(final Activity activity,
			 String objecttype,
			String objectid, String minid,NetworkTaskHiddenResponder responder) {
		// Same request with page size "30"; success handling and refresh completion are left
		// entirely to the given responder.
		NetworkTask net = new NetworkTask(activity,
				new EffectDiscussValueRequest("allcomments",Util.getVersionCode(activity),objecttype, objectid,minid,"30") , new DiscussResponse(), responder);
		net.execute();
	}
	
	/**
	 * This is an inner, non-static class, so each instance needs an enclosing
	 * EffectDiscussRequest; both fetch methods create it from the shared instance.
	 */
	public class EffectDiscussValueRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private String size;
		private String minid;
		private String objecttype;
		private String objectid;
		/**
		 * methods becomes the API method and vers the version; every value is kept as a string and
		 * sent as given.
		 */
		public EffectDiscussValueRequest(String methods, String vers,String objecttype, String objectid, String minid, String size){
			super();
			this.ver = vers;
			this.objecttype = objecttype;
			this.objectid = objectid;
			this.minid = minid;
			this.size = size;
			this.method = methods;
		}
		
		
		@Override
		public JSONObject build() throws JSONException {
			JSONObject jo = super.build();
			jo.put("oauth_token", this.oauth_token);
			jo.put("sign", this.sign);
			jo.put("ver", this.ver);
			jo.put("objecttype", this.objecttype);
			jo.put("objectid", this.objectid);
			jo.put("minid", this.minid);
			// The size field goes out under the key "pagesize", and the signed list below uses the
			// same key and value.
			jo.put("pagesize", this.size);
			return jo;
		}
		
		/**
		 * 获取参数列表。
		 */
		@Override
		public List<AParameter> getAParameters() throws AuthException {
			// Same values as build() minus sign, in the order ver, oauth_token, objecttype,
			// objectid, minid, pagesize.
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("ver", this.ver));
			list.add(new AParameter("oauth_token", this.oauth_token));
			list.add(new AParameter("objecttype", this.objecttype));
			list.add(new AParameter("objectid", this.objectid));
			list.add(new AParameter("minid", this.minid));
			list.add(new AParameter("pagesize", this.size));
			return list;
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
		public void setOauth_token(String oauthToken) {
			this.oauth_token = oauthToken;
		}

		@Override
		public String getOauth_token() {
			return this.oauth_token;
		}


		/**
		 * Access tokens are not stored; getAccess_token() returns null.
		 */
		@Override
		public void setAccess_token(String accessToken) {
			
		}


		@Override
		public String getAccess_token() {
			return null;
		}


		public String getObjecttype() {
			return objecttype;
		}


		public void setObjecttype(String objecttype) {
			this.objecttype = objecttype;
		}


		public String getObjectid() {
			return objectid;
		}


		public void setObjectid(String objectid) {
			this.objectid = objectid;
		}


		public String getMinid() {
			return minid;
		}


		public void setMinid(String minid) {
			this.minid = minid;
		}
			
	}

}
