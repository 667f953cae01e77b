/*
 * Shows a splash page with a tip picked by day of year, then after 2.5 seconds opens either the
 * guide screen or MainActivity, depending on the guide_page preference. Any push launchBundle is
 * forwarded to MainActivity. It also holds a visitor login chain: the api 101 response saves the
 * returned user and requests a push token update (api 132). The 132 response, or any network
 * error, leads to the same guide-or-main choice after 1.5 seconds.
 */
package com.galrirex.fund.act;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppConstant;
import com.galrirex.fund.person.GuideActivity;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.entity.User;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseActivity;
import com.galrirex.support.utils.AppUtil;
import com.galrirex.support.utils.Md5Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序启动页面
 */
public class StartActivity extends BaseActivity implements NetStatusListener{
	private TextView tipView;
	//游客登录密码
	private String pass = "VISITOR_PASSWORD";
	
	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_start_page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off Umeng's automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		// 注册个推平台
		PushManager.getInstance().initialize(this.getApplicationContext());  
		initWidget();
	}

	@Override
	public void getActConfigInfo() {
	}

	@Override
	public void initWidget() {
		tipView = (TextView)findViewById(R.id.start_tip);
		tipView.setText(getTodayTip());
		// The splash stays for 2.5 seconds, and this activity finishes itself after starting the
		// next screen.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// guide_page is 1 once the guide has been opened; the flag is set right after the
				// guide is started, so the guide appears only on the first launch.
				if(pHelper.getInt("guide_page", 0) == 1){
					if(getIntent().getBundleExtra("launchBundle") != null)
						new ActivityBuilder(MainActivity.class)
						.set("launchBundle", getIntent().getBundleExtra("launchBundle")).start();
					else
						new ActivityBuilder(MainActivity.class).start();
				}else{
					new ActivityBuilder(GuideActivity.class).set("type", 1).start();
					pHelper.putInt("guide_page", 1);
				}
				finish();
			}
		}, 2500);
	}
	/**
	 *按当天在一年中的序号获取每日提示信息
	 * @return
	 */
	private String getTodayTip(){
		// DAY_OF_YEAR starts at 1, so with 10 tips, day 45 selects index 5; an empty tip list
		// would make the modulo throw ArithmeticException.
		int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		dayOfYear = dayOfYear % AppConstant.todayTips.size();
		return  AppConstant.todayTips.get(dayOfYear);
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public void onError(int api_index) {
		switch(api_index){
			case 101:
				KLog.i(className, "游客登录时网络连接出错啦");
				break;
			case 132:
				KLog.i(className, "更新推送码时网络连接出错啦");
				break;
		}
		
		// Any failed api index, logged above or not, leads to the same guide-or-main choice after
		// 1.5 seconds; here MainActivity starts without a launchBundle.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(pHelper.getInt("guide_page", 0) == 1)
					new ActivityBuilder(MainActivity.class).start();
				else{
					new ActivityBuilder(GuideActivity.class).set("type", 1).start();
					pHelper.putInt("guide_page", 1);
				}	
				finish();
			}
		}, 1500);	
	}

	@Override
	public void paserJson(int api_index, JSONObject json) {
	}

	@Override
	public void updateUI(int api_index, JSONObject json) {
		switch(api_index){
			case 101:
				try {
					// Only status "001" counts as success; any other status is logged, and no
					// further request or navigation follows from this response.
					if("001".equals(NetStatusHelper.getStatusCode(json))){
						User user = JsonHelper.deserialize(json.getJSONObject("user").toString(), User.class);
						if(user != null){
							// Earlier login data is cleared before the new user is saved, so only
							// the visitor account remains stored.
							infoHelper.clearAllLoginInfo();//清除其他用户信息
							// 保存登录用户信息等
							infoHelper.saveLoginInfo(user);
						}
						//更新推送码
						updatePushToken(AppUtil.getPushToken(this));
					}else{
						KLog.i(className, "游客登录失败啦");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 132:
				if("001".equals(NetStatusHelper.getStatusCode(json))){
					KLog.d(className, "更新推送码成功----");
				}else{
					KLog.d(className, "更新推送码失败----");
				}
				// Navigation follows both success and failure of the token update.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(pHelper.getInt("guide_page", 0) == 1)
							new ActivityBuilder(MainActivity.class).start();
						else{
							new ActivityBuilder(GuideActivity.class).set("type", 1).start();
							pHelper.putInt("guide_page", 1);
						}	
						finish();
					}
				}, 1500);	
				break;
		}
	}
	
	/**游客登录
	 * @param context
	 */
	private void visitorLogin(Context context){
		List<AParameter> list = new ArrayList<AParameter>();
		// pushtag is always sent as 1.
		list.add(new AParameter("pushtag", 1));//默认传1
		list.add(new AParameter("deviceinfo", Build.MODEL+"/"+Build.VERSION.RELEASE+"/"+AppUtil.getVerName(context)));
		list.add(new AParameter("user.name", AppUtil.getDeveiceImei(context)));
		//密码经三次MD5处理
		list.add(new AParameter("user.pass", Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(pass)))));
		// Both user.name and user.guid come from AppUtil.getDeveiceImei, so the visitor account is
		// tied to the device.
		list.add(new AParameter("user.guid", AppUtil.getDeveiceImei(context)));
		list.add(new AParameter("user.pushtoken", AppUtil.getPushToken(context)));
		NetCallBackBackground callBack = new NetCallBackBackground(className, 101);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	/**
	 * 更新推送码
	 * @param cid 推送码
	 */
	private void updatePushToken(String cid){
		// The response arrives as api 132 in updateUI, or in onError on a network failure.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 132);
		callBack.setNetListener(this);
		List<AParameter> prams = new ArrayList<AParameter>();
		prams.add(new AParameter("pushtoken", cid));
		NetManager.RequestASyncBackground(prams, callBack);
	}

}
