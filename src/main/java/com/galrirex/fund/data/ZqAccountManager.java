/*
 * Fetches the user's account summary at one broker. requestZqAccountInfo builds a ZqAccountRequest
 * and a ZqAccountResponse through the shared manager and runs them with NetworkTaskForZq. On
 * success it posts the parsed response to the caller's Handler. The response parser fills name,
 * id, capital and upamount from the top level of the reply.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTaskForZq;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账户管理类
 * 
 */
public class ZqAccountManager {

	private static ZqAccountManager manager;

	public static ZqAccountManager getInstance() {
		if (manager == null) {
			manager = new ZqAccountManager();
		}
		return manager;
	}

	/**
	 * Builds through the static manager field, so getInstance must have run first. A successful
	 * reply arrives as a message with what set to 1 and the response in obj. A failed one sends
	 * nothing, so the handler should not wait on it.
	 */
	public void requestZqAccountInfo(final Activity activity, final String companyid,final int what,final Handler handler) {
		final NetworkTaskForZq task = new NetworkTaskForZq(activity, manager.createRequest(companyid),
				manager.createResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							Message msg = handler.obtainMessage();
							msg.obj = result;
							msg.what = 1;
							handler.sendMessage(msg);
						} 
					}
				});
		task.execute();

	}

	public Request createRequest(String companyid) {
		ZqAccountRequest request =  new ZqAccountRequest();
		request.setCompanyid(companyid);
		return request;
	}

	public Response createResponse() {
		return new ZqAccountResponse();
	}

	/**
	 * Signed "zqaccount" request, version 3.2.1, whose only argument is the broker's companyid.
	 * sign goes into the body but not into the parameter list.
	 */
	public class ZqAccountRequest extends Request implements Signable {
		//令牌
		private String oauth_token;
		//校验码
		private String sign;
		//券商id
		private String companyid;
			
		public ZqAccountRequest(){
			this.ver = "3.2.1";
			this.method = "zqaccount";
		}

		@Override
		public JSONObject build() throws JSONException {
			JSONObject obj = super.build();
			obj.put("oauth_token", oauth_token);
			obj.put("sign", sign);
			obj.put("companyid", companyid);
			return obj;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("oauth_token", oauth_token));
			list.add(new AParameter("companyid", companyid));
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

		
		@Override
		public void setAccess_token(String access_token) {
			
		}

		@Override
		public String getAccess_token() {
			return null;
		}

		public void setCompanyid(String companyid) {
			this.companyid = companyid;
		}

		
	}
	
	public class ZqAccountResponse extends Response {
		private String name; 
		private String id; 
		/**
		 * capital and upamount stay 0.0 until a successful parse.
		 */
		private double capital; 
		private double upamount; 
		@Override
		public boolean paser(JSONObject obj) throws JSONException {
			super.paser(obj);
			if(super.paser(obj)) {
				
				name =obj.getString("name");
				id =obj.getString("id");
				capital =obj.getDouble("capital");
				upamount =obj.getDouble("upamount");
				
				return true;
			}
			return false;
		}

		public String getName() {
			return name;
		}

		public String getId() {
			return id;
		}

		public double getCapital() {
			return capital;
		}

		public double getUpamount() {
			return upamount;
		}

		
		
		
	}


}
