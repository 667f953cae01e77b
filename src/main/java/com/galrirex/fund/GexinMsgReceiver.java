/*
 * Handles broadcasts from the push service. Action 10001 carries a JSON payload that may become a
 * notification. Action 10002 delivers a client id, which is stored and then sent with a background
 * login. A UserService is made for each broadcast, and the login callbacks read it later to save
 * the returned user and set the visitor flag. Visitors log in with credentials taken from the
 * device, and other users with their stored username and password.
 */
package com.galrirex.fund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask2;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.Notifier;

import org.json.JSONObject;

/**
 * 
 * 个推消息处理
 *
 */
public class GexinMsgReceiver extends BroadcastReceiver {

	private UserService userService;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Rebuilt on every broadcast and read again by the login callbacks when their requests
		// finish.
		userService = new UserService(context);
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
			// 收到透传消息
			case 10001:
				byte[] payload = bundle.getByteArray("payload");
				if(payload != null){
					// Decoded with the platform's default charset.
					String data = new String(payload);
					try {
						// Defaults to true when never stored, and it gates only the notifications
						// that are not type 1001.
						boolean isPush = PreferencesUtil.getBoolean(context, "check_box_push", true);
						JSONObject obj = new JSONObject(data);
						String title = obj.getString("title");
						String summary = obj.getString("summary"); 
						String sdp = obj.getString("sdp");
						// The int type is made into a string so it can be compared with "1001",
						// which the comment below marks as group chat.
						String msgType = obj.getInt("type")+"";
						Log.i("GexinMsgReceiver", obj.toString()+sdp);
						
						if("1001".equals(msgType)){

							int funid = userService.getChatFundId();
							//在群聊时，不弹通知
							if(funid!=Integer.parseInt(sdp)){
								Notifier.getInstance().showNotify(context, sdp, msgType, summary);
							}
						}else{
							 //存在消息  
							PreferencesUtil.putBoolean(context, "message_tips", true);
							// The tip flag is set even when push is turned off, so only the
							// visible notification depends on that setting.
							if(isPush){
								Notifier.getInstance().notify(context, sdp,title, summary, msgType);
							}
						}
					} catch (Exception e) {
					}
				}
				break;
			// 获取到clientid
			case 10002:
				String cid = bundle.getString("clientid"); 
				// The token is stored before any login runs, so it is kept even if the request
				// fails.
				userService.setPushToken(cid);
				
				if(userService.isVisitor()){
					login1(context,cid);
				}
				else{
					login2(context,cid);
				}
				break;
			default:
				break;
		}
	}

	
	/**
	 * Visitor login: the name and guid are both the device IMEI, and the password is a fixed
	 * string hashed with md5 three times. On success it saves the user and sets the visitor flag.
	 */
	private void login1(final Context context,String cid){
		LoginRequest req = new LoginRequest();
		User user = new User();
		user.setName(Util.getImei(context));
		user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))));
		user.setGuid(Util.getImei(context));
		user.setPushtoken(cid);
		req.setUser(user);
		req.setPushtag(1);
		
		new NetworkTask2(context, req, new LoginResponse()
		,new NetworkTaskResponder(){
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					LoginResponse res = (LoginResponse)result;
					userService.saveUserBaseInfo(res.getUser());
					userService.setVisitor(true);
					
				}
			}
		}).execute();
	}
	
	
	/**
	 * Builds the same request as login1 but sends the stored username and password as they are; on
	 * success it clears the visitor flag.
	 */
	private void login2(final Context context,String cid){
		LoginRequest req = new LoginRequest();
		User user = new User();
		user.setName(userService.getUsername());
		user.setPass(userService.getPassword());
		user.setGuid(Util.getImei(context));
		user.setPushtoken(cid);
		req.setUser(user);
		req.setPushtag(1);
		new NetworkTask2(context, req, new LoginResponse()
		,new NetworkTaskResponder(){
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					LoginResponse res = (LoginResponse)result;
					userService.saveUserBaseInfo(res.getUser());
					userService.setVisitor(false);
					
				}
			}
		}).execute();
	}
	
}
