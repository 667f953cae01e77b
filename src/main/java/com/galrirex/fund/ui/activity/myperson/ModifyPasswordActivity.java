/*
 * Lets a user change their password. onCreate takes the username from the launching intent's
 * extras, and initWidget binds the three input fields and routes the commit button to onClick.
 * onClick copies the trimmed field text into fields, invalidate checks them in order, and
 * midifyPass sends them. The request runs in a NetworkTask whose responder closes the screen on
 * success, or shows a toast when the status ends in "005". Without a username extra, no request is
 * ever sent.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.Md5Util;
import com.galrirex.fund.R;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ModifyPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	private String username; // 用户名
	private String oldPass; // 旧密码
	private String newPass; // 两次输入的新密码

	/**
	 * These are bound in initWidget, and both onClick and invalidate dereference them, so neither
	 * may run before initWidget.
	 */
	private EditText oldEdit, passEdit, againPassEdit;
	private LinearLayout layout_top;
	private String againPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras may be absent. username then stays null, and the check in onClick blocks
		// every request.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			username = bundle.getString("username");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modifypassword;
	}

	@Override
	public void initVariable() {
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		// Passing -1 for both width and height is MATCH_PARENT, so the inflated title layout fills
		// the toolbar.
		toolbar.addView(view, -1, -1);
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		tv_title.setText(R.string.passworde);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
		LinearLayout backView = (LinearLayout) view.findViewById(R.id.back_layout);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	public void initWidget() {
		oldEdit = (EditText) findViewById(R.id.oldPassEdit);
		passEdit = (EditText) findViewById(R.id.newPassEdit);
		againPassEdit = (EditText) findViewById(R.id.againPassEdit);
		findViewById(R.id.commit).setOnClickListener(this);
	}

	@Override
	public void setupEvents() {
	}

	/**
	 * Returns true only when all three fields are non-empty and the confirmation equals the first
	 * new entry. Checks stop at the first failure, which gets focus and a toast. Example: old "a",
	 * new "b", again "c" passes the empty checks and fails only at the equality branch.
	 */
	private boolean invalidate() {
		boolean isValid = false;
		if (TextUtils.isEmpty(oldPass)) {
			oldEdit.requestFocus();
			Toast.makeText(ModifyPasswordActivity.this, "旧密码输入不正确", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPass)) {
			passEdit.requestFocus();
			Toast.makeText(ModifyPasswordActivity.this, "新密码输入不正确", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(againPass)) {
			againPassEdit.requestFocus();
			Toast.makeText(ModifyPasswordActivity.this, "新密码输入不正确", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(againPass) && !againPass.equals(newPass)) {
			Toast.makeText(ModifyPasswordActivity.this, "新密码两次输入不正确", Toast.LENGTH_SHORT).show();
			againPassEdit.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Builds the "modifypassword" request from three named parameters and runs it asynchronously.
	 * The responder below is the only place the outcome is handled.
	 */
	private void midifyPass(String userName, String oldPass, String newPass) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("userName", userName));
		list.add(new AParameter("oldpassword", oldPass));
		list.add(new AParameter("newpassword", newPass));
		OneRequest req = new OneRequest("modifypassword", list);
		NetworkTask task = new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					Toast.makeText(ModifyPasswordActivity.this, "修改成功，请牢记新密码！", Toast.LENGTH_LONG).show();
					finish();
				}else if (result.getStatus().endsWith("005")){
					Toast.makeText(ModifyPasswordActivity.this, "旧密码输入不正确", Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			// The fields are re-read on every tap, so invalidate sees the current text. Trimming
			// means input made only of spaces counts as empty.
			oldPass = oldEdit.getText().toString().trim();
			newPass = passEdit.getText().toString().trim();
			againPass = againPassEdit.getText().toString().trim();
			// Connectivity is checked before validation, so with no network only the network toast
			// appears, never a field error.
			if (NetworkHelper.isNetworkAvailable(this)) {
				if (!TextUtils.isEmpty(username) && invalidate()) {
					// The old password goes through Md5Util.md5 three times before sending, while
					// the new password is passed as its trimmed text.
					midifyPass(username, Md5Util.md5(Md5Util.md5(Md5Util.md5(oldPass))), newPass);
				}
			} else {
				ToastHelper.showBottomInfo(this, "当前网络连接不稳定，请检查你的网络设置");
			}
			break;
		default:
			break;
		}
	}
}
