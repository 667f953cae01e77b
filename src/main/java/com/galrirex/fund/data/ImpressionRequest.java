/*
 * Fetches the impression tags for one fund over the network and hands the parsed result to a
 * caller's Handler. getInstance lazily creates one shared instance. getNetImpressionDate builds an
 * ImpressionValueRequest from the method "impression", the app version code and the fund id, pairs
 * it with an empty ImpressionBoby to be filled, and runs a NetworkTask. The responder casts the
 * filled response back to ImpressionBoby and posts it under the caller's what code.
 * ImpressionValueRequest supplies both the JSON body and the list of parameters for signing, and
 * its oauth_token and sign must be set through the Signable setters before build runs for them to
 * reach the body.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 点评印象标签request
public class ImpressionRequest {
	/**
	 * Shared instance, created on the first call to getInstance and returned on every later call.
	 */
	private static ImpressionRequest getRequest;

	public static ImpressionRequest getInstance() {
		if (getRequest != null) {
			return getRequest;
		} else {
			getRequest = new ImpressionRequest();
			return getRequest;
		}
	}

	/**
	 * 
	 * @param activity
	 *            上下文
	 * @param handler
	 *            接受消息的handler
	 * @param what
	 *            handler的what
	 */
	public void getNetImpressionDate(final Activity activity,
			final Handler handler, final int what, String fundid) {
		// The task is given the request to send, the response object that paser fills, and the
		// responder that receives that same object afterwards, so the cast inside onPostExecute
		// matches the type passed here.
		NetworkTask task = new NetworkTask(activity,
				new ImpressionValueRequest("impression", Util
						.getVersionCode(activity), fundid),
				new ImpressionBoby(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response response) {
						ImpressionBoby getResponse = (ImpressionBoby) response;
						// Only a status ending in "001" is forwarded, so a value such as "1001"
						// also passes; any other status sends no message, and the handler hears
						// nothing.
						if (getResponse.getStatus().endsWith("001")) {
							// obtainMessage binds the message to this handler, so sendToTarget
							// delivers it on the handler's own thread with the response in obj.
							Message message = handler.obtainMessage();
							message.what = what;
							message.obj = getResponse;
							message.sendToTarget();
						}
					}
				});
		task.execute();
	}

	/**
	 * 
	 * 接受返回值
	 * 
	 */
	public class ImpressionBoby extends Response {
		private String status;
		private List<HashMap<String, String>> list;

		@Override
		public boolean paser(JSONObject json) throws JSONException {
			// Returns false when the base parse reports failure, leaving status and list unset.
			// Otherwise it reads status and the "data" array and returns true whether or not the
			// array has entries. A missing "data" key throws JSONException from getJSONArray.
			boolean flag = false;
			super.paser(json);
			if (!super.isSucc()) {
				return false;
			} else {
				status = json.getString("status");
				JSONArray array = json.getJSONArray("data");
				//得到数据
				if (array != null && array.length()>0) {
					// The list is created only for a non-empty array, so an empty "data" leaves
					// getList returning null, not an empty list.
					list = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject ob = array.getJSONObject(i);
						// Every value is stored as a string, praisecount included, under the keys
						// impressionid, impressionname and praisecount.
						map.put("impressionid", ob.getString("impressionid"));
						map.put("impressionname",
								ob.getString("impressionname"));
						map.put("praisecount", ob.getString("praisecount"));
						list.add(map);
					}
					flag = true;
				} else {
					flag = true;
				}
			}
			return flag;
		}

		/**
		 * @return the status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @param status
		 *            the status to set
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * @return the list
		 */

		public List<HashMap<String, String>> getList() {
			return list;
		}

		public void setList(List<HashMap<String, String>> list) {
			this.list = list;
		}
	}

	/**
	 * 印象标签Request
	 * 
	 */
	public class ImpressionValueRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private String fundid;

		public ImpressionValueRequest(String method, String ver, String fundid) {
			this.ver = ver;
			this.fundid = fundid;
			// ver and method are fields of the base Request that this constructor fills.
			this.method = method;
		}

		@Override
		public JSONObject build() throws JSONException {
			// Starts from the base object and adds four keys. With org.json, putting a null value
			// removes the key, so a token or sign that was never set is absent from the body.
			JSONObject data = super.build();
			data.put("oauth_token", oauth_token);
			data.put("sign", sign);
			data.put("ver", ver);
			data.put("fundid", fundid);
			return data;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			// The signed parameters are ver, oauth_token and fundid. sign is left out of the list.
			List<AParameter> ps = new ArrayList<AParameter>();
			ps.add(new AParameter("ver", ver));
			ps.add(new AParameter("oauth_token", oauth_token));
			ps.add(new AParameter("fundid", fundid));
			return ps;
		}

		@Override
		public void setSign(String sign) {
			this.sign = sign;
		}

		@Override
		public String getSign() {
			return sign;
		}

		@Override
		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
		}

		@Override
		public String getOauth_token() {
			return oauth_token;
		}

		/**
		 * The access token is ignored here, and getAccess_token below always returns null.
		 */
		@Override
		public void setAccess_token(String access_token) {
		}

		@Override
		public String getAccess_token() {
			return null;
		}

		/**
		 * @return the fundid
		 */
		public String getFundid() {
			return fundid;
		}

		/**
		 * @param fundid
		 *            the fundid to set
		 */
		public void setFundid(String fundid) {
			this.fundid = fundid;
		}
	}

}
