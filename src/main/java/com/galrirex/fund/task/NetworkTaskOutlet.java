/*
 * Replaces the transport of NetworkTask with a pluggable step. After the inherited validation,
 * NetworkTaskPlug.doInBackground fills rsp in place of the built-in post, and the Ext responders
 * then get onMyPrePost on the background thread. Checked failures from the plug map to the same
 * error texts on rsp, and the rest of the lifecycle is inherited from NetworkTask.
 */
package com.galrirex.fund.task;

import android.app.Activity;
import android.util.Log;

import com.galrirex.fund.LogConfig;
import com.galrirex.fund.data.Request;
import com.galrirex.fund.data.Response;
import com.galrirex.fw.auth.AuthException;

import java.io.IOException;

import org.json.JSONException;

public class NetworkTaskOutlet extends NetworkTask {
	/**
	 * Called on the background thread; whatever it writes into rsp is what the responder receives.
	 */
	protected NetworkTaskPlug networkTaskPlug;

	public NetworkTaskOutlet(Activity activity, Request req, Response rsp,
			NetworkTaskResponder responder, NetworkTaskPlug networkTaskPlug) {
		super(activity, req, rsp, responder);
		this.networkTaskPlug = networkTaskPlug;
	}

	@Override
	protected Response doInBackground(Void... args) {
		if (!isValidForm(req, rsp)) {
			return rsp;
		}

		try {
			networkTaskPlug.doInBackground(req, rsp);

			if (responder instanceof NetworkTaskResponderExt) {
				((NetworkTaskResponderExt) responder).onMyPrePost(rsp);

			} else if (responder instanceof NetworkTaskCustomResponderExt) {
				((NetworkTaskCustomResponderExt) responder).onMyPrePost(rsp);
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

		return rsp;
	}
}
