/*
 * Wraps an OkHttp client to send JSON POST requests for numbered API calls and route the replies
 * back to listeners. Each request is built from an API number. The URL is the test or production
 * host plus the path mapped to that number, the body is the parameter list serialized as JSON, and
 * three headers carry the stored user token, customer id and open id. Each call is recorded in a
 * weak map keyed by its API number so it can be cancelled or checked later. Asynchronous replies
 * reach CallBackImpl, which forwards successful responses to the response listener and reports
 * failures to the loading and failure listeners.
 */
package com.galrirex.fund.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppApplication;
import com.galrirex.fund.app.AppConstants;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * http请求
 */
public class NetManager {
	private static final String TAG = "NetManager";

	private OkHttpClient client;
	private NetLoadingListener loadingListener;
	private NetResponseListener responseListener;
	private NetConnectFailListener failedListener;
	/**
	 * Registry of issued calls keyed by request tag, which is the API number. A later request with
	 * the same tag replaces the earlier entry. Because WeakHashMap holds its keys weakly, an entry
	 * can vanish once nothing else references its tag string.
	 */
	private WeakHashMap<String, Object> weakMap;
	// 数据发送类型
	private final MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

	public NetManager(NetLoadingListener loadingListener,
			NetResponseListener responseListener, WeakHashMap<String, Object> weakmap) {
		this.loadingListener = loadingListener;
		this.responseListener = responseListener;
		// With no map given, the manager keeps its own. Otherwise it shares the caller's map, so
		// several managers can register calls in one place.
		if (weakmap == null) {
			weakMap = new WeakHashMap<String, Object>();
		} else {
			weakMap = weakmap;
		}
		// Clones the application-wide client so the timeouts set in setUpClient apply only to this
		// manager's calls.
		client = AppApplication.client.clone();
		setUpClient();
	}

	private void setUpClient() {
		client.setConnectTimeout(AppNetConfig.CONNECTION_TIME_OUT, TimeUnit.SECONDS);
		client.setWriteTimeout(AppNetConfig.WRITE_TIME_OUT, TimeUnit.SECONDS);
		client.setReadTimeout(AppNetConfig.READ_TIME_OUT, TimeUnit.SECONDS);
	}
	/**
	 * 通过post方式提交（异步请求）
	 * 
	 * @param parameters
	 * @param apiNum
	 */
	public void httpPost(Context context, List<AParameter> parameters,
			String apiNum) {
		String url = getRequestUrl(apiNum);
		String json = AppUtils.ParameterToJson(apiNum,parameters).toString();

		RequestBody body = RequestBody.create(mediaType, json);
		
		UserInfoHelper infoHelper = null;
		
		// Falls back to the application context so the user headers can still be read when no
		// context is passed.
		if (context == null) {
			infoHelper= new UserInfoHelper(AppApplication.getContext());
		} else {
			infoHelper= new UserInfoHelper(context);
		}
		String userverify = infoHelper.getAccessToken();
		// Concatenation turns the customer id into text, so 42 becomes "42", because headers take
		// strings.
		String userid = "" + infoHelper.getCustomerId();
		String openid = infoHelper.getOpenId();

		// The tag is the API number. It later serves as the registry key and is passed back to the
		// response listener to say which API answered.
		Request req = new Request.Builder()
		.tag(apiNum)
		.url(url)
		.addHeader("usertoken", userverify)
		.addHeader("userid", userid)
		.addHeader("openid", openid)
		.post(body)
		.build();
		asyncSingleRequest(req);
	}

	/**
	 * 创建post请求
	 * 
	 * @param parameters
	 * @param apiNum
	 */
	public Request createReq(Context context, List<AParameter> parameters,String apiNum) {
		// Builds the same request as httpPost but returns it without sending it. This lets several
		// requests be handed to asyncMutipleRequest, or one to syncRequest.
		String url = getRequestUrl(apiNum);
		String json = AppUtils.ParameterToJson(apiNum,parameters).toString();

		RequestBody body = RequestBody.create(mediaType, json);
		UserInfoHelper infoHelper = null;
		if (context == null) {
			infoHelper= new UserInfoHelper(AppApplication.getContext());
		} else {
			infoHelper= new UserInfoHelper(context);
		}
		String userverify = infoHelper.getAccessToken();
		String userid = "" + infoHelper.getCustomerId();
		String openid = infoHelper.getOpenId();

		Request req = new Request.Builder()
				.tag(apiNum)
				.url(url)
				.addHeader("usertoken", userverify)
				.addHeader("userid", userid)
				.addHeader("openid", openid)
				.post(body).build();
		return req;
	}
	/**
	 * 创建https post请求
	 * 
	 * @param parameters
	 * @param apiNum
	 */
	public Request httpsPost(Context context, List<AParameter> parameters, String apiNum) {
		// Same as createReq except that the URL comes from the HTTPS host pair in getRequestUrl2.
		// The request is returned, not sent.
		String url = getRequestUrl2(apiNum);
		String json = AppUtils.ParameterToJson(apiNum,parameters).toString();

		RequestBody body = RequestBody.create(mediaType, json);
		UserInfoHelper infoHelper = null;
		if (context == null) {
			infoHelper= new UserInfoHelper(AppApplication.getContext());
		} else {
			infoHelper= new UserInfoHelper(context);
		}
		String userverify = infoHelper.getAccessToken();
		String userid = "" + infoHelper.getCustomerId();
		String openid = infoHelper.getOpenId();

		Request req = new Request.Builder()
				.tag(apiNum)
				.url(url)
				.addHeader("usertoken", userverify)
				.addHeader("userid", userid)
				.addHeader("openid", openid)
				.post(body).build();
		return req;
	}
	
	/**
	 * Looks up each request's call by its tag and cancels it if it is not already cancelled. The
	 * entry is removed only when the cancel happens here, so calls that were already cancelled
	 * stay in the map.
	 */
	public void cancelAllReq(Request...request) {
		for (int i = 0; i < request.length; i++) {
			Request req = request[i];
			String tag = (String) req.tag();
			Call call = (Call)weakMap.get(tag);
			if (!call.isCanceled()) {
				call.cancel();
				if (weakMap != null) {
					weakMap.remove(tag);
				}
			}
		}
	}
	
	/**
	 * Counts the registered calls and subtracts each cancelled one, so three entries with one
	 * cancelled leave 2 and the result is false. An empty map gives true. Calls that finished
	 * without being cancelled still count, because entries leave the map only through cancelAllReq
	 * or when their key is collected.
	 */
	public boolean isAllReqEnd() {
		Set<Map.Entry<String, Object>> set = weakMap.entrySet();
		int size = weakMap.size();
		for (Map.Entry<String, Object> entry : set) {
			Call call = (Call)weakMap.get(entry.getKey());
			if (call.isCanceled()) {
				size--;
			} 
		}
		return size == 0;
	}
	
	/**
	 * 同步请求
	 * @param req 请求封装类
	 * @return
	 */
	public Response syncRequest(Request req) {
		// Returns null when the request or the client is missing, or when execution throws an
		// IOException.
		Response response = null;
		if (req == null) {
			LogUtils.i(TAG,"Request=null");
		} else if (client == null) {
			LogUtils.i(TAG, "OkHttpClient=null");
		} else {
			if (loadingListener != null) {
				loadingListener.showLoading();
			}
			try {
				Call call = client.newCall(req);
				String tag = (String)req.tag();
				if (weakMap != null) {
					weakMap.put(tag, call);
				}
				// execute() blocks the calling thread until the reply arrives, so this method must
				// not run on the Android main thread.
				response = call.execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * 异步请求
	 * @param req 请求封装类
	 */
	public void asyncSingleRequest(Request req) {
		// A missing request or client is only logged, and no listener is told.
		if (req == null) {
			LogUtils.i(TAG,"Request==============null");
		} else if (client == null) {
			LogUtils.i(TAG,"OkHttpClient==============null");
		} else {
			if (loadingListener != null) {
				loadingListener.showLoading();
			}
			Call call = client.newCall(req);
			String tag = (String)req.tag();
			if (weakMap != null) {
				weakMap.put(tag, call);
			}
			// enqueue returns at once. CallBackImpl keeps the tag so the listener learns which API
			// the reply belongs to.
			call.enqueue(new CallBackImpl(tag));
		}
	}
	
	/**
	 * 异步请求
	 * @param req 请求封装类
	 */
	public void asyncMutipleRequest(Activity activity, Request...req) {
		if (client == null) {
			LogUtils.i(TAG, "OkHttpClient==============null");
		} else {
			// An unavailable network only shows a toast. The requests are still enqueued and then
			// end through onFailure.
			if (NetWorkTypeUtils.isNetUnavailable()) {
				ToastHelper.showMsg(activity, R.string.network_not_connected, AppMsg.STYLE_INFO);
			}
			if (loadingListener != null) {
				loadingListener.showLoading();
			}
			// Each request gets its own call and callback. Requests that share a tag overwrite
			// each other's registry entry.
			for (int i = 0; i < req.length; i++) {
				Request request = req[i];
				String tag = (String)request.tag();
				Call call = client.newCall(request);
				if (weakMap != null) {
					weakMap.put(tag, call);
				}
				call.enqueue(new CallBackImpl(tag));
			}
		}
	}
	
	/**
	 * OkHttp runs these callbacks on its worker threads, so listeners must post any UI work to the
	 * main thread, as MonthHistoryHoldDialog does with runOnUiThread.
	 */
	public class CallBackImpl implements Callback {
		private String tag;
		
		public CallBackImpl(String tag) {
			this.tag = tag;
		}
		@Override
		public void onFailure(Request req, IOException exception) {
			// The indicator is closed before the failure listener runs. Without a failure
			// listener, the failure is only logged.
			if (loadingListener != null) {
				loadingListener.closeLoading();
			}
			if (exception != null) {
				if(failedListener != null) {
					failedListener.onNetConnectFailed();
				}
				LogUtils.i(TAG, "网络连接访问异常");
			}
		}
		
		@Override
		public void onResponse(Response res) throws IOException {
			// Only 2xx responses reach the listener. Other responses only close the body and the
			// loading indicator.
			if (res.isSuccessful()) {
				// On success, closeLoading is not called here and the body stays open for the
				// listener to read.
				if (responseListener != null) {
					responseListener.dispatchResponseToUi(res, tag);
				}
			} else {
				res.body().close();
				if (loadingListener != null) {
					loadingListener.closeLoading();
				}
			}
		}
	}
	
	
	/**
	 * Prefixes the path mapped to apiNum with the test or production HTTP host, chosen by
	 * AppNetConfig.isHttpTest. A number with no mapping gets the text "null" appended by string
	 * concatenation.
	 */
	public String getRequestUrl(String apiNum) {
		String reqUrl;
		if (AppNetConfig.isHttpTest) {
			reqUrl = AppNetConfig.HTTP_URL_HOST_TEST + AppConstants.urlMap.get(apiNum);
		} else {
			reqUrl = AppNetConfig.HTTP_URL_HOST_ZS + AppConstants.urlMap.get(apiNum);
		}
		LogUtils.i(TAG, "API接口"+apiNum+"请求地址为:" + reqUrl);
		return reqUrl;
	}
	
	/**
	 * Same lookup as getRequestUrl but with the HTTPS hosts, chosen by AppNetConfig.isHttpsTest.
	 */
	public String getRequestUrl2(String apiNum) {
		String reqUrl;
		if (AppNetConfig.isHttpsTest) {
			reqUrl = AppNetConfig.HTTPS_URL_HOST_TEST + AppConstants.urlMap.get(apiNum);
		} else {
			reqUrl = AppNetConfig.HTTPS_URL_HOST_ZS + AppConstants.urlMap.get(apiNum);
		}
		LogUtils.i(TAG, "API接口"+apiNum+"请求地址为:" + reqUrl);
		return reqUrl;
	}
	
	/**
	 * Appends the time as a last path segment, so url "u" and time 30 give "u/30". A null or empty
	 * url gives "".
	 */
	public String delayReqTime(String url, int time) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		return new StringBuilder(url).append("/").append(time).toString();
	}

	/**
	 * Null unless it has been set, in which case asynchronous failures are only logged and no
	 * listener is told.
	 */
	public NetConnectFailListener getFailedListener() {
		return failedListener;
	}

	public void setFailedListener(NetConnectFailListener failedListener) {
		this.failedListener = failedListener;
	}
}
