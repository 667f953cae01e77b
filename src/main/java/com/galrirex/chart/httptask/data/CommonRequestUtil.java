/*
 * Starts two network calls and reports their results through listener interfaces.
 * requestZqFunctionUrl asks the geturl method for a page address and hands back the status
 * together with the URL. requestZqAccountManager runs the accountmanage method and passes the
 * resulting response on. Each method builds a OneRequest, pairs it with a response object and a
 * NetworkTaskResponder, then calls execute; results arrive later in onPostExecute, never as a
 * return value.
 */
package com.galrirex.chart.httptask.data;

import android.app.Activity;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask2;
import com.galrirex.chart.httptask.NetworkTaskForZq;
import com.galrirex.chart.httptask.NetworkTaskResponder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequestUtil {

	/**
	 * 获取功能页面地址
	 * 
	 * @param context
	 * @param companyid
	 * @param funname
	 * @param stockno
	 * @param listener
	 */
	public static void requestZqFunctionUrl(final Activity context, String companyid, String funname, String stockno,
			final OnZqFunctionUrlListener listener) {

		List<AParameter> reqParams = new ArrayList<AParameter>();
		reqParams.add(new AParameter("companyid", companyid));
		reqParams.add(new AParameter("funname", funname));
		// ish5 is always sent as "1"; only companyid, funname and stockno change from call to
		// call.
		reqParams.add(new AParameter("ish5", "1"));
		reqParams.add(new AParameter("stockno", stockno));

		// A plain Response is enough here, because the callback reads url straight from the raw
		// JSON.
		final Response response = new Response();

		OneRequest req = new OneRequest("geturl", reqParams);

		NetworkTaskForZq task = new NetworkTaskForZq(context, req, response, new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				String status = result.getStatus();
				
				String url = "";
				// url is read only when the status ends in 001. For any other status, or when
				// getString throws because the JSON has no url, the listener is still called, with
				// url as "".
				if (status.endsWith("001")) {
					JSONObject json = result.getJson();

					try {
						url = json.getString("url");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				
				// listener may be null, in which case the result is dropped.
				if(listener!=null){
					listener.onZqFunctionUrl(status, url);
				}
			}

		});
		task.execute();
	}

	/**
	 * 获取账户管理列表
	 * @param context
	 * @param listener
	 */
	public static void requestZqAccountManager(final Activity context, final OnNetworkResponseListener listener) {

		OneRequest req = new OneRequest("accountmanage");

		// The task is given an AccountManagerResponse to fill, not a plain Response.
		AccountManagerResponse response = new AccountManagerResponse();
		NetworkTaskResponder responder = new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				if(listener != null){
					listener.onResponse(result);
				}
			}
		};

		NetworkTask2 mTask = new NetworkTask2(context, req, response, responder);
		mTask.execute();
	}
	
	public static interface OnZqFunctionUrlListener{
		
		/**
		 * 获取功能页面地址
		 * @param status
		 * @param url
		 */
		public void onZqFunctionUrl(String status, String url);
	}
	
	/**
	 * Receives the Response passed to onPostExecute unchanged.
	 */
	public static interface OnNetworkResponseListener{
		public void onResponse(Response response);
	}
}
