/*
 * Runs one JSON request on an AsyncTask and hands the filled Response to a responder on the UI
 * thread. onPreExecute gives extended responders a preparation hook. doInBackground checks the
 * request, signs it when it is Signable, posts it over HTTPS with user headers, parses the reply
 * into the caller's Response, and then calls the responder's onMyPrePost. The three caught checked
 * failures become error messages on that same Response instead of exceptions, so the responder
 * reads success or failure from getError().
 */
package com.galrirex.chart.httptask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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

/**
 * 网络请求处理类
 */
public class NetworkTask3 extends AsyncTask<Void,Integer,Response> {
	protected final String TAG = LogConfig.getLogTag(NetworkTask3.class);

	/**
	 * The Context serves both the network-availability check and the HTTPS call, and it also
	 * builds the UserInfoHelper.
	 */
	protected Context activity;
	protected Request req;
	/**
	 * The caller's Response is filled in place on the background thread and is the object passed
	 * to the responder, so its concrete type decides how the reply is parsed.
	 */
	protected Response rsp;
	protected NetworkTaskResponder responder;
	/**
	 * Supplies the usertoken, userid and openid header values read on the background thread for
	 * every request.
	 */
	protected UserInfoHelper userService;


	/**
	 * 构造网络请求处理对象
	 * @param activity 请求的来源
	 * @param req 请求
	 * @param rsp 请求后的回应，将由onPostExecute返回
	 * @param responder 当返回时，必须获得的响应者
	 */
	public NetworkTask3(Context activity, Request req, Response rsp, NetworkTaskResponder responder) {
		super();
		this.activity = activity;
		this.req = req;
		this.rsp = rsp;
		this.responder = responder;
		this.userService = new UserInfoHelper(activity);
	}
	/**************************************************************************
	 ************************* onPreExecute ***********************************
	 **************************************************************************/
	@Override
	protected void onPreExecute(){
		try{
			// Hidden responders and an offline device skip only the UI-side preparation;
			// doInBackground still runs afterwards.
			if( (responder instanceof NetworkTaskHiddenResponder) ||
					!NetworkHelper.isNetworkAvailable(activity)){   // 当网络有效
				return;
			}
			// Only the two extended responder interfaces get a pre-execute hook, and a responder
			// implementing both gets only the NetworkTaskResponderExt one.
			if (responder instanceof NetworkTaskResponderExt) {    // 为了使NetworkTask执行的任务更加完善（如弹出提示信息），可以在NetworkTask执行之前做一些事情
				((NetworkTaskResponderExt)responder).onPreExecute();
			} else if (responder instanceof NetworkTaskCustomResponderExt){
				((NetworkTaskCustomResponderExt)responder).onPreExecute();
			}
		} catch (Exception e){
			if (LogConfig.isDebug()) {
				Log.e(TAG,  e.toString());
			}
		}
	}



	/**************************************************************************
	 ************************* doInBackground *********************************
	 **************************************************************************/
	@Override
	protected Response doInBackground(Void... params) {
		// On failure isValidForm has already put a message on rsp, so returning rsp delivers it to
		// onPostExecute without any network work.
		if (!isValidForm(req, rsp)){
			return rsp;
		}

		try {
			postInBackground(req, rsp);

			// Runs on the background thread after parsing; the returned Response is ignored, so a
			// responder must change rsp in place.
			if (responder instanceof NetworkTaskResponderExt) {
				((NetworkTaskResponderExt)responder).onMyPrePost(rsp);
			} else if (responder instanceof NetworkTaskCustomResponderExt){
				((NetworkTaskCustomResponderExt)responder).onMyPrePost(rsp);
			}
		} catch (IOException e){
			rsp.setError("网络连接失败");
			if (LogConfig.isDebug()) {
				Log.e(TAG, e.toString());
			}
		} catch (JSONException e){
			rsp.setError("报文格式不正确！");
			if (LogConfig.isDebug()) {
				Log.e(TAG, "Error pasering JSON in " + rsp.getClass().getSimpleName() + ":" + e.toString());
			}
		} catch (AuthException e){
			rsp.setError("签名认证时出错！");
			if (LogConfig.isDebug()) {
				Log.e(TAG, "Certification error in" + rsp.getClass().getSimpleName() + ":" + e.toString());
			}
		}
		// The same rsp object comes back whether the exchange worked or not.
		return rsp;
	}


	/**************************************************************************
	 ************************* onPostExecute **********************************
	 **************************************************************************/
	@Override
	protected void onPostExecute(Response response) {

		try{
			// Hidden responders receive the response with no error check.
			if ((responder instanceof NetworkTaskHiddenResponder)) {
				responder.onPostExecute(response);
			} else {
				// With an error set, the responder is called directly and any exception it throws
				// goes to the outer catch, which logs it only in debug builds; without an error,
				// the inner catch logs under the responder's class name in every build.
				if (!TextUtils.isEmpty(response.getError())) {
					responder.onPostExecute(response);
				} else {
					try{
						responder.onPostExecute(response);
					} catch (Exception e){
						Log.e(responder.getClass().getSimpleName(), "Occur error on PostExecute:" + e.toString());
					}
				}

			}
		} catch (Exception e){
			if (LogConfig.isDebug()) {
				Log.e(TAG,  e.toString());
			}
		}

	}



	private void showCusDialog(Context context, String tipString){
		final Dialog dialog = new Dialog(context, R.style.customDialog); //创建自定义样式dialog
		dialog.setContentView(R.layout.chart_config_dialog);           //加载布局
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		TextView tv = (TextView)dialog.findViewById(R.id.tip);

		View mBtnConfig = dialog.findViewById(R.id.config);
		View mBtnClose = dialog.findViewById(R.id.close);
		mBtnClose.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(tipString)) tv.setText(tipString);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View.OnClickListener clickListener = new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.config:
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		};
		mBtnConfig.setOnClickListener(clickListener);
		dialog.show();
	}


	/***************************************************************************
	 *************************  辅助函数 ****************************************
	 **************************************************************************/
	// 检测是否为有效的请求
	public static boolean isValidForm(Request req, Response rsp){
		// rsp must be non-null here, because both failure branches write into it.
		if (req == null) {
			rsp.setError("参数无效");
			return false;
		} else if (req.getMethod() == null || "".equals(req.getMethod()) ||
				!AppConstant.METHOD_URL.containsKey(req.getMethod())) {
			// A method passes only if it is non-null, non-empty and a key of METHOD_URL, whose
			// value later forms both the signed path and the request URL.
			rsp.setError("请求方法为空或不存在");
			return false;
		}
		return true;
	} // end

	// 与服务器通信，从网络取得数据 置于线程中的方法
	public void postInBackground(Request req, Response rsp) throws JSONException, IOException, AuthException
	{
		// Signing must come first because it sets the token and sign on the request before
		// transitRequestAndResponse serializes it with build().
		transitSign(req, rsp);
		transitRequestAndResponse(req,rsp);
	}


	private void transitSign(Request req, Response rsp) throws JSONException, IOException, AuthException
	{
		// Non-Signable requests are sent unsigned. The signature covers the mapped path plus
		// ".aspx", the literal "post", the consumer and token secrets and getAParameters(); for a
		// method mapped to "a/b" the signed path is "a/b.aspx".
		if (req instanceof Signable){
			((Signable) req).setOauth_token(new Auth().getOauth_consumer_key()); // 绑定三方
			String sign = AuthTool.getSignature(
					AppConstant.METHOD_URL.get(req.getMethod()) + ".aspx",
					"post",
					new Auth().getOauth_consumer_secret(),
					new Auth().getOauth_token_secret(),
					((Signable)req).getAParameters());
			((Signable) req).setSign(sign);
		}
	}

	/**
	 *
	 * 默认提交的为报文格式
	 */
	private void transitRequestAndResponse(Request req, Response rsp) throws JSONException, IOException
	{
		// build() is called after signing, so the sign set in transitSign is part of the
		// serialized body.
		String sendStr = req.build().toString();
		HashMap<String, String> header = new HashMap<String, String>();
		// Missing tokens are sent as empty strings, and string concatenation turns whatever
		// getCustomerId returns into header text.
		header.put("usertoken", TextUtils.isEmpty(userService.getAccessToken())?"":userService.getAccessToken());
		header.put("userid", "" + userService.getCustomerId());
		header.put("openid", TextUtils.isEmpty(userService.getOpenId())?"":userService.getOpenId());
		// The target is DEFAULT_HTTPS_URL plus the same mapped path and ".aspx" that was signed.
		String rspStr = HttpsUtil.HttpsRequest(activity, header, AppConstant.DEFAULT_HTTPS_URL + AppConstant.METHOD_URL.get(req.getMethod()) + ".aspx", sendStr);
		Log.i("NetworkTask3", "=============transitRequestAndResponse===============" + rspStr);
		// A reply that is not a JSON object throws JSONException, which doInBackground turns into
		// the format error message.
		JSONObject json = new JSONObject(rspStr);
		rsp.paser(json);
	}

	private void transitRequestAndResponse2(Request req, Response rsp) throws JSONException, IOException
	{
		String sendStr = req.build().toString();
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("usertoken", TextUtils.isEmpty(userService.getAccessToken())?"":userService.getAccessToken());
		header.put("userid", "" + userService.getCustomerId());
		header.put("openid", TextUtils.isEmpty(userService.getOpenId())?"":userService.getOpenId());
		String rspStr = HttpsUtil.HttpsRequest(activity, header, AppConstant.DEFAULT_HTTPS_URL + AppConstant.METHOD_URL.get(req.getMethod()) + ".aspx", sendStr);
		rsp.setStatusMessage(rspStr);

	}
}
