/*
 * Sends a praise-or-oppose request for one object to the server and reports the outcome. Both
 * praiseOrOppose overloads fill a new XiadanPraiseOppeNetRequest with the praise type, view type
 * and object id, then run it on a NetworkTask. The first overload reads the response itself and
 * posts a Message to the caller's Handler. The second passes the raw response to the caller's own
 * responder. The request is Signable: getAParameters gives the values that are signed, and build
 * puts the same values, plus the token and signature set through Signable, into the JSON body.
 */
package com.galrirex.fund.response;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiadanPraiseOppeNetManager {
	
	/**
	 * Created lazily on the first getInstance call and handed to every later caller; the manager
	 * keeps no other state, so one instance serves all requests.
	 */
	private static XiadanPraiseOppeNetManager manager;
	
	public static XiadanPraiseOppeNetManager getInstance(){
		if(manager==null){
			manager=new XiadanPraiseOppeNetManager();
		}
		return manager;
	}
	
	
	/**
	 * Builds and runs the request, then signals the Handler only on one outcome: a successful
	 * response whose status ends in "001", sent for praiseType 0. Any other result, including
	 * failure, produces no message, so the caller must not wait on one.
	 */
	public void praiseOrOppose(Activity context,final int praiseType,final int opeType,int objectId,final Handler handler){
		XiadanPraiseOppeNetRequest req=new XiadanPraiseOppeNetRequest();
		req.setPraisetype(praiseType);
		req.setViewtype(opeType);
		req.setObjectid(objectId);
		new NetworkTask(context,req,new Response(),new NetworkTaskResponder(){

			@Override
			public void onPostExecute(Response result) {
				String status=result.getStatus();
				if(result.isSucc()){
					// Worked case: praiseType 0, opeType 2, status "...001" gives a message with
					// what = 2, so the Handler can tell which operation succeeded; the same status
					// with praiseType 1 sends nothing.
					if(status.endsWith("001")&&praiseType==0){
						Message msg=Message.obtain();
						msg.what=opeType;
						handler.sendMessage(msg);
					}											
				}
				else if(status.endsWith("008")){
					
				}
			}
			
		}).execute();		
	}
	
	/**
	 * Same request as the Handler overload, but the response is not read here; the given responder
	 * decides what success and failure mean.
	 */
	public void praiseOrOppose(Activity context,int Praisetype,final int opeType,int objectId,NetworkTaskHiddenResponder responder){
		XiadanPraiseOppeNetRequest req=new XiadanPraiseOppeNetRequest();
		req.setPraisetype(Praisetype);
		req.setViewtype(opeType);
		req.setObjectid(objectId);
		new NetworkTask(context,req,new Response(),responder).execute();
	}
	
	/**
	 * A new instance is built for each call, so the token and signature set on it belong to that
	 * one request only.
	 */
	private class XiadanPraiseOppeNetRequest extends Request implements Signable {
		
		private String oauth_token;
		
		private String sign;
		
		private int praisetype;
		
		private int viewtype;
		
		private int objectid;
		
		public XiadanPraiseOppeNetRequest(){
			// method and ver are inherited from Request and fixed for every instance; ver is also
			// written into the JSON body and into the signed parameter list.
			method = "xdpraiseoppenetrequest";
			ver = "4.0.0";
		}
		
		
		@Override
		public JSONObject build() throws JSONException {
			JSONObject json = super.build();
			json.put("oauth_token", oauth_token);
			json.put("sign", sign);
			json.put("ver", ver);
			// The ints are sent as strings, e.g. objectid 57 becomes "57"; getAParameters uses the
			// same conversion so the signed values match the values sent.
			json.put("praisetype", praisetype+"");
			json.put("viewtype", viewtype+"");
			json.put("objectid", objectid+"");
			return json;
		}
		
		@Override
		public List<AParameter> getAParameters() throws AuthException {
			// Lists the same fields as build except sign, which is filled in later through setSign
			// rather than being part of the signed values.
			final List<AParameter> params = new ArrayList<AParameter>();			
			params.add(new AParameter("ver", ver));
			params.add(new AParameter("oauth_token", oauth_token));
			params.add(new AParameter("praisetype", praisetype+""));
			params.add(new AParameter("viewtype", viewtype+""));
			params.add(new AParameter("objectid", objectid+""));
			return params;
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

		@Override
		public void setAccess_token(String access_token) {
		}

		@Override
		public String getAccess_token() {
			return null;
		}


		public int getPraisetype() {
			return praisetype;
		}


		public void setPraisetype(int praisetype) {
			this.praisetype = praisetype;
		}


		public int getViewtype() {
			return viewtype;
		}


		public void setViewtype(int viewtype) {
			this.viewtype = viewtype;
		}


		public int getObjectid() {
			return objectid;
		}


		public void setObjectid(int objectid) {
			this.objectid = objectid;
		}
		
		
		
	}
}
