/*
 * Receives push-service broadcasts identified by the "action" extra. Action 10001 carries a JSON
 * payload: its fields are stored, request 115 fetches the user's settings, and updateUI posts a
 * notification only when "otaregular" is 1000. Tapping that notification goes to
 * NotificationReceiver. Action 10002 carries a client ID: a user with levelId above 0 sends it
 * with request 132; otherwise request 101 logs in as a visitor and then sends it on success.
 * Replies return through the NetStatusListener methods keyed by request number, and they rely on
 * mContext and cid set in onReceive.
 */
package com.galrirex.fund.app;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galrirex.fund.R;
import com.galrirex.fund.utils.NotifyUtil;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.biz.PreferenceHelper;
import com.galrirex.support.biz.UserInfoHelper;
import com.galrirex.support.entity.User;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.AppUtil;
import com.galrirex.support.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息的接收者
 * */

public class WlfundPushReceiver extends BroadcastReceiver implements NetStatusListener{
	/** 获取当前类名*/
	public String className = this.getClass().getSimpleName();
	/** 推送标识*/
	private String cid;
	/**与服务器约定的类型（1001：专属投资顾问;1000：好股互动;1002：组合;1003:私募;1004：自选点评;）*/
	private int clienttype;
	/**
	 * Kept so the asynchronous reply to request 115 can still post the notification.
	 */
	private Context mContext;
	/** 通知滚动提示*/
	private String ticker = "您有一条新通知";
	/** 通知标题*/
	private String title = "";
	/** 通知摘要*/
	private String summary = "";
	/** 新闻dp*/
	private String newsdp = "";
	/** 请求码*/
	private int requestCode = (int) SystemClock.uptimeMillis();
	/** 推送开关 1000 开启 （默认开启）*/
	private int pushTag = 1000;
	/** 访客登陆密码*/
	private String pass = "<visitor-password>";
	private UserInfoHelper infoHelper;
	private PreferenceHelper pHelper;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		// The helpers are recreated on every broadcast so they use the current context.
		pHelper = PreferenceHelper.getInstance().Builder(context);
		infoHelper=new UserInfoHelper(context);
		Bundle bundle = intent.getExtras();
		KLog.d(className,"onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				JSONObject mJsonObject = null;
				if (payload != null) {
					// The bytes are decoded with the platform default charset.
					String data = new String(payload);
					KLog.d(className, "receiver payload : " + data);
					// 解析JSON格式的透传消息
					try {
						// A missing key throws JSONException and skips the later fields; for
						// example, without "clienttype", newsdp keeps its previous value.
						mJsonObject = new JSONObject(data);
						if(mJsonObject != null){
							title = mJsonObject.getString("title");
							summary = mJsonObject.getString("summary");
							clienttype = mJsonObject.getInt("clienttype");
							newsdp = mJsonObject.getString("newsdp");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					//获取用户推送配置后再决定是否发送通知
					getUserInfo();
				}
				break;
			case 10002:
				cid = bundle.getString("clientid");
				// A levelId above 0 is treated as a logged-in user.
				if(infoHelper.getLevelId()>0){
					if(!TextUtils.isEmpty(cid)){
						updatePushToken(cid);
					}
				}else{
					// Visitor login runs even when cid is empty; updateUI then skips the token
					// update.
					visitorLogin(context);
				}
				break;
			default:
				break;
		}
	}

	/**更新推送码接口
	 * */
	private void updatePushToken(String pushTokenid){
		// 132 is the request number that onError and updateUI match on.
		NetCallBackBackground ncb = new NetCallBackBackground(className, 132);
		ncb.setNetListener(this);
		List<AParameter> prams = new ArrayList<AParameter>();
		prams.add(new AParameter("pushtoken", pushTokenid));
		NetManager.RequestASyncBackground(prams, ncb);
	}
	
	/**获取用户信息配置，判断是否需要推送消息*/
	private void getUserInfo(){
		NetCallBackBackground ncb = new NetCallBackBackground(className, 115);
		ncb.setNetListener(this);
		// Request 115 sends no parameters.
		NetManager.RequestASyncBackground(null, ncb);
	}
	/**发送通知*/
	private void sendNotification(Context mContext){
		if(mContext==null){
			KLog.i(className, "Context为 -------"+mContext);
		}else{
			try {
				// The tap broadcast carries the parsed fields, so NotificationReceiver can route
				// without the push payload.
				Intent mIntent=new Intent(mContext,NotificationReceiver.class);
				mIntent.putExtra("title",title);
				mIntent.putExtra("summary",summary);
				mIntent.putExtra("clienttype",clienttype);
				mIntent.putExtra("newsdp",newsdp);
				KLog.i(className, "mIntent为 -------"+mIntent);
				PendingIntent pIntent = PendingIntent.getBroadcast(mContext, requestCode,
						mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				int smallIcon = R.drawable.appicon;
				KLog.i(className, "pIntent为 -------"+pIntent);
				// A random notification ID makes each push appear separately instead of replacing
				// the last one.
				Random random = new Random(System.currentTimeMillis());
				NotifyUtil notify1 = new NotifyUtil(mContext, random.nextInt());
				notify1.notify_normal_moreline(pIntent, smallIcon, ticker, title,
						summary, true, true, false);
			} catch (Exception e) {
				KLog.i(className, "发送通知时出错啦");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int apinum) {
		// A failure of request 115 falls to default, so no notification is shown.
		switch (apinum) {
		case 101:
			KLog.d(className, "消息推送登录时出错啦");
			break;
		case 132:
			KLog.d(className, "更新推送码时网络出错啦");
			break;

		default:
			break;
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject jsonobj) {
	}

	@Override
	public void updateUI(int apinum, JSONObject jsonobj) {
		switch (apinum) {
		case 115:
			try {
				JSONObject data=jsonobj.getJSONObject("data");
				// If "data" or "otaregular" is missing, pushTag keeps its previous value, 1000 by
				// default, and the notification is still sent.
				pushTag = data.getInt("otaregular");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(pushTag == 1000){
				sendNotification(mContext);
			}
			break;
		case 101:
			try {
				// Status code "001" marks success for both the login and the token update.
				if ("001".equals(NetStatusHelper.getStatusCode(jsonobj))) {
					User user = JsonHelper.deserialize(jsonobj.getJSONObject("user").toString(), User.class);
					// 如果用户信息不为空，则清空旧的登录信息并保存用户信息
					if (user != null) {
						// Old login data is cleared before saving, so the visitor account fully
						// replaces it.
						infoHelper.clearAllLoginInfo();
						infoHelper.saveLoginInfo(user);
					}
					if (!TextUtils.isEmpty(cid)) {
						// Sends the client ID only after the visitor login has succeeded.
						updatePushToken(cid);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 132:
			if ("001".equals(NetStatusHelper.getStatusCode(jsonobj))) {
				if(!TextUtils.isEmpty(cid)){
					// The token is stored locally only after the server accepts it.
					pHelper.putString("pushtoken", cid);
				}
				KLog.d(className, "更新推送码成功----");
			} else {
				KLog.d(className, "更新推送码失败----");
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 访客登陆
	 */
	private void visitorLogin(Context context) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("pushtag", 1));
		// Device info is the model, OS release and app version, joined by "/".
		params.add(new AParameter("deviceinfo", android.os.Build.MODEL + "/"
				+ android.os.Build.VERSION.RELEASE + "/"
				+ AppUtil.getVerName(context)));
		/**用户名*/
		params.add(new AParameter("user.name",AppUtil.getDeveiceImei(context)));
			/**密码*/
			params.add(new AParameter("user.pass", Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(pass)))));
		/**设备标识*/
		params.add(new AParameter("user.guid",AppUtil.getDeveiceImei(context)));
		/**推送码*/
		params.add(new AParameter("user.pushtoken", AppUtil.getPushToken(context)));
		
		NetCallBackBackground ncb = new NetCallBackBackground(className, 101);
		ncb.setNetListener(this);
		NetManager.RequestASyncBackground(params, ncb);
	}
}
