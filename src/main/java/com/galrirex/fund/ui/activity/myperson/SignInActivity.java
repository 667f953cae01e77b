/*
 * Runs the sign-in screen: name-and-password login, plus QQ, Sina Weibo and WeChat logins, each
 * ending in a POST through netManager whose API number doubles as the response tag. Responses
 * reach dispatchResponseToUi, which parses the JSON and passes it to refreshData on the UI thread,
 * where a switch on that number decides what to save and where to go next. QQ and Sina use the
 * Umeng OAuth listener; WeChat sends an auth request, receives the code as a String on EventBus,
 * then calls two WeChat web endpoints before logging in. The fields uid, screen_name, token,
 * imgurl and type are shared by these paths and keep their values between attempts, and a
 * third-party login (130) is always followed by a bind-info request (629).
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.galrirex.chart.utils.Md5Util;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.User;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.dialog.StockProgressDialog;
import com.galrirex.fund.interfaces.RefreshMainPage;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.WatcherColos;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.EActivity;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
@EActivity
public class SignInActivity extends BaseActivity implements
		android.view.View.OnClickListener, NetLoadingListener,
		NetResponseListener {

	private EditText nameEdit;
	private EditText passEdit;
	private ImageView passColos, nameColos;
	/**
	 * Caller's "fromwhere" extra, defaulting to 1; after a password login it decides whether to
	 * finish or check for a phone binding, and it is passed on to the register screen.
	 */
	private int from;
	private String title;
	/**
	 * Trimmed field contents captured when the login button is pressed; pass is also stored in the
	 * user helper after a successful 101 response.
	 */
	private String name;
	private String pass;
	private String funname;
	/**
	 * Umeng service that holds the Sina SSO handler and runs OAuth and profile lookups for QQ and
	 * Sina.
	 */
	private UMSocialService mController;
	String text;

	/** 新浪微博 */
	private ImageView login_micro_blog;
	/** QQ */
	private ImageView login_qq;
	/** 微信 */
	private ImageView login_wechat;
	private ImageView signin_back;
    private TextView signin_image;
	/**
	 * Progress dialog opened by loadNetData and dismissed first thing when the 101 response
	 * arrives.
	 */
	private StockProgressDialog dialog2;
	private UMQQSsoHandler qqSsoHandler;

	@Override
	public int getLayoutId() {
		return R.layout.activity_sign_in;
	}

	@Override
	public void initVariable() {
		// The activity is both the loading and the response listener, so replies come back through
		// dispatchResponseToUi.
		netManager = new NetManager(this, this, map);
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		// SSO handlers must be registered here so that onActivityResult can look them up by
		// request code and finish the authorization.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		/** 注册QQ */
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered for the whole activity lifetime and unregistered in onDestroy; while
		// registered, any String posted on EventBus reaches onEventMainThread as a WeChat auth
		// code.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		// The WeChat API object is created and registered here because sendWX and its callbacks
		// depend on it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initWidget() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras, from keeps its default of 0 rather than 1, because getInt's default
			// applies only when the bundle exists.
			from = bundle.getInt("fromwhere", 1);
			title = bundle.getString("title");
			funname = bundle.getString("funname");
		}
		login_wechat = (ImageView) findViewById(R.id.login_wechat);
		login_qq = (ImageView) findViewById(R.id.login_qq);
		login_micro_blog = (ImageView) findViewById(R.id.login_micro_blog);
		signin_back = (ImageView) findViewById(R.id.signin_back);
		signin_image=(TextView) findViewById(R.id.signin_image);
		passColos = (ImageView) findViewById(R.id.image_login_pass_colos);
		nameColos = (ImageView) findViewById(R.id.image_login_name_colos);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);
		// For a signed-in non-visitor the last user name is prefilled and the cursor moved to its
		// end; e.g. a 5-character name puts the selection at 5.
		if(!infoHelper.isVisitor()) {
			nameEdit.setText(infoHelper.getName());
			nameEdit.setSelection(infoHelper.getName().length());
		}
		nameEdit.addTextChangedListener(new WatcherColos(nameColos));
		passEdit.addTextChangedListener(new WatcherColos(passColos));
		nameEdit.setOnFocusChangeListener(listener);
		passEdit.setOnFocusChangeListener(listener);
		
		

	}

	/**
	 * Shows a field's clear icon only while that field has focus and holds text; losing focus
	 * always hides it.
	 */
	View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.nameEdit:
				if (hasFocus) {
					if (!"".equals(nameEdit.getText().toString())) {
						nameColos.setVisibility(View.VISIBLE);
					} else {
						nameColos.setVisibility(View.GONE);
					}
				} else {
					nameColos.setVisibility(View.GONE);
				}
				break;
			case R.id.passEdit:
				if (hasFocus) {
					if (!"".equals(passEdit.getText().toString())) {
						passColos.setVisibility(View.VISIBLE);
					} else {
						passColos.setVisibility(View.GONE);
					}
				} else {
					passColos.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	@Override
	public void setupEvents() {
		login_wechat.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		login_micro_blog.setOnClickListener(this);
		signin_back.setOnClickListener(this);
		signin_image.setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		nameColos.setOnClickListener(this);
		passColos.setOnClickListener(this);
	}

	/**
	 * Returns true only when both name and pass are non-empty; otherwise it shows a dialog for the
	 * first empty value and focuses its field, checking the name first.
	 */
	private boolean validate() {
		boolean validate = false;
		if (TextUtils.isEmpty(name)) {
			showDialog("请输入正确的用户名");
			nameEdit.requestFocus();
		} else if (TextUtils.isEmpty(pass)) {
			showDialog("请输入正确的密码");
			passEdit.requestFocus();
		} else {
			validate = true;
		}

		return validate;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is used when opening the register screen; result code 111 from it
		// closes this screen as well.
		if(requestCode==100) {
			switch (resultCode) {
			case 111:
				finish();
				break;

			default:
				break;
			}
		}
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Does nothing but show a toast when offline; otherwise opens the progress dialog that the 101
	 * handler later dismisses.
	 */
	private void loadNetData(String apiNum) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(SignInActivity.this,
					R.string.network_not_connected);
		} else {
			dialog2 = StockProgressDialog.show(this, "正在登录...");
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("pushtag", "1"));
			// Joins model, OS release and app version with slashes; a device with model X1,
			// release 9 and version 1.0 sends "X1/9/1.0".
			parameters.add(new AParameter("deviceinfo", Build.MODEL + "/"+ Build.VERSION.RELEASE + "/"+ AppUtils.getVersionName(SignInActivity.this)));
			parameters.add(new AParameter("user.name", name));
			// Md5Util.md5 is applied three times in a row to the password before it is sent, so
			// the plain text is never posted.
			parameters.add(new AParameter("user.pass", Md5Util.md5(Md5Util.md5(Md5Util.md5(pass)))));
			parameters.add(new AParameter("user.guid", AppUtils.getDeveiceImei(this)));
			parameters.add(new AParameter("user.pushtoken", AppUtils.getPushToken(this)));
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signin_back:
			finish();
			break;
		case R.id.signin_image:
			Intent intent = new Intent();
			intent.setClass(SignInActivity.this, RetrieveActivity_.class);
			startActivity(intent);
			break;
		case R.id.image_login_name_colos:
			nameEdit.setText("");
			break;
		case R.id.image_login_pass_colos:
			passEdit.setText("");
			break;
		case R.id.login:
			// Both values are trimmed, so surrounding spaces are never part of the name or
			// password sent to API 101.
			name = nameEdit.getText().toString().trim();
			pass = passEdit.getText().toString().trim();
			// The string "101" is both the request's API number and the tag later turned into the
			// refreshData case.
			loadNetData("101");
			break;
		case R.id.register:
			intent = new Intent();
			intent.putExtra("fromwhere", from);
			intent.setClass(SignInActivity.this, RegisteredActivity_.class);
			// Opened for a result so that code 111 from the register screen can finish this
			// activity too.
			startActivityForResult(intent, 100);
			break;
			
		case R.id.login_wechat:
			Toast.makeText(this, "微信登录", Toast.LENGTH_LONG).show();
			sendWX();
			break;
		case R.id.login_qq:
			Toast.makeText(this, "QQ登录", Toast.LENGTH_LONG).show();
			// type is set before authorization because the QQ path never passes through
			// getPlatformTypeInfo, and the 130 handler saves type as the login type.
			type=1;
			ThreeAuthLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.login_micro_blog:
			Toast.makeText(this, "新浪微博登录", Toast.LENGTH_SHORT).show();
			type=0;
			ThreeAuthLogin(SHARE_MEDIA.SINA);
			break;
		}
	}

	private void sendWX() {
		// The WeChat reply does not come back here; its code arrives later through
		// onEventMainThread.
		final SendAuth.Req resp = new SendAuth.Req();
		resp.state = "wechat_sdk_demo";
		resp.scope = "snsapi_userinfo";
		api.sendReq(resp);
	}

	private void ThreeAuthLogin(SHARE_MEDIA platform) {
		setOauthToThreePlaterm(platform);
	}

	/**
	 * Starts Umeng OAuth for QQ or Sina; only onComplete acts, and start, error and cancel do
	 * nothing.
	 */
	private void setOauthToThreePlaterm(final SHARE_MEDIA platform) {
		mController.doOauthVerify(this, platform,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {

					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// Success requires a non-empty uid in the returned bundle; anything else
						// shows the authorization-failed toast.
						if (value != null
								&& !TextUtils.isEmpty(value.getString("uid"))) {
							Toast.makeText(SignInActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
							if (SHARE_MEDIA.QQ == platform) {
								if (value != null) {
									StringBuilder sb = new StringBuilder();
									Set<String> keys = value.keySet();
									for (String key : keys) {
										// only keys are logged, values may hold tokens
										sb.append(key + ",");
										LogUtils.i(TAG, key);
									}
									LogUtils.i(TAG, platform+"---------" + sb.toString());
									// QQ logs in straight from the OAuth bundle, while Sina first
									// fetches its profile through getUserInfoParams.
									getQQPlatermInfo(value, platform);
								} else {
									Toast.makeText(SignInActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
								}
							} else {
								getUserInfoParams(platform);
							}
							
						}else {
							Toast.makeText(SignInActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {

					}
				});
	}

	private void getUserInfoParams(final SHARE_MEDIA platform) {

		mController.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// Only status 200 with a non-null map continues to getPlatformTypeInfo; otherwise
				// an error toast is shown.
				if (status == 200 && info != null) {
					StringBuilder sb = new StringBuilder();
					Set<String> keys = info.keySet();
					for (String key : keys) {
						// only keys are logged, values may hold tokens
						sb.append(key + ",");
						LogUtils.i(TAG, key);
					}
					LogUtils.i(TAG, platform+"---------" + sb.toString());
					getPlatformTypeInfo(platform, info);
				} else {
					Toast.makeText(SignInActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Shared third-party login fields; values from an earlier attempt stay in place, e.g. a QQ
	 * login after a Sina one still sends the Sina screen_name and imgurl.
	 */
	String uid = "";
	String screen_name = "";
	String token = "";
	String imgurl = "";
	/**
	 * Third-party login type: 0 Sina, 1 QQ, 2 WeChat, and -1 until one is chosen; saved as
	 * "logintype" when the 130 response arrives.
	 */
	private int type = -1;

	private void getQQPlatermInfo(Bundle info, SHARE_MEDIA platform) {
		if (SHARE_MEDIA.QQ == platform) {//腾讯QQ
			// Only uid and access_token are read from the QQ bundle; screen_name and imgurl keep
			// whatever they held before.
			uid = info.getString("uid");
			token = info.getString("access_token");
		}
		connectLogin(uid, screen_name, token, imgurl, type);
	}

	private void getPlatformTypeInfo(SHARE_MEDIA platform, Map<String, Object> info) {
		
		if (SHARE_MEDIA.SINA == platform) {//新浪
			// Appending an empty string turns the uid into text whatever its type, e.g. 12345
			// becomes "12345".
			uid = info.get("uid")+"";
			screen_name = (String) info.get("screen_name");
			imgurl = (String) info.get("profile_image_url");
			token = (String) info.get("access_token");
			type = 0;
		} else  if (SHARE_MEDIA.QQ == platform) {//腾讯QQ
			type = 1;
		} else if (SHARE_MEDIA.WEIXIN == platform) {//微信
			type = 2;
		} 
		connectLogin(uid, screen_name, token, imgurl, type);
	}
	
	/**
	 * Posts the third-party login as API 130 with the device id and push token; the name argument
	 * is not added to the parameters.
	 */
	private void connectLogin(String uidnum, String name, String token, String imgurl, int type) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(SignInActivity.this,
					R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("uid", uidnum));
			parameters.add(new AParameter("pushtag", 1));
			parameters.add(new AParameter("pushtoken", AppUtils.getPushToken(this)));
			parameters.add(new AParameter("connecttype", type));
			parameters.add(new AParameter("token", token));
			parameters.add(new AParameter("imgurl", imgurl));
			parameters.add(new AParameter("guid", AppUtils.getDeveiceImei(this)));
			netManager.httpPost(this, parameters, "130");
			
		}
	}

	@Override
	protected void showDialog(String content) {
		// Builds a full-screen dialog with the close button hidden; the tip text is replaced only
		// when content is non-empty, and tapping outside or pressing either button dismisses it.
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		TextView tipView = (TextView) dialog.findViewById(R.id.tip);
		dialog.findViewById(R.id.close).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(content)) tipView.setText(content);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:

					break;
				case R.id.close:

					break;
				}

			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.close).setOnClickListener(onClickListener);
		dialog.show();
	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The body is read and parsed on the thread that delivers the response, and only the
			// parsed object is handed to the UI thread.
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The tag is the API number passed to httpPost, e.g. "130" becomes 130 and
					// selects the third-party case.
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
    /**
     * Starts at 1 and is overwritten only when the 629 response has a non-empty data object, so an
     * empty one leaves the last value in place.
     */
    private int hasmodify = 1;
	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			case 101:
				// Dismissed before anything is parsed so the progress dialog closes even if the
				// JSON lacks status or user.
				dialog2.dismiss();
				String status = json.getString("status");
				// Statuses are matched by suffix; one ending in 001 counts as success, one ending
				// in 005 shows the wrong-credentials dialog, and any other status leaves the
				// screen open without a message.
				if (status.endsWith("001")) {
					UserInfoHelper helper = new UserInfoHelper(SignInActivity.this);
					User user = JsonHelper.deserialize(json.getJSONObject("user").toString(), User.class);
					helper.saveLoginInfo(user);
					helper.setPass(pass);
					helper.setIsVisitor(false);
					// Flags a user change and sets logintype to -1 to mark a password login, as
					// opposed to the third-party types 0 to 2.
					preHelper.putBoolean("isuserchange", true);
					preHelper.putInt("logintype", -1);
					AppMsg.makeText(this, "登录成功", AppMsg.STYLE_INFO).setLayoutGravity(Gravity.BOTTOM).show();
					EventBus.getDefault().post(new RefreshMainPage());
					// For callers 116 and 117 the screen closes only when levelid is 1, after
					// opening phone binding with fromwhere 116; other users stay here.
					if (from == 116 || from == 117) {
						// 判断是不是会员
						if (user.getLevelid() == 1) {// 游客身份
							Intent intent = new Intent(SignInActivity.this, BindPhoneActivity_.class);
							intent.putExtra("fromwhere", 116);
							startActivity(intent);
							finish();
						}
					} else {
						finish();
					}
				} else if (status.endsWith("005")) {
					showDialog("用户名或密码错误");
				}
				break;

			case 130:
				User info = JsonHelper.deserialize(json.getJSONObject("user").toString(), User.class);
				infoHelper.saveLoginInfo(info);
				infoHelper.setIsVisitor(false);
				preHelper.putInt("logintype", type);
				LogUtils.i(TAG, "第三方登录成功------");
				EventBus.getDefault().post(new RefreshMainPage());
				// A successful third-party login always goes on to the bind-info request, and its
				// 629 response decides how this screen closes.
				getBindInfo();
				break;
			case 629: 
				JSONObject obj = json.getJSONObject("data");
				if (obj != null && obj.length() > 0) {
					hasmodify = obj.getInt("hasmodify");
				}
				Intent intent;
				// hasmodify 1 simply closes the screen; any other value opens the
				// name-and-password guide first.
				if (hasmodify == 1) {//已修改
					finish();					
				} else {
					intent = new Intent(SignInActivity.this, SetNamePassGuideActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void getBindInfo() {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(SignInActivity.this,
					R.string.network_not_connected);
		} else {
			// Sends only the common parameters from AppUtils as API 629; offline, it shows a toast
			// and this screen stays open.
			List<AParameter> parameters = AppUtils.CreateAparameters();
			netManager.httpPost(this, parameters, "629");
		}
	}
	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

	private IWXAPI api;
	String code;
	/**
	 * Exchanges the WeChat auth code for an openid and access token, then passes both to getUID;
	 * failures and unparsable replies end the flow silently.
	 */
	public void getWeiXinInfo(String code) {
		String getWeiXinOpenIdUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+"YOUR_WECHAT_APP_ID"
			    +"&secret="
			    +"YOUR_WECHAT_APP_SECRET"
			    +"&code="
			    +code
			    +"&grant_type=authorization_code";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(getWeiXinOpenIdUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The byte array is decoded with the platform default charset.
				String result = new String(responseBody);
				try {
					JSONObject object = new JSONObject(result);
					String openId = object.getString("openid");
					String accessToken = object.getString("access_token");
					getUID(openId, accessToken);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}
		});
		
	}
	String accessToken = "";
	/**
	 * The callback uses the final accessToken parameter, not the field of the same name declared
	 * just above.
	 */
	protected void getUID(String openId, final String accessToken) {
		String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(path, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				try {
					JSONObject object = new JSONObject(result);
					String nickname = object.getString("nickname");
					// The unionid, not the openid, becomes the uid sent to the server, with type 2
					// for WeChat.
					String unionid = object.getString("unionid");
					String imgurl = object.getString("headimgurl");
					type = 2;
					connectLogin(unionid, nickname , accessToken, imgurl, type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * EventBus calls this on the main thread for any posted String, which is taken as the WeChat
	 * auth code and starts the token exchange.
	 */
	public void onEventMainThread(String event) {
		code = event;
		getWeiXinInfo(code);
   }
}
