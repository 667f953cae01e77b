/*
 * Handles push broadcasts whose extras carry an integer "action" code. Code 10001 decodes the
 * "payload" bytes as JSON, sets the "message_tips" preference and, if the "check_box_push"
 * preference allows it, passes the JSON to Notifier. Code 10002 stores the push client id through
 * UserInfoHelper and posts it to the server under tag "132". Replies from those posts are handled
 * in dispatchResponseToUi, which parses the body as JSON and branches on the numeric tag.
 */
package com.galrirex.fund.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.Response;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.User;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.Md5Utils;
import com.galrirex.fund.utils.PreferencesUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GexinMsgReceiver extends BroadcastReceiver implements  NetResponseListener,NetLoadingListener{

private String TAG = "GexinMsgReceiver";
private boolean isVisitor;
private String pass;
private NetManager netManager;
private String cid;
 private UserInfoHelper userService;
@Override
public void onReceive(Context context, Intent intent) {
	// A fresh helper and NetManager are built on every broadcast, so any reply handled later uses
	// the objects from the most recent onReceive on this instance.
	userService= new UserInfoHelper(context);
	// This receiver implements both listener interfaces and is passed in here.
	netManager=new NetManager(null, this, null);
	Bundle bundle = intent.getExtras(); 
	 // A missing "action" key reads as 0 and falls through to the default branch, which does
	 // nothing.
	 switch (bundle.getInt("action")) {
		/**透传消息到达*/
     case 10001:
		 // 获取透传数据
		    byte[] payload = bundle.getByteArray("payload");
		    if (payload != null) { 
		      // The bytes are decoded with the platform default charset before JSON parsing.
		      String data = new String(payload); 
		      try {
		    	// Defaults to true, so pushes are shown unless the user has switched them off.
		    	boolean isPush= PreferencesUtil.getBoolean(context, "check_box_push", true);//设置是否需要通知
		    	 JSONObject obj = new JSONObject(data);
				 Log.i(TAG, obj.toString());
				 // Set before the isPush check, so the unread marker appears even with
				 // notifications off. A payload that is not valid JSON throws at the line above,
				 // so nothing is set and the exception is swallowed.
				 PreferencesUtil.putBoolean(context, "message_tips", true);
				 if(isPush==true){
				 Notifier.getInstance().notify(context, obj);
				 }
			} catch (Exception e) {
			}    
		    }

		    break; 
		/**获取到clientid*/
     case 10002:
		 // Kept in a field because updatePushToken reads cid rather than taking it as an argument.
		 cid= bundle.getString("clientid");
		 //判空
		 if(!TextUtils.isEmpty(cid)){
			 // A null or empty id is skipped, so nothing is stored or sent.
			 userService.setPushToken(cid);
			 //更新
			 updatePushToken("132",context);
		 }
		break;
      default: break;
	 }
}
/**
 * 游客登陆
 * @param api
 */
private void login(String api,Context context) {
	 	List<AParameter> parameter = AppUtils.CreateAparameters();
		parameter.add(new AParameter("pushtag",Integer.valueOf(1)));
		parameter.add(new AParameter("deviceinfo",Build.MODEL+"/"+Build.VERSION.RELEASE+"/"+AppUtils.getAppName(context)));
		parameter.add(new AParameter("user.name", AppUtils.getDeveiceImei(context)));
		pass= "123456789";
		parameter.add(new AParameter("user.pass",Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(pass)))));
		parameter.add(new AParameter("user.guid",AppUtils.getDeveiceImei(context)));
		parameter.add(new AParameter("user.pushtoken",cid));
		netManager.httpPost(context, parameter, api);
}

/**
 * 自动登陆
 * @param api
 */
private void login2(String api,Context context) {
	 	List<AParameter> parameter = AppUtils.CreateAparameters();
		parameter.add(new AParameter("pushtag",Integer.valueOf(1)));
		parameter.add(new AParameter("deviceinfo",Build.MODEL+"/"+Build.VERSION.RELEASE+"/"+AppUtils.getAppName(context)));
		parameter.add(new AParameter("user.name", userService.getName()));
		pass=userService.getPass();
		parameter.add(new AParameter("user.pass",Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(pass)))));
		parameter.add(new AParameter("user.guid",AppUtils.getDeveiceImei(context)));
		parameter.add(new AParameter("user.pushtoken", cid));
		netManager.httpPost(context, parameter, api);
}
/**
 * 更新推送消息的pushtoken
 * @param api
 */
private void updatePushToken(String api,Context context) {
	  // Sends the base parameter list plus the current cid. The "132" tag passed in is what
	  // dispatchResponseToUi matches.
	  List<AParameter> parameter = AppUtils.CreateAparameters();
	  parameter.add(new AParameter("pushtoken",cid));
	  netManager.httpPost(context, parameter, api);
}
@Override
public void showLoading() {
	
}

@Override
public void closeLoading() {
	
}

@Override
public void dispatchResponseToUi(Response res, String tag) {
	String jsonStr;
	try {
		// Reads the whole body into a string once, and both logging and parsing reuse that string.
		jsonStr = res.body().string();
		JSONObject json=new JSONObject(jsonStr);
		LogUtils.i(TAG,"API接口"+tag+"返回参数为"+jsonStr);
		// The tag must be a numeric string. "101" and "132" are the handled values.
		switch (Integer.valueOf(tag)) {
		case 101: //自动登陆、游客登录
			// The user record is read from the nested "user" object of the reply.
			User info= JsonHelper.deserialize(json.getJSONObject("user").toString(), User.class);
			userService.saveLoginInfo(info);
			// Stores the pass and isVisitor values currently held in this instance's fields.
			userService.setPass(pass);
			userService.setIsVisitor(isVisitor);
			LogUtils.i(TAG, isVisitor?"游客登录成功-----":"登录成功-----");
			break;
		case 132: //更新PushToken
			// Success means the status string ends in "001", so both "001" and "10001" count. A
			// missing "status" key throws a JSONException, which is caught below.
			if(json.getString("status").endsWith("001")){
				LogUtils.i(TAG, "更新PushToken成功");
			}
			break;	
		default:
			break;
		}
	} catch (IOException | JSONException e) {
			e.printStackTrace();
	}
	
}

}
