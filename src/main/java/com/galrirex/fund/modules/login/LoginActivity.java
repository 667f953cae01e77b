/*
 * Login screen offering SMS-code login, phone-and-password login and third-party login with QQ,
 * WeChat or Weibo through ShareSDK. onClick validates input and the agreement checkbox, then
 * submitLogin or loginWithPlatform sends a request through DataRequester with this activity as the
 * callback. onResponseEvent dispatches each reply by code: a successful login (101 or 115) caches
 * the user and requests a push-code update (108) and base user info (109). The 109 reply caches
 * base info, posts refresh events, may open a setup page and finishes. loginMode is the shared
 * state that decides which credential is sent and which setup page follows.
 */
package com.galrirex.fund.modules.login;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.lib.net.json.JsonParser;
import app.common.lib.net.request.DataCallback;
import app.common.lib.net.request.DataRequester;
import app.common.lib.net.response.DataEvent;
import app.common.lib.net.response.DataResponse;
import app.common.lib.net.response.ErrorMessages;
import app.common.lib.ui.login.LoginParam;
import app.common.lib.ui.login.LoginPlatformListener;
import app.common.lib.ui.login.LoginStateWatcher;
import app.common.lib.ui.login.PhoneTextWatcher;
import app.common.lib.ui.login.SmsListener;
import app.common.lib.ui.login.WxReceiver;
import app.common.lib.util.LogUtil;
import app.common.lib.util.MessageUtil;
import app.common.lib.util.NoticeUtil;
import app.common.lib.util.SmsCountdown;
import app.common.lib.router.Router;
import app.common.lib.title.TitleBar;

import ext.tools.share.ShareTextHelper;
import ext.tools.text.phone.PhoneValidator;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseActivity;
import com.galrirex.fund.bean.BaseUserInfo;
import com.galrirex.fund.bean.UserInfo;
import com.galrirex.fund.dialog.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fund/modules/login/LoginActivity")
public class LoginActivity extends BaseActivity implements DataCallback {

    public AppCompatEditText phoneEdit;

    public AppCompatEditText passwordEdit;
    public AppCompatEditText codeEdit;
    /**
     * phone, password and code are copied from the edit fields in onClick just before submitLogin
     * reads them, with dashes stripped from phone.
     */
    public String phone;
    public String password;

    public String code;

    /**
     * 是否点击过发送验证码
     */
    public boolean codeSent = false;
    public AppCompatTextView sendButton;
    /**
     * Built in initSmsCountdown on top of sendButton; onClick starts it only when the phone field
     * is non-empty.
     */
    public SmsCountdown smsCountdown;
    public AppCompatTextView switchLoginView;

    /**
     * 1 is SMS code and 2 is password; 3, 4 and 5 are QQ, WeChat and Weibo, set when a platform
     * dialog is confirmed. submitLogin and the 109 reply both read it.
     */
    public int loginMode = 1;
    public AppCompatImageButton agreeButton;
    public AppCompatTextView riskText;
    /**
     * 1 means the agreement box is ticked and 0 means it is not. It starts ticked, and every login
     * button refuses with a toast while it is 0.
     */
    public int agreeState = 1;
    /**
     * Captured from the platform's stored profile in loginWithPlatform and later passed to the
     * platform setup page.
     */
    public String userIcon;
    public String userName;
    public InputMethodManager inputMethodManager;
    // IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI wxApi;
    public String wxAppId;
    /**
     * Registered in initWxApi from onCreate and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    public BroadcastReceiver wxReceiver;

    /**
     * Set by LoginActivity$$ARouter$$Autowired from the "loginParam" intent extra when that
     * injector runs; otherwise it stays null.
     */
    @Autowired
    public LoginParam loginParam;

    @Override
    public void onClick(View v) {
        // One handler serves every view that initViews registers, chosen by view id.
        switch (v.getId()) {
            case R.id.iv_back://后退键
                // RESULT_OK is set before leaving, so the caller receives OK whether or not a
                // login happened.
                setResult(RESULT_OK);
                onBackPressed();
                break;
            case R.id.send_tv:
                // Set before the phone check, so the tap is recorded even when the number is
                // empty.
                codeSent = true;
                phone = phoneEdit.getText().toString();
                // Dashes are removed, so a number typed as 138-0000-0000 is used as 13800000000.
                phone = phone.replaceAll("-", "");
                if (TextUtils.isEmpty(phone)) {
                    MessageUtil.showToast(getString(R.string.app_login_input_phone));
                } else {
                    smsCountdown.start();
                }
                break;
            case R.id.forget_tv:
                // The link target comes from the "validphoneurl" config entry; when it is empty,
                // nothing opens.
                String url = dataManager.getConfig("validphoneurl");
                if (!TextUtils.isEmpty(url)) {
                    Router.openWeb(url, "");
                }
                break;
            case R.id.switch_login_tv:
                // Only toggles between 1 and 2; from any platform mode (3 to 5), the else branch
                // resets to 1.
                if (loginMode == 1) {
                    loginMode = 2;
                    findViewById(R.id.code_layout).setVisibility(View.GONE);
                    findViewById(R.id.pass_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.login_tip).setVisibility(View.INVISIBLE);
                    switchLoginView.setText(getString(R.string.app_login_phone_register_login));
                } else {
                    loginMode = 1;
                    switchLoginView.setText(getString(R.string.app_login_pass_login));
                    findViewById(R.id.code_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.pass_layout).setVisibility(View.GONE);
                    findViewById(R.id.login_tip).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.login_btn:

                // Unlike the send-code path, this one also trims whitespace before stripping
                // dashes.
                phone = phoneEdit.getText().toString().trim();
                phone = phone.replaceAll("-", "");

                // Any mode other than 1, including a 3 to 5 left over from an earlier platform
                // attempt, goes through the password branch.
                if (loginMode == 1) {//短信验证码

                    code = codeEdit.getText().toString().trim();

                    if (!validateLoginInputAgain(phone, code)) {
                        return;
                    }

                    // Input is validated first, so an input error toast is shown in place of the
                    // agreement toast.
                    if (agreeState == 0) {
                        MessageUtil.showToast(getString(R.string.app_login_please_agree_read_risk));
                        return;
                    }
                } else {//用户名密码

                    password = passwordEdit.getText().toString().trim();
                    if (!validateLoginInput(phone, password)) {
                        return;
                    }

                    if (agreeState == 0) {
                        MessageUtil.showToast(getString(R.string.app_login_please_agree_read_risk));
                        return;
                    }
                }

                MessageUtil.showLoading(getString(R.string.app_login_ing));
                submitLogin();
                break;
            case R.id.iv_qq://QQ登录
                // The platform buttons only open a confirmation dialog; loginMode changes only
                // when that dialog is confirmed.
                if (agreeState == 0) {
                    MessageUtil.showToast(getString(R.string.app_login_please_agree_read_risk));
                } else {
                    showShareDialog(QQ.NAME);
                }
                break;
            case R.id.iv_weixin://微信登录

                if (agreeState == 0) {
                    MessageUtil.showToast(getString(R.string.app_login_please_agree_read_risk));
                } else {
                    showShareDialog(Wechat.NAME);
                }
                break;
            case R.id.iv_weibo://微博登录
                if (agreeState == 0) {
                    MessageUtil.showToast(getString(R.string.app_login_please_agree_read_risk));
                } else {
                    showShareDialog(SinaWeibo.NAME);
                }
                break;
            case R.id.ib_agree:
                // Icon and state are switched together, so the picture always matches agreeState.
                if (agreeState == 0) {
                    agreeButton.setImageResource(R.drawable.icon_agree_yes);
                    agreeState = 1;
                } else {
                    agreeButton.setImageResource(R.drawable.icon_agree_no);
                    agreeState = 0;
                }
                break;
        }
    }

    /**
     * 显示分享dialog
     */
    public final void showShareDialog(final String mName) {
        // The dialog shows the share text behind a leading quote character. Only the left button
        // acts: it maps QQ, WeChat and Weibo to loginMode 3, 4 and 5, then starts authorization.
        // Any other name keeps loginMode unchanged but still starts auth.
        CommonDialog mDialog = new CommonDialog();
        String mShare = "";

        if (QQ.NAME.equals(mName)) {
            mShare = "\"" + ShareTextHelper.getText() + "";

        } else if (SinaWeibo.NAME.equals(mName)) {
            mShare = "\"" + ShareTextHelper.getText() + "";

        } else {
            mShare = "\"" + ShareTextHelper.getText() + "";
        }
        mDialog.setTitle("").setContent(mShare).setLeftText("").setRightText("")
                .setOnViewClickListener((dialog, v) -> {
                    if (v.getId() == R.id.dialog_tv_left) {
                        if (QQ.NAME.equals(mName)) {
                            loginMode = 3;
                        }
                        if (Wechat.NAME.equals(mName)) {
                            loginMode = 4;
                        }
                        if (SinaWeibo.NAME.equals(mName)) {
                            loginMode = 5;
                        }
                        startPlatformAuth(mName);
                    }
                }).setTextSize(15).show(getSupportFragmentManager());
    }

    /**
     * removeAccount(true) first drops any stored authorization for the platform. The listener is
     * attached before any auth call so that LoginPlatformListener receives the result. A platform
     * that still reports valid auth logs in at once; otherwise showUser(null) asks the platform
     * for the user's profile.
     */
    public final void startPlatformAuth(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        // 去掉授权
        platform.removeAccount(true);
        platform.SSOSetting(false);

        platform.setPlatformActionListener(new LoginPlatformListener(this));

        // WeChat alone requires its client to be installed; otherwise the method stops after a
        // toast and no auth is attempted.
        if (Wechat.NAME.equals(platform.getName())) {
            if (!platform.isClientValid()) {
                MessageUtil.showToast("");
                return;
            }
        }
        if (platform.isAuthValid()) {
            loginWithPlatform(platform);
        } else {
            // The activity is handed to ShareSDK before showUser, which runs the platform's
            // authorization flow.
            ShareSDK.setActivity(this);
            platform.showUser(null);
        }
    }

    public final void loginWithPlatform(Platform platform) {
        // A null platform is ignored silently, with no request and no toast.
        if (platform == null) {
            return;
        }
        // type is 1 for QQ, 0 for Weibo and 2 for anything else, e.g. Wechat.NAME gives 2. Both
        // branches send the same fields: user id, token, name and icon.
        int type = 0;
        // Kept in fields so the 109 reply can pass them to the platform setup page.
        userIcon = platform.getDb().getUserIcon();
        userName = platform.getDb().getUserName();
        if (QQ.NAME.equals(platform.getName())) {
            type = 1;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            type = 0;
        } else {
            type = 2;
            DataRequester.platformLogin(LoginActivity.this, type, platform.getDb().getUserId(), platform.getDb()
                    .getToken(), platform.getDb().getUserName(), platform.getDb().getUserIcon(), this);
            return;
        }

        DataRequester.platformLogin(LoginActivity.this, type, platform.getDb().getUserId(), platform.getDb()
                .getToken(), platform.getDb().getUserName(), platform.getDb().getUserIcon(), this);
    }


    /**
     * Checks in order: empty phone, a phone that PhoneValidator rejects or flags as restricted,
     * and an empty password. The first failure is toasted and false is returned, so an empty phone
     * never reaches the validator.
     */
    public final boolean validateLoginInput(String phone, String password) {
        String error;
        if (TextUtils.isEmpty(phone)) {
            error = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7";
        } else if (!PhoneValidator.isPhoneNumber(phone)
                || PhoneValidator.isRestricted(phone)) {
            error = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7";
        } else if (TextUtils.isEmpty(password)) {
            error = "";
        } else {
            return true;
        }
        MessageUtil.showToast(error);
        return false;
    }

    /**
     * Same order of checks as validateLoginInput, but the last check is for an empty SMS code
     * instead of a password.
     */
    public final boolean validateLoginInputAgain(String phone, String code) {
        String error;
        if (TextUtils.isEmpty(phone)) {
            error = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7";

        } else if (!PhoneValidator.isPhoneNumber(phone)
                || PhoneValidator.isRestricted(phone)) {
            error = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7";
        } else if (TextUtils.isEmpty(code)) {
            error = "";
        } else {
            return true;
        }
        MessageUtil.showToast(error);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat receiver is registered here so that onDestroy can unregister it.
        initWxApi();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy relies on onCreate having set wxReceiver; without
        // that registration this call would throw.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        TitleBar titleBar = TitleBar.getInstance();
        titleBar.setTitle(getString(R.string.app_login));
        titleBar.setShowBack(true);
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        super.initViews();

        phoneEdit = (AppCompatEditText) findViewById(R.id.phone_et);

        passwordEdit = (AppCompatEditText) findViewById(R.id.pass_et);
        codeEdit = (AppCompatEditText) findViewById(R.id.code_et);
        sendButton = (AppCompatTextView) findViewById(R.id.send_tv);
        sendButton.setOnClickListener(this);

        // Must run after sendButton is bound, because the countdown is built on it.
        initSmsCountdown();

        findViewById(R.id.forget_tv).setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(phoneEdit));
        // Two watchers run on each change of the phone field: one formats the text, and the other
        // receives this activity.
        phoneEdit.addTextChangedListener(new LoginStateWatcher(this));

        switchLoginView = (AppCompatTextView) findViewById(R.id.switch_login_tv);
        switchLoginView.setOnClickListener(this);
        // Only the needed layout is made visible here; the other keeps the visibility set in the
        // layout file.
        if (loginMode == 1) {
            findViewById(R.id.code_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.login_tip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pass_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.login_tip).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_weixin).setOnClickListener(this);
        findViewById(R.id.iv_weibo).setOnClickListener(this);

        agreeButton = (AppCompatImageButton) findViewById(R.id.ib_agree);
        agreeButton.setOnClickListener(this);
        if (agreeState == 1) {
            agreeButton.setImageResource(R.drawable.icon_agree_yes);
        } else {
            agreeButton.setImageResource(R.drawable.icon_agree_no);
        }
        // The span offsets are fixed indexes into the string resource. Characters 4 to 10 open the
        // risk page, and 12 to the end opens the agreement, so the text must be at least 12
        // characters long or setSpan throws.
        String content = getString(R.string.app_login_has_read_risk);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")), 4, content
                .length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new RiskSpan(), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")), 11, 12, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AgreementSpan(), 12, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        riskText = (AppCompatTextView) findViewById(R.id.tv_risk);
        riskText.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        riskText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean shouldUpdateState() {
        return false;
    }

    /*
     * 登录提交
     */
    public final void submitLogin() {
        // Mode 1 sends the SMS code with flag 1; any other mode sends the password with flag 0.
        // The request relies on onClick having just filled phone and code or password.
        if (loginMode == 1) {
            DataRequester.login(this, phone, code, 1, this);
        } else {
            DataRequester.login(this, phone, password, 0, this);
        }
    }

    /**
     * 初始化倒计时
     */
    public final void initSmsCountdown() {
        // The countdown drives sendButton, and SmsListener receives this activity for its
        // callbacks.
        smsCountdown = new SmsCountdown(sendButton, "");
        smsCountdown.setListener(new SmsListener(this));
    }

    @Override
    public void onResponseEvent(DataResponse response) {
        // In each branch, status "001" means success; other statuses produce a toast.
        switch (response.getCode()) {
            case 107: {
                JSONObject jsonObject = response.getJson();
                String verifyCode = response.getStatus();
                // On failure, the reply's "data" string is shown as the message; a JSON error is
                // only printed.
                if ("001".equals(verifyCode)) {
                    MessageUtil.showToast("");
                } else {
                    try {
                        String msg = jsonObject.getString("data");
                        MessageUtil.showToast(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 101: {//登录返回
                JSONObject jsonObject = response.getJson();
                String verifyCode = response.getStatus();
                if ("001".equals(verifyCode)) {
                    try {
                        // The "data" object is parsed into UserInfo; onUserInfoLoaded then
                        // triggers the 108 and 109 requests.
                        UserInfo userInfo = JsonParser.fromJson(jsonObject.getJSONObject("data").toString(), UserInfo.class);
                        onUserInfoLoaded(userInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("005".equals(verifyCode)) {
                    MessageUtil.showToast("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
                } else {
                    MessageUtil.showToast(ErrorMessages.messages.get(verifyCode));
                }
            }
            break;
            // Handled exactly like 101.
            case 115: {//登录返回
                JSONObject jsonObject = response.getJson();
                String verifyCode = response.getStatus();
                if ("001".equals(verifyCode)) {
                    try {
                        UserInfo userInfo = JsonParser.fromJson(jsonObject.getJSONObject("data").toString(), UserInfo.class);
                        onUserInfoLoaded(userInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("005".equals(verifyCode)) {
                    MessageUtil.showToast("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
                } else {
                    MessageUtil.showToast(ErrorMessages.messages.get(verifyCode));
                }
            }
            break;
            case 108://推送码更新返回
                // The push-code reply only shows a notice and does not change state.
                NoticeUtil.show("001".equals(response.getStatus()) ? "\u66f4\u65b0\u63a8\u9001\u7801\u6210\u529f" : "");
                break;
            case 109: {//基础用户信息返回
                JSONObject jsonObject = response.getJson();
                String verifyCode = response.getStatus();
                if ("001".equals(verifyCode)) {

                    try {
                        BaseUserInfo baseUserInfo = JsonParser.fromJson(jsonObject.getJSONObject("data").toString(), BaseUserInfo.class);
                        // Base info is cached and refresh events are posted before any navigation,
                        // so other pages reload with the new user.
                        cacheManager.saveBaseUserInfo(baseUserInfo);
                        refreshMinePages();
                        // A user state of 1 opens a setup page: phone setup for modes 1 and 2, or
                        // platform setup with the captured icon and name for modes 3 to 5.
                        if (cacheManager.getUserState() == 1) {
                            if (loginMode == 1 || loginMode == 2) {
                                Router.openPhoneSetup();
                            } else if (loginMode == 3) {
                                Router.openPlatformSetup(userIcon, userName);
                            } else if (loginMode == 4) {
                                Router.openPlatformSetup(userIcon, userName);
                            } else if (loginMode == 5) {
                                Router.openPlatformSetup(userIcon, userName);
                            }
                        }
                        // Finishes only after a parsed success; a JSON error keeps the screen
                        // open.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MessageUtil.showToast(ErrorMessages.messages.get(verifyCode));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPlainEvent(DataEvent response) {

    }


    /**
     * 更新用户信息
     */
    public final void onUserInfoLoaded(UserInfo userInfo) {
        // The cache is cleared first so no data from a previous account remains. The activity then
        // saves the user, requests the push-code update (108) and base info (109), and sets
        // RESULT_OK. finish waits for the 109 reply.
        cacheManager.clear();
        cacheManager.saveUserInfo(userInfo);
        DataRequester.updatePushCode(this, cacheManager.getPushCode(), this);
        DataRequester.request(this, 109, null, this);
        setResult(RESULT_OK);
    }

    public final void refreshMinePages() {
        // Three LiveEventBus channels are posted, each with its own key as the payload.
        LiveEventBus.get().with("refresh_mine_page").post("refresh_mine_page");
        LiveEventBus.get().with("refresh_self_stock").post("refresh_self_stock");
        LiveEventBus.get().with("refresh_mutual_page").post("refresh_mutual_page");
    }

    public final void initWxApi() {
        // The app id comes from resources; the IWXAPI is created and registered, then a receiver
        // is registered for the WeChat refresh action.
        wxAppId = getResources().getString(R.string.WX_APP_ID);
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);
        wxReceiver = new WxReceiver(this);
        registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Opens a web page when tapped; updateDrawState keeps the default link styling but removes the
     * underline.
     */
    private class RiskSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            Router.openWeb("", "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    private class AgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            // The agreement address comes from the "agreementurl" config entry and is logged
            // before it is opened.
            String agreement = dataManager.getConfig("agreementurl");
            LogUtil.debug(" agreementurl " + agreement);
            Router.openWeb(agreement, "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

}
