/*
 * Builds a signed request for any method name, carrying a caller-supplied list of extra
 * parameters. build writes the oauth token and sign, then each extra parameter as a name/value
 * pair. getAParameters gives ver and the token, followed by the extras, and leaves out sign. The
 * access-token setter ignores its argument.
 */
package com.galrirex.chart.httptask.data;

import android.util.Log;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通的网络请求协议
 * 
 *
 */
public class OneRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;
	/**
	 * Held by reference, not copied, so changes the caller makes to its list before build runs are
	 * sent. Null or empty means no extras.
	 */
	private List<AParameter> mParameters;
	
	public OneRequest(String method) {
		this(method,null);
	}

	public OneRequest(String method ,List<AParameter> parameters) {
		super();
		try{
			this.method = method;
			this.mParameters = parameters;
		}catch(Exception ex){
			Log.e("OneRequest", "OneRequest构造出错了");
		}
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("ver",ver));
		parameters.add(new AParameter("oauth_token",oauth_token));
		
		if(mParameters!=null&& mParameters.size()>0){
			parameters.addAll(mParameters);
		}
		
		return parameters;
	}
	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		
		json.put("oauth_token", oauth_token);
		json.put("sign",  sign);
		
		if(mParameters!=null&& mParameters.size()>0){
			for(AParameter ap : mParameters){
				// JSONObject.put replaces an existing key. An extra named "oauth_token" or "sign"
				// therefore overwrites those values, and a repeated name keeps its last value.
				json.put(ap.getName(), ap.getValue());
			}
		}else{
			return json;
		}
		
		return json;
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

	@Override
	public void setAccess_token(String access_token) {
		
	}

	@Override
	public String getAccess_token() {
		return null;
	}


}
