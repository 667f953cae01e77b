/*
 * Sends a follow or unfollow request for a tutor and reports the outcome to a caller's Handler.
 * getNetPostAttention builds a PostAttentionValueRequest, pairs it with a PostAttentionResponse
 * and runs both through a NetworkTask. The responder then maps the parsed result to one Handler
 * message. Both nested classes are inner classes, so they are created from the shared instance.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shared instance is created on the first call to getInstance() and reused after that.
 */
public class AttentionTutorRequest {
	/**
	 * Holds the single shared instance, filled lazily by getInstance().
	 */
	private static AttentionTutorRequest getRequest;

	// 获取单例
	public static AttentionTutorRequest getInstance() {
		if (getRequest != null) {
			return getRequest;
		} else {
			getRequest = new AttentionTutorRequest();
			return getRequest;
		}
	}

	// 发送关注或取消关注导师请求，结果通过handler返回
	public void getNetPostAttention(final Activity activity, final Handler handler, final int what, int tutorid,
			int type, int istutor) {
		// Runs when the task finishes and sends exactly one message, picking the first of three
		// cases that applies.
		NetworkTaskResponder exet = new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				Message message;
				// The cast holds because the task below is always given a PostAttentionResponse.
				PostAttentionResponse request = (PostAttentionResponse) result;
				// A status ending in "001" counts as success. The caller's own `what` code is sent
				// with the whole response object as obj.
				if (!TextUtils.isEmpty(request.getStatus()) && request.getStatus().endsWith("001")) {
					message = handler.obtainMessage();
					message.what = what;
					message.obj = request;
					message.sendToTarget();
				} else if (!TextUtils.isEmpty(request.getAttendstatusinfo())) {
					message = handler.obtainMessage();
					message.what = 114;
					message.obj = request.getAttendstatusinfo();
					message.sendToTarget();
				} else {
					// If there is no attendstatusinfo, the generic status message is sent with the
					// same code, 114.
					message = handler.obtainMessage();
					message.what = 114;
					message.obj = result.getStatusMessage();
					message.sendToTarget();
				}

			}
		};
		// The app's version code is passed as the request version, so ver changes with the
		// installed build rather than being fixed.
		NetworkTask task = new NetworkTask(activity, new PostAttentionValueRequest("attendorcanceltutor",
				Util.getVersionCode(activity), tutorid, type, istutor), new PostAttentionResponse(), exet);
		task.execute();
	}

	// 请求信息
	public class PostAttentionValueRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private int tutorid;
		private int type;
		private int istutor;

		/**
		 * The method name and version come from the caller, not from fixed values as in the other
		 * requests.
		 */
		public PostAttentionValueRequest(String methods, String vers, int tutorid, int type, int istutor) {
			super();
			this.ver = vers;
			this.method = methods;
			this.tutorid = tutorid;
			this.type = type;
			this.istutor = istutor;
		}

		/**
		 * ver is put again after super.build(). The three ids go into the JSON as ints here but
		 * are signed as strings.
		 */
		@Override
		public JSONObject build() throws JSONException {
			JSONObject json = super.build();
			json.put("oauth_token", this.oauth_token);
			json.put("sign", this.sign);
			json.put("ver", ver);
			json.put("tutorid", tutorid);
			json.put("type", type);
			json.put("istutor", istutor);
			return json;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("ver", this.ver));
			parameters.add(new AParameter("oauth_token", this.oauth_token));
			parameters.add(new AParameter("tutorid", String.valueOf(this.tutorid)));
			parameters.add(new AParameter("type", String.valueOf(this.type)));
			parameters.add(new AParameter("istutor", String.valueOf(this.istutor)));
			return parameters;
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
		public void setAccess_token(String access_token) {
		}

		@Override
		public String getOauth_token() {
			return this.oauth_token;
		}

		@Override
		public String getAccess_token() {
			return null;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getTutorid() {
			return tutorid;
		}

		public void setTutorid(int fundid) {
			this.tutorid = fundid;
		}

		public int getIstutor() {
			return istutor;
		}

		public void setIstutor(int istutor) {
			this.istutor = istutor;
		}
	}

	/**
	 * Reads the follow result. Its own status field replaces the base class status for
	 * getStatus().
	 */
	public class PostAttentionResponse extends Response {
		private String status;
		private String attendstatusinfo;
		private int attendtutorid;
		private String attendtutorname;

		/**
		 * Does not check isSucc() and always returns true. A missing key among the four still
		 * throws JSONException, because each is read with a strict get call.
		 */
		@Override
		public boolean paser(JSONObject json) throws JSONException {
			super.paser(json);
			// Stored in this class's own field, which the overridden getStatus() returns in place
			// of the base value.
			status = json.getString("status");
			attendstatusinfo = json.getString("attendstatusinfo");
			attendtutorid = json.getInt("attendtutorid");
			attendtutorname = json.getString("attendtutorname");
			return true;
		}

		@Override
		public String getStatus() {
			return status;
		}

		@Override
		public void setStatus(String status) {
			this.status = status;
		}

		public String getAttendstatusinfo() {
			return attendstatusinfo;
		}

		public void setAttendstatusinfo(String attendstatusinfo) {
			this.attendstatusinfo = attendstatusinfo;
		}

		public int getAttendtutorid() {
			return attendtutorid;
		}

		public void setAttendtutorid(int attendtutorid) {
			this.attendtutorid = attendtutorid;
		}

		public String getAttendtutorname() {
			return attendtutorname;
		}

		public void setAttendtutorname(String attendtutorname) {
			this.attendtutorname = attendtutorname;
		}

	}

}
