/*
 * Binds an external login to an account. onCreate reads uid, token and connecttype from the
 * launching intent's extras; the commit click validates the username and password, then sends them
 * with device data in a network request. On success it saves the returned user through the
 * UserService from BaseActivity, marks the session as no longer a visitor and closes the screen.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.data.BindingaccountRequest;
import com.galrirex.fund.data.BindingaccountResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;

import java.util.regex.Pattern;

public class BindAccountActivity extends BaseActivity implements OnClickListener{
	
	private EditText username,password;
	
	private String usernameStr,passwordStr;
	
	private String uid,alias,token,connecttype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_account);
		// The launching intent must carry extras, or getExtras returns null and the reads below
		// throw.
		Bundle bundle = getIntent().getExtras();
		uid = bundle.getString("uid");
		alias = bundle.getString("alias");
		token = bundle.getString("token");
		connecttype = bundle.getString("connecttype");
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		username = (EditText) findViewById(R.id.nameEdit);
		password = (EditText) findViewById(R.id.passEdit);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.commit:
				bind();
				break;
		}
	}
	
	public void bind(){
		if(checkForm()){
			// The password is MD5-hashed three times over; passwordStr was set by checkForm just
			// before.
			String md5str = Md5Util.md5(Md5Util.md5(Md5Util.md5(passwordStr)));
			BindingaccountRequest bindingaccountRequest = new BindingaccountRequest();
			bindingaccountRequest.setOauth_token("YOUR_OAUTH_TOKEN");
			bindingaccountRequest.setUsername(usernameStr);
			bindingaccountRequest.setPassword(md5str);
			bindingaccountRequest.setPushtoken(userService.getPushToken());
			bindingaccountRequest.setGuid(userService.getImei());
			bindingaccountRequest.setUid(uid);
			// The alias sent is the username typed on this screen.
			bindingaccountRequest.setAlias(usernameStr);
			bindingaccountRequest.setToken(token);
			bindingaccountRequest.setConnecttype(connecttype);
			new NetworkTask(this, bindingaccountRequest, new BindingaccountResponse(), new NetworkTaskResponder() {
		
			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					Toast.makeText(BindAccountActivity.this, "成功绑定", Toast.LENGTH_SHORT).show();
					// The cast relies on the response object passed to NetworkTask, since the task
					// returns it as the result.
					User user = ((BindingaccountResponse)result).getUser();
					userService.setLevelId(user.getLevelid());
					userService.saveUser(user);
					userService.setVisitor(false);
					finish();
				} else {
					Toast.makeText(BindAccountActivity.this, "绑定失败，用户名或密码错误", Toast.LENGTH_SHORT).show();
				}
			}
			}).execute();
			
		}
	}
	
	/**
	 * Reads both fields into usernameStr and passwordStr as a side effect that bind depends on,
	 * then checks them in order and toasts the first failure. Pattern.matches needs the whole
	 * string to match: word characters first, then CJK ideographs, so "abc中文" passes while "中文abc"
	 * and "a-b" fail.
	 */
	private boolean checkForm() {
		usernameStr = username.getText().toString().trim();
		passwordStr = password.getText().toString().trim();
		if ("".equals(usernameStr)) {
			showCustomToast("用户名不能为空");
		} else if (!Pattern.matches("[\\w]*[\\u4e00-\\u9fa5]*", usernameStr)) {
			showCustomToast("用户名为中英文字符或数字");
		} else if ("".equals(passwordStr)) {
			showCustomToast("密码名不能为空");
		} else {
			return true;
		}
		return false;
	}

}
