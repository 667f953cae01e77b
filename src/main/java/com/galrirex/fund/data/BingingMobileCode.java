/*
 * Sends a mobile-number binding request and posts the parsed reply to an Android Handler.
 * getNetPostRegister builds an inner request and an inner response that share one tutorid. A
 * tutorid of -1 selects the "bingingmobilecode" method, which sends customer id, password, market
 * and rs. Any other value selects "advisormobilebinder", which sends only name, mobile and
 * verification code. The response keeps the same tutorid so its parser knows which fields to
 * require, and NetworkTask3 runs the exchange before the responder hands the result to the
 * Handler.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.domain.User;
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

public class BingingMobileCode {

	private static BingingMobileCode instance;

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards; the
	 * class keeps no per-call state, so sharing it carries nothing from one request to the next.
	 */
	public static BingingMobileCode getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new BingingMobileCode();
			return instance;
		}
	}
	
	public void getNetPostRegister(final Activity activity,
			final Handler handler, final int what, int tutorid, User user) {
		// The response must receive the request's tutorid before the task runs, because paser
		// reads it to choose between the required message and the optional username.
		BingingMobileCodeResponse responseDone = new BingingMobileCodeResponse();
		responseDone.setTutorid(tutorid);
		NetworkTask3 ntask = new NetworkTask3(activity,
				new BingingMobileCodeRequest(Util.getVersionCode(activity),
						tutorid, user, Util.getMarket(activity)), responseDone,
				new NetworkTaskHiddenResponder() {
					// Called when the task finishes; the returned Response is wrapped in a Message
					// tagged with the caller's what code, so one Handler can tell this reply apart
					// from others it receives.
					@Override
					public void onPostExecute(Response response) {
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = response;
						msg.sendToTarget();
					}
				});
		ntask.execute();
	}

	public class BingingMobileCodeRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private String market;
		private String rs;
		private User user;
		private int tutorid;

		public BingingMobileCodeRequest(String ver, int tutorid, User user, String market) {
			this.ver = ver;
			this.tutorid = tutorid;
			this.user = user;
			this.market = market;
			// rs always joins two fixed labels and the market with "|", so a market of "abc" gives
			// "手机终端|好股互动|abc"; it is only sent in the -1 mode.
			this.rs = "手机终端|好股互动|" + market;
			// -1 is the sentinel for the plain customer binding; any other tutorid, including 0,
			// switches to the advisor binder method.
			if(tutorid == -1) {
				this.method = "bingingmobilecode";
			}else {
				this.method = "advisormobilebinder";
			}
		}

		/**
		 * Puts token, version and signature in both modes. The nested user object is added only
		 * when user is non-null, and its fields depend on the mode: the advisor mode omits
		 * customerid and pass.
		 */
		@Override
		public JSONObject build() throws JSONException {
			JSONObject json = super.build();
			json.put("oauth_token", oauth_token);
			json.put("ver", ver);
			json.put("sign", sign);
			if(tutorid != -1) {
				json.put("tutorid", tutorid);
				if (user != null) {
					JSONObject userJSON = new JSONObject();
					userJSON.put("name", user.getName());
					userJSON.put("mobile", user.getMobile());
					userJSON.put("verificationcode", user.getVerification());
					json.put("user", userJSON);
				}
			}else {
				json.put("rs", rs);
				json.put("market", market);
				if (user != null) {
					JSONObject userJSON = new JSONObject();
					userJSON.put("customerid", String.valueOf(user.getCustomerid()));
					userJSON.put("name", user.getName());
					userJSON.put("pass", user.getPass());
					userJSON.put("mobile", user.getMobile());
					userJSON.put("verificationcode", user.getVerification());
					json.put("user", userJSON);
				}
			}
			return json;
		}

		/**
		 * Gives the same fields as build but flattened, with "user." prefixes and without sign.
		 * Unlike build, it reads user with no null check, so a user must be set before this is
		 * called.
		 */
		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("ver", ver));
			list.add(new AParameter("oauth_token", oauth_token));
			if(tutorid != -1) {
				list.add(new AParameter("tutorid", String.valueOf(tutorid)));
				list.add(new AParameter("user.name", user.getName()));
				list.add(new AParameter("user.mobile", user.getMobile()));
				list.add(new AParameter("user.verificationcode", user.getVerification()));
			}else {
				list.add(new AParameter("market", market));
				list.add(new AParameter("rs", rs));
				list.add(new AParameter("user.customerid", String.valueOf(user.getCustomerid())));
				list.add(new AParameter("user.name", user.getName()));
				list.add(new AParameter("user.pass", user.getPass()));
				list.add(new AParameter("user.mobile", user.getMobile()));
				list.add(new AParameter("user.verificationcode", user.getVerification()));
			}
			return list;
		}

		@Override
		public String getOauth_token() {
			return oauth_token;
		}

		@Override
		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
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

		/**
		 * The access token is not used by this request: the setter discards its value and the
		 * getter always returns null.
		 */
		@Override
		public void setAccess_token(String access_token) {
			
		}

		@Override
		public String getAccess_token() {
			return null;
		}

		public String getMarket() {
			return market;
		}

		public void setMarket(String market) {
			this.market = market;
		}

		public String getRs() {
			return rs;
		}

		public void setRs(String rs) {
			this.rs = rs;
		}

		public int getTutorid() {
			return tutorid;
		}

		public void setTutorid(int tutorid) {
			this.tutorid = tutorid;
		}

	}

	public class BingingMobileCodeResponse extends Response {


		private String username;
		
		private String message;

		private String scorenotice;
		
		private String status;
		
		/**
		 * Defaults to 0 when setTutorid is never called; 0 is not -1, so paser would then treat
		 * the reply as the advisor mode.
		 */
		private int tutorid;

		/**
		 * status is required and getString throws JSONException when it is absent. In the -1 mode
		 * message is also required; otherwise username is optional and becomes "" when missing.
		 * scorenotice is always optional, and the method returns true whenever it doesn't throw.
		 */
		@Override
		public boolean paser(JSONObject json) throws JSONException {
			super.paser(json);
			this.status = json.getString("status");
			if(tutorid == -1) {
				this.message = json.getString("message");
			}else {
				this.username = json.optString("username");
			}
			this.scorenotice = json.optString("scorenotice");
			return true;
		}

		public String getUsername() {
			return username;
		}

		public String getScorenotice() {
			return scorenotice;
		}

		public String getMessage() {
			return message;
		}

		@Override
		public String getStatus() {
			return status;
		}

		public int getTutorid() {
			return tutorid;
		}

		public void setTutorid(int tutorid) {
			this.tutorid = tutorid;
		}

	}
}
