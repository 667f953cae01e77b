/*
 * Start screen that prepares the app before moving on through startToAct. It shows a motto chosen
 * by day of year, logs in as a visitor when the stored user is one, and asks API "707" for the
 * market server list. A reply to "707" fixes Client.host and Client.port, refreshes the block-type
 * and code-name tables, and then waits two seconds before moving on. With no network, a failed
 * parse or a failed connection the screen still moves on, using the host and port saved before.
 */
package com.galrirex.fund.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.data.BlockTypeHelper;
import com.galrirex.chart.data.CodeNameHelper;
import com.galrirex.chart.network.Client;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppConstants;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.SocketIpPort;
import com.galrirex.fund.bean.User;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.Md5Utils;
import com.galrirex.fund.utils.NetworkHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
@EActivity
public class StartActivity extends BaseActivity implements
		NetResponseListener,NetLoadingListener,NetConnectFailListener {

	/**
	 * Created with the activity on the main thread, so the delayed Runnable also runs on the main
	 * thread.
	 */
	private Handler mHandler = new Handler();
	@ViewById(R.id.tv_startpage_motto)
	TextView tv_motto;
	private boolean isVisitor;
	private String pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);



	}

	@Override
	public int getLayoutId() {
		return R.layout.start_page;
	}

	/**
	 * The visitor login starts as soon as the variables are set up, and runs alongside the "707"
	 * request from initWidget; nothing waits for it before moving on.
	 */
	@Override
	public void initVariable() {
		netManager = new NetManager(this, this, map);
		netManager.setFailedListener(this);
		isVisitor = infoHelper.isVisitor();
		if (isVisitor) {
			login("101");
		}
		MobclickAgent.openActivityDurationTrack(false);
		// The application context is passed so the push service holds no reference to this
		// short-lived screen.
		PushManager.getInstance().initialize(this.getApplicationContext());
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initWidget() {
		tv_motto.setText(getTodayTipStr());
		loadMarketIpPort();
	}

	@Override
	public void setupEvents() {
	}

	/**
	 * Every path to the next screen except a connection failure goes through this 2000 ms (2*1000)
	 * delay, so the start page always stays on screen for at least that long.
	 */
	private void delayGotoAct() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startToAct();
			}

		}, 2*1000);
	}

	private void loadMarketIpPort() {
		// Offline: the host and port saved by an earlier "707" reply are used as they are; on a
		// first run they may be empty or 0.
		if (!NetworkHelper.isNetworkAvailable(this)) {
			Client.host = preHelper.getString("host");
			Client.port = preHelper.getInt("port");
			delayGotoAct();
		} else {
			List<AParameter> parameter = AppUtils.CreateAparameters();
			netManager.httpPost(this, parameter, "707");
		}

	}

	
	/**
	 * DAY_OF_YEAR is 1 to 366, and the modulo wraps it into the list. Example: day 45 with 30 tips
	 * gives index 15, and day 30 gives index 0. setUpHdTipStrs runs first so the list is filled
	 * before its size is read.
	 */
	private String getTodayTipStr() {
		AppConstants.setUpHdTipStrs();
		int days = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		days %= AppConstants.tipStrs.size();
		return AppConstants.tipStrs.get(days);
	}

	
	/**
	 * 登录接口
	 */
	private void login(String apiNum) {
		List<AParameter> parameter=AppUtils.CreateAparameters();
		parameter.add(new AParameter("pushtag", 1));
		parameter.add(new AParameter("deviceinfo", Build.MODEL+"/"
				+Build.VERSION.RELEASE+"/"
				+ AppUtils.getVersionName(this)));
		parameter.add(new AParameter("user.name", AppUtils.getDeveiceImei(this)));
		pass = "VISITOR_PASSWORD_PLACEHOLDER";
		// pass is kept in plain form in the field so the "101" reply can store it; only the MD5 of
		// the MD5 of the MD5 of it is sent.
		parameter.add(new AParameter("user.pass", Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(pass)))));
		parameter.add(new AParameter("user.guid",AppUtils.getDeveiceImei(this)));
		parameter.add(new AParameter("user.pushtoken", AppUtils.getPushToken(this)));
		netManager.httpPost(this, parameter, apiNum);
	}

	
	/**
	 * 登录接口
	 */
	private void login2(String apiNum) {
		List<AParameter> parameter=AppUtils.CreateAparameters();
		parameter.add(new AParameter("pushtag", 1));
		parameter.add(new AParameter("deviceinfo", Build.MODEL+"/"
				+Build.VERSION.RELEASE+"/"+ AppUtils.getVersionName(this)));
		parameter.add(new AParameter("user.name", infoHelper.getName()));
		pass = infoHelper.getPass();
		parameter.add(new AParameter("user.pass", Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(pass)))));
		parameter.add(new AParameter("user.guid",AppUtils.getDeveiceImei(this)));
		parameter.add(new AParameter("user.pushtoken", AppUtils.getPushToken(this)));
		
		netManager.httpPost(this, parameter, apiNum);		
		

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void dispatchResponseToUi(final Response res, String tag) {
		try {
			final 	String jsonStr=res.body().string();
						 final JSONObject json=new JSONObject(jsonStr);
						 LogUtils.i(TAG, "API接口" + tag + "返回参数为"
									+ jsonStr);
			// The tag is the API number as a string, so "101" and "707" become the switch cases
			// below.
			Integer apiNum=Integer.valueOf(tag);
			switch (apiNum) {
			case 101:
				User info = JsonHelper.deserialize(json.getJSONObject("user").toString(), User.class);
				infoHelper.saveLoginInfo(info);
				// Stores the plain pass kept by the login call and the visitor flag read in
				// initVariable, next to the returned user.
				infoHelper.setPass(pass);
				infoHelper.setIsVisitor(isVisitor);
				if(isVisitor){
					LogUtils.i(TAG, "游客登录成功-----");
				}
				else{
					LogUtils.i(TAG, "登录成功------");
				}
				break;
			case 707:
				List<SocketIpPort> mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), SocketIpPort.class);
				
				// Picks a server at random: Math.random()*10000 gives 0 to 9999, reduced modulo
				// the list size. Example: 4237 with 3 servers gives index 1.
				int position=(int) (Math.random()*10000)%mList.size();
				SocketIpPort port=mList.get(position);
				// A host or port saved earlier wins over the one just picked, so this run keeps
				// the earlier server. The pick is saved below, so the next launch uses it. On a
				// first run nothing is saved yet, and the pick is used right away.
				if (!TextUtils.isEmpty(preHelper.getString("host"))) {
					Client.host=preHelper.getString("host");
				} else {
					Client.host = port.getIp();
				}
				
				if (preHelper.getInt("port")!=0) {
					Client.port = preHelper.getInt("port");
				} else {
					Client.port =port.getPort()==0?0: port.getPort();
				}
				
				// Always overwrites the saved host and port with this run's pick, whichever value
				// went into Client.
				preHelper.putString("host", port.getIp());
				preHelper.putInt("port", port.getPort()==0?0: port.getPort());
				
				BlockTypeHelper configTypeHelper = new BlockTypeHelper(this, null, "BLOCKTYPE");
				configTypeHelper.updateData(); //更新板块类型配置表
				CodeNameHelper sz = new CodeNameHelper(this, null, "SZ");
				sz.updateData();//更新深圳设置表
				CodeNameHelper sh = new CodeNameHelper(this, null, "SH");
				sh.updateData();
				
				// Leaves only after the three table updates have been started.
				delayGotoAct();
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A "707" reply that cannot be read or parsed still leads on, with whatever
			// Client.host and Client.port held before; failed "101" replies are only logged.
			if ("707".equals(tag)) {
				delayGotoAct();
			}
		}  catch (JSONException e) {
			e.printStackTrace();
			if ("707".equals(tag)) {
				delayGotoAct();
			}
		}
		
	}

	@Override
	public void showLoading() {
	
		
	}

	@Override
	public void closeLoading() {
	
		
	}

	@Override
	public void onNetConnectFailed() {
		// The failure callback moves straight to the next screen on the UI thread, with no
		// two-second delay.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				startToAct();
			}
		});
	}
	
}
