/*
 * Sends a user registration, with or without a tutor, and passes the server's reply to an Android
 * Handler. The inner request class picks the method name from tutorid and supplies both a JSON
 * body and a flat parameter list. The inner response class reads the reply fields. Both public
 * senders build the same request from the app's version code and market, and they differ only in
 * the task and responder classes they run it with.
 */
package com.galrirex.fund.response;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTask3;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.User;
import com.galrirex.chart.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorAdvisorRegister {

	/**
	 * Non-static inner class, so it is created through a TutorAdvisorRegister instance, as the
	 * senders below do.
	 */
	public class TutorAdvisorRegisterRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private String market;
		private String rs;
		private User user;
		private int tutorid;

		public TutorAdvisorRegisterRequest(String ver, int tutorid, User user,
				String market) {
			super();
			this.ver = ver;
			this.tutorid = tutorid;
			this.user = user;
			this.market = market;
			// rs joins a fixed prefix and the market with '|' separators and is sent both in the
			// JSON body and in the parameter list.
			this.rs = " 手机终端|好股互动|" + market;

			// a tutorid of -1 means a plain registration without a tutor
			if (tutorid == -1) {
				this.method = "register";
			} else {
				this.method = "tutor_advisorregister";
			}
		}

		/**
		 * put drops a key whose value is null, so oauth_token and sign are left out of the body
		 * until their setters give them values. With tutorid 12 the body carries "tutorid": 12;
		 * with -1 no tutorid key is written.
		 */
		public JSONObject build() throws JSONException {
			JSONObject jsonO = super.build();
			jsonO.put("oauth_token", oauth_token);
			jsonO.put("ver", ver);
			jsonO.put("sign", sign);
			jsonO.put("rs", rs);
			jsonO.put("market", market);
			if (tutorid != -1) {
				jsonO.put("tutorid", tutorid);
			}

			// The user object is written only when a user was given, and customerid is turned into
			// a string.
			if (user != null) {
				JSONObject userjson = new JSONObject();

				userjson.put("customerid", user.getCustomerid() + "");
				userjson.put("name", user.getName());
				userjson.put("pass", user.getPass());
				userjson.put("mobile", user.getMobile());

				jsonO.put("user", userjson);
			}

			return jsonO;
		}

		/**
		 * Flattens the same values into name/value pairs, spelling the nested user fields as
		 * "user.customerid", "user.name" and so on, and likewise skips tutorid when it is -1.
		 */
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> parameterList = new ArrayList<AParameter>();
			parameterList.add(new AParameter("ver", ver));
			parameterList.add(new AParameter("oauth_token", oauth_token));
			parameterList.add(new AParameter("market", market));
			parameterList.add(new AParameter("rs", rs));

			if (tutorid != -1) {
				parameterList.add(new AParameter("tutorid", "" + tutorid));
			}

			parameterList.add(new AParameter("user.customerid", ""
					+ user.getCustomerid()));

			parameterList.add(new AParameter("user.name", user.getName()));
			parameterList.add(new AParameter("user.pass", user.getPass()));
			parameterList.add(new AParameter("user.mobile", user.getMobile()));

			return parameterList;
		}

		public String getOauth_token() {
			return oauth_token;
		}

		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
		}

		public String getSign() {
			return sign;
		}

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
		 * This request carries no access token: the getter always returns null and the setter
		 * discards its argument.
		 */
		public String getAccess_token() {
			return null;
		}

		public void setAccess_token(String access_token) {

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

	public class TutorAdvisorRegisterResponse extends Response {

		private String status;
		private int customerid;
		private String message;
		private String scorenotice;

		/**
		 * Reads the reply with no isSucc check: status, customerid and message are required, and a
		 * missing one throws JSONException; scorenotice is optional and becomes an empty string
		 * when absent.
		 */
		public boolean paser(JSONObject rs) throws JSONException {
			super.paser(rs);
			status = rs.getString("status");
			customerid = rs.getInt("customerid");
			message = rs.getString("message");
			scorenotice = rs.optString("scorenotice");
			return true;
		}

		public String getMessage() {
			return message;
		}

		public String getScorenotice() {
			return scorenotice;
		}


		public String getStatus() {
			return status;
		}

	
		public int getCustomerid() {
			return customerid;
		}

	
	}

	private static TutorAdvisorRegister getRequest;

	/**
	 * Created on first call and returned on every later call.
	 */
	public static TutorAdvisorRegister getInstance() {
		if (getRequest != null) {
			return getRequest;
		}
		getRequest = new TutorAdvisorRegister();
		return getRequest;
	}

	public void getNetPostRegister(final Activity activity,
			final Handler handler, final int what, int tutorid, User user) {

		TutorAdvisorRegisterRequest request = new TutorAdvisorRegisterRequest(
				Util.getVersionCode(activity), tutorid, user,
				Util.getMarket(activity));
		// Every reply, whatever its status, is posted under code what with the parsed Response as
		// obj, so the handler has to check the status itself.
		NetworkTask task = new NetworkTask(activity, request,
				new TutorAdvisorRegisterResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {

						Message message = handler.obtainMessage();
						message.what = what;
						message.obj = result;
						message.sendToTarget();
					}
				});
		task.execute();

	}

	public void getNetPostHttpsRegister(final Activity activity,
			final Handler handler, final int what, int tutorid, User user) {
		TutorAdvisorRegisterRequest request = new TutorAdvisorRegisterRequest(
				Util.getVersionCode(activity), tutorid, user,
				Util.getMarket(activity));
		// Same flow as above, run through NetworkTask3 with a NetworkTaskHiddenResponder; the
		// posted message is built the same way.
		NetworkTask3 task = new NetworkTask3(activity, request,
				new TutorAdvisorRegisterResponse(),
				new NetworkTaskHiddenResponder() {
					@Override
					public void onPostExecute(Response result) {

						Message message = handler.obtainMessage();
						message.what = what;
						message.obj = result;
						message.sendToTarget();
					}
				});
		task.execute();
	}
}
