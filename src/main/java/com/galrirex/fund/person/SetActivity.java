/*
 * Runs the settings screen: it shows the account header, uploads a new avatar from the gallery or
 * camera, binds and unbinds Weibo, QQ and WeChat accounts, switches push messages, picks a
 * notification sound, checks for an app update and logs out. Every server call goes through
 * NetManager.RequestASyncBackground with a NetCallBackBackground tagged by a number, and the reply
 * comes back to paserJson and updateUI under that same number. A third-party bind runs in steps:
 * SDK authorization, then a token and profile fetch, then bindThreePlaterm. Between those
 * asynchronous steps, loginType and the token and profile fields hold the shared state. Bind state
 * is kept in the isbind flags and drawn by localRefreshBindInfo. EventBus carries the WeChat code
 * in and bind refreshes out, so the activity stays registered from onCreate until onDestroy.
 */
package com.galrirex.fund.person;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galrirex.fund.R;
import com.galrirex.fund.app.DownApkService;
import com.galrirex.fund.entity.AppUpdateInfo;
import com.galrirex.fund.entity.RefreshBindInfo;
import com.galrirex.fund.entity.RefreshChanceSelf;
import com.galrirex.fund.entity.WXLoginCode;
import com.galrirex.fund.utils.AccessTokenKeeper;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.ImageLoadHelper;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.entity.User;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.AppUtil;
import com.galrirex.support.utils.Md5Utils;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.widget.CircleImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetStatusListener so the numbered requests it sends report back to onError, paserJson
 * and updateUI on this instance.
 */
public class SetActivity extends BaseTitleActivity implements NetStatusListener {
	/**
	 * Rows of act_setting: linshen opens the sound dialog, genxin runs the update check and verson
	 * opens VersionActivity. All of them are wired in initWidget.
	 */
	private LinearLayout xinshou, head, iamge_not, linshen, genxin, verson,
			bind_qq_layout, bind_weibo_layout, modifypass;
	// 微信
	private IWXAPI api;
	/**
	 * Push switch whose state is persisted under "check_box_push" by initbutton.
	 */
	private ToggleButton button;
	private TextView tv_name, nameNote;
	private CircleImageView image;
	/**
	 * Request codes for startActivityForResult, told apart again in onActivityResult: gallery pick
	 * versus camera capture.
	 */
	private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0x1;
	private static final int REQUEST_CODE_GETIMAGE_C = 0x2;
	private Dialog dialog_choose_img_way;
	private String base64photo;
	/**
	 * Last decoded avatar image, written by onActivityResult and read by the handler. The camera
	 * branch resets it to null first, so a failed capture cannot resend an earlier picture.
	 */
	private Bitmap bitmap = null;
	/**
	 * Lock object that both sound preview buttons synchronize on.
	 */
	private Object object = new Object();
	/**
	 * Message code handled by the handler below. It passes the current bitmap through
	 * ImageUtil.imageZoom with 10, shows it and encodes it to base64, then hands it to updateImg
	 * only when a connection is reported.
	 */
	public static final int TAKE_PHOTO_SUCCESS = 109;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAKE_PHOTO_SUCCESS:
				// A null bitmap skips the zoom but is still set on the view and encoded.
				if (bitmap != null) {
					bitmap = ImageUtil.imageZoom(bitmap, 10);
				}
				image.setImageBitmap(bitmap);
				base64photo = ImageUtil.bitmapToString(bitmap);
				KLog.i(className, "base64photo---------" + base64photo);
				if (NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
					updateImg(base64photo);
				} else {
					ToastUtil.show(SetActivity.this,
							R.string.net_connection_failed);
				}

				break;

			default:
				break;
			}
		}
	};

	protected void updateImg(String base64photo) {

	}

	/**
	 * 三方登录
	 */
	// 微博授权信息
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	// QQ
	private Tencent mTencent;
	// 是否已绑定三方：0 未绑定，1 已绑定
	private int isbindsina = 0, isbindqq = 0, isbindweixin = 0;
	// 修改过了密码或用户名 hasmodify 1 已修改
	private int hasmodify = 1;

	/**
	 * Weibo token from the last valid SSO authorization. It is also persisted through
	 * AccessTokenKeeper, where exitWeiBoLogin reads it back.
	 */
	private Oauth2AccessToken mAccessToken;
	private UserInfo mInfo;

	/**
	 * Receives the Weibo SSO result, which reaches mSsoHandler only after onActivityResult
	 * forwards it.
	 */
	private class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// On a valid session the token is persisted and uid serves as both openid and bind
			// uid. nickname and headimgurl are blanked because this path has no profile data, and
			// the bind goes out with loginType, which the Weibo row click set to 0.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(SetActivity.this,
						mAccessToken);
				access_token = mAccessToken.getToken();
				openid = mAccessToken.getUid();
				expires = String.valueOf(mAccessToken.getExpiresTime());
				nickname = "";
				headimgurl = "";
				uid = mAccessToken.getUid();
				bindThreePlaterm(uid, nickname, access_token, loginType);
			} else {
				// An invalid session may still carry an authorization code in the bundle; if
				// present it is appended to the failure toast.
				String code = values.getString("code");
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(SetActivity.this, message, Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onCancel() {
			ToastUtil.show(SetActivity.this, R.string.weibosdk_bind_cancel);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(SetActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Shared QQ callback. A null or empty JSON reply ends with a failure toast; anything else goes
	 * to doComplete, which subclasses override.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				ToastUtil.show(SetActivity.this, "QQ绑定失败");
				return;
			} else {
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null) {
					if (jsonResponse.length() == 0) {
						ToastUtil.show(SetActivity.this, "QQ绑定失败");
						return;
					} else {
						doComplete((JSONObject) response);
					}
				}
			}

		}

		/**
		 * Does nothing by default; loginListener below supplies the real handling.
		 */
		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onError(UiError e) {
			KLog.d(className, "onError: " + e.errorDetail);
			ToastUtil.show(SetActivity.this, "QQ绑定出错啦");
		}

		@Override
		public void onCancel() {
			KLog.d(className, "onCancel: ");
			ToastUtil.show(SetActivity.this, "已取消QQ绑定");
		}

	}

	/**
	 * Handed to both mTencent.login and Tencent.onActivityResultData. It stores the token and
	 * openid, then requests the QQ profile, whose reply sends the bind request.
	 */
	private IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			KLog.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			updateQQUserInfo();
		}
	};

	/**
	 * Per-attempt third-party data, written by whichever SDK callback ran last and read when
	 * bindThreePlaterm is called. A new attempt overwrites them. loginType below is set by the row
	 * click before any SDK call, so it must still name the same platform when the bind or unbind
	 * reply arrives.
	 */
	private String nickname = "", headimgurl = "", access_token = "",
			openid = "", expires = "", uid = "";
	// 三方登录类型 0 新浪 1 QQ 2 微信
	private int loginType = -1;

	private AppUpdateInfo updateInfo;
	/**
	 * Fixed download path for the update package on external storage. The forced-update branch
	 * deletes it before downloading; the dialog checks its version and signatures before reusing
	 * it.
	 */
	private String installUrl = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "wlfund.apk";
	private AlertDialog dialog;
	private String pass = "123456789";
	/**
	 * A single listener reused by every Weibo logout call.
	 */
	private LogOutRequestListener mLogoutListener = new LogOutRequestListener();
	/**
	 * Chosen notification sound: 1 is the system sound and 2 the app sound. It is 0 until the
	 * stored "vic" value is read, and 0 selects the app-sound radio button just as 2 does.
	 */
	private int mLingSheng;

	@Override
	public int getLayoutId() {
		return R.layout.act_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up in initWidget before any request is sent, so every reply finds them.
		// Bind info is requested only when levelId shows a logged-in user.
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
		initThreeLogin();
		mLingSheng = pHelper.getInt("vic", mLingSheng);
		if (infoHelper.getLevelId() > 0) {
			getBindInfo();
		}
		// Subscribes the WXLoginCode and RefreshBindInfo handlers. The unregister in onDestroy
		// stops the bus from holding this activity after it is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		// The logout text on the right of the title is shown and clickable only for a logged-in
		// user; its click reaches onClick as right_text_03.
		titleHelper.setTitle("设置");
		if (infoHelper.getLevelId() > 0) {
			titleHelper.setRightTitle("退出登录");
			titleHelper.showRightView03(true);
			titleHelper.getRightText03().setOnClickListener(this);
		}
	}

	/**
	 * 初始化三方登录
	 */
	private void initThreeLogin() {
		// 实例化微信API
		api = WXAPIFactory.createWXAPI(SetActivity.this, "YOUR_WECHAT_APP_ID",
				false);
		// Registers the app with the WeChat client before sendReq2WX sends anything through api.
		api.registerApp("YOUR_WECHAT_APP_ID"); // 将该app注册到微信
		// QQ认证
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// 新浪微博认证
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		// Keeps mAuthInfo and this activity; the authorize result is delivered only through
		// authorizeCallBack in onActivityResult.
		mSsoHandler = new SsoHandler(SetActivity.this, mAuthInfo);
	}

	/**
	 * 发送请求到微信
	 */
	private void sendReq2WX() {
		// Builds the WeChat authorization request. onEventMainThread(WXLoginCode) is the entry
		// point that continues this flow once a code arrives.
		SendAuth.Req resp = new SendAuth.Req();
		resp.state = "wlfund_to_wxchat";
		resp.scope = "snsapi_userinfo";
		resp.transaction = "login"; // transaction字段用于唯一标示一个请求
		api.sendReq(resp);
	}

	/**
	 * 发送请求到QQ
	 */
	private void sendReq2QQ() {
		// A still-valid session is logged out first, so every bind tap opens a fresh QQ
		// authorization and loginListener always receives a new token.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
			KLog.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
		} else {
			mTencent.logout(this);
			mTencent.login(this, "all", loginListener);
		}
	}

	/**
	 * 发送请求到微博
	 */
	private void sendReq2WeiBo() {
		// Creates a new AuthListener on every tap. Its result arrives only if onActivityResult
		// passes the data on to mSsoHandler.
		mSsoHandler.authorize(new AuthListener());
	}

	/**
	 * Continues the WeChat bind in three steps: the code is exchanged for a token, the profile is
	 * fetched, and bindThreePlaterm is sent.
	 */
	public void onEventMainThread(WXLoginCode code) {
		String resCode = code.getCode();
		getWXAccessTokenByCode(resCode);

	}

	/**
	 * 根据code获取微信accesstoken
	 * 
	 * @param code
	 */
	private void getWXAccessTokenByCode(String code) {
		String reqUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ "YOUR_WECHAT_APP_ID"
				+ "&secret="
				+ "YOUR_WECHAT_APP_SECRET"
				+ "&code=" + code + "&grant_type=authorization_code";
		// Sent with RequestUrlWithoutAparam, so none of the app's own request parameters are
		// added; the reply is plain JSON parsed in onResponse.
		NetManager.RequestUrlWithoutAparam(reqUrl, new StringCallback() {

			@Override
			public void onResponse(String paramT, int paramInt) {
				try {
					JSONObject json = new JSONObject(paramT);
					// access_token is kept in a field because getWXUserInfo's reply passes it on
					// to bindThreePlaterm. A reply missing either key throws here and the flow
					// stops.
					access_token = json.getString("access_token");
					openid = json.getString("openid");
					getWXUserInfo(access_token, openid);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// A failure ends the flow with no message to the user.
			@Override
			public void onError(Call paramCall, Exception paramException,
					int paramInt) {

			}
		});
	}

	/**
	 * 获取微信用户信息
	 * 
	 * @param accessToken
	 * @param openId
	 */
	private void getWXUserInfo(String accessToken, String openId) {
		String reqUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ accessToken + "&openid=" + openId;
		NetManager.RequestUrlWithoutAparam(reqUrl, new StringCallback() {

			@Override
			public void onResponse(String paramT, int paramInt) {
				try {
					JSONObject json = new JSONObject(paramT);
					// For WeChat, unionid rather than openid becomes the bind uid. Any missing key
					// throws JSONException and no bind is sent.
					nickname = json.getString("nickname");
					headimgurl = json.getString("headimgurl");
					uid = json.getString("unionid");
					bindThreePlaterm(uid, nickname, access_token, loginType);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call paramCall, Exception paramException,
					int paramInt) {

			}
		});
	}

	/**
	 * 处理QQ登录返回信息
	 * 
	 * @param jsonObject
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			// The values are persisted under the qq_ keys before they are checked, so empty
			// strings get stored too. mTencent takes the token and openid only when all three are
			// non-empty, and updateQQUserInfo then depends on that session.
			access_token = jsonObject.getString("access_token");
			expires = jsonObject.getString("expires_in");
			openid = jsonObject.getString("openid");
			pHelper.putString("qq_access_token", access_token);
			pHelper.putString("qq_expires", expires);
			pHelper.putString("qq_openid", openid);
			if (!TextUtils.isEmpty(access_token)
					&& !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openid)) {
				mTencent.setAccessToken(access_token, expires);
				mTencent.setOpenId(openid);
			}
		} catch (Exception e) {
			KLog.i(className, "QQ登录返回解析出错啦-----" + e.getMessage());
		}
	}

	/**
	 * 获取QQ用户信息
	 */
	private void updateQQUserInfo() {
		// Without a valid session there is no profile request, and so no bind.
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					JSONObject json = (JSONObject) response;
					KLog.i(className, "QQ登录返回用户信息-----" + json.toString());
					try {
						// headimgurl is set only when the reply has figureurl, and its value is
						// then read from figureurl_qq_2. nickname is optional, and openid is
						// always used as the bind uid.
						if (json.has("figureurl")) {
							headimgurl = json.getString("figureurl_qq_2");
						}
						if (json.has("nickname")) {
							nickname = json.getString("nickname");
						}
						bindThreePlaterm(openid, nickname, access_token,
								loginType);
					} catch (JSONException e) {
						e.printStackTrace();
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

	/**
	 * Asks for the account's bind state; updateUI case 629 fills the isbind flags and hasmodify.
	 * It also runs on every RefreshBindInfo event.
	 */
	private void getBindInfo() {
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				629);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}

	/**
	 * Unbinds whichever platform loginType holds, as set by the row click that opened
	 * showConfigDialog. The reply arrives as case 129's counterpart, case 133.
	 */
	private void unBindThreePlaterm() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("connecttype", loginType));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				133);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(parameters, callBack);
	}

	/********************************************
	 * 请求接口
	 **********************************************/
	/**
	 * 绑定第三方登陆
	 * 
	 * @param uid
	 * @param alias
	 * @param token
	 */
	private void bindThreePlaterm(String uid, String alias, String token,
			int connectype) {
		// uid is the platform user id: Weibo uid, QQ openid or WeChat unionid. alias is the
		// nickname and token the access token. connecttype is 0 for Weibo, 1 for QQ and 2 for
		// WeChat, and the reply arrives as case 129.
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("uid", uid));
		parameters.add(new AParameter("alias", alias));
		parameters.add(new AParameter("token", token));
		parameters.add(new AParameter("connecttype", connectype));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				129);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(parameters, callBack);
	}

	@Override
	public void initData() {
		loaddata();
	}

	private void loaddata() {
		// Fetches the avatar URL; updateUI case 612 loads it into image, or shows the bundled
		// portrait when the URL is empty.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				612);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}

	protected void lodaLinshen(int num) {
		List<AParameter> list = new ArrayList<AParameter>();
		// Sends the push switch as otaregular: 1000 from initbutton when turned on, 1001 when
		// turned off. The reply is case 114.
		list.add(new AParameter("otaregular", num));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				114);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void initWidget() {
		head = (LinearLayout) findViewById(R.id.header);
		xinshou = (LinearLayout) findViewById(R.id.guide);
		bind_qq_layout = (LinearLayout) findViewById(R.id.bind_qq_layout);
		bind_weibo_layout = (LinearLayout) findViewById(R.id.bind_weibo_layout);
		modifypass = (LinearLayout) findViewById(R.id.modifypass);
		tv_name = (TextView) findViewById(R.id.name);
		image = (CircleImageView) findViewById(R.id.image_setting_user);
		iamge_not = (LinearLayout) findViewById(R.id.image_not);
		nameNote = (TextView) findViewById(R.id.name_note);
		linshen = (LinearLayout) findViewById(R.id.voice);
		linshen.setOnClickListener(this);
		genxin = (LinearLayout) findViewById(R.id.check_version);
		genxin.setOnClickListener(this);
		verson = (LinearLayout) findViewById(R.id.verson);
		// xiugai refers to the same view already stored in modifypass; its click listener and
		// visibility go through xiugai.
		xiugai = (LinearLayout) findViewById(R.id.modifypass);
		xiugai.setOnClickListener(this);

		verson.setOnClickListener(this);
		xinshou.setOnClickListener(this);
		// When logged in (levelId above 0), the header, name note and change-password row are
		// shown. When logged out they are hidden while image stays visible. image_not is hidden in
		// both branches.
		if (infoHelper.getLevelId() > 0) {
			iamge_not.setVisibility(View.GONE);
			head.setVisibility(View.VISIBLE);
			xiugai.setVisibility(View.VISIBLE);
			tv_name.setText(infoHelper.getName());
			nameNote.setVisibility(View.VISIBLE);
		} else {
			xiugai.setVisibility(View.GONE);
			nameNote.setVisibility(View.GONE);
			iamge_not.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			head.setVisibility(View.GONE);
		}
		// Listeners are attached whatever the login state; hidden rows simply cannot be tapped.
		head.setOnClickListener(this);
		findViewById(R.id.setname_pass_layout).setOnClickListener(this);
		findViewById(R.id.bind_weibo_layout).setOnClickListener(this);
		findViewById(R.id.bind_qq_layout).setOnClickListener(this);
		findViewById(R.id.bind_weixin_layout).setOnClickListener(this);
		initbutton();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a name changed on another screen shows on return.
		tv_name.setText(infoHelper.getName());
	}

	private LinearLayout xiugai;

	private void initbutton() {
		button = (ToggleButton) findViewById(R.id.setMess);
		// Push defaults to on when nothing is stored yet.
		final boolean isPush = pHelper.getBoolean("check_box_push",
				true);
		// setChecked runs before the listener is attached, so restoring the stored state does not
		// send a push request.
		button.setChecked(isPush);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The choice is saved locally before the server answers, so a failed request still
				// leaves the new state stored.
				pHelper.putBoolean("check_box_push", isChecked);
				// 1000 开启推送，1001 关闭推送
				if (isChecked) {
					lodaLinshen(1000);
				} else {
					lodaLinshen(1001);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// The base class handles shared title clicks first.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header:
			showChooseIMG_WAYDialog();
			break;
		case R.id.setname_pass_layout:
			new ActivityBuilder(SetNamePassActivity.class).start();
			break;
		// 微信绑定
		case R.id.bind_weixin_layout:
			// loginType is set before the network check, so a tap without a connection still
			// changes it. showConfigDialog, setTipToast and the later bind or unbind reply all
			// refer to this platform.
			loginType = 2;
			if (!NetWorkUtils.isConnectedByState(this)){
				ToastUtil.show(this, R.string.net_connection_failed);
			}else{
				// An already bound account opens the unbind confirmation. Otherwise, the WeChat
				// client must be installed before authorization is sent.
				if (isbindweixin == 1) {
					showConfigDialog();
				} else {
					// 如果没有安装微信，弹出提示
					if (!api.isWXAppInstalled()) {
						ToastUtil.show(SetActivity.this, "请先安装微信");
					} else {
						sendReq2WX();
					}
				}
			}
			break;
		// QQ绑定
		case R.id.bind_qq_layout:
			loginType = 1;
			if (!NetWorkUtils.isConnectedByState(this)){
				ToastUtil.show(this, R.string.net_connection_failed);
			}else{
				if (isbindqq == 1) {
					showConfigDialog();
				} else {
					sendReq2QQ();
				}
			}
			break;
		// 微博绑定
		case R.id.bind_weibo_layout:
			loginType = 0;
			if (!NetWorkUtils.isConnectedByState(this)){
				ToastUtil.show(this, R.string.net_connection_failed);
			}else{
				if (isbindsina == 1) {
					showConfigDialog();
				} else {
					sendReq2WeiBo();
				}
			}
			break;
		case R.id.modifypass:
			new ActivityBuilder(ModifyPasswordActivity.class).start();
			break;
		case R.id.voice:
			showDialogvoice();
			break;
		case R.id.check_version:
			if (!NetWorkUtils.isConnectedByState(this)){
				ToastUtil.show(this, R.string.net_connection_failed);
			}else{
				checkUpdate();
			}
			break;
		case R.id.verson:
			new ActivityBuilder(VersionActivity.class).start();
			break;
		case R.id.guide:
			new ActivityBuilder(GuideActivity.class).start();
			break;
		// The title's logout text, which listens only when initTitle found a logged-in user.
		case R.id.right_text_03:
			exidLogin();
			break;
		default:
			break;
		}
	}

	private void checkUpdate() {
		// Requests update info with id 1. paserJson case 701 builds updateInfo, and updateUI case
		// 701 then chooses a forced download, the dialog, or an up-to-date toast.
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", 1));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				701);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBack);
	}

	private void showDialogvoice() {
		// Full-screen sound picker. The radio buttons take effect only when confirm_voice is
		// pressed; close just dismisses.
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.dialog_setting);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		RadioButton rbLingHao = (RadioButton) dialog
				.findViewById(R.id.haoguhudong_voice_radio);
		RadioButton rbDefault = (RadioButton) dialog
				.findViewById(R.id.default_voice_radio);
		// 1 默认铃声，2 应用铃声
		if (mLingSheng == 1) {
			rbDefault.setChecked(true);
		} else {
			rbLingHao.setChecked(true);
		}
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.close:
					dialog.dismiss();
					break;
				case R.id.image_setting_but_app_sound:
					// Each tap creates a new MediaPlayer on the raw resource. Setup is serialized
					// on object, and afd is closed after start.
					synchronized (object) {
						AssetFileDescriptor afd = getResources()
								.openRawResourceFd(R.raw.haogulingling);
						MediaPlayer player = new MediaPlayer();
						try {
							player.reset();
							player.setDataSource(afd.getFileDescriptor(),
									afd.getStartOffset(),
									afd.getDeclaredLength());
							player.prepare();
							player.start();
							afd.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case R.id.image_setting_but_os_sound:
					// A failure in getActualDefaultRingtoneUri or MediaPlayer.create reaches the
					// outer catch and its toast. If create returns null, the NullPointerException
					// from setLooping is caught by the inner catch instead, with no toast.
					try {
						synchronized (object) {
							Uri uri = RingtoneManager
									.getActualDefaultRingtoneUri(
											SetActivity.this,
											RingtoneManager.TYPE_NOTIFICATION);
							MediaPlayer player = MediaPlayer.create(
									SetActivity.this, uri);
							try {
								player.setLooping(false);
								player.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(SetActivity.this, "获取系统铃声失败，系统不兼容",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.confirm_voice:
					dialog.dismiss();
					// Both radios are read. If neither is checked, mLingSheng keeps its previous
					// value, and that value is still written to "vic".
					if (((RadioButton) dialog
							.findViewById(R.id.default_voice_radio)).isChecked()) {
						mLingSheng = 1;
					}
					if (((RadioButton) dialog
							.findViewById(R.id.haoguhudong_voice_radio))
							.isChecked()) {
						mLingSheng = 2;
					}
					pHelper.putInt("vic", mLingSheng);
					break;

				default:
					break;
				}
			}
		};
		dialog.findViewById(R.id.confirm_voice).setOnClickListener(
				onClickListener);
		dialog.findViewById(R.id.close).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.image_setting_but_app_sound)
				.setOnClickListener(onClickListener);
		dialog.findViewById(R.id.image_setting_but_os_sound)
				.setOnClickListener(onClickListener);
		dialog.show();
	}

	/**
	 * 显示选择图片方式dialog
	 */
	private void showChooseIMG_WAYDialog() {
		// A new dialog is built on every open. All four buttons cancel it first; only gallery and
		// camera go on to start an activity.
		dialog_choose_img_way = new Dialog(this, R.style.MyDialogStyle);
		dialog_choose_img_way.setContentView(R.layout.layou_dialog_choose_img);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		dialog_choose_img_way.findViewById(R.id.choose_by_local)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						goToAlbum();
					}
				});
		dialog_choose_img_way.findViewById(R.id.dialog_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});

		dialog_choose_img_way.findViewById(R.id.choose_by_camera)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						gotoCamera();
					}
				});
		dialog_choose_img_way.findViewById(R.id.other_view)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.show();
	}

	/**
	 * 跳转至相机
	 */
	protected void gotoCamera() {
		// No output URI is supplied, so the camera typically returns only a small bitmap in the
		// "data" extra. onActivityResult falls back to that extra.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(Intent.createChooser(intent, "选择拍照"),
				REQUEST_CODE_GETIMAGE_C);
	}

	/**
	 * 跳转至相册
	 */
	protected void goToAlbum() {
		// Before KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_PICK on
		// the external image store. Both return with REQUEST_CODE_GETIMAGE_BYSDCARD.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					REQUEST_CODE_GETIMAGE_BYSDCARD);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					REQUEST_CODE_GETIMAGE_BYSDCARD);
		}
	}

	/**
	 * 上传图片
	 */
	private void loadImgae(Bitmap bitmap) {
		// With a null bitmap, base64photo keeps its previous value (null at first) and that is
		// what gets uploaded. The reply is case 613.
		if (bitmap != null) {
			base64photo = ImageUtil.bitmapToString(bitmap);
		}
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("base64photo", base64photo));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				613);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
		// The avatar view changes at once, before the server confirms the upload.
		image.setImageBitmap(bitmap);
	}

	@SuppressLint("InflateParams")
	public void showConfigDialog() {
		// Confirmation for unbinding the platform in loginType. The width is the screen width
		// minus twice dpToPx(30): for example, 1080 px with dpToPx(30) giving 90 yields 900.
		dialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_config_cancel_tip, null);
		TextView tipView = (TextView) view.findViewById(R.id.tipView);
		String showTip = setTipToast();
		tipView.setText("您是否需要解除" + showTip + "绑定");
		dialog.setView(view);
		int width = BaseContext.getDisplayMetrics().widthPixels
				- ResourcesUtils.dpToPx(30) * 2;
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every button dismisses the dialog; only config sends the unbind.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					unBindThreePlaterm();
					break;
				case R.id.cancel:
					break;
				default:
					break;
				}
			}
		};
		view.findViewById(R.id.config).setOnClickListener(onClickListener);
		view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
		dialog.show();
	}

	private void exidLogin() {
		// Sends logout as request 102 with an empty parameter list. On success, updateUI ends the
		// platform SDK session and calls requestLogin.
		if (!NetWorkUtils.isConnectedByState(this)){
			ToastUtil.show(this, R.string.net_connection_failed);
		}else{
			ToastUtil.show(this, "正在退出登录，请稍等");
			List<AParameter> list = new ArrayList<AParameter>();
			NetCallBackBackground callBack = new NetCallBackBackground(
					className, 102);
			callBack.setNetListener(this);
			NetManager.RequestASyncBackground(list, callBack);
		}
	}

	@Override
	public void onError(int apinum) {
		// Only a logout failure shows a toast; errors from every other request pass silently here.
		switch (apinum) {
		case 102:
			ToastUtil.show(this, "退出失败");
			break;

		default:
			break;
		}

	}

	private void requestLogin() {
		// Sends login request 101 built from the device model, OS release and version name. The
		// device IMEI serves as both user.name and user.guid, user.pass is the pass field with md5
		// applied three times, and the push token is included.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("pushtag", 1));
		list.add(new AParameter("deviceinfo", Build.MODEL + "/"
				+ Build.VERSION.RELEASE + "/" + AppUtil.getVerName(this)));
		list.add(new AParameter("user.name", AppUtil.getDeveiceImei(this)));
		list.add(new AParameter("user.pass", Md5Utils.md5(Md5Utils
				.md5(Md5Utils.md5(pass)))));
		list.add(new AParameter("user.guid", AppUtil.getDeveiceImei(this)));
		list.add(new AParameter("user.pushtoken", AppUtil.getPushToken(this)));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				101);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	private void updatePushToken(String cid) {
		// Reports the push token as request 132; no case in updateUI acts on its reply.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				132);
		List<AParameter> prams = new ArrayList<AParameter>();
		prams.add(new AParameter("pushtoken", cid));
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(prams, callBack);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		// Only case 701 is handled here. updateInfo is assigned before parsing, so a missing key
		// leaves a non-null, partly filled object that updateUI case 701 still uses.
		switch (apinum) {
		case 701:
			try {
				updateInfo = new AppUpdateInfo();
				updateInfo.setFlag(json.getInt("flag"));
				updateInfo.setSoftversion(json.getInt("softVersion"));
				updateInfo.setSoftversionname(json.getString("softVersionName"));
				updateInfo.setSoftdesc(json.getString("softDesc"));
				updateInfo
						.setSoftdownloadurl(json.getString("softDownloadUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 102:
			// On success, the SDK session of the platform recorded in "logintype" is ended (0
			// Weibo, 1 QQ). The record is then reset to -1 and requestLogin follows.
			if ("001".equals(NetStatusHelper.getStatusCode(json))) {
				if (pHelper.getInt("logintype", -1) == 0) {
					exitWeiBoLogin();
				}
				if (pHelper.getInt("logintype", -1) == 1) {
					exitQQLogin();
				}
				pHelper.putInt("logintype", -1);
				requestLogin();
			} else {
				ToastUtil.show(this, "退出失败");
			}
			break;
		case 101:
			try {
				// On success, the stored login info is replaced with the returned user,
				// RefreshChanceSelf is posted, the push token is reported and the screen closes.
				// Any other status does nothing.
				if ("001".equals(NetStatusHelper.getStatusCode(json))) {
					User user = JsonHelper.deserialize(
							json.getJSONObject("user").toString(), User.class);
					if (user != null) {
						infoHelper.clearAllLoginInfo();
						infoHelper.saveLoginInfo(user);
					}
					EventBus.getDefault().post(new RefreshChanceSelf());
					updatePushToken(AppUtil.getPushToken(this));
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 612:
			try {
				// An empty imgurl shows the bundled portrait. A missing key throws and leaves the
				// image unchanged.
				if (!"".equals(json.getString("imgurl"))) {
					infoHelper.setHeadImageUrl(json.getString("imgurl"));
					ImageLoadHelper.loadUrlImageWithGlide(
							json.getString("imgurl"), image);
				} else {
					image.setImageResource(R.drawable.other_portrait);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 613:
			try {
				// This case matches status with endsWith, while other cases compare getStatusCode
				// exactly to "001". scorenotice is shown whenever it is non-empty, whatever the
				// result.
				if (json.getString("status").endsWith("001")) {
					ToastUtil.show(this, "上传成功");
					infoHelper.setHeadImageUrl(json.getJSONObject("data")
							.getString("imgurl"));
				} else {
					ToastUtil.show(this, "上传失败");
				}
				if (!"".equals(json.getString("scorenotice"))) {
					ToastUtil.show(this, json.getString("scorenotice"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 114:
			try {
				if (json.getString("status").endsWith("001")) {
					Toast.makeText(this, "消息推送开关设置成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, "消息推送开关设置失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 701:
			if (updateInfo != null) {
				// Compares the server versionCode with the installed one: 12 against 11 means an
				// update. With flag 1 it is forced, deleting any old package at installUrl and
				// downloading without asking.
				if (updateInfo.getSoftversion() > AppUtil.getVerCode(this)) {
					// flag 为 1 时强制更新
					if (updateInfo.getFlag() == 1) {
						File file = new File(installUrl);
						if (file.exists()) {
							file.delete();
						}
						startDownloadService(updateInfo.getSoftdownloadurl());
					} else {
						showUpdateDialog();
					}
				} else {
					ToastUtil.show(this, "已经是最新");
				}
			}
			break;
		case 629:
			// The flags come from data. A JSONException hides the three bind rows, but
			// localRefreshBindInfo runs afterwards in both cases and sets those rows again from
			// the login state.
			if ("001".equals(NetStatusHelper.getStatusCode(json))) {
				try {
					JSONObject obj = json.getJSONObject("data");
					if (obj != null && obj.length() > 0) {
						isbindsina = obj.getInt("isbindsina");
						isbindqq = obj.getInt("isbindqq");
						isbindweixin = obj.getInt("isbindweixin");
						hasmodify = obj.getInt("hasmodify");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					findViewById(R.id.bind_qq_layout).setVisibility(View.GONE);
					findViewById(R.id.bind_weibo_layout).setVisibility(
							View.GONE);
					findViewById(R.id.bind_weixin_layout).setVisibility(
							View.GONE);
				}
				localRefreshBindInfo();
			}
			break;
		case 133:
			// The server's data text is shown first, whatever the status. On success, the platform
			// in loginType is marked unbound and its SDK session ended for Weibo or QQ. The rows
			// are then redrawn and RefreshBindInfo is posted, which also reaches this activity and
			// re-fetches bind info.
			String unbinddata = "";
			try {
				unbinddata = json.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(unbinddata)) {
				Toast.makeText(this, unbinddata, Toast.LENGTH_SHORT).show();
			}
			if ("001".equals(NetStatusHelper.getStatusCode(json))) {
				if (loginType == 0) {
					isbindsina = 0;
					exitWeiBoLogin();
				} else if (loginType == 1) {
					isbindqq = 0;
					exitQQLogin();
				} else if (loginType == 2) {
					isbindweixin = 0;
				}
				localRefreshBindInfo();
				EventBus.getDefault().post(new RefreshBindInfo());
			} else {
				ToastUtil.show(this, "解除绑定失败");
			}
			break;
		// 三方登录、绑定返回
		case 129:
			// Mirrors case 133, except that success sets the flag to 1 and adds a success toast
			// naming the platform. Failure shows only the server text.
			String binddata = "";
			try {
				binddata = json.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(binddata)) {
				Toast.makeText(this, binddata, Toast.LENGTH_SHORT).show();
			}
			String bindToast = setTipToast();
			if ("001".equals(NetStatusHelper.getStatusCode(json))) {
				ToastUtil.show(this, bindToast + "绑定成功");
				if (loginType == 0) {
					isbindsina = 1;
				} else if (loginType == 1) {
					isbindqq = 1;
				} else if (loginType == 2) {
					isbindweixin = 1;
				}
				localRefreshBindInfo();

				EventBus.getDefault().post(new RefreshBindInfo());
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void showUpdateDialog() {
		// Optional-update dialog filled from updateInfo, sized the same way as showConfigDialog.
		final Dialog dialog = new Dialog(this, R.style.CustomDialog_NoTitle_Translucent);
		View view = mInflater.inflate(R.layout.layout_update_tip, null);
		((TextView) view.findViewById(R.id.version_code)).setText("版本号: "
				+ updateInfo.getSoftversionname());
		((TextView) view.findViewById(R.id.update_desc)).setText(updateInfo
				.getSoftdesc());
		dialog.setContentView(view);
		int width = BaseContext.getDisplayMetrics().widthPixels
				- ResourcesUtils.dpToPx(30) * 2;
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.now_update:
					// A package already at installUrl is reused only if its versionCode is at
					// least the server's and its signatures equal the installed app's. Otherwise
					// it is deleted and downloaded again: with server 12 and archive 11 it
					// re-downloads, and an unreadable archive counts as 0, so it re-downloads too.
					File file = new File(installUrl);
					if (!file.exists()) {
						startDownloadService(updateInfo.getSoftdownloadurl());
					} else {
						KLog.i(className, "服务器上安装包的版本号----"
								+ updateInfo.getSoftversion());
						if (updateInfo.getSoftversion() > getLocalAPKCode(installUrl)
								|| !hasSameSigner(installUrl)) {
							file.delete();
							startDownloadService(updateInfo
									.getSoftdownloadurl());
						} else {
							KLog.i(className, "你已经下载了最新的安装包了");
							autoInstallAPK(Uri.parse("file://" + installUrl));
						}
					}
					break;
				case R.id.late_update:
					break;
				}
			}
		};
		view.findViewById(R.id.now_update).setOnClickListener(clickListener);
		view.findViewById(R.id.late_update).setOnClickListener(clickListener);
		dialog.show();
	}

	private void startDownloadService(String url) {
		// With no connection a toast is shown. An empty url does nothing. Otherwise DownApkService
		// receives the url under "download_url".
		if (!NetWorkUtils.isConnectedByState(this)) {
			ToastUtil.show(this, R.string.net_connection_failed);
		} else {
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(this, DownApkService.class);
				intent.putExtra("download_url", url);
				startService(intent);
			}
		}
	}

	private int getLocalAPKCode(String path) {
		// Reads versionCode from the archive without installing it; returns 0 when the file cannot
		// be parsed.
		int verCode = 0;
		PackageManager packageManager = getPackageManager();
		PackageInfo info = packageManager.getPackageArchiveInfo(path,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			verCode = info.versionCode;
		}
		KLog.i(className, "本地安装包的版本号----" + verCode);
		return verCode;
	}

	private boolean hasSameSigner(String path) {
		// Returns false for an unreadable or unsigned archive, or one from another package.
		// Otherwise it compares the two signature sets, so order and duplicates do not matter.
		PackageManager packageManager = getPackageManager();
		PackageInfo archive = packageManager.getPackageArchiveInfo(path,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void autoInstallAPK(Uri uri) {
		// Opens the system installer on the file URI. NEW_TASK lets it start as its own task.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void localRefreshBindInfo() {
		// A bound platform shows its tip view and a gray label; an unbound one hides the tip and
		// uses a black label. tip_03 is Weibo, tip_02 QQ and tip_01 WeChat.
		if (isbindsina == 1) {
			findViewById(R.id.tip_03).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.webText)).setTextColor(ResourcesUtils
					.getColor(R.color.text_color_gray));
		} else {
			findViewById(R.id.tip_03).setVisibility(View.GONE);
			((TextView) findViewById(R.id.webText))
					.setTextColor(ResourcesUtils
							.getColor(R.color.text_color_black));
		}
		if (isbindqq == 1) {
			findViewById(R.id.tip_02).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.qqText)).setTextColor(ResourcesUtils
					.getColor(R.color.text_color_gray));
		} else {
			findViewById(R.id.tip_02).setVisibility(View.GONE);
			((TextView) findViewById(R.id.qqText)).setTextColor(ResourcesUtils
					.getColor(R.color.text_color_black));
		}
		if (isbindweixin == 1) {
			findViewById(R.id.tip_01).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.weixinText))
					.setTextColor(ResourcesUtils
							.getColor(R.color.text_color_gray));
		} else {
			findViewById(R.id.tip_01).setVisibility(View.GONE);
			((TextView) findViewById(R.id.weixinText))
					.setTextColor(ResourcesUtils
							.getColor(R.color.text_color_black));
		}
		// Bind rows and their dividers appear only when logged in. The name/password row also
		// needs a "logintype" other than -1 and hasmodify other than 1; since hasmodify starts at
		// 1, the row stays hidden until case 629 reports otherwise.
		if (infoHelper.getLevelId() > 0) {
			findViewById(R.id.bind_qq_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.bind_weibo_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.bind_weixin_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.spline_02).setVisibility(View.VISIBLE);
			findViewById(R.id.spline_03).setVisibility(View.VISIBLE);
			findViewById(R.id.spline_04).setVisibility(View.VISIBLE);
			if (pHelper.getInt("logintype", -1) != -1) {
				if (hasmodify == 1) {
					findViewById(R.id.setname_pass_layout).setVisibility(
							View.GONE);
					findViewById(R.id.spline_01).setVisibility(View.GONE);
				} else {
					findViewById(R.id.setname_pass_layout).setVisibility(
							View.VISIBLE);
					findViewById(R.id.spline_01).setVisibility(View.VISIBLE);
				}
			} else {
				findViewById(R.id.setname_pass_layout).setVisibility(View.GONE);
				findViewById(R.id.spline_01).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.setname_pass_layout).setVisibility(View.GONE);
			findViewById(R.id.spline_01).setVisibility(View.GONE);
			findViewById(R.id.bind_qq_layout).setVisibility(View.GONE);
			findViewById(R.id.bind_weibo_layout).setVisibility(View.GONE);
			findViewById(R.id.bind_weixin_layout).setVisibility(View.GONE);
			findViewById(R.id.spline_02).setVisibility(View.GONE);
			findViewById(R.id.spline_03).setVisibility(View.GONE);
			findViewById(R.id.spline_04).setVisibility(View.GONE);
		}
	}

	private String setTipToast() {
		// Display name for loginType; -1 or any other unknown value yields an empty string.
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

	public void onEventMainThread(RefreshBindInfo info) {
		// Also triggered by this activity's own RefreshBindInfo posts after a bind or unbind.
		getBindInfo();
	}

	private void exitQQLogin() {
		// Ends the QQ SDK session only; the server-side bind is untouched.
		mTencent.logout(this);
	}

	private void exitWeiBoLogin() {
		// Uses the token persisted by AuthListener; the result arrives in LogOutRequestListener.
		LogoutAPI api = new LogoutAPI(SetActivity.this,
				"YOUR_WEIBO_APP_KEY",
				AccessTokenKeeper.readAccessToken(SetActivity.this));
		api.logout(mLogoutListener);
	}

	/**
	 * 微博 OpenAPI 回调接口。
	 */
	private class LogOutRequestListener implements RequestListener {
		@Override
		public void onComplete(String response) {
			// The stored Weibo token is cleared only when result is "true". An empty or unparsable
			// response changes nothing.
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject obj = new JSONObject(response);
					String value = obj.getString("result");
					if ("true".equalsIgnoreCase(value)) {
						AccessTokenKeeper.clear(BaseContext.getContext());
						Toast.makeText(SetActivity.this,
								R.string.weibosdk_demo_logout_success,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(SetActivity.this,
					R.string.weibosdk_demo_logout_failed, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		KLog.d(className, "-->onActivityResult " + requestCode + " resultCode="
				+ resultCode);
		// QQ 登录回调
		if (requestCode == 11101 || requestCode == 10100) {
			// QQ results go to loginListener before the image branches run; those branches match
			// only their own request codes.
			Tencent.onActivityResultData(requestCode, resultCode, data,
					loginListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Both image branches require RESULT_OK and read from data.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					String path = null;
					String[] projects = { MediaStore.MediaColumns.DATA };
					try {
						// Tries the content resolver first. If that yields no bitmap, the file
						// path in the DATA column is decoded instead; the IOException branch
						// recycles any partial bitmap before that fallback.
						bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), selectedImageUri);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						if (bitmap != null) {
							bitmap.recycle();
						}
						bitmap = null;
					}
					if (bitmap == null) {
						@SuppressWarnings("deprecation")
						Cursor cursor = SetActivity.this.getContentResolver().query(
								selectedImageUri, projects, null, null, null);
						if (cursor != null) {
							int index = cursor
									.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
							cursor.moveToFirst();
							path = cursor.getString(index);
							cursor.close();
						}
						bitmap = BitmapFactory.decodeFile(path);
					}
					// imageZoom receives whatever bitmap resulted, including null, and loadImgae
					// then handles a null by resending base64photo.
					bitmap = ImageUtil.imageZoom(bitmap, 20);

					if (NetWorkUtils.isConnectedByState(BaseContext
							.getContext())) {
						loadImgae(bitmap);
					} else {
						ToastUtil.show(SetActivity.this, "暂无网络连接");
					}

				}

			}

			if (requestCode == REQUEST_CODE_GETIMAGE_C) {
				Uri selectedImageUri = data.getData();
				// 不沿用上一次选择的图片
				bitmap = null;
				if (selectedImageUri != null) {
					// The returned URI's path is decoded as a file. If that fails, the "data"
					// extra thumbnail is used; with no extras at all, a toast asks for the system
					// camera and nothing is uploaded.
					bitmap = BitmapFactory.decodeFile(selectedImageUri
							.getPath());
				}
				if (bitmap == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						bitmap = (Bitmap) bundle.get("data");
					} else {
						Toast.makeText(SetActivity.this, "请用系统相机拍照....",
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				bitmap = ImageUtil.imageZoom(bitmap, 20);

				if (NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
					loadImgae(bitmap);
				} else {
					ToastUtil.show(SetActivity.this, "暂无网络连接");
				}

			}
		}
	}


}
