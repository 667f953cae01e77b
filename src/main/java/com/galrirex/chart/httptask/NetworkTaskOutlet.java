/*
 * Keeps the task's validation, hooks and UI callbacks from NetworkTask but hands the actual
 * exchange to a supplied NetworkTaskPlug. After a valid request the plug fills rsp, the extended
 * responder's onMyPrePost runs, and the three checked failures become error messages on rsp.
 */
package com.galrirex.chart.httptask;

import android.app.Activity;
import android.util.Log;

import com.galrirex.chart.LogConfig;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 网络请求
 */
public class NetworkTaskOutlet extends NetworkTask {

	/**
	 * Must be non-null; a null plug causes a NullPointerException that none of the catches in
	 * doInBackground handle.
	 */
	protected NetworkTaskPlug networkTaskPlug;
	/**
	 * 构造网络请求处理对象
	 * 
	 * @param activity
	 *            请求的来源
	 * @param req
	 *            请求
	 * @param rsp
	 *            请求后的回应，将由onPostExecute返回
	 * @param responder
	 *            当返回时，必须获得的响应者
	 */
	public NetworkTaskOutlet(Activity activity, Request req, Response rsp,
			NetworkTaskResponder responder, NetworkTaskPlug networkTaskPlug) {
		super(activity, req, rsp, responder);
		this.networkTaskPlug = networkTaskPlug;
	}

	@Override
	protected Response doInBackground(Void... params) {
		if (!isValidForm(req, rsp)) {
			return rsp;
		}

		try {
			// The plug must fill rsp in place, because only that object is returned and later
			// delivered.
			networkTaskPlug.doInBackground(req, rsp);
			if (responder instanceof NetworkTaskResponderExt) {
				((NetworkTaskResponderExt) responder).onMyPrePost(rsp);
			} else if (responder instanceof NetworkTaskCustomResponderExt) {
				((NetworkTaskCustomResponderExt) responder)
						.onMyPrePost(rsp);
			}
		} catch (IOException e) {
			rsp.setError("网络连接失败");
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		} catch (JSONException e) {
			rsp.setError("报文格式不正确！");
			if (LogConfig.isDebug()) {
				Log.e(TAG,
						"Error pasering JSON in "
								+ rsp.getClass().getSimpleName() + ":"
								+ e.toString());
			}
		} catch (AuthException e) {
			rsp.setError("签名认证时出错！");
			if (LogConfig.isDebug()) {
				Log.e(TAG,
						"Certification error in"
								+ rsp.getClass().getSimpleName() + ":"
								+ e.toString());
			}
		}
		// The same rsp is returned on success and failure, and callers tell them apart by
		// getError().
		return rsp;
	}

}
