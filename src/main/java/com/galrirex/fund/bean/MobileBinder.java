/*
 * Sends a mobile-binding request for a user, or for a tutor when a tutor id is given, and hands
 * the reply to an Android Handler. The shared MobileBinder builds a PostInfoValueRequest and
 * passes it, with a fresh MobileBinderResponse, to NetworkTask or NetworkTask3. The responder then
 * wraps the result in a Message carrying the caller's what code. The request supplies both its
 * JSON body and its signable parameter list.
 */
package com.galrirex.fund.bean;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTask3;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.User;
import com.galrirex.chart.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBinder {

	private static MobileBinder instance;

	public static MobileBinder getInstance()

	{

		// Created lazily on the first call; later calls return the same instance.
		if (instance != null) {

			return instance;

		} else {

			instance = new MobileBinder();

			return instance;

		}

	}

	public void getNetPostInfo(final Activity activity, final Handler handler, final int what, User user, int tutorid) {
		// Passing -1 as tutorid selects the plain user binding, and any other value selects the
		// tutor binding, as PostInfoValueRequest decides.
		PostInfoValueRequest postinfovalueRequest = new PostInfoValueRequest(
				Util.getVersionCode(activity), user,tutorid);
		NetworkTask networkTask = new NetworkTask(activity,
				postinfovalueRequest, new MobileBinderResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// obtainMessage ties the Message to this handler, so sendToTarget delivers
						// it on the handler's thread with the raw Response in obj.
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = result;
						msg.sendToTarget();
					}
				});
		networkTask.execute();
	}
	
	public void getNetPostInfoHttps(final Activity activity, final Handler handler, final int what, User user, int tutorid) {
		PostInfoValueRequest postinfovalueRequest = new PostInfoValueRequest(
				Util.getVersionCode(activity), user,tutorid);
		// Same flow as getNetPostInfo, but run through NetworkTask3.
		NetworkTask3 networkTask = new NetworkTask3(activity,
				postinfovalueRequest, new MobileBinderResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = result;
						msg.sendToTarget();
					}
				});
		networkTask.execute();
	}

	/**
	 * An inner, non-static class, so it is created from a MobileBinder instance; it keeps its own
	 * status field behind the overridden accessors.
	 */
	public class MobileBinderResponse extends Response {

		private String username;
		private String scorenotice;
		private String status;

		@Override
		public String getStatus() {
			return status;
		}

		@Override
		public void setStatus(String status) {
			this.status = status;
		}

		@Override
		public boolean paser(JSONObject json) throws JSONException {
			// The base class parses first. Then username, scorenotice and status are read with
			// optString, so absent keys don't throw, and the method reports success every time.
			super.paser(json);
			this.username = json.optString("username");
			this.scorenotice = json.optString("scorenotice");
			this.status = json.optString("status");
			return true;
		}

		public String getUsername() {
			return username;
		}

		public String getScorenotice() {
			return scorenotice;
		}

	}

	public class PostInfoValueRequest extends Request implements Signable {

		private String oauth_token;
		private String sign;
		private User user;
		/**
		 * -1 means no tutor: it picks the method name and keeps tutorid out of both the JSON body
		 * and the signed parameters.
		 */
		private int tutorid=-1;

		public PostInfoValueRequest(String ver, User user, int  tutorid) {
			super();
			this.ver = ver;
			this.user = user;
			this.tutorid = tutorid;
			if(tutorid == -1)
			this.method = "mobilebinder";
			else
			this.method = "advisormobilebinder";
			
		}

		@Override
		public JSONObject build() throws JSONException {
			JSONObject result = super.build();
			// oauth_token and sign come from the Signable setters and stay null until those are
			// called.
			result.put("oauth_token", oauth_token);
			result.put("sign", sign);
			result.put("ver", ver);
			if(tutorid!=-1){
				result.put("tutorid", tutorid);
				
			}
			JSONObject userJ = null;
			if (user != null) {
				userJ = new JSONObject();
				userJ.put("name", user.getName());
				userJ.put("mobile", user.getMobile());
				userJ.put("verificationcode", user.getVerifycode());
				result.put("user", userJ);
			}

			return result;
		}


		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> result = new ArrayList<AParameter>();
			result.add(new AParameter("ver", this.ver));
			result.add(new AParameter("oauth_token", this.oauth_token));
			if (tutorid != -1) {
				// tutorid is signed as a String here, while build sends it as a number.
				result.add(new AParameter("tutorid", String.valueOf(tutorid)));
			}
			// Unlike build, this dereferences user, so user must be non-null before signing; the
			// dotted names mirror the nested JSON keys.
			result.add(new AParameter("user.name", user.getName()));
			result.add(new AParameter("user.mobile", user.getMobile()));
			result.add(new AParameter("user.verificationcode", user.getVerifycode()));
			return result;
		}

		/**
		 * No access token is kept: the getter yields null and the setter discards its argument.
		 */
		@Override
		public String getAccess_token() {
			return null;
		}

		@Override
		public void setAccess_token(String access_token) {

		}

		@Override
		public String getSign() {
			return this.sign;
		}

		@Override
		public void setSign(String sign) {
			this.sign = sign;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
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

	}
}
