/*
 * Collects a user name, password and its confirmation and binds them to the current account in two
 * chained asynchronous requests. A commit click copies the three fields into members, validates
 * them, and asks the server whether the name is taken (request tag 120). updateUI receives each
 * reply by tag: a free name triggers the bind request (tag 131), whose success stores the name,
 * posts a RefreshBindInfo event and closes the screen. The agreement tick state must be on before
 * any request is sent.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.RefreshBindInfo;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//绑定用户名密码
public class SetNamePassActivity extends BaseTitleActivity implements NetStatusListener {

    private EditText nameEdit, passEdit, againEdit;

    /**
     * Filled only on a commit click and read again when later replies arrive, so the bind request
     * sends the values captured at that click.
     */
    private String name, pass, againpass;

    private ImageView imageHook;

    /**
     * Starts true to match the ticked image set in initWidget; validate refuses to submit while it
     * is false.
     */
    private boolean isHook = true;

    @Override
    public int getLayoutId() {
        return R.layout.act_set_name_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidget();
    }

    @Override
    public void initTitle() {
        titleHelper.setTitle("设置用户名跟密码");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget() {
        nameEdit = (EditText) findViewById(R.id.name_edit);
        passEdit = (EditText) findViewById(R.id.pass_edit);
        againEdit = (EditText) findViewById(R.id.pass_again_edit);
        imageHook = (ImageView) findViewById(R.id.register_hook_img);
        findViewById(R.id.commit).setOnClickListener(this);
        imageHook.setOnClickListener(this);
        imageHook.setImageResource(R.drawable.mico_chooseon);
        findViewById(R.id.register_hook_txt).setOnClickListener(this);
    }

    /**
     * Checks run in order and the first failure wins, moving focus to the offending field; an
     * empty string means every check passed.
     */
    private String validateNamePass() {
        String error = "";
        if (TextUtils.isEmpty(name)) {
            error = "请输入正确的账号";
            nameEdit.requestFocus();
        } else if (!TextUtils.isEmpty(name) && !Pattern.matches("[\\w]*[\\u4e00-\\u9fa5]*", name)) {
            error = "请输入正确的账号";
            nameEdit.requestFocus();
        } else if (name.startsWith("0") || name.startsWith("1") || name.startsWith("2") || name.startsWith("3") || name.startsWith("4") || name.startsWith("5")
                || name.startsWith("6") || name.startsWith("7") || name.startsWith("8") || name.startsWith("9")) {
            // Reached when the first character is a digit, e.g. "9abc", which the pattern above
            // would otherwise accept.
            error = "请输入正确的账号";
            nameEdit.requestFocus();
        } else if (!TextUtils.isEmpty(name) && (name.length() > 12 || name.length() < 3)) {
            error = "请输入正确的账号";
            nameEdit.requestFocus();
        } else if (TextUtils.isEmpty(pass)) {
            error = "请输入密码";
            passEdit.requestFocus();
        } else if (!TextUtils.isEmpty(pass) && pass.length() < 6) {
            error = "请输入注册正确格式的密码";
            passEdit.requestFocus();
        } else if (TextUtils.isEmpty(againpass)) {
            error = "请输入确认密码";
            againEdit.requestFocus();
        } else if (!TextUtils.isEmpty(againpass) && !againpass.equals(pass)) {
            error = "两次输入的密码不相同";
            againEdit.requestFocus();
        }
        return error;
    }

    /**
     * The agreement tick is checked before any field, so an unticked box yields only the agreement
     * message even if the fields are also invalid.
     */
    private String validate() {
        String error = "";

        if (!isHook) {
            error = "请勾选协议后提交";
        } else {
            error = validateNamePass();
            if (TextUtils.isEmpty(error)) {
                error = "";
            }
        }
        return error;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Left_back:
                super.onClick(view);
                break;
            case R.id.commit:
                name = nameEdit.getText().toString();
                pass = passEdit.getText().toString();
                againpass = againEdit.getText().toString();

                String erors = validate();
                // Nothing is bound yet; the availability query runs first and its reply decides
                // whether setNamePass is called.
                if (TextUtils.isEmpty(erors))
                    queryNameIsRegistered();
                else
                    ToastUtil.show(this, erors);

                break;
            case R.id.register_hook_img:
                // Flips the agreement state and keeps the image in step with it.
                if (isHook) {
                    isHook = false;
                    imageHook.setImageResource(R.drawable.mico_chooseoff);
                } else {
                    isHook = true;
                    imageHook.setImageResource(R.drawable.mico_chooseon);
                }

                break;
            case R.id.register_hook_txt:
                new ActivityBuilder(RegisterComferWebActivity.class).start();
                break;
        }
    }

    /**
     * The reply comes back to updateUI under tag 131.
     */
    private void setNamePass() {
        List<AParameter> par = new ArrayList<AParameter>();
        par.add(new AParameter("name", name));
        par.add(new AParameter("pass", pass));
        NetCallBackBackground callback = new NetCallBackBackground(className, 131);
        callback.setNetListener(this);
        NetManager.RequestASyncBackground(par, callback);
    }

    private void queryNameIsRegistered() {
        List<AParameter> par = new ArrayList<AParameter>();
        par.add(new AParameter("username", name));
        NetCallBackBackground callback = new NetCallBackBackground(className, 120);
        callback.setNetListener(this);
        NetManager.RequestASyncBackground(par, callback);
    }


    /**
     * Failed requests are ignored, so the screen stays open with no message.
     */
    @Override
    public void onError(int apiNum) {

    }

    @Override
    public void paserJson(int apiNum, JSONObject root) {

    }

    @Override
    public void updateUI(int apiNum, JSONObject root) {
        switch (apiNum) {
            case 131:

                String code = NetStatusHelper.getStatusCode(root);
                // Only this status code saves the name and closes the screen; any other code
                // leaves the user on the form without a message.
                if ("001".equals(code)) {
                    ToastUtil.show(this, "修改成功");
                    pHelper.putString("name", name);
                    EventBus.getDefault().post(new RefreshBindInfo());
                    finish();
                }

                break;
            case 120:

                boolean isHad = false;
                try {
                    // A missing or non-boolean field leaves isHad false, so the bind request still
                    // goes ahead.
                    isHad = root.getBoolean("hadregistered");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (isHad)
                    ToastUtil.show(SetNamePassActivity.this, "用户名已存在");
                else
                    setNamePass();

                break;
            default:
                break;
        }
    }
}
