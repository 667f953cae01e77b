/*
 * Lets the signed-in user change their password: a tap on commit reads the three fields, checks
 * them locally, then sends an asynchronous request whose reply comes back through the
 * NetStatusListener callbacks. The request is tagged 119 and updateUI uses the same number to pick
 * out the reply, so the two must stay in step. Nothing is parsed in paserJson; the reply is judged
 * only by its status string in updateUI.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.text.ClearEditText;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.Md5Utils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseTitleActivity implements
		View.OnClickListener, NetStatusListener {
 
	private ClearEditText oldEdit;
	private String oldPass;
	private String newPass;
	private String againPass;
	private ClearEditText passEdit;
	private ClearEditText againPassEdit;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("修改密码");
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modifypassword;
	}

	@Override
	public void initWidget() {
		oldEdit = (ClearEditText) findViewById(R.id.oldPassEdit);
		passEdit = (ClearEditText) findViewById(R.id.newPassEdit);
		againPassEdit = (ClearEditText) findViewById(R.id.againPassEdit);
		findViewById(R.id.commit).setOnClickListener(this);
		// Read once when the widgets are bound; if it is empty, onClick skips validation and sends
		// nothing, with no message shown.
		username=infoHelper.getName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Left_back:
			super.onClick(v);
			break;
		case R.id.commit:
			// Each value is trimmed first, so a field holding only spaces counts as empty.
			oldPass = oldEdit.getText().toString().trim();
			newPass = passEdit.getText().toString().trim();
			againPass = againPassEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(username)&&invalidate()) {
				// The old password is run through Md5Utils.md5 three times, each pass over the
				// previous result, while the new password is passed as typed.
				requestModifypassword(username, Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(oldPass))), newPass);
			}
			break;
		}
	}

	/**
	 * Returns true only when all three fields are non-empty and the confirmation equals the new
	 * password; otherwise it toasts and focuses the first failing field in field order, e.g. new
	 * "abc" with again "abd" fails only at the last check.
	 */
	private boolean invalidate() {
		if (TextUtils.isEmpty(oldPass)) {
			oldEdit.requestFocus();
			ToastUtil.show(this, "旧密码输入不正确");
		} else if (TextUtils.isEmpty(newPass)) {
			passEdit.requestFocus();
			ToastUtil.show(this, "新密码输入不正确");
		}else if (TextUtils.isEmpty(againPass)) {
			againPassEdit.requestFocus();
			ToastUtil.show(this, "新密码输入不正确");
		}else if(!TextUtils.isEmpty(againPass)&&!againPass.equals(newPass)){
			ToastUtil.show(this, "新密码两次输入不正确");
			againPassEdit.requestFocus();
		}else{
			return true;
		}
		return false;
	}

	@Override
	public void onError(int apinum) {
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {

	}

	/**
	 * 修改密码
	 */
	private void requestModifypassword(String userName, String oldPass,
			String newPass) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("userName", userName));
		list.add(new AParameter("oldpassword", oldPass));
		list.add(new AParameter("newpassword", newPass));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				119);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 119:
			try {
				String status = json.getString("status");
				// Only the status suffix counts: "001" toasts and closes the screen, "005" reports
				// a wrong old password and keeps it open, and any other status shows nothing.
				if (status.endsWith("001")) {
					ToastUtil.show(this, "修改成功，请牢记新密码！");
					finish();
				} else if (status.endsWith("005")) {
					ToastUtil.show(this, "旧密码输入不正确");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
