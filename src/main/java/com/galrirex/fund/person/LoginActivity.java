/*
 * Signs the user in either with a typed name and password or through WeChat, QQ or Weibo
 * authorization, then saves the returned user and closes. Password login sends a request tagged
 * 101. Each third-party path first gathers a token, an id, a nickname and an avatar URL into
 * shared fields, then sends a request tagged 130 through connectLogin. All replies come back
 * through updateUI, which saves the user, posts RefreshChanceSelf and sends the push token under
 * tag 132; after a third-party login it also sends tag 629 to decide whether
 * SetNamePassGuideActivity opens. loginType, set on each button click, carries the chosen provider
 * through these asynchronous callbacks.
 */
package com.galrirex.fund.person;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.RefreshChanceSelf;
import com.galrirex.fund.entity.WXLoginCode;
import com.galrirex.fund.utils.AccessTokenKeeper;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.text.ClearEditText;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.AppUtil;
import com.galrirex.support.utils.Md5Utils;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseTitleActivity implements
		View.OnClickListener, NetStatusListener {
	private ClearEditText nameEdit, passEdit;
	private ImageView login_wechat, login_qq, login_micro_blog;
	private String name, pass;
	/**
	 * Read from the 'fromwhere' extra, defaulting to 1 when the key is missing and staying 0 when
	 * no extras bundle arrives; 116 and 117 send a level-1 user to BoundPhoneActivity after
	 * password login.
	 */
	private int from;

	// QQ应用
	private UserInfo mInfo;
	// QQ
	private Tencent mTencent;
	// 第三方登录参数
	private String access_token = "";
	/**
	 * Filled by whichever provider flow ran last and read later by its callbacks; on the QQ path
	 * it is the id sent to connectLogin.
	 */
	private String openid = "";
	private String expires = "";
	/**
	 * Provider user id sent by the WeChat and Weibo paths: the unionid for WeChat, the profile id
	 * for Weibo.
	 */
	private String uid = "";
	// 微信应用
	private IWXAPI api;
	// 微博应用
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	private UsersAPI userApi;
	/**
	 * Set before the network check, so it changes even when the click is rejected; read by
	 * connectLogin callers and setTipToast, and stored under 'logintype' after a third-party
	 * login.
	 */
	private int loginType = -1; // 登录类型 微博：0；QQ：1；微信：2

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs first so 'from' is set before anything reads it; initThreeLogin creates
		// the SDK objects that onClick and onActivityResult later use.
		initData();
		initWidget();
		initThreeLogin();
		// Registration lets onEventMainThread receive the WXLoginCode event that carries the
		// WeChat authorization code; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("登录");
		titleHelper.showRightView03(true);
		titleHelper.getRightText03().setOnClickListener(this);
		titleHelper.setRightTitle("找回密码");
	}

	private void initThreeLogin() {
		// The same app id goes to createWXAPI and registerApp, so the app is registered with the
		// WeChat client before sendReq2WX sends any auth request.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// QQ
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// 创建微博实例
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// SsoHandler keeps the AuthInfo with its redirect URL and scope string and uses them when
		// sendReq2WeiBo calls authorize.
		mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			from = bundle.getInt("fromwhere", 1);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_sign_in;
	}

	@Override
	public void initWidget() {
		login_wechat = (ImageView) findViewById(R.id.login_wechat);
		login_qq = (ImageView) findViewById(R.id.login_qq);
		login_micro_blog = (ImageView) findViewById(R.id.login_micro_blog);
		nameEdit = (ClearEditText) findViewById(R.id.nameEdit);
		passEdit = (ClearEditText) findViewById(R.id.passEdit);
		// Prefills the name only when infoHelper reports a level above zero, and puts the cursor
		// after the text.
		if (infoHelper.getLevelId() > 0) {
			nameEdit.setText(infoHelper.getName());
			nameEdit.setSelection(infoHelper.getName().length());
		}

		login_wechat.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		login_micro_blog.setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
	}

	/**
	 * Checks name before pass, so only the first empty field gets a toast and focus; because
	 * onClick trims both, input of only spaces counts as empty.
	 */
	private boolean validate() {
		boolean result = false;
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this, "请输入正确的用户名");
			nameEdit.requestFocus();
		} else if (TextUtils.isEmpty(pass)) {
			ToastUtil.show(this, "请输入正确的密码");
			passEdit.requestFocus();
		} else
			result = true;
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			name = nameEdit.getText().toString().trim();
			pass = passEdit.getText().toString().trim();
			if (validate()) {
				requestLogin();
			}
			break;
		case R.id.register:
			// Request code 100 matches the case in onActivityResult, where result 111 closes this
			// screen too.
			new ActivityBuilder(RegisterActivity.class).set("fromwhere", from)
					.startForResult(this, 100);
			break;
		case R.id.login_wechat:
			loginType = 2;
			// The network check comes before the install check, so an offline user sees the
			// connection toast even when WeChat is missing.
			if (!NetWorkUtils.isConnectedByState(this)) {
				ToastUtil.show(this, R.string.net_connection_failed);
				return;
			}
			if (!api.isWXAppInstalled()) {
				ToastUtil.show(this, "请先安装微信");
				return;
			}
			sendReq2WX();
			break;
		case R.id.login_qq:
			loginType = 1;
			if (!NetWorkUtils.isConnectedByState(this)) {
				ToastUtil.show(this, R.string.net_connection_failed);
				return;
			}
			sendReq2QQ();
			break;
		case R.id.login_micro_blog:
			loginType = 0;
			if (!NetWorkUtils.isConnectedByState(this)) {
				ToastUtil.show(this, R.string.net_connection_failed);
				return;
			}
			sendReq2WeiBo();
			break;
		// The back button falls through to BaseTitleActivity's own click handling.
		case R.id.Left_back:
			super.onClick(v);
			break;
		case R.id.right_text_03:
			new ActivityBuilder(RetrieveActivity.class).start();
			break;
		default:
			break;
		}
	}

	// --------------------------------------------------------------------通用登录
	private void requestLogin() {
		// Builds the password login request. deviceinfo joins model, Android release and app
		// version with slashes: model X on release 9 with version 1.0 gives 'X/9/1.0'.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("pushtag", 1));
		list.add(new AParameter("deviceinfo", Build.MODEL + "/"
				+ Build.VERSION.RELEASE + "/" + AppUtil.getVerName(this)));
		list.add(new AParameter("user.name", name));
		// MD5 is applied three times in a row, each round hashing the output of the round before.
		list.add(new AParameter("user.pass", Md5Utils.md5(Md5Utils.md5(Md5Utils
				.md5(pass)))));
		list.add(new AParameter("user.guid", AppUtil.getDeveiceImei(this)));
		list.add(new AParameter("user.pushtoken", AppUtil.getPushToken(this)));
		// Tag 101 routes the reply to the password branch of updateUI; setNetListener makes this
		// activity the listener for it.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				101);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	private void updatePushToken(String cid) {
		// Sends only the push token under tag 132, whose updateUI case does nothing, so its reply
		// is ignored.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				132);
		List<AParameter> prams = new ArrayList<AParameter>();
		prams.add(new AParameter("pushtoken", cid));
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(prams, callBack);
	}

	// ---------------------------------------------------------------------第三方登录
	/**
	 * 第三方登录接口
	 * 
	 * @param type
	 *            第三方登录类型，0 新浪微博 1 qq，2微信
	 */
	private void connectLogin(String uid, String name, String token,
			String imageurl, int type) {
		// Sends the provider id, token, avatar URL and type under tag 130; type comes from
		// loginType, 0 Weibo, 1 QQ, 2 WeChat.
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("uid", uid));
		params.add(new AParameter("pushtag", 1));
		params.add(new AParameter("pushtoken", AppUtil.getPushToken(this)));
		params.add(new AParameter("connecttype", type));
		params.add(new AParameter("token", token));
		params.add(new AParameter("imgurl", imageurl));
		params.add(new AParameter("guid", AppUtil.getDeveiceImei(this)));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				130);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBack);
	}

	private void getBindInfo() {
		// Second step after a third-party login: a request with no parameters under tag 629, whose
		// reply decides whether the name-and-password guide opens.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				629);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}

	/** 获取微信的openid */
	private void sendReq2WX() {
		// The result comes back through onEventMainThread, which takes the code from a WXLoginCode
		// event and continues with getWXAccessTokenByCode.
		SendAuth.Req resp = new SendAuth.Req();
		resp.state = "wlfund_to_wxchat";
		resp.scope = "snsapi_userinfo";
		resp.transaction = "login";
		api.sendReq(resp);
	}

	/** 获取QQ的openid */
	private void sendReq2QQ() {
		// A still-valid session is logged out first, so each click runs a fresh login and
		// loginListener gets a new token.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
			KLog.d("SDKQQAgentPref", "FirstLaunch_SDK:"
					+ SystemClock.elapsedRealtime());
		} else {
			mTencent.logout(this);
			mTencent.login(this, "all", loginListener);
		}
	}

	/** 获取微博的openid */
	private void sendReq2WeiBo() {
		// AuthListener receives the outcome; onActivityResult forwards results to mSsoHandler so
		// its callbacks can fire.
		mSsoHandler.authorize(new AuthListener());
	}

	/**
	 * 微信第三方登录返回处理
	 */
	public void onEventMainThread(WXLoginCode code) {
		// 得到用户code
		String resCode = code.getCode();
		// 请求用户OpenId
		getWXAccessTokenByCode(resCode);
	}

	/**
	 * Exchanges the authorization code for an access token and openid, stores both in the shared
	 * fields, then chains getWXUserInfo. onError does nothing, and a reply missing either key ends
	 * the flow with only a stack trace.
	 */
	private void getWXAccessTokenByCode(String code) {
		String reqUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ "YOUR_WECHAT_APP_ID"
				+ "&secret="
				+ "YOUR_WECHAT_APP_SECRET"
				+ "&code="
				+ code
				+ "&grant_type=authorization_code";
		NetManager.RequestUrlWithoutAparam(reqUrl, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject json = new JSONObject(response);
					access_token = json.getString("access_token");
					openid = json.getString("openid");
					getWXUserInfo(access_token, openid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Filled by whichever provider's profile reply arrives, then copied to pHelper under 'name'
	 * and 'headimgurl'.
	 */
	private String nickname = "", headimgurl = "";

	/**
	 * Reads nickname, headimgurl and unionid from the profile reply; unionid becomes uid, and the
	 * token sent to connectLogin is read from the access_token field set by the previous step.
	 */
	private void getWXUserInfo(String accessToken, String openId) {
		String reqUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ accessToken + "&openid=" + openId;
		NetManager.RequestUrlWithoutAparam(reqUrl, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject json = new JSONObject(response);
					// 昵称
					nickname = json.getString("nickname");
					// 头像地址
					headimgurl = json.getString("headimgurl");
					pHelper.putString("headimgurl", headimgurl);
					pHelper.putString("name", nickname);
					uid = json.getString("unionid");
					connectLogin(uid, nickname, access_token, headimgurl,
							loginType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** QQ登录成功取到了用户 openId,access_token,expires_in */
	private void initOpenidAndToken(JSONObject jsonObject) {
		// The three values are saved to pHelper before the empty check, so blanks are stored too;
		// the Tencent instance gets them only when all three are non-empty. A missing key shows
		// the toast below, and doComplete still calls updateQQUserInfo afterwards.
		try {
			access_token = jsonObject.getString("access_token");
			expires = jsonObject.getString("expires_in");
			openid = jsonObject.getString("openid");
			pHelper.putString("qq_access_token", access_token);
			pHelper.putString("qq_expires", expires);
			pHelper.putString("qq_openid", openid);
			if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openid)) {
				mTencent.setAccessToken(access_token, expires);
				mTencent.setOpenId(openid);
			}
		} catch (Exception e) {
			KLog.i(className, "QQ登录返回解析出错啦-----" + e.getMessage());
			Toast.makeText(this, "QQ登录返回解析出错啦", Toast.LENGTH_SHORT).show();
		}
	}

	/** 获取QQ用户头像和昵称 */
	private void updateQQUserInfo() {
		// Does nothing when the session is not valid, for example when initOpenidAndToken could
		// not set the token, so connectLogin is then never reached.
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					Toast.makeText(LoginActivity.this, "获取QQ用户信息出错啦",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onComplete(final Object response) {
					JSONObject json = (JSONObject) response;
					KLog.i(className, "QQ登录返回用户信息-----" + json.toString());
					try {
						// The avatar is read from 'figureurl_qq_2' once 'figureurl' is present; if
						// 'figureurl_qq_2' is absent the catch below shows the error toast and no
						// login is sent.
						if (json.has("figureurl")) {
							headimgurl = json.getString("figureurl_qq_2");
						}
						if (json.has("nickname")) {
							nickname = json.getString("nickname");
						}
						pHelper.putString("headimgurl", headimgurl);
						pHelper.putString("name", nickname);
						// QQ sends its openid as the uid.
						connectLogin(openid, nickname, access_token, headimgurl,
								loginType);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this, "获取QQ用户信息出错啦",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onCancel() {

				}
			};
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}

	// -------------------------------------------------------------------------解析数据
	@Override
	public void paserJson(int apinum, JSONObject json) {
	}

	/**
	 * Any failed request, whatever its tag, shows the same connection toast.
	 */
	@Override
	public void onError(int apinum) {
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 101:
			try {
				// '001' is treated as success and '005' as wrong credentials; any other status
				// shows nothing and keeps the screen open.
				String status = NetStatusHelper.getStatusCode(json);
				if ("001".equals(status)) {
					ToastUtil.show(this, "登录成功");
					com.galrirex.support.entity.User user = JsonHelper.deserialize(json.getJSONObject(
							"user").toString(), com.galrirex.support.entity.User.class);
					if (user != null) {
						// Old login data is cleared before the new user is saved; a null user
						// leaves the old data in place, but the steps below still run.
						infoHelper.clearAllLoginInfo();
						infoHelper.saveLoginInfo(user);
					}
					pHelper.putBoolean("isuserchange", true);
					// -1 marks a password login, unlike the 0 to 2 stored after a third-party
					// login.
					pHelper.putInt("logintype", -1);
					EventBus.getDefault().post(new RefreshChanceSelf());
					updatePushToken(AppUtil.getPushToken(this));
					// From 116 or 117 a level-1 user goes to BoundPhoneActivity with fromwhere
					// 116; every other case returns result 100 to the caller.
					if (from == 116 || from == 117) {
						if (infoHelper.getLevelId() == 1) {
							new ActivityBuilder(BoundPhoneActivity.class).set(
									"fromwhere", 116).start();
							finish();
						} else {
							setResult(100);
							finish();
						}
					} else {
						setResult(100);
						finish();
					}
				}

				else if ("005".equals(status)) {
					ToastUtil.show(this, "用户名或密码错误");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 130:
			// On '001' the user is saved, the provider type stored and the bind query sent; the
			// screen stays open until that query returns.
			String phonestatus = NetStatusHelper.getStatusCode(json);
			if ("001".equals(phonestatus)) {

				try {
					com.galrirex.support.entity.User info = JsonHelper.deserialize(json
							.getJSONObject("user").toString(), com.galrirex.support.entity.User.class);
					if (info != null) {
						infoHelper.clearAllLoginInfo();
						infoHelper.saveLoginInfo(info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				EventBus.getDefault().post(new RefreshChanceSelf());
				updatePushToken(AppUtil.getPushToken(this));
				pHelper.putInt("logintype", loginType);
				ToastUtil.show(this, setTipToast() + "登录成功");
				getBindInfo();
			} else {
				ToastUtil.show(this, setTipToast() + "登录出错啦");
			}
			break;
		// 第2步-查询绑定信息
		case 629:
			// hasmodify stays 0 when 'data' is empty, which opens SetNamePassGuideActivity; only 1
			// closes without the guide, and a non-'001' status keeps the screen open.
			int hasmodify = 0;
			String status = NetStatusHelper.getStatusCode(json);
			if ("001".equals(status)) {
				try {
					JSONObject obj = json.getJSONObject("data");
					if (obj != null && obj.length() > 0) {
						hasmodify = obj.getInt("hasmodify");
					}
					if (hasmodify == 1) {
						finish();
					} else {
						new ActivityBuilder(SetNamePassGuideActivity.class)
								.start();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 132:
			break;
		}
	}

	/**
	 * Maps loginType to the provider name used as a prefix in third-party toasts; -1 or any other
	 * value gives an empty prefix.
	 */
	private String setTipToast() {
		String bindToast = "";
		if (loginType == 0) {
			bindToast = "新浪微博";
		} else if (loginType == 1) {
			bindToast = "QQ";
		} else if (loginType == 2) {
			bindToast = "微信";
		}
		return bindToast;
	}

	// --------------------------------------------------------------------第三方登录回调
	private class AuthListener implements WeiboAuthListener {
		/**
		 * On a valid token it saves it through AccessTokenKeeper, copies token, uid and expiry
		 * into the shared fields and fetches the profile with mListener; parseLong throws if the
		 * uid is not numeric. Otherwise a toast reports failure, adding the returned code when
		 * there is one.
		 */
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.writeAccessToken(LoginActivity.this,
						mAccessToken);
				access_token = mAccessToken.getToken(); // token
				openid = mAccessToken.getUid(); // 用户id
				expires = String.valueOf(mAccessToken.getExpiresTime()); // 过期时间
				// 微博接口类实例对象
				userApi = new UsersAPI(LoginActivity.this,
						"YOUR_WEIBO_APP_KEY", mAccessToken);
				long uid = Long.parseLong(mAccessToken.getUid());
				// 获取微博个人信息
				userApi.show(uid, mListener);
			} else {
				String code = values.getString("code");
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onCancel() {
			ToastUtil.show(LoginActivity.this,
					R.string.weibosdk_demo_toast_auth_canceled);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Handles the Weibo profile reply: saves nickname and avatar to pHelper, takes the profile id
	 * as uid and calls connectLogin with an empty image URL. Exceptions and empty replies are
	 * ignored.
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onWeiboException(WeiboException exception) {
		}

		@Override
		public void onComplete(String response) {

			if (!TextUtils.isEmpty(response)) {
				User user = User.parse(response);
				headimgurl = user.profile_image_url;
				nickname = user.screen_name;
				pHelper.putString("headimgurl", headimgurl);
				pHelper.putString("name", nickname);
				// 取到的uid
				uid = user.id;
				connectLogin(uid, "", access_token, "", loginType);
			}
		}
	};

	/**
	 * Runs after BaseUiListener has filtered out null and empty replies; the token is stored
	 * before the profile request because updateQQUserInfo needs the session that
	 * initOpenidAndToken sets.
	 */
	private IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			KLog.d("SDKQQAgentPref",
					"AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			updateQQUserInfo();
		}
	};

	/**
	 * Shared QQ callback base: a null or empty reply gets a failure toast, anything else goes to
	 * doComplete, which subclasses override; the cast assumes the SDK hands back a JSONObject.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			if (null == response) {
				ToastUtil.show(LoginActivity.this, "QQ登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				ToastUtil.show(LoginActivity.this, "QQ登录失败");
				return;
			}
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			KLog.d(className, "onError: " + e.errorDetail);
			ToastUtil.show(LoginActivity.this, "QQ登录出错啦");
		}

		@Override
		public void onCancel() {
			KLog.d(className, "onCancel: ");
			ToastUtil.show(LoginActivity.this, "已取消QQ登录");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go first to the QQ SDK for its two request codes, then to mSsoHandler for every
		// code, so the login callbacks of both SDKs can fire.
		KLog.d(className, "-->onActivityResult " + requestCode + " resultCode="
				+ resultCode);
		// QQ登录回调的请求码
		if (requestCode == 11101
				|| requestCode == 10100) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					loginListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Result 111 from the register screen, started with request 100, closes this screen too;
		// other results are ignored.
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			case 111:
				finish();
				break;
			}
			break;
		}
	}
}
