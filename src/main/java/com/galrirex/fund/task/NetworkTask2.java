/*
 * Sends one request to the server on a background thread using a plain Context, then reports the
 * outcome to a responder. There is no progress dialog and no check for a finishing activity.
 * Signing uses one Auth shared through GlobalData, and HttpUtil.post is called without a context.
 * doInBackground validates, fills push tokens, signs, posts and fills the Response. onPostExecute
 * shows an error or status dialog where needed and then calls the responder with that same
 * Response.
 */
package com.galrirex.fund.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.galrirex.fund.AppConstant;
import com.galrirex.fund.GlobalData;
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

public class NetworkTask2 extends AsyncTask<Void, Integer, Response> {
	protected final String TAG = LogConfig.getLogTag(NetworkTask2.class);
	/**
	 * May be any Context. Each showCusDialog call below has its own catch, so a dialog that cannot
	 * be shown from this context still lets the responder run.
	 */
	protected Context activity;
	protected Request req;
	protected Response rsp;
	protected NetworkTaskResponder responder;
	protected UserService userService;

	public NetworkTask2(Context activity, Request req, Response rsp,
			NetworkTaskResponder responder) {
		this.activity = activity;
		this.req = req;
		this.rsp = rsp;
		this.responder = responder;
		this.userService = new UserService(activity); 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		try {
			if (!(this.responder instanceof NetworkTaskHiddenResponder)) {
				if (NetworkHelper.isNetworkAvailable(activity)) {
					// Only the responder's onPreExecute is called; no progress UI is created here.
					if (this.responder instanceof NetworkTaskResponderExt) {
						((NetworkTaskResponderExt) responder).onPreExecute();
					}else if(responder instanceof NetworkTaskCustomResponderExt){
						((NetworkTaskCustomResponderExt) responder).onPreExecute();
					}
				}
			}
		} catch (Exception e) {
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Response doInBackground(Void... params) {
		// A validation failure leaves its reason in rsp, which onPostExecute then shows like any
		// other error.
		if (!isValidForm(req, rsp)) {
			return rsp;
		}

		try {
			postInBackground(req, rsp);
			// Called on the worker thread once the reply has been handled; skipped when an
			// exception below is thrown.
			if (responder instanceof NetworkTaskResponderExt) {
				((NetworkTaskResponderExt) responder).onMyPrePost(rsp);
			}else if(responder instanceof NetworkTaskCustomResponderExt){
				((NetworkTaskCustomResponderExt) responder).onMyPrePost(rsp);
			}
		} catch (IOException e) {
			// Checked failures become user-facing error text on rsp; transitSign here lets
			// AuthException through, so signing problems end up in the third branch.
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
				Log.e(TAG,
						"Certification error in" + rsp.getClass().getSimpleName()
								+ ":" + e.toString());
			}
		}

		return rsp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Response result) {
		try {
			// Hidden responders get the result with no dialog. Otherwise a non-empty error is
			// shown, and the responder is then called even if showing the dialog failed.
			if (this.responder instanceof NetworkTaskHiddenResponder) {
				this.responder.onPostExecute(result);
			} else if (result.getError() != null && !"".equals(result.getError())) {
				try {
					this.showCusDialog(activity, result.getError());
				} catch (Exception e) {
					if (LogConfig.isDebug()) {
						Log.e(TAG, e.toString());
					}
				}
				this.responder.onPostExecute(result);
			} else {
				// Fewer codes are silent than in the activity variant. Example: a status ending in
				// "021", "006" or "022" shows its message when one is present, while "...024"
				// shows nothing. The responder is called afterwards in every case.
				if (!result.isSucc()&&!TextUtils.isEmpty(result.getStatus())) {
					if(result.getStatus().endsWith("002")
							||result.getStatus().endsWith("008")
							||result.getStatus().endsWith("004")
							||result.getStatus().endsWith("005")
							||result.getStatus().endsWith("013")
							||result.getStatus().endsWith("024")){ 
						//这些状态码不弹出提示
					}else if(!TextUtils.isEmpty(result.getStatusMessage())){
						try {
							showCusDialog(activity, result.getStatusMessage());
						} catch (Exception e) {
							if (LogConfig.isDebug()) {
								Log.e(TAG, e.toString());
							}
						}
					}
				}
				try{
				this.responder.onPostExecute(result);
				}catch(Exception e){
					Log.e(this.responder.getClass().getSimpleName(), "Occur error on PostExecute:" + e.toString());
				}
			}
		} catch (Exception e) {
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * Full-screen dialog from config_dialog with the close view hidden; the config view, the back
	 * key or a touch outside dismisses it.
	 */
	private void showCusDialog(Context context, final String content) {
		// 自定义提示框
    	final Dialog dialog = new Dialog(context, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tipView = (TextView) dialog.findViewById(R.id.tip);
		
		dialog.findViewById(R.id.close).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(content)) {
			tipView.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		// 确认按钮关闭提示框
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				
				default:
					break;
				}
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(listener);

		dialog.show();
	}
 
	/**
	 * True only when req is non-null and its method is a key of AppConstant.METHOD_URL, which
	 * later URL building relies on; otherwise the reason is written to rsp.error.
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

	/**
	 * Push tokens for login and connect requests, falling back to a random UUID that is not saved,
	 * then signing, then sending. LISDetailRequest keeps the reply as raw text, and all others are
	 * parsed as JSON.
	 */
	public void postInBackground(Request req, Response rsp)
			throws JSONException, IOException, AuthException {
		 if(req instanceof LoginRequest){
			   LoginRequest loginRequest = (LoginRequest)req;
				String pushtoken = userService.getPushToken();
				if(TextUtils.isEmpty(pushtoken)){
					pushtoken = UUID.randomUUID().toString();
				}
				loginRequest.getUser().setPushtoken(pushtoken);
			  }
		 if(req instanceof ConnectRequest){
			 ConnectRequest loginRequest = (ConnectRequest)req;
				String pushtoken = userService.getPushToken();
				if(TextUtils.isEmpty(pushtoken)){
					pushtoken = UUID.randomUUID().toString();
				}
				loginRequest.setPushtoken(pushtoken);
		 }
		 
		transitSign(req, rsp);
		if(req instanceof LISDetailRequest){
			transitRequestAndResponse2(req, rsp);
		}else{
			transitRequestAndResponse(req, rsp);
		}

	}

	/**
	 * The Auth is created on first use and kept in the GlobalData singleton, so later tasks reuse
	 * the same keys. Nothing is caught here, so a signing exception reaches doInBackground.
	 */
	private void transitSign(Request req, Response rsp) throws JSONException,
			IOException, AuthException {
		if (req instanceof Signable) {
			if(GlobalData.getInstance().getAuth()==null){
				GlobalData.getInstance().setAuth(new Auth(""));
			}
			((Signable) req).setOauth_token(GlobalData.getInstance().getAuth().getOauth_consumer_key());
			String sign = AuthTool.getSignature(
					""+AppConstant.METHOD_URL.get(req.getMethod()),
					"post",
					GlobalData.getInstance().getAuth().getOauth_consumer_secret(),
					GlobalData.getInstance().getAuth().getOauth_token_secret(),
					((Signable) req).getAParameters());
			((Signable) req).setSign(sign);
		}

	}

	/**
	 * Posts to DEFAULT_URL plus the method path, then once to DEFAULT_URL_DNS1 if the first reply
	 * is exactly "". Headers replace a null token or open id with "".
	 */
	private void transitRequestAndResponse(Request req, Response rsp)
			throws JSONException, IOException {
		String requestStr = req.build().toString();

		HashMap<String,Object> header = new HashMap();
		header.put("usertoken", userService.getAccessToken()==null?"":userService.getAccessToken());
		header.put("userid",String.valueOf(userService.getCustomerid()));
		header.put("openid", userService.getOpenid()==null?"":userService.getOpenid());
		
		HttpUtil httpUtil = new HttpUtil();
		String responseStr = httpUtil.post(header, HttpUtil.DEFAULT_URL
						+ AppConstant.METHOD_URL.get(req.getMethod()),
						requestStr);
		if("".equals(responseStr)){
			responseStr = httpUtil.post(header, HttpUtil.DEFAULT_URL_DNS1
				+ AppConstant.METHOD_URL.get(req.getMethod()),
				requestStr);
		}
		// An empty or non-JSON reply throws JSONException here, which doInBackground reports as
		// the format error.
		JSONObject json = new JSONObject(responseStr);

		Log.i("NetworkTask", "=============transitRequestAndResponse===============");
		rsp.paser(json);
	}
	
	private void transitRequestAndResponse2(Request req, Response rsp)
			throws JSONException, IOException {
		String requestStr = req.build().toString();

		HashMap<String,Object> header = new HashMap();
		header.put("usertoken", userService.getAccessToken()==null?"":userService.getAccessToken());
		header.put("userid",String.valueOf(userService.getCustomerid()));
		header.put("openid", userService.getOpenid()==null?"":userService.getOpenid());
		
		HttpUtil httpUtil = new HttpUtil();
		String responseStr = httpUtil.post(header, HttpUtil.DEFAULT_URL
						+ AppConstant.METHOD_URL.get(req.getMethod()),
						requestStr);
		if("".equals(responseStr)){
			responseStr = httpUtil.post(header, HttpUtil.DEFAULT_URL_DNS1
				+ AppConstant.METHOD_URL.get(req.getMethod()),
				requestStr);
		}
		// The reply is stored unparsed in statusMessage, even when it is still empty after the
		// retry.
		rsp.setStatusMessage(responseStr);
	}
	
}
