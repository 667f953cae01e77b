/*
 * Settings screen that lets a user manage push, notification sound, avatar, third-party account
 * links, app updates and logout, with each section's visibility driven by whether the current user
 * is a visitor. Third-party binding starts at onClick, goes through the social SDK's OAuth in
 * getThreeAuth, gathers uid/token into shared fields and posts API tag 129 through netManager.
 * WeChat instead arrives as a String auth code on EventBus and goes through two HTTP calls before
 * binding. Every netManager answer comes back through dispatchResponseToUi and is routed by its
 * tag in refreshData on the UI thread. Avatar changes go picker dialog, then onActivityResult,
 * then handler, then updateImg, then getUserImg. Logout clears local login state and signs in
 * again as a visitor.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.UserInfoHelper;
import com.galrirex.chart.httptask.data.LoginResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.Md5Util;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.dialog.StockProgressDialog;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.interfaces.RefreshMainPage;
import com.galrirex.fund.interfaces.RefreshThreePlatermBindInfo;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.response.GetCustomerInfoResponse;
import com.galrirex.fund.response.UpdateImgUrlResponse;
import com.galrirex.fund.ui.activity.GuideActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.widget.customerview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle hooks such as initVariable, initWidget and initTitle are overrides of BaseActivity,
 * and the fields netManager, map, infoHelper, preHelper, titleColor and TAG are used here without
 * being declared, so they come from that superclass.
 */
@EActivity
public class SettingActivity extends BaseActivity implements OnClickListener, NetConnectFailListener, NetLoadingListener, NetResponseListener {

    /**
     * Platform code sent as the connecttype parameter: 0 Sina, 1 QQ, 2 WeChat, as set in
     * getPlatformTypeInfo, getQQPlatermInfo and getUID; -1 until a bind flow picks one.
     */
    int connecttype = -1;
    /**
     * uid, screen_name and token are shared between the async auth callbacks and bindThreePlaterm.
     * Only the Sina path sets screen_name, so QQ and WeChat binds send whatever an earlier flow
     * left there, initially empty.
     */
    String uid = "";
    String screen_name = "";
    String token = "";
    /**
     * Bind flags filled from the data object of API 629; a value of 1 makes the matching row open
     * the unbind dialog instead of starting OAuth.
     */
    int isbindsina = 0;
    int isbindqq = 0;
    int isbindweixin = 0;
    /**
     * Starts at 1 so the set-name/password row stays hidden until API 629 reports 0.
     */
    int hasmodify = 1;
    private LinearLayout verson; //当前版本布局
    private LinearLayout xinshou; //新手体验指南布局
    private LinearLayout genxin; //检查更新布局
    private LinearLayout tuijian; //应用推荐布局
    private LinearLayout quan;
    private LinearLayout linshen; //设置铃声布局
    private LinearLayout xiugai; //修改密码布局
    private TextView nameNote; //修改个人信息布局
    private ToggleButton button;
    private TextView tv_name;
    private LinearLayout imageNot;
    /**
     * Avatar view, filled by ImageLoader from a URL or directly with the bitmap the user picked.
     */
    CircleImageView image; //图像
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;

    private LinearLayout head; //头像
    private TextView tv_right;
    /**
     * Base64 form of the picked avatar, built in the handler and uploaded by updateImg.
     */
    private String base64photo;
    /**
     * Single working bitmap shared by onActivityResult and the handler; it is recycled before a
     * new pick replaces it.
     */
    private Bitmap bitmap = null;
    /**
     * Lock object taken around the sound previews in showDialogvoice.
     */
    private Object object = new Object();
    // ===========================================
    private UMSocialService mController; // 友盟
    /**
     * Unbind confirmation dialog, created anew on each showConfigDialog call; the click listener
     * dismisses it through this field.
     */
    private AlertDialog dialog;
    /**
     * Logout progress dialog. A failed logout request dismisses it, as does the visitor login
     * response or onNetConnectFailed.
     */
    private StockProgressDialog mDialog;
    private IWXAPI api;
    // ==============================================
    private static final int FINISH_IMAGE = 109;

    /**
     * Cached copy of the preference "logintype"; -1 is written on logout and hides the bind and
     * set-name rows.
     */
    private int loginType = -1;

    /**
     * Chosen notification sound: 1 selects the system default radio, 2 the app's own sound; stored
     * under the preference "vic".
     */
    private int mLingSheng;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initVariable() {
        // netManager gets this activity as its listeners, so its responses come back through
        // dispatchResponseToUi and showLoading/closeLoading.
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        netManager = new NetManager(this, this, map);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded with a default of 2, so a user who never confirmed the sound dialog sees the
        // app-sound radio preselected.
        mLingSheng = PreferencesUtil.getInt(this, "vic", 2);
        // ==================================================
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registration is needed for both onEventMainThread overloads (WeChat auth code and bind
        // refresh) and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // hasmodify is still 1 at this point, so the set-name row is hidden until the API 629
        // response calls this again.
        showOrHideSetNamePassLayout();
        showOrHideBindLayout();

        // WeChat API object registered with the app id; the same id is used in the token URL in
        // getWeiXinInfo.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Visitors get no password, name, avatar or binding rows; logged-in users get click
        // handlers on the binding rows and an avatar load.
        if (infoHelper.isVisitor()) {
            xiugai.setVisibility(View.GONE);

            nameNote.setVisibility(View.GONE);

            head.setVisibility(View.GONE);
            image.setVisibility(View.GONE);

            findViewById(R.id.bind_weixin_layout).setVisibility(View.GONE);
            findViewById(R.id.bind_qq_layout).setVisibility(View.GONE);
            findViewById(R.id.bind_weibo_layout).setVisibility(View.GONE);
        } else {
            nameNote.setVisibility(View.VISIBLE);
            xiugai.setVisibility(View.VISIBLE);

            tv_name.setText(infoHelper.getName());

            // The placeholder layout is replaced by the real avatar view for logged-in users.
            imageNot.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);

            findViewById(R.id.setname_pass_layout).setOnClickListener(this);

            findViewById(R.id.bind_weixin_layout).setOnClickListener(this);
            findViewById(R.id.bind_qq_layout).setOnClickListener(this);
            findViewById(R.id.bind_weibo_layout).setOnClickListener(this);

            // 获得 头像
            // 判断网络
            if (NetworkHelper.isNetworkAvailable(this)) {
                // A cached head image URL is shown at once; otherwise the server is asked.
                // onResume also calls getUserImg, so the avatar is fetched again each time the
                // screen resumes.
                if (!TextUtils.isEmpty(infoHelper.getHeadImageUrl())) {
                    setImagLaoad(infoHelper.getHeadImageUrl());
                } else {
                    getUserImg();
                }
            }
        }
    }

    /**
     * Logged-in users see the QQ and Weibo rows and their dividers; the WeChat row and spline_02
     * keep the visibility the layout gives them. Visitors lose all three rows and their dividers.
     */
    private void showOrHideBindLayout() {
        if (!infoHelper.isVisitor()) {
            findViewById(R.id.bind_qq_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.bind_weibo_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.spline_03).setVisibility(View.VISIBLE);
            findViewById(R.id.spline_04).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bind_weixin_layout).setVisibility(View.GONE);
            findViewById(R.id.bind_qq_layout).setVisibility(View.GONE);
            findViewById(R.id.bind_weibo_layout).setVisibility(View.GONE);
            findViewById(R.id.spline_02).setVisibility(View.GONE);
            findViewById(R.id.spline_03).setVisibility(View.GONE);
            findViewById(R.id.spline_04).setVisibility(View.GONE);
    }

    }

    /**
     * Hides every binding row and divider regardless of user type; used when a bind refresh finds
     * logintype -1.
     */
    private void hideBindLayout() {
        findViewById(R.id.bind_weixin_layout).setVisibility(View.GONE);
        findViewById(R.id.bind_qq_layout).setVisibility(View.GONE);
        findViewById(R.id.bind_weibo_layout).setVisibility(View.GONE);
        findViewById(R.id.spline_02).setVisibility(View.GONE);
        findViewById(R.id.spline_03).setVisibility(View.GONE);
        findViewById(R.id.spline_04).setVisibility(View.GONE);
    }

    @Override
    public void initTitle() {
        // Colors the system bar, installs the toolbar as action bar and then fills it with the
        // custom title view.
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        // Adds the title view with -1 for both sizes, which is MATCH_PARENT, so it spans the
        // toolbar.
        toolbar.addView(view, -1, -1);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        LinearLayout backView = (LinearLayout) view.findViewById(R.id.back_layout);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right-hand text becomes the logout button only for logged-in users; its click
        // reaches onClick as R.id.right_text.
        tv_right = (TextView) view.findViewById(R.id.right_text);
        tv_right.setOnClickListener(this);

        tv_title.setText(R.string.set);
        tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));

        if (!infoHelper.isVisitor()) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("退出登录");
            tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        }
    }

    @Override
    public void initWidget() {
        // Finds each settings row and sends its click to onClick, which dispatches by view id.
        verson = (LinearLayout) findViewById(R.id.verson);//当前版本布局
        verson.setOnClickListener(this);

        xinshou = (LinearLayout) findViewById(R.id.guide);//新手体验指南布局
        xinshou.setOnClickListener(this);

        genxin = (LinearLayout) findViewById(R.id.check_version);//检查更新布局
        genxin.setOnClickListener(this);

        tuijian = (LinearLayout) findViewById(R.id.shareapp);//应用推荐布局
        tuijian.setOnClickListener(this);

        linshen = (LinearLayout) findViewById(R.id.voice);//设置铃声布局
        linshen.setOnClickListener(this);

        // 个人信息修改
        xiugai = (LinearLayout) findViewById(R.id.modifypass);//修改密码布局
        xiugai.setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.name);

        nameNote = (TextView) findViewById(R.id.name_note);

        imageNot = (LinearLayout) findViewById(R.id.image_not);

        head = (LinearLayout) findViewById(R.id.header);//头像
        head.setOnClickListener(this);
        image = (CircleImageView) findViewById(R.id.image_setting_user);

        // getBindInfo posts API 629 here, so the bind flags and tips get refreshed once the
        // response reaches refreshData.
        initbutton();//设置推送按钮功能
        getBindInfo();
    }

    /**
     * Fixed visitor password; login() sends it hashed three times with MD5 and stores the plain
     * value through setPass.
     */
    private String pass = "123456789";

    private void initbutton() {
        button = (ToggleButton) findViewById(R.id.setMess);
        // Push is on by default when the preference "check_box_push" has never been written.
        boolean isPush = PreferencesUtil.getBoolean(this, "check_box_push", true);
        button.setChecked(isPush);
        button.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only the preference is written here; any code that acts on push reads
                // "check_box_push" itself.
                PreferencesUtil.putBoolean(SettingActivity.this, "check_box_push", isChecked);
                if (isChecked) {
                    Toast.makeText(SettingActivity.this, "消息推送开关打开", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingActivity.this, "消息推送开关关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-fetches customer info on every resume so an avatar changed elsewhere shows up when
        // returning to this screen.
        getUserImg();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops EventBus from delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    String code;

    /**
     * Any String posted on the default EventBus lands here and is treated as a WeChat
     * authorization code.
     */
    public void onEventMainThread(String event) {
        code = event;
        getWeiXinInfo(code);
    }

    public void getWeiXinInfo(String code) {
        // Exchanges the code for an access token; the code is appended to the URL without
        // encoding.
        String getWeiXinOpenIdUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(getWeiXinOpenIdUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Reads openid and access_token from the body; a missing key throws JSONException,
                // which is only logged, so no bind happens, and onFailure is empty, so there is no
                // feedback.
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    protected void getUID(final String openId, final String accessToken) {
        // Fetches the WeChat user profile and binds with its unionid; nickname and headimgurl are
        // read but not kept, yet a missing key still throws and stops the bind.
        String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(path, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String result = new String(arg2);
                try {
                    JSONObject object = new JSONObject(result);
                    object.getString("nickname");
                    String unionId = object.getString("unionid");
                    object.getString("headimgurl");
                    // The type is set to 2 before binding; screen_name is the shared field, which
                    // is empty unless a Sina flow ran before.
                    connecttype = 2;
                    bindThreePlaterm(unionId, screen_name, accessToken, connecttype);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    // 修改用户头像
    private void updateImg(final String base64photo) {
        // Sends the avatar as one Base64 parameter in an "updateimgurl" request through
        // NetworkTask.
        final List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("base64photo", base64photo));
        OneRequest req = new OneRequest("updateimgurl", list);

        new NetworkTask(SettingActivity.this, req, new UpdateImgUrlResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                // On success, shows any score notice from the server and calls getUserImg, which
                // refreshes the cached head image URL and the displayed image.
                if (result.isSucc()) {
                    UpdateImgUrlResponse resp = (UpdateImgUrlResponse) result;
                    String scorenotice = resp.getScorenotice();
                    if (!TextUtils.isEmpty(scorenotice)) {
                        Toast.makeText(SettingActivity.this, scorenotice, Toast.LENGTH_SHORT).show();
                    }
                    getUserImg();
                }
            }
        }).execute();
    }

    /**
     * Avatar options: memory cache only, no disk cache, EXIF orientation applied, and RGB_565 at 2
     * bytes per pixel instead of the 4 of ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                                           .cacheOnDisc(false)
                                                                           .considerExifParams(true)
                                                                           .resetViewBeforeLoading(false)
                                                                           .bitmapConfig(Bitmap.Config.RGB_565)
                                                                           .handler(new Handler()).build();

    // 获得用户 头像
    private void getUserImg() {
        // Requests "getcustomerinfo" with no extra parameters; only the image URL in the response
        // is used here.
        final List<AParameter> list = new ArrayList<AParameter>();
        OneRequest req = new OneRequest("getcustomerinfo", list);

        new NetworkTask(SettingActivity.this, req, new GetCustomerInfoResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    GetCustomerInfoResponse res = (GetCustomerInfoResponse) result;

                    if (!TextUtils.isEmpty(res.getImgurl())) {
                        // The cached URL is the one passed through Util.dealImageUrl with UTF-8,
                        // while the raw URL from the response is what gets loaded.
                        infoHelper.setHeadImageUrl(Util.dealImageUrl(res.getImgurl(), "UTF-8"));
                        setImagLaoad(res.getImgurl());
                    } else {
                        // No image URL on the server means the bundled default head portrait is
                        // shown.
                        image.setImageResource(R.drawable.headportrait);
                    }
                }
            }
        }).execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setImagLaoad(String userimg) {
        // Loads the URL into the avatar view with the shared options.
        ImageLoader.getInstance()
                   .displayImage(userimg,
                       image,
                       options);
        new ImageLoadingListener() {

            public void onLoadingStarted(String s, View view) {
            }

            public void onLoadingFailed(String s, View view, FailReason failReason) {
                image.setImageResource(R.drawable.headportrait);
            }

            public void onLoadingComplete(String s,
                                          View view,
                                          Bitmap loadedImage) {
            }

            public void onLoadingCancelled(String s, View view) {
            }
        };
    }

    @Override
    public void setupEvents() {
    }

    /**
     * Id 0 is the avatar source picker opened by showDialog(0) from the header row; any other id
     * goes to the superclass. The framework keeps managed dialogs, so this one is built once and
     * reused.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog chooseDialog = null;
        if (id == 0) {
            chooseDialog = new Dialog(this, R.style.customDialog);
            chooseDialog.setContentView(R.layout.layou_dialog_choose_img);
            chooseDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            chooseDialog.setCancelable(true);
            chooseDialog.setCanceledOnTouchOutside(true);

            final Dialog dialog = chooseDialog;
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the picker for all three buttons before any action
                    // starts.
                    dialog.dismiss();
                    switch (v.getId()) {
                    case R.id.choose_by_local:
                        // Frees the previous working bitmap before a new picture is chosen.
                        destroyBitmap();
                        // Both branches use request code 107, so onActivityResult treats gallery
                        // picks the same way on every API level.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent, "图片选择"), 107);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent, "图片选择"), 107);
                        }
                        break;
                    case R.id.choose_by_camera:
                        destroyBitmap();
                        // The camera intent carries no output URI and uses request code 106;
                        // onActivityResult then checks the returned URI and the "data" extra for
                        // the picture.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 106);
                        break;
                    case R.id.dialog_cancel:
                        dialog.dismiss();
                        break;
                    }
                }
            };
            chooseDialog.findViewById(R.id.choose_by_local).setOnClickListener(onClickListener);
            chooseDialog.findViewById(R.id.choose_by_camera).setOnClickListener(onClickListener);
            chooseDialog.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
        } else {
            chooseDialog = super.onCreateDialog(id);
        }
        return chooseDialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks leave the avatar unchanged; a successful result recycles the old bitmap
        // before decoding the new one.
        if (resultCode == Activity.RESULT_OK) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            // 拍照
            if (requestCode == 106) {
                // Camera result: first decodes the file at the returned URI path; if that yields
                // null it takes the Bitmap from the "data" extra, and with no extras at all it
                // shows a toast and returns without uploading.
                Uri uri = data.getData();
                LogUtils.i(TAG, "uri====================>" + uri);
                if (uri != null) {
                    bitmap = BitmapFactory.decodeFile(uri.getPath());
                    LogUtils.i(TAG, "bitmap====================>" + uri);
                }
                if (bitmap == null) {
                    Bundle bundle = data.getExtras();
                    LogUtils.i(TAG, "bundle====================>" + bundle);
                    if (bundle != null) {
                        bitmap = (Bitmap) bundle.get("data");
                    } else {
                        Toast.makeText(this, "请用系统相机拍照....", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                handlPic2(bitmap);
            }

            // 本地图片
            if (requestCode == 107) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The DATA column gives a file path for the fallback decode below.
                    String[] projects = { MediaStore.Images.Media.DATA };

                    try {
                        // First attempt reads the picture through the content resolver; an
                        // OutOfMemoryError is caught and the bitmap cleared so the path-based
                        // fallback runs.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        // Fallback: looks up the file path for the URI and decodes it directly;
                        // when the cursor is null the path stays null and the decode result goes
                        // to handlPic2 unchanged.
                        Cursor cursor = this.getContentResolver().query(uri, projects, null, null, null);
                        String path = null;
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(projects[0]);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                            cursor.close();
                        }
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    handlPic2(bitmap);
                } else {
                    Toast.makeText(this, "选择图片文件时出错", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Hands the result to the handler rather than working inline; a non-null bitmap sends
     * FINISH_IMAGE, and a null one sends what 110 instead.
     */
    private void handlPic2(Bitmap tempBitmap) {
        if (tempBitmap != null) {
            Message msg = new Message();
            msg.what = FINISH_IMAGE;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(110);
        }
    }

    /**
     * Created on the main thread when the activity is built, so FINISH_IMAGE work runs on the UI
     * thread. It scales the shared bitmap with ImageUtil.imageZoom(…, 10.0), shows it, turns it
     * into Base64 and uploads it if the network is up.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case FINISH_IMAGE:

                if (bitmap != null)
                    bitmap = ImageUtil.imageZoom(bitmap, 10.0);
                image.setImageBitmap(bitmap);
                base64photo = ImageUtil.bitmapToString(bitmap);
                Log.i("Customer", "aaaaaaaaaa---------" + base64photo);
                if (NetworkHelper.isNetworkAvailable(SettingActivity.this)) {
                    updateImg(base64photo);
                } else {
                    Toast.makeText(SettingActivity.this, "当前网络连接不稳定，请检查你的网络设置", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    };

    /**
     * Unlike onActivityResult, this checks isRecycled first, so calling it twice in a row is
     * harmless.
     */
    private void destroyBitmap() {
        if (bitmap != null && bitmap.isRecycled() == false) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    // 整合三方
    @Override
    public void onClick(View v) {
        // Each binding row follows the same rule: no network shows a toast; a bound platform (flag
        // 1) opens the unbind dialog with its type code; otherwise the SDK OAuth starts for that
        // platform.
        switch (v.getId()) {
        case R.id.header:
            // Opens the managed dialog with id 0 built in onCreateDialog.
            showDialog(0);
            break;
        case R.id.setname_pass_layout:
            Intent intent1 = new Intent(this,SetNamePassActivity.class);
            startActivity(intent1);
            break;
        case R.id.bind_weixin_layout:
            // 判断网络
            if (NetWorkTypeUtils.isNetUnavailable()) {
                ToastHelper.showBottomInfo(this, R.string.network_not_connected);
            } else {
                // 2 is the WeChat type code passed on to API 133 by showConfigDialog.
                if (isbindweixin == 1) {
                    // 弹出dialog
                    // 调用解绑接口
                    showConfigDialog(2);
                } else {
                    getThreeAuth(SHARE_MEDIA.WEIXIN);
                }
            }
            break;
        case R.id.bind_qq_layout:
            // 判断网络
            if (NetWorkTypeUtils.isNetUnavailable()) {
                ToastHelper.showBottomInfo(this, R.string.network_not_connected);
            } else {
                // 判断是绑定
                if (isbindqq == 1) {
                    // 弹出确认界面
                    // 解绑动作
                    showConfigDialog(1);
                } else {
                    getThreeAuth(SHARE_MEDIA.QQ);
                }
            }
            break;
        case R.id.bind_weibo_layout:
            // 判断网络
            if (NetWorkTypeUtils.isNetUnavailable()) {
                ToastHelper.showBottomInfo(this, R.string.network_not_connected);
            } else {
                // 判断是绑定 if true is 绑定 show 解绑dialog
                if (isbindsina == 1) {
                    // 弹出确认界面
                    // 解绑动作
                    showConfigDialog(0);
                } else {
                    getThreeAuth(SHARE_MEDIA.SINA);
                }
            }
            break;
        case R.id.modifypass:
            // The password screen gets the current user name as the "username" extra.
            Intent intent = new Intent(this, ModifyPasswordActivity_.class);
            intent.putExtra("username",infoHelper.getName());
            startActivity(intent);
            break;
        case R.id.voice:
            showDialogvoice();
            break;
        case R.id.check_version:
            // true makes the update check show its result as a dialog or toast.
            getUpdateInfo(true);
            break;
        case R.id.verson:
            Intent intent3 = new Intent(this, VersionActivity_.class);
            startActivity(intent3);
            break;
        case R.id.guide:
            GuideActivity_.intent(this).type(2).start();
            break;
        case R.id.shareapp:
            String url = "http://mobile.baidu.com/?source=mobres&from=1010680m#/item?pid=825114773";
            // The recommendation page opens inside the in-app news detail screen with type 7.
            NewsDetailActivity_.intent(this).url(url).type(7).start();
            break;

        case R.id.right_text:

            // Logout needs the network; offline, onNetConnectFailed only shows a toast when a
            // progress dialog exists, and the inherited showDialog(String) shows the message.
            if (NetWorkTypeUtils.isNetUnavailable()) {
                onNetConnectFailed();
                showDialog("当前网络连接不稳定，请检查你的网络设置");
            } else {
                Log.i("Customer", String.valueOf(infoHelper.getCustomerId()));
                Log.i("Customer", infoHelper.getOpenId());
                // Starts the logout request, which on success chains into the visitor login.
                exidLogin();
            }
            break;

        }

    }

    // 三方授权
    private void getThreeAuth(final SHARE_MEDIA platform) {
        // Runs the SDK OAuth for the platform; errors and cancels are ignored silently. QQ's
        // result bundle already holds uid and access_token, while other platforms need a second
        // getPlatformInfo call.
        mController.doOauthVerify(SettingActivity.this,
            platform,
            new UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    if (SHARE_MEDIA.QQ == platform) {
                        if (value != null) {
                            StringBuilder sb = new StringBuilder();
                            for (String key : value.keySet()) {
                                // Logs every key and value returned by QQ auth.
                                sb.append(key + "=" + value.get(key).toString());
                                LogUtils.i(TAG, key + "====" + value.get(key).toString());
                            }
                            LogUtils.i(TAG, platform + "---------" + sb.toString());
                            getQQPlatermInfo(value, platform);
                        } else {
                            Toast.makeText(SettingActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        getUserInfoParams(platform);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                }
            });
    }

    // qq绑定成功回调
    private void getQQPlatermInfo(Bundle bundle, SHARE_MEDIA platform) {
        if (SHARE_MEDIA.QQ == platform) {
            // Refreshes uid and token from the QQ auth bundle; screen_name is not refreshed here.
            uid = bundle.getString("uid");
            token = bundle.getString("access_token");
            connecttype = 1;
        }
        // The only caller passes QQ, so the fields are always freshly set before this bind.
        bindThreePlaterm(uid, screen_name, token, connecttype);
    }

    private void getUserInfoParams(final SHARE_MEDIA platform) {
        // Asks the SDK for the platform's profile; only a status of 200 with a non-null map
        // continues to binding.
        mController.getPlatformInfo(SettingActivity.this,
            platform,
            new UMDataListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(int status, Map<String, Object> info) {
                    if (status == 200 && info != null) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = info.keySet();
                        for (String key : keys) {
                            sb.append(key + "=" + info.get(key).toString());
                            LogUtils.i(TAG, key + "====" + info.get(key).toString());
                        }
                        getPlatformTypeInfo(platform, info);

                    } else {
                        Toast.makeText(SettingActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * Only the Sina branch reads values from the profile map; QQ and WeChat only set the type and
     * keep the uid, screen_name and token stored by earlier flows.
     */
    private void getPlatformTypeInfo(SHARE_MEDIA platform, Map<String, Object> info) {
        if (SHARE_MEDIA.SINA == platform) {
            // The concatenation turns a numeric uid into text; a missing uid becomes the string
            // "null".
            uid = info.get("uid") + "";
            screen_name = (String) info.get("screen_name");
            token = (String) info.get("access_token");
            connecttype = 0;
        } else if (SHARE_MEDIA.QQ == platform) {
            connecttype = 1;
        } else if (SHARE_MEDIA.WEIXIN == platform) {
            connecttype = 2;
        }
        bindThreePlaterm(uid, screen_name, token, connecttype);
    }

    // 三方绑定 接口
    private void bindThreePlaterm(String uid, String alias, String token, int connectype) {
        // Posts the bind request with tag "129"; the response comes back through
        // dispatchResponseToUi and is handled by the 129 case of refreshData.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            // netManager takes the com.galrirex.fund.auth AParameter type, which is a different
            // class from the imported chart AParameter used with NetworkTask.
            List<com.galrirex.fund.auth.AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new com.galrirex.fund.auth.AParameter("uid", uid));
            parameters.add(new com.galrirex.fund.auth.AParameter("alias", alias));
            parameters.add(new com.galrirex.fund.auth.AParameter("token", token));
            parameters.add(new com.galrirex.fund.auth.AParameter("connecttype", connectype));
            netManager.httpPost(this, parameters, "129");
        }
    }

    /**
     * Queries the bind state with tag "629" using only the base parameters; the 629 case of
     * refreshData applies the result.
     */
    private void getBindInfo() {
        // 判断网络
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            List<com.galrirex.fund.auth.AParameter> parameters = AppUtils.CreateAparameters();
            netManager.httpPost(this, parameters, "629");
        }
    }

    // 解绑动作
    private void loadData(String apiNum, int connecttype) {
        // 判断网络
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            List<com.galrirex.fund.auth.AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new com.galrirex.fund.auth.AParameter("connecttype", connecttype));
            netManager.httpPost(this, parameters, apiNum);
        }
    }

    // 退出登录
    private void exidLogin() {
        // Shows a progress dialog, then sends "logout". On success it clears the SDK
        // authorizations for all three platforms, resets logintype to -1, clears login info, posts
        // a bind refresh and logs in as a visitor; on failure it only dismisses the dialog.
        mDialog = StockProgressDialog.show(this, R.string.logout);
        final List<AParameter> list = new ArrayList<AParameter>();
        OneRequest req = new OneRequest("logout", list);

        new NetworkTask(SettingActivity.this, req, new Response(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    loginType = preHelper.getInt("logintype");
                    logout(SHARE_MEDIA.SINA);
                    logout(SHARE_MEDIA.QQ);
                    logout(SHARE_MEDIA.WEIXIN);

                    // 清除 token
                    preHelper.putInt("logintype", -1);
                    // Login info is cleared before the visitor login, so a failed visitor login
                    // leaves no session at all.
                    infoHelper.clearAllLoginInfo();
                    // Because logintype is now -1, this activity's own subscriber hides the bind
                    // and set-name rows on this event.
                    EventBus.getDefault().post(new RefreshThreePlatermBindInfo(1));
                    login();

                } else {
                    mDialog.dismiss();
                }
            }
        }).execute();
    }

    // 游客登录
    protected void login() {
        // Visitor credentials: the device IMEI serves as both user name and guid, and the fixed
        // password is sent as md5(md5(md5(pass))) along with device info and push token.
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("pushtag", "1"));
        list.add(new AParameter("deviceinfo", AppUtils.getDeviceInfo(this)));
        list.add(new AParameter("user.name", AppUtils.getDeveiceImei(this)));
        list.add(new AParameter("user.pass", Md5Util.md5(Md5Util.md5(Md5Util.md5(pass)))));
        list.add(new AParameter("user.guid", AppUtils.getDeveiceImei(this)));
        list.add(new AParameter("user.pushtoken", AppUtils.getPushToken(this)));

        OneRequest req = new OneRequest("login", list);
        new NetworkTask(SettingActivity.this, req, new LoginResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                // The logout progress dialog closes whatever the result; on failure the screen
                // stays open.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (result.isSucc()) {
                    LoginResponse res = (LoginResponse) result;
                    // A fresh UserInfoHelper stores the visitor session and marks it as a visitor.
                    UserInfoHelper helper = new UserInfoHelper(SettingActivity.this);
                    helper.saveLoginInfo(res.getUser());
                    helper.setPass(pass);
                    helper.setIsVisitor(true);
                    Log.i("Customer", String.valueOf(infoHelper.getCustomerId()));
                    Log.i("Customer", infoHelper.getOpenId());

                    // Other screens subscribed to RefreshMainPage reload for the new visitor;
                    // "isuserchange" is set before the screen closes.
                    EventBus.getDefault().post(new RefreshMainPage());
                    ToastHelper.showBottomInfo(SettingActivity.this, "退出登录成功");
                    PreferencesUtil.putBoolean(SettingActivity.this, "isuserchange", true);
                    finish();
                }
            }
        }).execute();
    }

    private void showDialogvoice() {
        // Full-screen sound dialog whose radio group starts from mLingSheng: 1 checks the system
        // default, any other value checks the app sound, so a stored 2 preselects the app sound.
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_setting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        RadioButton rbLingHao = (RadioButton) dialog.findViewById(R.id.haoguhudong_voice_radio);
        RadioButton rbDefault = (RadioButton) dialog.findViewById(R.id.default_voice_radio);
        if (mLingSheng == 1) {
            rbDefault.setChecked(true);
        } else {
            rbLingHao.setChecked(true);
        }

        OnClickListener onClickListener = new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.close:
                    dialog.dismiss();
                    break;
                case R.id.image_setting_but_app_sound:// 好股铃声
                    synchronized (object) {
                        // A raw resource lives inside the APK, so the player needs its descriptor
                        // plus start offset and declared length rather than a path.
                        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.haogulingling);
                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.reset();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                            player.prepare();
                            player.start();
                            afd.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.image_setting_but_os_sound:// 系统默认铃声
                    try {
                        synchronized (object) {
                            // Plays the system notification sound; if create returns null, the
                            // start call throws and the inner catch logs it, while failures in the
                            // lookup itself reach the outer catch and show the incompatibility
                            // toast.
                            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(SettingActivity.this, RingtoneManager.TYPE_NOTIFICATION);
                            MediaPlayer ringtonePlayer = MediaPlayer.create(SettingActivity.this, uri);
                            try {
                                ringtonePlayer.setLooping(false);
                                ringtonePlayer.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(SettingActivity.this, "获取系统铃声失败，系统不兼容", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.confirm_voice:
                    // Confirm is the only place mLingSheng changes and is saved under "vic";
                    // closing the dialog discards radio changes. Example: checking the default
                    // radio and confirming stores 1.
                    dialog.dismiss();
                    if (((RadioButton) dialog.findViewById(R.id.default_voice_radio)).isChecked()) {
                        mLingSheng = 1;
                    }
                    if (((RadioButton) dialog.findViewById(R.id.haoguhudong_voice_radio)).isChecked()) {
                        mLingSheng = 2;
                    }
                    PreferencesUtil.putInt(SettingActivity.this, "vic", mLingSheng);
                    break;
                }

            }
        };
        dialog.findViewById(R.id.confirm_voice).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.close).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.image_setting_but_app_sound).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.image_setting_but_os_sound).setOnClickListener(onClickListener);
        dialog.show();
    }

    private void getUpdateInfo(final boolean isShowTips) {
        // Auto popup is turned off so the listener below decides whether to show the update
        // dialog.
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {

                System.out.println(updateStatus);
                System.out.println(updateResponse);
                String str = "";
                // Status 0 shows the update dialog when tips are wanted; 1 and 3 set a toast text;
                // 2 leaves the text empty, so nothing is shown. Example: status 1 with isShowTips
                // true shows the no-new-version toast.
                switch (updateStatus) {
                case 0: // has update
                    if (isShowTips) {
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateResponse);
                    }
                    findViewById(R.id.check_version).setVisibility(View.VISIBLE);
                    break;
                case 1: // has no update
                    str = "没有新版本！";
                    break;
                case 2: // none wifi
                    break;
                case 3: // time out
                    str = "超时！请检查网络连接";
                    break;
                }
                if (isShowTips && !TextUtils.isEmpty(str)) {
                    ToastHelper.showBottomInfo(SettingActivity.this, str + "");
                }
            }
        });
        // Starts the check; the result arrives later in the listener set above.
        UmengUpdateAgent.update(this);
    }

    @Override
    public void onNetConnectFailed() {
        // Switches to the UI thread because network failures can be reported from another thread;
        // it only shows a toast once a logout progress dialog exists.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                    ToastHelper.showBottomInfo(SettingActivity.this, "网络访问异常");
                }
            }
        });
    }

    private void logout(final SHARE_MEDIA platform) {
        // Removes the SDK's stored authorization for the platform; the status text built in the
        // callback is not shown.
        mController.deleteOauth(SettingActivity.this,
            platform,
            new SocializeClientListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(int status, SocializeEntity entity) {
                    String showText = "解除" + platform.toString() + "平台授权成功";
                    if (status != 200) {
                        showText = "解除" + platform.toString() + "平台授权失败[" + status + "]";
                    }
                }
            });
    }

    @Override
    public void dispatchResponseToUi(com.squareup.okhttp.Response res, final String tag) {
        try {
            // The body is read and parsed on the calling thread; only refreshData runs on the UI
            // thread. IO and JSON failures are logged and the response is dropped with no
            // feedback.
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The string tag becomes the integer key of refreshData's switch, for example
                    // "629" becomes 629.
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
     * 处理接口返回数据
     *
     * @param json   接口返回的 JSON
     * @param apinum 接口编号
     */
    protected void refreshData(JSONObject json, Integer apinum) {

        try {
            switch (apinum) {
            case 129:
                // Bind result: a status ending in 001 toasts success and posts a ptype 1 refresh,
                // which re-queries 629 for a logged-in user; a status ending in 008 shows the
                // server's data text. Other statuses are ignored.
                String status = json.getString("status");
                if (status.endsWith("001")) {
                    ToastHelper.showBottomInfo(this, "已绑定");
                    EventBus.getDefault().post(new RefreshThreePlatermBindInfo(1));// 绑定成功标识
                } else if (status.endsWith("008")) {
                    String showdata = json.getString("data");
                    showDialog(showdata);
                }
                break;
            case 133:
                // Unbind result: success sets logintype to 0, so the following ptype 1 refresh
                // takes the show-and-re-query path instead of hiding the rows.
                status = json.getString("status");
                if (status.endsWith("001")) {
                    json.getString("data");
                    // 清除 状态
                    preHelper.putInt("logintype", 0);
                    EventBus.getDefault().post(new RefreshThreePlatermBindInfo(1));
                } else {
                    showDialog("解绑失败");
                }
                break;
            case 629:
                // getJSONObject throws when "data" is absent or not an object, and the catch then
                // leaves every flag unchanged; an empty object also keeps the previous flags.
                JSONObject obj = json.getJSONObject("data");
                if (obj != null && obj.length() > 0) {
                    isbindsina = obj.getInt("isbindsina");
                    isbindqq = obj.getInt("isbindqq");
                    isbindweixin = obj.getInt("isbindweixin");
                    hasmodify = obj.getInt("hasmodify");
                }

                // For each platform, bound shows its tip and greys its label, while unbound hides
                // the tip and uses the black label color.
                if (isbindsina == 1) {
                    findViewById(R.id.bind_weibo_layout);
                    findViewById(R.id.tip_03).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.webText))
                        .setTextColor(getResources().getColor(R.color.text_color_gray));
                } else {
                    findViewById(R.id.bind_weibo_layout);
                    findViewById(R.id.tip_03).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.webText))
                        .setTextColor(getResources().getColor(R.color.text_color_black));
                }
                if (isbindqq == 1) {
                    findViewById(R.id.bind_qq_layout);
                    findViewById(R.id.tip_02).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.qqText))
                        .setTextColor(getResources().getColor(R.color.text_color_gray));
                } else {
                    findViewById(R.id.bind_qq_layout);
                    findViewById(R.id.tip_02).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.qqText))
                        .setTextColor(getResources().getColor(R.color.text_color_black));
                }
                if (isbindweixin == 1) {
                    findViewById(R.id.bind_weixin_layout);
                    findViewById(R.id.tip_01).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.weixinText))
                        .setTextColor(getResources().getColor(R.color.text_color_gray));
                } else {
                    findViewById(R.id.bind_weixin_layout);
                    findViewById(R.id.tip_01).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.weixinText))
                        .setTextColor(getResources().getColor(R.color.text_color_black));
                }
                // Runs after hasmodify is updated, so the set-name row reflects the server's
                // answer.
                showOrHideSetNamePassLayout();
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showOrHideSetNamePassLayout() {
        // The row shows only for a logged-in user with hasmodify 0 and a stored logintype other
        // than -1. Example: hasmodify 0 and logintype 1 shows it; logintype -1 hides it.
        loginType = preHelper.getInt("logintype");
        if (!infoHelper.isVisitor()) {
            if (hasmodify == 0 && loginType != -1) {
                findViewById(R.id.setname_pass_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.spline_01).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.setname_pass_layout).setVisibility(View.GONE);
                findViewById(R.id.spline_01).setVisibility(View.GONE);
            }
        }  else {
            findViewById(R.id.setname_pass_layout).setVisibility(View.GONE);
            findViewById(R.id.spline_01).setVisibility(View.GONE);
        }

    }

    /**
     * Unconditional hide, used after logout and after a name change event.
     */
    private void hideSetNamePassLayout() {
        findViewById(R.id.setname_pass_layout).setVisibility(View.GONE);
        findViewById(R.id.spline_01).setVisibility(View.GONE);
    }

    /**
     * Loading callbacks from netManager are no-ops, so its requests show no progress indicator.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    /**
     * @param connecttype
     *            0 :sina;1:qq;2:wechat
     */
    public void showConfigDialog(final int connecttype) {
        // The connecttype argument is 0, 1 or 2 and goes straight into the 133 unbind request.
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_post_dialog,
            null);
        dialog = new AlertDialog.Builder(this).create();
        // show() comes before window.setContentView because AlertDialog sets up its own content
        // when first shown, which would replace a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tipView = (TextView) view.findViewById(R.id.tipView);
        TextView post_login = (TextView) view.findViewById(R.id.post_login);
        TextView cancelView = (TextView) view.findViewById(R.id.post_cancle);
        tipView.setText("您是否需要解除绑定");
        post_login.setText("确定");

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button closes the dialog first. Confirm sends the unbind, clears the
                // matching local flag so the row acts unbound at once, then re-requests 629 to
                // reload the flags from the server.
                dialog.dismiss();
                switch (v.getId()) {
                case R.id.post_login:
                    // 调解绑接口
                    if (connecttype == 0) {
                        loadData("133", connecttype);
                        isbindsina = 0;
                        getBindInfo();
                    } else if (connecttype == 1) {
                        loadData("133", connecttype);
                        isbindqq = 0;
                        getBindInfo();
                    } else if (connecttype == 2) {
                        loadData("133", connecttype);
                        isbindweixin = 0;
                        getBindInfo();
                    }

                    break;
                case R.id.post_cancle:
                    dialog.dismiss();
                    break;
                }

            }
        };
        view.findViewById(R.id.post_login).setOnClickListener(onClickListener);
        view.findViewById(R.id.post_cancle).setOnClickListener(onClickListener);
    }

    public void onEventMainThread(RefreshThreePlatermBindInfo refreshBindInfo) {
        // ptype 1 means the bind state changed: with logintype -1 (after logout) the rows are
        // hidden, otherwise they are shown again and 629 is re-queried. ptype 2 refreshes the
        // displayed name and hides the set-name row; other values are ignored.
        loginType = preHelper.getInt("logintype");
        if (refreshBindInfo.getPtype() == 1) {
            if (loginType == -1) {
                hideBindLayout();
                hideSetNamePassLayout();
            } else {
                showOrHideBindLayout();
                getBindInfo();
            }
        } else if (refreshBindInfo.getPtype() == 2) {
            tv_name.setText(infoHelper.getName());
              hideSetNamePassLayout();
        }
    }

}
