/*
 * Fetches a page of transfer history for one customer at one broker. requestYzlsInfo builds a
 * YzlsRequest and a YzlsResponse through the shared manager and runs them with NetworkTaskForZq.
 * When the task finishes it posts to the caller's Handler: the parsed response under the caller's
 * what on success, or an empty message with what 0 otherwise. YzlsResponse turns the "data" array
 * into Yzls objects and keeps the hasmore flag for paging.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.domain.Yzls;
import com.galrirex.fund.task.NetworkTaskForZq;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一站式转移历史管理类
 * 
 */
public class YzlsManager {

	private static YzlsManager manager;

	public static YzlsManager getInstance() {
		if (manager == null) {
			manager = new YzlsManager();
		}
		return manager;
	}

	/**
	 * Request and response come from the static manager field rather than this, so getInstance
	 * must have run before this method is called. A caller that passes what 0 cannot tell a
	 * success message from a failure one.
	 */
	public void requestYzlsInfo(final Activity activity, final String companyid,final int customerId,final int pageIndex,final int pageSize,final int what,final Handler handler) {
		final NetworkTaskForZq task = new NetworkTaskForZq(activity, manager.createRequest(companyid,customerId,pageIndex,pageSize),
				manager.createResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							Message msg = handler.obtainMessage();
							msg.obj = result;
							msg.what = what;
							handler.sendMessage(msg);
						} else {
							// Failure posts what 0 with no object, so the handler gets no response
							// to inspect.
							handler.sendEmptyMessage(0);
						}
					}
				});
		task.execute();

	}

	public Request createRequest(String companyid,int customerId,int pageIndex,int pageSize) {
		YzlsRequest request =  new YzlsRequest();
		request.setCompanyid(companyid);
		request.setCustomerid(customerId);
		request.setPageindex(pageIndex);
		request.setPagesize(pageSize);
		return request;
	}

	public Response createResponse() {
		return new YzlsResponse();
	}

	/**
	 * Signed "transferofwater" request, version 3.2.1. The numeric fields travel as strings, so
	 * customerid 42 is sent as "42".
	 */
	public class YzlsRequest extends Request implements Signable {
		//令牌
		private String oauth_token;
		//校验码
		private String sign;
		//券商id
		private String companyid;
		//客户ID
		private int customerid;
		//页码
		private int pageindex;
		//每页条数
		private int pagesize;
			
		public YzlsRequest(){
			this.ver = "3.2.1";
			this.method = "transferofwater";
		}

		@Override
		public JSONObject build() throws JSONException {
			JSONObject obj = super.build();
			obj.put("oauth_token", oauth_token);
			obj.put("sign", sign);
			obj.put("companyid", companyid);
			obj.put("customerid", customerid+"");
			obj.put("pageindex", pageindex+"");
			obj.put("pagesize", pagesize+"");
			return obj;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			// Holds the same fields as the JSON body except sign.
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("oauth_token", oauth_token));
			list.add(new AParameter("companyid", companyid));
			list.add(new AParameter("customerid", customerid+""));
			list.add(new AParameter("pageindex", pageindex+""));
			list.add(new AParameter("pagesize", pagesize+""));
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

		
		/**
		 * Access tokens are not stored: the setter drops its argument and the getter returns null.
		 */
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

		public int getCustomerid() {
			return customerid;
		}

		public void setCustomerid(int customerid) {
			this.customerid = customerid;
		}

		public int getPageindex() {
			return pageindex;
		}

		public void setPageindex(int pageindex) {
			this.pageindex = pageindex;
		}

		public int getPagesize() {
			return pagesize;
		}

		public void setPagesize(int pagesize) {
			this.pagesize = pagesize;
		}

		public String getCompanyid() {
			return companyid;
		}

		
	}
	
	public class YzlsResponse extends Response {
		private boolean hasmore = false;
		private List<Yzls> list; 
		
		@Override
		public boolean paser(JSONObject obj) throws JSONException {
			super.paser(obj);
			if(super.paser(obj)) {
				
				hasmore = obj.getBoolean("hasmore");
				
				JSONArray objList =obj.getJSONArray("data");
				if(objList!=null && objList.length()>0){
					list= new ArrayList<Yzls>();
					for(int m=0,len=objList.length();m<len;m++){
						JSONObject o = objList.getJSONObject(m);
						
						Yzls yzls = new Yzls();
						// Each entry maps opertime, bankcode, fundeffect (read as a double into
						// zzcount) and transferstatus onto a Yzls.
						yzls.setOpertime(o.getString("opertime"));
						yzls.setBankcode(o.getString("bankcode"));
						yzls.setZzcount(o.getDouble("fundeffect"));
						yzls.setStatus(o.getString("transferstatus"));
						list.add(yzls);
					}
				}
				return true;
			}
			return false;
		}
		
		public boolean isHasmore() {
			return hasmore;
		}


		public List<Yzls> getList() {
			return list;
		}


	}


}
