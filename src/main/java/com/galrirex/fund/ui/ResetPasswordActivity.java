/*
 * Lets a user set a new password with a verification code. The username comes from the launching
 * intent's extras. Pressing commit copies the trimmed field text into code, pass and againPass,
 * checks the network, runs invalidate() on those copies and only then sends a reset request. A
 * successful response closes the screen, and any failed one shows the wrong-code dialog.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.galrirex.fund.R;
import com.galrirex.fund.data.ResetpasswordRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SendmobilecodeRequest;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText codeEdit;
	private EditText passEdit;
	private EditText againPassEdit;
	private String username;

	private String code;
	private String pass;
	private String againPass;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_pass);

		Bundle extras = getIntent().getExtras();
		// Without extras, username stays null and is passed to the reset request as it is.
		if (extras != null) {
			username = extras.getString("username");
		}

		// The code-sent notice appears on every creation, including recreation after a
		// configuration change.
		showDialog("我们已经将重设密码的验证码发到你的手机上，请耐心等待!");

		initView();
	}

	private void initView() {
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);
		againPassEdit = (EditText) findViewById(R.id.againPassEdit);

		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	private void getPassCode(String userName) {
		SendmobilecodeRequest req = new SendmobilecodeRequest();
		req.setUsername(userName);

		NetworkTask task = new NetworkTask(this, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {

							showDialog("我们已经将重设密码的验证码发到你的手机上，请耐心等待!");
						}
					}

				});
		task.execute();
	}

	/**
	 * 重新设置密码
	 */
	private void resetPass(String userName, String code, String pass) {
		ResetpasswordRequest req = new ResetpasswordRequest();
		req.setUsername(userName);
		req.setVerifycode(code);
		req.setPassword(pass);

		NetworkTask task = new NetworkTask(this, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// Any unsuccessful response is reported as a wrong verification code,
						// whatever its cause.
						if (result.isSucc()) {

							finish();
						} else {
							showDialog("验证码输入不正确");
						}
					}

				});
		task.execute();
	}

	/**
	 * 校验数据
	 */
	private boolean invalidate() {
		// Despite its name, the result is true only when the input passes. Checks run in the order
		// code, password, confirmation, then equality, and only the first failure gets focus and a
		// dialog.
		boolean isInvalidate = false;

		if (TextUtils.isEmpty(code)) {
			codeEdit.requestFocus();
			showDialog("验证码输入不正确");
		} else if (TextUtils.isEmpty(pass)) {
			passEdit.requestFocus();
			showDialog("新密码输入不正确");
		} else if (TextUtils.isEmpty(againPass)) {
			againPassEdit.requestFocus();
			showDialog("新密码输入不正确");
		} else if (!TextUtils.isEmpty(againPass) && !againPass.equals(pass)) {
			showDialog("新密码两次输入不一致");
			againPassEdit.requestFocus();
		} else {
			isInvalidate = true;
		}

		return isInvalidate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			// Trimming makes whitespace-only input count as empty in invalidate().
			code = codeEdit.getText().toString().trim();
			pass = passEdit.getText().toString().trim();
			againPass = againPassEdit.getText().toString().trim();
			// When offline, only the network notice is shown and no validation runs.
			if (NetworkHelper.isNetworkAvailable(this)) {
				if (invalidate())
					resetPass(username, code, pass);
			} else {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
			}
			break;

		case R.id.back:
			finish();
			break;
		}
	}

}
