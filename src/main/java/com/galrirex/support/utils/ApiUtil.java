/*
 * Signs caller parameters for the URL registered under the API number and returns them, with the
 * signature, as a JSON string.
 */
package com.galrirex.support.utils;

import com.galrirex.support.auth.AParameter;
import com.galrirex.support.auth.Auth;
import com.galrirex.support.auth.AuthTool;
import com.galrirex.support.net.RequestUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApiUtil {

	public static String ConvertParamToJson(String classname, int apinum,
											List<AParameter> parameters) {
		// Null becomes a new empty list; a non-null list is changed in place and keeps both added
		// entries.
		if (null == parameters)
			parameters = CreateAparameters();

		parameters.add(new AParameter("ver", "5.0.0"));
		parameters.add(new AParameter("oauth_token", Auth.OAUTH_CONSUMER_KEY));

		// Computed after the two appends, so the signature covers them.
		String sign = AuthTool.getSignature(RequestUrls.urlMap.get(apinum),
				"post", Auth.OAUTH_CONSUMER_SECRET,
				Auth.OAUTH_COMSUMER_SECRET_EMPTY, parameters);

		JSONObject json = new JSONObject();
		try {

			for (AParameter param : parameters) {
				json.put(param.getName(), param.getValue());
			}

			json.put("sign", sign);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static List<AParameter> CreateAparameters() {
		return new ArrayList<AParameter>();
	}
}
