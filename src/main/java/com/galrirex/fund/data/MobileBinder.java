/*
 * Sends the phone-binding request and hands the parsed reply to an Android Handler. Each public
 * method builds a PostInfoValueRequest from the app version, the user and a tutor id, pairs it
 * with a new MobileBinderResponse, and runs it on NetworkTask or NetworkTask3. Their callbacks
 * post a Message whose what is the caller's code and whose obj is the Response. The inner request
 * picks the plain or advisor binding method by whether the tutor id is -1.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTask3;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBinder {
	/**
	 * Created on the first getInstance call and returned on every later call; there is no locking.
	 */
	private static MobileBinder getRequest = null;

	public static MobileBinder getInstance() {
		if (getRequest != null) {
			return getRequest;
		} else {
			getRequest = new MobileBinder();
			return getRequest;
		}
	}

	/**
	 * 初始化綁定獲取Request
	 * 
	 * @param activity
	 * @param handler
	 * @param what
	 * @param user
	 * @param tutorid
	 */
	public void getNetPostInfo(Activity activity, final Handler handler, final int what, User user, int tutorid) {
		// 绑定地址传值
		PostInfoValueRequest infoValueRequest = new PostInfoValueRequest(Util.getVersionCode(activity), user,
				tutorid);
		// The callback sends a message to the caller's handler, with what set to the caller's code
		// and obj set to the Response.
		NetworkTask task = new NetworkTask(activity, infoValueRequest, new MobileBinderResponse(),
				new NetworkTaskHiddenResponder() {
					@Override
					public void onPostExecute(Response result) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.obj = result;
						message.sendToTarget();
					}
				});
		// execute only starts the task, so the result reaches the handler later, after this method
		// has returned.
		task.execute();
	}

	/**
	 * 初始化綁定獲取帶有https的Request
	 * 
	 * @param activity
	 * @param handler
	 * @param what
	 * @param user
	 * @param tutorid
	 */
	public void getNetPostInfoHttps(Activity activity, final Handler handler, final int what, User user, int tutorid) {
		// 绑定地址传值
		PostInfoValueRequest infoValueRequest = new PostInfoValueRequest(Util.getVersionCode(activity), user,
				tutorid);
		// Same flow as getNetPostInfo, but run through NetworkTask3.
		NetworkTask3 networkTask3 = new NetworkTask3(activity, infoValueRequest, new MobileBinderResponse(),
				new NetworkTaskHiddenResponder() {
					@Override
					public void onPostExecute(Response result) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.obj = result;
						message.sendToTarget();
					}
				});
		networkTask3.execute();
	}

	/**
	 * 绑定传值内容
	 * 
	 * 
	 */
	public class PostInfoValueRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private User user;
		/**
		 * -1 means no tutor, which selects "mobilebinder" and leaves tutorid out of both the body
		 * and the signed parameters.
		 */
		private int tutorid = -1;

		public PostInfoValueRequest(String vers, User user, int tutorid) {
			super();
			ver = vers;
			this.user = user;
			this.tutorid = tutorid;
			// For example, tutorid 7 selects "advisormobilebinder" and adds tutorid 7 to the body
			// and to the signed parameters.
			if (tutorid == -1) {
				method = "mobilebinder";
			} else {
				method = "advisormobilebinder";
			}
		}

		@Override
		public JSONObject build() throws JSONException {
			JSONObject json = super.build();
			json.put("oauth_token", oauth_token);
			json.put("sign", sign);
			json.put("ver", ver);
			if (tutorid != -1) {
				json.put("tutorid", tutorid);
			}
			// A null user only drops the "user" object from the body.
			if (user != null) {
				JSONObject userObj = new JSONObject();
				userObj.put("name", user.getName());
				userObj.put("mobile", user.getMobile());
				userObj.put("verificationcode", user.getVerification());
				json.put("user", userObj);
			}
			return json;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("ver", ver));
			parameters.add(new AParameter("oauth_token", oauth_token));
			if (tutorid != -1) {
				parameters.add(new AParameter("tutorid", String.valueOf(tutorid)));
			}
			// The user fields are read with no null check, so a user must be set before the signer
			// asks for these parameters.
			parameters.add(new AParameter("user.name", user.getName()));
			parameters.add(new AParameter("user.mobile", user.getMobile()));
			parameters.add(new AParameter("user.verificationcode", user.getVerification()));
			return parameters;
		}

		@Override
		public String getAccess_token() {
			return null;
		}

		@Override
		public void setAccess_token(String access_token) {

		}

		@Override
		public String getSign() {
			return sign;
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
			return oauth_token;
		}

		public int getTutorid() {
			return tutorid;
		}

		public void setTutorid(int tutorid) {
			this.tutorid = tutorid;
		}

	}

	/**
	 * 绑定返回的响应类
	 * 
	 * 
	 */
	public class MobileBinderResponse extends Response {
		private String username;
		private String scorenotice;
		private String status;

		@Override
		public boolean paser(JSONObject json) throws JSONException {
			super.paser(json);
			username = json.optString("username");
			scorenotice = json.optString("scorenotice");
			status = json.optString("status");
			return true;
		}

		public String getUsername() {
			return username;
		}

		public String getScorenotice() {
			return scorenotice;
		}

		/**
		 * Overrides the base status accessors so they read and write this class's own field.
		 */
		@Override
		public String getStatus() {
			return status;
		}

		@Override
		public void setStatus(String status) {
			this.status = status;
		}
	}

}
