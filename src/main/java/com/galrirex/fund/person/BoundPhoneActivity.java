/*
 * Lets the user bind a mobile number: the get-code button checks the number, requests a code and
 * starts a 120-second countdown that disables the button, and the commit button checks the typed
 * code and sends the binding request. Both requests go through NetManager with this activity as
 * listener, and updateUI branches on the request number, 104 for binding and 108 for the code. A
 * successful binding sets the user's level id to 2, returns result 115 and closes the screen.
 * lastClickTime holds a 120-second throttle against repeated code requests.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.RegularHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.text.ClearEditText;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundPhoneActivity extends BaseTitleActivity implements
        View.OnClickListener, NetStatusListener {

    private ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    private String phone;
    private String code;
    /**
     * Time of the last get-code click that passed the throttle; 0 lets the first click through,
     * and every code response resets it to 1 so the next click passes too.
     */
    private long lastClickTime;
    private TimeCount time;
    private TextView time_text;
    /**
     * Taken from the launching intent's extras, staying 0 when there are no extras or no such key.
     */
    private int fromwhere = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            fromwhere = data.getInt("fromwhere", 0);
        }
        super.onCreate(savedInstanceState);
        initWidget();
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {
        titleHelper.setTitle("绑定手机");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bindphone;
    }

    @Override
    public void initWidget() {
        // 120000 ms in total with a tick every 1000 ms, the same 120-second window that
        // isFastDoubleClick uses.
        time = new TimeCount(120000, 1000);// 构造CountDownTimer对象
        findViewById(R.id.commit).setOnClickListener(this);
        time_text = ((TextView) findViewById(R.id.getCode));
        time_text.setOnClickListener(this);
        phoneEdit = (ClearEditText) findViewById(R.id.phoneEdit);
        codeEdit = (ClearEditText) findViewById(R.id.codeEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Left_back:
            super.onClick(v);
                break;
            case R.id.getCode:
                phone = phoneEdit.getText().toString().trim();
                // An empty message means the number passed RegularHelper.isTelephone.
                String message = validatePhone();
                if (TextUtils.isEmpty(message)) {

                    // Within 120 s of the last accepted click only a toast is shown; otherwise
                    // isFastDoubleClick records the click time before the request goes out.
                    if (isFastDoubleClick()) {
                        ToastUtil
                                .show(this,"验证码已发送，请不要重复获取");

                    } else {
                        requestSendverifycode();
                        // The countdown starts at once, not when the server answers, so the button
                        // stays disabled even if the request fails.
                        time.start();// 开始计时
                    }
                } else {
                    ToastUtil.show(this,message);
                }
                break;
            case R.id.commit:
                phone = phoneEdit.getText().toString().trim();
                code = codeEdit.getText().toString().trim();
                // validate checks the code field only: it must be present and 6 characters long.
                String msg = validate();
                if (TextUtils.isEmpty(msg)) {
                    requestMobilebinder();
                } else {
                    ToastUtil.show(this,msg);
                }
                break;
        }
    }

    /**
     * 手机绑定
     */
    private void requestMobilebinder() {
        // Sends the user's name from infoHelper with the typed number and code; callback number
        // 104 selects the binding branch of updateUI.
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("user.name", infoHelper.getName()));
        parameters.add(new AParameter("user.mobile", phone));
        parameters.add(new AParameter("user.verificationcode", code));
        NetCallBackBackground callback = new NetCallBackBackground(
                className, 104);

        callback.setNetListener(this);
        NetManager.RequestASyncBackground(parameters, callback);
    }

    /**
     * 获取验证码
     */
    private void requestSendverifycode() {
        // Only the number is sent; 108 selects the code branch of updateUI.
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("user.mobile", phone));
        NetCallBackBackground callback = new NetCallBackBackground(
                className, 108);
        callback.setNetListener(this);
        NetManager.RequestASyncBackground(parameters, callback);
    }

    /**
     * 验证
     */

    private String validatePhone() {
        String message = "";
        // On failure focus moves to the phone field so the user can correct it.
        if (!RegularHelper.isTelephone(phone)) {
            phoneEdit.requestFocus();
            message = "手机号码不正确或未输入";
        }
        return message;
    }

    /**
     * Returns true when less than 120000 ms have passed since lastClickTime, without updating it;
     * otherwise stores the current time and returns false. A click 30 s after an accepted one
     * returns true, while one 130 s after returns false and becomes the new reference.
     */
    private boolean isFastDoubleClick() {
        boolean button = true;
        long fastTime = 120000;
        if (System.currentTimeMillis() - lastClickTime < fastTime) {
            return button;
        } else {
            lastClickTime = System.currentTimeMillis();
            return !button;
        }

    }

    /**
     * An empty code gives a prompt and focuses the field; any length other than 6 gives a second
     * message, so "12345" fails and "123456" returns an empty string.
     */
    private String validate() {
        String message = "";
        if (TextUtils.isEmpty(code)) {
            codeEdit.requestFocus();
            message = "请输入验证码";
        } else if (code.length() != 6) {
            message = "请正确输入验证码";
        }
        return message;
    }

    /**
     * Countdown tied to the get-code text view: while it ticks, the view is unclickable and shows
     * whole seconds left.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends the text changes and the view becomes clickable again.
            time_text.setText("重新获取");
            time_text.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            time_text.setClickable(false);
            // Integer division floors, so 95500 ms left shows "95秒".
            time_text.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void paserJson(int apinum, JSONObject paserobj) {

    }

    @Override
    public void updateUI(int apinum, JSONObject obj) {
        switch (apinum) {
            case 104:
                try {
                    String status = obj.getString("status");
                    // Only the status suffix is compared; a status ending in "001" counts as
                    // success.
                    if (!TextUtils.isEmpty(status) && status.endsWith("001")) {
                        infoHelper.setLevelId(2);
                        //返回成功后，根据scorenotice字段显示加分信息
                        String notice = obj.optString("scorenotice");
                        if (!TextUtils.isEmpty(notice)) {
                            ToastUtil
                                    .show(this , notice.trim());
                        } else {
                            ToastUtil
                                    .show(this , "手机绑定成功");
                        }
                        // Result code 115 tells the caller the binding succeeded before the
                        // activity closes.
                        setResult(115);
                        finish();

                    } else if (status.endsWith("008")) {
                        ToastUtil
                                .show(this,"此手机号已绑定");
                        return;
                    } else if (status.endsWith("013")) {
                        ToastUtil.show(this,"验证码错误");
                    } else {
                        ToastUtil.show(this,"绑定失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 108:
                try {
                    // Any code response, success or not, clears the throttle, so the next get-code
                    // click is accepted once the countdown makes the view clickable again.
                    lastClickTime = 1;
                    String status = obj.getString("status");
                    if (!TextUtils.isEmpty(status) && status.endsWith("001")) {

                        // The server's message takes priority, then scorenotice, then a default
                        // text.
                        if (!TextUtils.isEmpty(obj.getString("message"))) {
                            ToastUtil.show(this,obj.getString("message")
                                    );
                        } else if (!TextUtils.isEmpty(obj
                                .optString("scorenotice"))) {
                            ToastUtil.show(this,obj.optString("scorenotice")
                                    );
                        } else {
                            ToastUtil
                                    .show(this,"验证码发送成功，请等待");
                        }
                        return;

                    } else {
                        if (!TextUtils.isEmpty(obj.getString("message"))) {
                            ToastUtil.show(this,obj.getString("message")
                                    );
                        } else {
                            ToastUtil
                                    .show(this,"请求验证码失败");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onError(int apinum) {
        // Shown for either request; a running countdown is not stopped.
        ToastUtil.show(this,R.string.net_connection_failed);
    }
}
