/*
 * Static helpers that start asynchronous network calls and hand the outcome to a callback. The URL
 * helpers build a "geturl" OneRequest with companyid, funname and ish5 set to "1", run it through
 * NetworkTaskForZq with a plain Response, and read "url" from the reply JSON before calling the
 * listener with the status and the URL. The account and fund helpers instead pass their typed
 * Response straight to OnNetworkResponseListener. Each helper returns right after task.execute(),
 * so results arrive only through the listener.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.text.TextUtils;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskForZq;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequestUtil {
	/**
	 * Asks for the URL of a named function for a company. The listener receives the status and the
	 * URL, or an empty URL when none was read.
	 */
	public static void requestZqFunctionUrl(Activity activity,
			String companyid, String funname,
			final OnZqFunctionUrlListener listener) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("companyid", companyid));
		params.add(new AParameter("funname", funname));
		params.add(new AParameter("ish5", "1"));
		OneRequest req = new OneRequest("geturl", params);
		NetworkTaskForZq task = new NetworkTaskForZq(activity, req,
				new Response(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response mResponse) {
						String status = mResponse.getStatus();
						String url = "";
						// Only a status ending in "001" is treated as carrying a URL. For any
						// other status, or for a reply without a "url" key, url stays "". In the
						// second case the JSONException is printed and swallowed.
						if (status.endsWith("001")) {
							JSONObject json = mResponse.getJson();
							try {
								url = json.getString("url");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// A null listener is allowed; the reply is then dropped.
						if (listener != null) {
							listener.onZqFunctionUrl(status, url);
						}
					}
				});
		task.execute();
	}

	/**
	 * Same as requestZqFunctionUrl, except that for funname "bottom" the title picks an extra
	 * searchtype parameter.
	 */
	public static void requestZqFunctionUrl2(Activity activity,
			String companyid, String funname, String title,
			final OnZqFunctionUrlListener listener) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("companyid", companyid));
		params.add(new AParameter("funname", funname));
		params.add(new AParameter("ish5", "1"));
		OneRequest req = new OneRequest("geturl", params);
		// With funname "bottom", the title "当日委托" adds searchtype 2 and "当日成交" adds searchtype 5.
		// Any other title or funname adds nothing.
		if ("bottom".equals(funname)) {
			if ("当日委托".equals(title)) {
				params.add(new AParameter("searchtype", "2"));
			} else if ("当日成交".equals(title)) {
				params.add(new AParameter("searchtype", "5"));
			}
		}
		NetworkTaskForZq task = new NetworkTaskForZq(activity, req,
				new Response(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response mResponse) {
						String status = mResponse.getStatus();
						String url = "";
						if (status.endsWith("001")) {
							JSONObject json = mResponse.getJson();
							try {
								url = json.getString("url");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (listener != null) {
							listener.onZqFunctionUrl(status, url);
						}
					}
				});
		task.execute();
	}
	
	/**
	 * Overload that also sends stockno, but only when it is non-empty; a null or "" stockno omits
	 * the parameter.
	 */
	public static void requestZqFunctionUrl(Activity activity,
			String companyid, String funname, String stockno,
			final OnZqFunctionUrlListener listener) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("companyid", companyid));
		params.add(new AParameter("funname", funname));
		params.add(new AParameter("ish5", "1"));
		if(!TextUtils.isEmpty(stockno)) {
			params.add(new AParameter("stockno", stockno));
		}
		OneRequest req = new OneRequest("geturl", params);
		NetworkTaskForZq task = new NetworkTaskForZq(activity, req,
				new Response(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response mResponse) {
						String status = mResponse.getStatus();
						String url = "";
						if (status.endsWith("001")) {
							JSONObject json = mResponse.getJson();
							try {
								url = json.getString("url");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (listener != null) {
							listener.onZqFunctionUrl(status, url);
						}
					}
				});
		task.execute();
	}

	/**
	 * Runs the parameterless "accountmanage" call through NetworkTask rather than
	 * NetworkTaskForZq, parsing into AccountManagerResponse. The listener receives it typed as
	 * Response, so it must cast to reach the subclass fields.
	 */
	public static void requestZqAccountManager(Activity activity,
			final OnNetworkResponseListener listener) {
		OneRequest req = new OneRequest("accountmanage");
		NetworkTask task = new NetworkTask(activity, req,
				new AccountManagerResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response mResponse) {
						if (listener != null) {
							listener.onResponse(mResponse);
						}
					}
				});
		task.execute();
	}

	/**
	 * Requests one page through the method name the caller passes, with pagesize always sent as
	 * "20". The listener receives the ZqFundResponse.
	 */
	public static void requestZqFund(Activity activity, String method,
			int customerid, String companyid, int pageindex,
			final OnNetworkResponseListener listener) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("customerid", String.valueOf(customerid)));
		params.add(new AParameter("companyid", companyid));
		params.add(new AParameter("pageindex", String.valueOf(pageindex)));
		params.add(new AParameter("pagesize", "20"));
		OneRequest req = new OneRequest(method, params);
		NetworkTaskForZq task = new NetworkTaskForZq(activity, req,
				new ZqFundResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response mResponse) {
						if (listener != null) {
							listener.onResponse(mResponse);
						}
					}
				});
		task.execute();
	}

	/**
	 * Callback for the URL helpers; url is "" when the reply carried none.
	 */
	public interface OnZqFunctionUrlListener {
		void onZqFunctionUrl(String status, String url);
	}
	
	public interface OnNetworkResponseListener {
		void onResponse(Response mResponse);
	}
}
