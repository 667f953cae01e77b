/*
 * Fetches one page of catalytic news for a theme, optionally narrowed to one stock.
 * postCatalyticNewsStock builds a CatalyticNewsStockRequest from the app version, theme id, stock
 * and page index. It hands that request, a new CatalyticNewsStockResponse parser and the caller's
 * responder to a NetworkTask, which delivers the result. The request can both write itself as JSON
 * through build and list its fields for signing through getAParameters, and the response turns the
 * returned "news" array into a list of maps.
 */
package com.galrirex.chart.data;

import android.app.Activity;
import android.text.TextUtils;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalyticNewsStock {
	/**
	 * The one shared instance, created on first getInstance; it holds no per-call state, so all
	 * callers can use it.
	 */
	private static CatalyticNewsStock getRequest;
	public static CatalyticNewsStock getInstance(){
		if(getRequest!=null){
			return getRequest;
		}else{
			getRequest= new CatalyticNewsStock();
			return getRequest;
		}
	}
	/**
	 * Each call builds a new request and a new response object, so parsed results never carry over
	 * between calls; results reach the caller only through the responder.
	 */
	public void postCatalyticNewsStock(Activity context ,String themeid,String stock,String pageindex,NetworkTaskHiddenResponder task){
		CatalyticNewsStockRequest request =new CatalyticNewsStockRequest(Util.getVersionCode(context), themeid, stock,  pageindex);	
		new NetworkTask(context, request, new CatalyticNewsStockResponse(), task).execute();
	}
	class CatalyticNewsStockRequest extends Request implements Signable {
		/**
		 * The same fixed page size of "4" goes into both the JSON body and the signing list, so
		 * the two always agree.
		 */
		private String pagesize="4";
		private String oauth_token;
		private String sign;
		private String themeid;
		private String pageindex;
		private String stock;
		@Override
		public String getOauth_token() {
			return oauth_token;
		}
		@Override
		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
		}
		@Override
		public String getAccess_token() {
			// No access token is used: the getter always returns null and the setter discards its
			// value.
			return null;
		}
		@Override
		public void setAccess_token(String access_token) {
			
		}
		@Override
		public String getSign() {
			return sign;
		}
		@Override
		public void setSign(String sign) {
			this.sign = sign;
		}
		public CatalyticNewsStockRequest(String ver,String themeid,String stock, String pageindex){
			// ver and method are fields inherited from Request.
			this.ver=ver;
			this.method="catalyticnews";
			this.themeid=themeid;
			this.pageindex=pageindex;
			this.stock =stock;
		}
		@Override
		public JSONObject build() throws JSONException {
			// Starts from the base JSON and adds this call's fields. oauth_token and sign are
			// written with whatever the Signable setters last stored. The stockno key is left out
			// when stock is null or empty.
			JSONObject json = super.build();
			json.put("oauth_token", oauth_token);
			json.put("ver",ver);
			json.put("sign", sign);
			json.put("themeid", themeid);
			json.put("pagesize", pagesize);
			json.put("pageindex", pageindex);
			if(!TextUtils.isEmpty(stock)){
				json.put("stockno", stock);
			}
			return json;
		}
		@Override
		public List<AParameter> getAParameters() throws AuthException{
			// Mirrors build's fields except sign itself, using the same empty check on stock, so
			// the signed field set matches the sent one.
			List<AParameter> parameters = new ArrayList<AParameter>();
			
			parameters.add(new AParameter("ver", ver));
			parameters.add(new AParameter("oauth_token", oauth_token));
			parameters.add(new AParameter("themeid", themeid));
			parameters.add(new AParameter("pagesize", pagesize));
			parameters.add(new AParameter("pageindex", pageindex));
			if(!TextUtils.isEmpty(stock)){
				parameters.add(new AParameter("stockno", stock));
			}
			return parameters;
		}	
		
	}
	public class CatalyticNewsStockResponse extends Response {
		private List<Map<String, Object>> newsList;
		private int hasmore;

		@Override
		public boolean paser(JSONObject jObj) throws JSONException {
			super.paser(jObj);
			// getJSONArray and getInt throw JSONException when "news" or "hasmore" is missing.
			// When the array is empty, newsList stays null, so callers of getNewsList must handle
			// null.
			JSONArray jArr = jObj.getJSONArray("news");
			hasmore=jObj.getInt("hasmore");
			if(jArr!=null&&jArr.length()>0){
				newsList = new ArrayList<Map<String, Object>>();
				for(int i=0;i<jArr.length();i++){
					Map<String, Object> m = new HashMap<String, Object>();
					JSONObject jo = jArr.getJSONObject(i);
					// jo.get throws if any of the four keys is absent; values are stored as raw
					// objects with no type conversion.
					m.put("time", jo.get("time"));
					m.put("newsid", jo.get("newsid"));
					m.put("title", jo.get("title"));
					m.put("summary", jo.get("summary"));
					newsList.add(m);
				}
			}
			// Returns true whenever parsing finishes without an exception.
			return true;
		}
		
		public List<Map<String, Object>> getNewsList() {
			return newsList;
		}
		public int isHasmore() {
			return hasmore;
		}
		
	}
}
