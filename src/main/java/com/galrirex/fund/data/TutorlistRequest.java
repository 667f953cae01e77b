/*
 * Signable request for the "tutorlist" server method, fixed at version "3.2.0". Beyond the base
 * fields, it carries only the OAuth token and the signature, both set from outside before sending.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorlistRequest extends Request implements Signable{
		private String oauth_token;
		private String sign;
		public TutorlistRequest() {
			this.ver = "3.2.0";
			this.method = "tutorlist";
		}
		@Override
		public JSONObject build() throws JSONException {
			// ver is not put here. The body holds what super.build produces plus the token and
			// sign, while getAParameters lists ver and the token.
			JSONObject reqJson = super.build();
			reqJson.put("oauth_token", this.oauth_token);
			reqJson.put("sign", this.sign);
			return reqJson;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("ver", this.ver));
			parameters.add(new AParameter("oauth_token", this.oauth_token));
			return parameters;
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
		/**
		 * Ignores the access token; getAccess_token always returns null.
		 */
		@Override
		public void setAccess_token(String access_token) {
		}
		@Override
		public String getAccess_token() {
			return null;
		}
}
