/*
 * Submits a user's real name and ID card number with the "completeuserinfo" method and reports the
 * result to a caller's Handler. The request goes through a NetworkTask3 with a hidden responder,
 * paired with a NullValueResponse. The responder sends the caller's success code, or code 96 with
 * an error text.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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

/**
 * @功能：交易信息完善
 */
public class BargainingInfoPerfectRequest {
	/**
	 * The single shared instance, created lazily on the first call to
	 * getBargainingInfoPerfectRequest().
	 */
	private static BargainingInfoPerfectRequest response;

	// 获取单例
	public static BargainingInfoPerfectRequest getBargainingInfoPerfectRequest() {
		if (response == null) {
			response = new BargainingInfoPerfectRequest();
		}
		return response;
	}

	// 提交实名信息，结果通过handler返回
	public void getNetTitleDate(final Activity mcontext, final Handler mHandler, final int codeRight,
			String realname, String identitycardid) {
		NetworkTaskHiddenResponder exet = new NetworkTaskHiddenResponder() {

			@Override
			public void onPostExecute(Response result) {
				// A null result or an empty status is treated as an invalid reply, and code 96 is
				// sent with a fixed message.
				if (result == null || TextUtils.isEmpty(result.getStatus())) {
					Message message = mHandler.obtainMessage();
					message.what = 96;
					message.obj = "无效请求返回";
					message.sendToTarget();

				} else {
					// The cast holds because the task below is always given a NullValueResponse.
					NullValueResponse request = (NullValueResponse) result;
					// A status ending in "001" is success. Only the caller's codeRight is sent,
					// with no obj.
					if (request.getStatus().endsWith("001")) {
						Message message = mHandler.obtainMessage();
						message.what = codeRight;
						message.sendToTarget();
					} else {
						// Any other status sends code 96 with the server's status message.
						Message message = mHandler.obtainMessage();
						message.what = 96;
						message.obj = result.getStatusMessage();
						message.sendToTarget();
					}
				}
			}
		};
		// The app's version code serves as the request version, as in the tutor-follow request.
		NetworkTask3 task = new NetworkTask3(mcontext, new PostBargainingInfoValueRequest(
				"completeuserinfo", Util.getVersionCode(mcontext), realname, identitycardid), new NullValueResponse(),
				exet);
		// This flag is set on the task before it is started.
		task.setBargaing(true);
		task.execute();
	}

	/**
	 * Inner request class that carries the name and ID number, built through the shared instance.
	 */
	public class PostBargainingInfoValueRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private String realname;
		private String identitycardid;

		public String getRealname() {
			return realname;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public String getIdentitycardid() {
			return identitycardid;
		}

		public void setIdentitycardid(String identitycardid) {
			this.identitycardid = identitycardid;
		}

		public PostBargainingInfoValueRequest(String methods, String vers, String realname, String identitycardid) {
			super();
			this.ver = vers;
			this.method = methods;
			this.realname = realname;
			this.identitycardid = identitycardid;
		}

		/**
		 * ver is put again after super.build(). Both personal fields are sent as the raw strings
		 * the caller passed in.
		 */
		@Override
		public JSONObject build() throws JSONException {
			JSONObject json = super.build();
			json.put("oauth_token", this.oauth_token);
			json.put("sign", this.sign);
			json.put("ver", ver);
			json.put("realname", realname);
			json.put("identitycardid", identitycardid);
			return json;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("ver", this.ver));
			parameters.add(new AParameter("oauth_token", this.oauth_token));
			parameters.add(new AParameter("realname", this.realname));
			parameters.add(new AParameter("identitycardid", this.identitycardid));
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

	}
}
