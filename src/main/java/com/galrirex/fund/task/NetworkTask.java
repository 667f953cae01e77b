/*
 * Sends one request to the server on a background thread and hands the outcome to a responder,
 * showing a progress dialog and message dialogs on the activity. onPreExecute may open a progress
 * dialog. doInBackground validates the request, fills in push tokens, signs it, posts it and fills
 * the Response. onPostExecute closes the dialog, decides which message to show, then calls the
 * responder. The Request and Response passed to the constructor are changed in place, and the
 * responder receives that same Response object; hidden responders get it with no UI at all.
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
import android.view.View.OnClickListener;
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

public class NetworkTask extends AsyncTask<Void, Integer, Response> {
	protected final String TAG = LogConfig.getLogTag(NetworkTask.class);
	protected Activity activity;
	protected Request req;
	protected Response rsp;
	protected NetworkTaskResponder responder;
	protected UserService userService;
	/**
	 * Set only in onPreExecute, and only for NetworkTaskResponderExt responders while the network
	 * is up; otherwise it stays null, which is why onPostExecute checks it before dismissing.
	 */
	protected ProgressDialog dialog;

	public NetworkTask(Activity activity, Request req, Response rsp,
			NetworkTaskResponder responder) {
		this.activity = activity;
		this.req = req;
		this.rsp = rsp;
		this.responder = responder;
		// Built from the activity and read later on the worker thread for the push token, access
		// token, customer id and open id.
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
			// Hidden responders get no progress UI and no onPreExecute callback. With no network
			// nothing is shown either, but doInBackground still runs.
			if (!(this.responder instanceof NetworkTaskHiddenResponder)) {
				if (NetworkHelper.isNetworkAvailable(activity)) {
					if (this.responder instanceof NetworkTaskResponderExt) {
						dialog = ProgressDialog.show(activity, null, activity.getString(R.string.dialog_network_msg),true);
						// Cancelable lets the back key close the dialog. No cancel listener is
						// set, so the task itself keeps running and onPostExecute still fires.
						dialog.setCancelable(true);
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
		// On failure isValidForm has already written the reason into rsp, so returning it lets
		// onPostExecute show that message like any other error.
		if (!isValidForm(req, rsp)) {
			return rsp;
		}

		try {
			postInBackground(req, rsp);
			// Runs on the worker thread after the reply has been handled, so Ext responders can do
			// extra work off the UI thread. It is skipped if any exception below is thrown.
			if (responder instanceof NetworkTaskResponderExt) {
				((NetworkTaskResponderExt) responder).onMyPrePost(rsp);
			}else if(responder instanceof NetworkTaskCustomResponderExt){
				((NetworkTaskCustomResponderExt) responder).onMyPrePost(rsp);
			}
		} catch (IOException e) {
			// Each checked failure becomes a user-facing error string on rsp instead of
			// propagating, so onPostExecute receives a Response carrying that message.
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
			// Branch order matters: hidden responders are called even when the activity is
			// finishing, whereas a finishing activity gets no dialog and its responder is not
			// called at all.
			if (this.responder instanceof NetworkTaskHiddenResponder) {
				this.responder.onPostExecute(result);
			}else if(activity.isFinishing()){
				//如果用户已经退出，则不显示任何提示
			} else{
				if(dialog!=null)
				dialog.dismiss();
				// A non-empty error (validation, network, JSON or signing) is always shown before
				// the responder is called.
				if (result.getError() != null
						&& !"".equals(result.getError())) {
					this.showCusDialog(activity, result.getError());
					this.responder.onPostExecute(result);
				} else {
					// Status dialogs appear only for unsuccessful results with a non-empty status.
					// Example: status "10001002" ends in "002", so nothing is shown. "20106022"
					// with a message shows a dialog, while any other status ending in "022" stays
					// silent. A status such as "10001099" shows its message if it has one. The
					// responder is called in every one of these cases.
					if (!result.isSucc()&&!TextUtils.isEmpty(result.getStatus())) {
						if(result.getStatus().endsWith("002")
							||result.getStatus().endsWith("008")
							||result.getStatus().endsWith("004")
							||result.getStatus().endsWith("005")
							||result.getStatus().endsWith("013")
							||result.getStatus().endsWith("006")
							||result.getStatus().endsWith("024")
							||result.getStatus().endsWith("021")){
							//这些状态码不弹出提示
						}else if(result.getStatus().endsWith("022")){
							if(!TextUtils.isEmpty(result.getStatusMessage())&&result.getStatus().equalsIgnoreCase("20106022")){
								showCusDialog(activity, result.getStatusMessage());
							}
						
						}else{
							if(!TextUtils.isEmpty(result.getStatusMessage())){
								showCusDialog(activity, result.getStatusMessage());
							}
						}
					}
					// A responder failure is logged under the responder's class name, whatever the
					// debug setting, so it does not reach the outer catch.
					try{
					this.responder.onPostExecute(result);
					}catch(Exception e){
						Log.e(this.responder.getClass().getSimpleName(), "Occur error on PostExecute:" + e.toString());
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
	 * Builds a full-screen dialog from config_dialog with the close view hidden. Empty content
	 * leaves the layout's own text in the tip view. Tapping the config view, pressing back or
	 * touching outside dismisses it.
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
	 * Returns true only when req is non-null and its method is a key of AppConstant.METHOD_URL;
	 * every later step relies on that key to build the URL. On false the reason is stored in
	 * rsp.error. For example, a method of "" or one missing from the map gives the second message.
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
	 * Order is fixed: push tokens are filled in first, then the request is signed, then it is
	 * sent. LISDetailRequest takes the raw-text path, and every other request is parsed as JSON.
	 */
	public void postInBackground(Request req, Response rsp)
			throws JSONException, IOException, AuthException {
		if(req instanceof LoginRequest){
			LoginRequest loginRequest = (LoginRequest)req;
			String pushtoken = userService.getPushToken();
			if(TextUtils.isEmpty(pushtoken)){
				// The generated UUID is not written back to userService here, so each such request
				// sent without a stored token carries a fresh one.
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
	 * Only Signable requests are touched. The token is the consumer key of a fresh Auth(""), and
	 * the signature covers the method's URL path, the verb "post", the consumer and token secrets,
	 * and the request's parameters.
	 */
	private void transitSign(Request req, Response rsp) throws JSONException,
			IOException, AuthException {
		try{
		if (req instanceof Signable) {
			((Signable) req).setOauth_token(new Auth("").getOauth_consumer_key());
			String sign = AuthTool.getSignature(
					""+AppConstant.METHOD_URL.get(req.getMethod()),
					"post",
					new Auth("").getOauth_consumer_secret(),
					new Auth("").getOauth_token_secret(),
					((Signable) req).getAParameters());
			((Signable) req).setSign(sign);
		}
		}catch(Exception e){
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("exception", e.getMessage());
			MobclickAgent.onEvent(activity,"transitsign",map);
			e.printStackTrace();
		}

	}

	/**
	 * Builds the JSON body and headers, replacing a null token or open id with "". It posts to
	 * DEFAULT_URL plus the method path and tries DEFAULT_URL_DNS1 once if the first reply is
	 * exactly "". If the second reply is also empty, new JSONObject("") throws JSONException,
	 * which doInBackground turns into the format error.
	 */
	private void transitRequestAndResponse(Request req, Response rsp)
			throws JSONException, IOException {
		String requestStr = req.build().toString();

		HashMap<String,Object> header = new HashMap();
		header.put("usertoken", userService.getAccessToken()==null?"":userService.getAccessToken());
		header.put("userid",String.valueOf(userService.getCustomerid()));
		header.put("openid", userService.getOpenid()==null?"":userService.getOpenid());
		
		HttpUtil httpUtil = new HttpUtil();
		String responseStr = httpUtil.post2(header, HttpUtil.DEFAULT_URL
						+ AppConstant.METHOD_URL.get(req.getMethod()),
						requestStr,activity);
		if("".equals(responseStr)){
			responseStr = httpUtil.post2(header, HttpUtil.DEFAULT_URL_DNS1
				+ AppConstant.METHOD_URL.get(req.getMethod()),
				requestStr,activity);
		}
		JSONObject json = new JSONObject(responseStr);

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
		String responseStr = httpUtil.post2(header, HttpUtil.DEFAULT_URL
						+ AppConstant.METHOD_URL.get(req.getMethod()),
						requestStr,activity);
		if("".equals(responseStr)){
			responseStr = httpUtil.post2(header, HttpUtil.DEFAULT_URL_DNS1
				+ AppConstant.METHOD_URL.get(req.getMethod()),
				requestStr,activity);
		}
		// The raw reply body is stored unparsed in statusMessage for the caller to read. An empty
		// reply after the retry is stored as it is, rather than failing.
		rsp.setStatusMessage(responseStr);
	}
	
}
