/*
 * Runs one API request in the background against ZQ_URL, following the same validate, push-token,
 * sign and post path as NetworkTask3 but with HttpUtil as transport and its own status handling.
 * Signing uses a new Auth for each value and never fails the request. An empty reply is posted
 * once more before it is handled. On the UI thread it shows a progress dialog for
 * NetworkTaskResponderExt responders, then turns errors and failure statuses into dialogs, using a
 * longer list of silent status suffixes and a special case for 022. Nothing after the
 * hidden-responder check runs once the activity is finishing.
 */
package com.galrirex.fund.task;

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

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.AppConstant;
import com.galrirex.fund.LogConfig;
import com.galrirex.fund.R;
import com.galrirex.fund.data.ConnectRequest;
import com.galrirex.fund.data.LISDetailRequest;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.Request;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fw.auth.Auth;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.AuthTool;
import com.galrirex.fw.auth.Signable;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对同一种状态码做不同的处理
 */
public class NetworkTaskForZq extends AsyncTask<Void, Integer, Response> {
	// Securities server; the system property "fund.zq.url" points it at another host.
	private static final String ZQ_URL = System.getProperty("fund.zq.url", "http://203.0.113.10:1832") + "/";

	/**
	 * Must be an Activity, because onPostExecute checks isFinishing before touching dialogs or the
	 * responder.
	 */
	protected Activity activity;

	protected UserService userService;

	protected final String TAG = LogConfig.getLogTag(NetworkTaskForZq.class);

	protected Request req;

	protected Response rsp;

	protected NetworkTaskResponder responder;

	/**
	 * Created only for NetworkTaskResponderExt responders when the network is available; otherwise
	 * it stays null, which onPostExecute checks before dismissing.
	 */
	protected ProgressDialog dialog;

	public NetworkTaskForZq(Activity activity, Request req, Response rsp,
			NetworkTaskResponder responder) {
		super();
		this.activity = activity;
		this.req = req;
		this.rsp = rsp;
		this.responder = responder;

		this.userService = new UserService(activity);
	}

	@Override
	protected void onPreExecute() {
		try {
			if (responder instanceof NetworkTaskHiddenResponder) {

			} else if (NetworkHelper.isNetworkAvailable(activity)) {
				if (responder instanceof NetworkTaskResponderExt) {
					// Indeterminate and cancelable by the user; cancelling only hides it, because
					// no listener ties it to the task.
					this.dialog = ProgressDialog.show(activity, null,
							activity.getString(R.string.dialog_network_msg), true);
					this.dialog.setCancelable(true);
					((NetworkTaskResponderExt) responder).onPreExecute();

				} else if (responder instanceof NetworkTaskCustomResponderExt) {
					((NetworkTaskCustomResponderExt) responder).onPreExecute();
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
		// An invalid request returns rsp with the validation error already set.
		if (!isValidForm(req, rsp)) {
			return rsp;
		}

		try {

			postInBackground(req, rsp);

			// Reached only when posting and handling finished without an exception; runs on the
			// background thread.
			if (responder instanceof NetworkTaskResponderExt) {
				((NetworkTaskResponderExt) responder).onMyPrePost(rsp);

			} else if (responder instanceof NetworkTaskCustomResponderExt) {
				((NetworkTaskCustomResponderExt) responder).onMyPrePost(rsp);
			}

		} catch (IOException e) {
			// Checked failures become fixed error texts on rsp, and an empty reply that survives
			// the retry ends as the format error below.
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

	@Override
	protected void onPostExecute(Response result) {

		try {

			if (responder instanceof NetworkTaskHiddenResponder) {
				responder.onPostExecute(result);
			} else {

				// When the activity is finishing, the progress dialog is left alone and the
				// responder is never called.
				if (activity.isFinishing()) {

				} else {
					// 保证dialog正常
					if (this.dialog != null) {
						this.dialog.dismiss();
					}

					if (result.getError() != null
							&& !"".equals(result.getError())) {
						// An exception from the responder in this branch reaches only the outer
						// catch, which logs it just in debug builds.
						showCusDialog(activity, result.getError());
						responder.onPostExecute(result);
					} else {
						if (!(result.isSucc())
								&& !TextUtils.isEmpty(result.getStatus())) {
							// Adds 006 and 021 to the silent suffixes used by NetworkTask3; for
							// example status 10006 shows no dialog here.
							if (!(result.getStatus().endsWith("002"))
									&& !(result.getStatus().endsWith("008"))
									&& !(result.getStatus().endsWith("004"))
									&& !(result.getStatus().endsWith("005"))
									&& !(result.getStatus().endsWith("013"))
									&& !(result.getStatus().endsWith("006"))
									&& !(result.getStatus().endsWith("024"))
									&& !(result.getStatus().endsWith("021"))) {
								// Of all statuses ending in 022, only 20106022 with a non-empty
								// message shows a dialog; 30106022 stays silent.
								if (result.getStatus().endsWith("022")) {
									// 以022结尾的状态码只对20106022提示
									if (!TextUtils.isEmpty(result
											.getStatusMessage())
											&& result.getStatus()
													.equalsIgnoreCase("20106022")) {
										showCusDialog(activity,
												result.getStatusMessage());
									}
								} else {
									// Any other failure status that is not silent shows its
									// message when one is present.
									if (!TextUtils.isEmpty(result
											.getStatusMessage())) {
										showCusDialog(activity,
												result.getStatusMessage());
									}
								}
							}
						}

						try {
							// Wrapped so a failing responder is logged even outside debug builds.
							responder.onPostExecute(result);
						} catch (Exception e) {
							Log.e(responder.getClass().getSimpleName(),
									"Occur error on PostExecute:"
											+ e.toString());
						}
					}
				}
			}
		} catch (Exception e) {
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		}
	}

	private void showCusDialog(Context context, String content) {
		// Same full-screen dialog as NetworkTask3: the close button is hidden, and the config
		// button, the back key or an outside touch dismisses it.
		final Dialog dialog = new Dialog(context, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView tipView = (TextView) dialog.findViewById(R.id.tip);
		dialog.findViewById(R.id.close).setVisibility(View.GONE);

		if (!TextUtils.isEmpty(content)) {
			tipView.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				switch (v.getId()) {

				}
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(listener);

		dialog.show();

	}

	/**
	 * Same rule as NetworkTask3: the method must be a METHOD_URL key, otherwise rsp gets an error
	 * and false is returned.
	 */
	public static boolean isValidForm(Request req, Response rsp) {
		boolean res = false;
		if (req == null) {
			rsp.setError("参数无效");

		} else if (req.getMethod() == null || "".equals(req.getMethod())
				|| !AppConstant.METHOD_URL.containsKey(req.getMethod())) {
			rsp.setError("请求方法为空或不存在");
		} else {
			res = true;
		}
		return res;
	}

	public void postInBackground(Request req, Response rsp)
			throws JSONException, IOException, AuthException {

		// 获取推送透传码给登陆和绑定类
		if (req instanceof LoginRequest) {
			// Push tokens are set before build() serializes the request, using a random UUID when
			// UserService has none.
			LoginRequest request = (LoginRequest) req;
			String pushtoken = userService.getPushToken();

			// 没有获取到推送的token拼一个
			if (TextUtils.isEmpty(pushtoken)) {
				pushtoken = UUID.randomUUID().toString();
			}

			request.getUser().setPushtoken(pushtoken);
		}

		if (req instanceof ConnectRequest) {
			ConnectRequest request = (ConnectRequest) req;
			String pushtoken = userService.getPushToken();

			// 没有获取到推送的token拼一个
			if (TextUtils.isEmpty(pushtoken)) {
				pushtoken = UUID.randomUUID().toString();
			}
			request.setPushtoken(pushtoken);
		}

		// Signing comes before the transit step because that step calls build() on the signed
		// request.
		transitSign(req, rsp);

		if (req instanceof LISDetailRequest) {
			transitRequestAndResponse2(req, rsp);

		} else {
			transitRequestAndResponse(req, rsp);
		}
	}

	private void transitSign(Request req, Response rsp) throws JSONException,
			IOException, AuthException {
		// Unlike NetworkTask3, this uses a new Auth for each value instead of the one in
		// GlobalData, and it signs the bare METHOD_URL path without a base URL or ".aspx".
		try {
			if (req instanceof Signable) {
				((Signable) req).setOauth_token(new Auth("")
						.getOauth_consumer_key());

				String sign = AuthTool.getSignature(""
						+ AppConstant.METHOD_URL.get(req.getMethod()), "post",
						new Auth("").getOauth_consumer_secret(),
						new Auth("").getOauth_token_secret(),
						((Signable) req).getAParameters());
				((Signable) req).setSign(sign);
			}
		} catch (Exception e) {
			// Any signing failure is reported as a "transitsign" analytics event carrying the
			// message, and the request is then sent without a new sign.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("exception", e.getMessage());
			MobclickAgent.onEvent(activity, "transitsign", map);
			e.printStackTrace();
		}

	}

	private void transitRequestAndResponse(Request req, Response rsp)
			throws JSONException, IOException {
		String session = req.build().toString();
		// Null token and openid values are sent as empty header strings.
		HashMap<String, Object> headers = new HashMap<String, Object>();
		headers.put("usertoken",
				userService.getAccessToken() == null ? "" : userService
						.getAccessToken());
		headers.put("userid", String.valueOf(userService.getCustomerid()));
		headers.put("openid",
				userService.getOpenid() == null ? "" : userService.getOpenid());

		HttpUtil httpUtil = new HttpUtil();
		// The URL is ZQ_URL, which ends in a slash, followed by the METHOD_URL path with no
		// extension.
		String respString = httpUtil.post2(headers,
				ZQ_URL
						+ AppConstant.METHOD_URL.get(req.getMethod()), session,
				activity);
		// An empty reply is posted once more; if the second reply is empty too, parsing it throws
		// JSONException and doInBackground records a format error.
		if ("".equals(respString)) {
			respString = httpUtil.post2(headers,
					ZQ_URL
							+ AppConstant.METHOD_URL.get(req.getMethod()),
					session, activity);
		}

		JSONObject json = new JSONObject(respString);

		rsp.paser(json);
	}

	private void transitRequestAndResponse2(Request req, Response rsp)
			throws JSONException, IOException {
		String session = req.build().toString();
		HashMap<String, Object> headers = new HashMap<String, Object>();
		headers.put("usertoken",
				userService.getAccessToken() == null ? "" : userService
						.getAccessToken());
		headers.put("userid", String.valueOf(userService.getCustomerid()));
		headers.put("openid",
				userService.getOpenid() == null ? "" : userService.getOpenid());

		HttpUtil httpUtil = new HttpUtil();
		String respString = httpUtil.post2(headers,
				ZQ_URL
						+ AppConstant.METHOD_URL.get(req.getMethod()), session,
				activity);
		// Same single retry on an empty reply; a second empty reply is stored as it is, since this
		// path does not parse JSON.
		if ("".equals(respString)) {
			respString = httpUtil.post2(headers,
					ZQ_URL
							+ AppConstant.METHOD_URL.get(req.getMethod()),
					session, activity);
		}

		// The raw reply text goes into statusMessage for the responder to read.
		rsp.setStatusMessage(respString);
	}
}
