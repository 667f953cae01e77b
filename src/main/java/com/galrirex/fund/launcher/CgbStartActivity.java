/*
 * Launch screen that shows a random tip, starts the push SDK with this app's service classes,
 * requests camera and storage permissions, and then moves to the main screen. Request 111 fetches
 * start-up data. Whether it succeeds, fails by code, or arrives as a DataEvent, the flow ends in
 * jumpToMain, and a flag lets only the first call schedule the jump one second later. A reply with
 * code "001" stores the parsed UrlInfo in UserSession before the jump.
 */
package com.galrirex.fund.launcher;

import android.Manifest;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import lib.events.bus.EventRegistry;
import lib.fund.app.launcher.JumpToMainRunnable;
import lib.fund.app.launcher.PermissionCallback;
import lib.fund.app.manager.UserSession;
import lib.fund.app.net.json.JsonParser;
import lib.fund.app.net.request.DataCallback;
import lib.fund.app.net.request.DataRequester;
import lib.fund.app.net.result.DataEvent;
import lib.fund.app.net.result.DataResponse;
import lib.fund.app.util.LogUtil;
import lib.fund.app.util.ToastUtil;
import lib.permission.core.request.PermissionManager;

import com.igexin.sdk.PushManager;
import com.qw.soul.permission.bean.Permissions;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseActivity;
import com.galrirex.fund.bean.UrlInfo;
import com.galrirex.fund.getui.CgbIntentService;
import com.galrirex.fund.getui.CgbPushService;
import com.galrirex.fund.widget.VerticalTextView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class CgbStartActivity extends BaseActivity implements DataCallback {
    public VerticalTextView tipView;
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        tipView = findViewById(R.id.tip_tv);
        tipView.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light));
        tipView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        // showRandomTip writes to tipView, so it must run after findViewById.
        showRandomTip();
        //注册事件总线
        EventRegistry.getInstance().register(this);

        //初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext(),
                CgbPushService.class);
        // 注册自定义 intentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),
                CgbIntentService.class);

        //请求权限
        PermissionManager.getInstance().requestPermissions(Permissions.build(permissions),
                new PermissionCallback(this));
    }

    /**
     * 请求启动数据（请求号 111）
     */
    public final void requestPermissions() {
        // Sends request 111 with no parameters. Its answer comes back through onResponse or
        // onEvent below, and both lead to jumpToMain.
        DataRequester.request(this, 111, null, this);
    }


    /**
     * 请求事件回调，启动数据请求结束后跳转主页
     *
     * @param event
     */
    @Override
    public void onEvent(DataEvent event) {
        int requestId = event.getRequestId();
        if (requestId == 111) {
            jumpToMain();
        }
    }

    /**
     * 请求成功时保存返回的 UrlInfo，之后跳转主页
     *
     * @param response
     */
    @Override
    public void onResponse(DataResponse response) {
        int requestId = response.getRequestId();
        if (requestId == 111) {
            JSONObject data = response.getData();
            String code = response.getCode();
            // Any other code skips saving but still reaches jumpToMain, so a failed start-up call
            // does not keep the app on the launch screen.
            if ("001".equals(code)) {

                UrlInfo urlinfo = null;
                try {
                    // The payload sits under a nested "data" object and is turned back into a
                    // string for JsonParser; if the key is missing, urlinfo stays null and nothing
                    // is saved.
                    JSONObject json = data.getJSONObject("data");
                    urlinfo = JsonParser.parse(json.toString(), UrlInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (urlinfo != null) {

                    ToastUtil.show("urlinfo========" + urlinfo.toString());

                    UserSession.getInstance().saveUrlInfo(urlinfo);
                }

            }
            jumpToMain();
        }
    }

    private boolean mainJumped;

    public final void jumpToMain() {
        // onEvent and onResponse can both fire for the same request; this flag turns the second
        // call into a no-op, so JumpToMainRunnable is posted only once.
        if (mainJumped) {
            return;
        }
        mainJumped = true;
        // new Handler() binds to the calling thread's Looper, so the runnable runs on that thread
        // after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new JumpToMainRunnable(this), 1000);
    }

    public final void showRandomTip() {
        Resources resources = getResources();
        String[] array = resources.getStringArray(R.array.start_array);
        int length = array != null ? array.length : 0;
        Random random = new Random();
        int index = random.nextInt(length);
        String tip = array[index];
        // Full-width commas become a line break plus a space; for example, "A，B" shows "A" on one
        // line and " B" on the next.
        tip = tip.replaceAll("，", "\n ");
        LogUtil.debug(" tip " + tip);
        tipView.setText(tip);
    }
}
