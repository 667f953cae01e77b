/*
 * Performs the same validate, sign, post and parse sequence as NetworkTask, with a responder
 * notified on the UI thread before and after the background work. Three things differ. No loading
 * dialog is ever created, so the dialog field stays null. A failed signature is only printed.
 * After parsing, the raw reply text is also kept as the response's status message. As with
 * NetworkTask, every failure is reported as error text on the returned rsp object.
 */
package com.galrirex.chart.httptask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.galrirex.chart.AppConstant;
import com.galrirex.chart.LogConfig;
import com.galrirex.chart.R;
import com.galrirex.chart.fw.auth.Auth;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.AuthTool;
import com.galrirex.chart.fw.auth.Signable;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.NetworkHelper;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkTask2 extends AsyncTask<Void, Integer, Response> {
	protected final String TAG = LogConfig.getLogTag(NetworkTask2.class);
	protected Request req;
	protected Response rsp;
	protected NetworkTaskResponder responder;
	protected Activity activity;
	/**
	 * Never assigned in this class, so the dismiss in onPostExecute is skipped unless a subclass
	 * sets it.
	 */
	protected ProgressDialog dialog;
	protected UserInfoHelper userService ;

	/**
	 * Without a dialog, this flag only decides whether a NetworkTaskResponderExt receives
	 * onPreExecute. When it is false, that responder is skipped.
	 */
	protected boolean mIsShowDialog = true;

	public NetworkTask2(Activity activit, Request req, Response rsp,
			NetworkTaskResponder responder, boolean isShowLoading) {
		this.activity = activit;
		this.req = req;
		this.rsp = rsp;
		this.responder = responder;
		this.mIsShowDialog = isShowLoading;
		// User values are read when the post is built, not at construction time.
		userService = new UserInfoHelper(activity);
	}

	public NetworkTask2(Activity activit, Request req, Response rsp,
			NetworkTaskResponder responder) {
		this(activit, req, rsp, responder, true);
	}

	@Override
	protected void onPreExecute() {
		try {
			// Offline devices and hidden responders get no preparation call. The background work
			// still runs afterwards.
			if (!(responder instanceof NetworkTaskHiddenResponder)
					&& NetworkHelper.isNetworkAvailable(activity)) {
				if (responder instanceof NetworkTaskResponderExt && mIsShowDialog) {
					NetworkTaskResponderExt responderExt = (NetworkTaskResponderExt) responder;
					responderExt.onPreExecute();
				} else if (responder instanceof NetworkTaskCustomResponderExt) {
					NetworkTaskCustomResponderExt responderExt = (NetworkTaskCustomResponderExt) responder;
					responderExt.onPreExecute();
				}
			}
		} catch (Exception e) {
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		}
	}

	@Override
	protected Response doInBackground(Void... params) {
		// isValidForm writes the error into rsp before returning false, so the unchanged rsp is
		// delivered with no network call made.
		if (!isValidForm(req, rsp)) {
			return rsp;
		}
		try {
			postInBackground(req, rsp);
			// The responder's background hook sees the parsed response, which includes the raw
			// text set in transitRequestAndResponse. It is not called when any step threw.
			if (responder instanceof NetworkTaskResponderExt) {
				NetworkTaskResponderExt responderExt = (NetworkTaskResponderExt) responder;
				responderExt.onMyPrePost(rsp);
			} else if (responder instanceof NetworkTaskCustomResponderExt) {
				NetworkTaskCustomResponderExt responderExt = (NetworkTaskCustomResponderExt) responder;
				responderExt.onMyPrePost(rsp);
			}
		} catch (IOException e) {
			// Only these three checked exceptions become error text. Other exceptions are not
			// handled in this method.
			rsp.setError("网络连接失败");
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		} catch (JSONException e) {
			rsp.setError("报文格式不正确！");
			if (LogConfig.isDebug()) {
				Log.e(TAG, "Error pasering JSON in "
						+ rsp.getClass().getSimpleName() + ":" + e.toString());
			}
		} catch (AuthException e) {
			rsp.setError("签名认证时出错！");
			if (LogConfig.isDebug()) {
				Log.e(TAG, "Certification error in"
						+ rsp.getClass().getSimpleName() + ":" + e.toString());
			}
		}
		return rsp;
	}

	@Override
	protected void onPostExecute(Response result) {
		try {
			// Hidden responders are served even while the activity is finishing.
			if (responder instanceof NetworkTaskHiddenResponder) {
				responder.onPostExecute(result);
			} else {
				// A finishing activity receives nothing from this task.
				if (activity.isFinishing()) {
					return;
				}

				if (dialog != null) {
					dialog.dismiss();
				}
				// Only the success path catches OutOfMemoryError. Anything else thrown by the
				// responder ends in the outer catch and is logged only in debug builds.
				if(!TextUtils.isEmpty(result.getError())){
					responder.onPostExecute(result);
				}else{
					try{
						responder.onPostExecute(result);
					} catch (OutOfMemoryError bError) {
						Log.e(responder.getClass().getSimpleName(),	"Occur error on PostExecute:" + bError.toString());
					}					
				}
			
			}
		} catch (Exception e) {
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * 显示自定义的dialog
	 * 
	 * @param context
	 * @param content
	 */
	private void showCusDialog(Context context, String content) {
		// Shows a full-screen dialog with the close view hidden. The config view, the back key or
		// an outside touch dismisses it.
		final Dialog dialog = new Dialog(context, R.style.customDialog);
		dialog.setContentView(R.layout.chart_config_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		TextView tipView = (TextView) dialog.findViewById(R.id.tip);
		View close = dialog.findViewById(R.id.close);
		close.setVisibility(View.GONE);

		// Empty content leaves the layout's default tip text in place.
		if (!TextUtils.isEmpty(content)) {
			tipView.setText(content);
		}

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = v.getId();
				if (i == R.id.config) {
					dialog.dismiss();

				}
			}
		};

		dialog.findViewById(R.id.config).setOnClickListener(onClickListener);

		dialog.show();
	}

	/**
	 * Returns true only for a non-null request whose method is a key of AppConstant.METHOD_URL.
	 * For example, an empty method gives false and records the corresponding error in rsp, which
	 * must not be null.
	 */
	public static boolean isValidForm(Request req, Response rsp) {
		boolean valied = false;
		if (req == null) {
			rsp.setError("参数无效");
		} else if (TextUtils.isEmpty(req.getMethod())
				|| !AppConstant.METHOD_URL.containsKey(req.getMethod())) {
			rsp.setError("请求方法为空或不存在");
		} else {

			valied = true;
		}
		return valied;
	}

	public void postInBackground(Request req, Response rsp)
			throws JSONException, IOException, AuthException {
		// The order matters because the sign and token must be set on the request before
		// req.build() serializes it.
		transitSign(req, rsp);
		transitRequestAndResponse(req, rsp);
	}

	private void transitSign(Request req, Response rsp) throws JSONException,
			IOException, AuthException {
		try {
			if (req instanceof Signable) {
				(((Signable) req))
						.setOauth_token(new Auth().getOauth_consumer_key());
				// The signature is computed over the mapped path, the literal "post", both secrets
				// and the request's parameters.
				String sign = AuthTool.getSignature(
						"" + AppConstant.METHOD_URL.get(req.getMethod()), "post",
						new Auth().getOauth_consumer_secret(), new Auth()
								.getOauth_token_secret(),
						((Signable) req).getAParameters());
				((Signable) req).setSign(sign);
			}
		} catch (Exception e) {
			// A signing failure is only printed and the request is still posted, so an
			// AuthException never reaches doInBackground from here.
			e.printStackTrace();
		}
	}

	private void transitRequestAndResponse(Request req, Response rsp)
			throws JSONException, IOException {
		String requestStr = req.build().toString();
		
		HashMap<String, String> header = new HashMap<String, String>();
		// Absent values become empty strings, so every header key is always sent.
		header.put("usertoken", TextUtils.isEmpty(userService.getAccessToken()) ? "":userService.getAccessToken());
		header.put("userid", userService.getCustomerId()+"");
		header.put("openid", TextUtils.isEmpty(userService.getOpenId()) ? "": userService.getOpenId());
		
		HttpUtil httpUtil = new HttpUtil();
		String responseStr;
		responseStr = httpUtil.post(header, "http://api.example:9002/"
				+ AppConstant.METHOD_URL.get(req.getMethod()), requestStr);
		// A reply that is not JSON throws before the status message is set, so on that path rsp
		// carries only the format error.
		JSONObject json = new JSONObject(responseStr);
		rsp.paser(json);
		// The raw reply is stored only after a successful parse, so both forms are available to
		// the responder.
		rsp.setStatusMessage(responseStr);
	}
	/**
	 * Same post as transitRequestAndResponse, but the reply is kept only as raw text, and
	 * JSONException can never arise from parsing here.
	 */
	private void transitRequestAndResponse2(Request req, Response rsp)
			throws JSONException, IOException {
		
		String requestStr = req.build().toString();
		
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("usertoken", TextUtils.isEmpty(userService.getAccessToken()) ? "":userService.getAccessToken());
		header.put("userid", userService.getCustomerId()+"");
		header.put("openid", TextUtils.isEmpty(userService.getOpenId()) ? "": userService.getOpenId());
		
		HttpUtil httpUtil = new HttpUtil();
		String responseStr;
		
		
		responseStr = httpUtil.post(header, "http://api.example:9002/"
				+ AppConstant.METHOD_URL.get(req.getMethod()), requestStr);
			
		rsp.setStatusMessage(responseStr);
	}
}
