package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerInfoResponse extends Response {

	private String imgurl;

	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);
		if (super.isSucc()) {
			JSONObject jsobj = js.getJSONObject("data");
			// "data" must be an object. An empty one leaves imgurl null, as does a failed request.
			if (jsobj.length() != 0) {
				imgurl = jsobj.getString("imgurl");
			}

		}

		return true;
	}

	public String getImgurl() {
		return imgurl;
	}

}
