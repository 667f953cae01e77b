/*
 * Resets the password for a username taken from the launching intent's extras. The user types a
 * verification code and a new password twice. A commit tap copies the trimmed fields into code,
 * pass and againPass, checks that all are filled and that both passwords match, and then posts
 * them to API "118". The reply comes back through dispatchResponseToUi, which parses the body and
 * passes it to refreshData on the UI thread. There a status ending in "001" closes the screen, and
 * any other status shows an error dialog.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.NetworkHelper;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:重置密码
 */
@EActivity
public class ResetActivity extends BaseActivity implements
		View.OnClickListener,NetResponseListener,NetLoadingListener {
	/**
	 * Injected by the annotations framework and used as is by initTitle, which does not look it up
	 * itself.
	 */
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	ImageView backView;
	private EditText codeEdit,passEdit,againPassEdit;

	/**
	 * username stays null when the intent carries no extras. The other three hold the trimmed
	 * field text from the most recent commit tap and are read by invalidate.
	 */
	private String username,code,pass,againPass;

	@Override
	public int getLayoutId() {
		return R.layout.activity_reset;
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
		// Inflating with a null parent leaves the view unattached, so it can be added to the
		// toolbar below with explicit full-size layout params.
		View v = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(v);
		backView = (ImageView) v.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		TextView titleView = (TextView) v.findViewById(R.id.title);
		titleView.setText("重置密码");
		titleView.setTextColor(this.getResources().getColor(R.color.text_color_blue));
		toolbar.addView(v, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		// map and netManager come from BaseActivity. The second argument is this activity, which
		// implements NetResponseListener, and its dispatchResponseToUi parses the replies.
		netManager = new NetManager(null, this, map);
		Bundle extras = getIntent().getExtras();
		// Without extras, username stays null and is still sent as the username parameter on
		// commit.
		if(extras!=null){
			 username = extras.getString("username");
		}
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);
		againPassEdit = (EditText) findViewById(R.id.againPassEdit);
	}

	@Override
	public void setupEvents() {
		findViewById(R.id.reset_commit).setOnClickListener(this);
	}

	/*
	 * 请求网络接口
	 */
	private void loadNetData(String apiNum, String userName,String code,String pass) {
		// Checks connectivity a second time through a different helper. When offline it shows a
		// toast and sends nothing. Otherwise the base parameter list from AppUtils gets username,
		// verifycode and password appended. refreshData switches on the numeric tag, so the apiNum
		// passed here must match one of its cases.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("username", userName));
			parameters.add(new AParameter("verifycode", code));
			parameters.add(new AParameter("password", pass));
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	//非空验证
	private boolean invalidate() {
		// Checks run in field order and stop at the first failure, which focuses that field and
		// shows a dialog; the method returns true only when every check passes. Example: code
		// "1234", pass "abc" and againPass "abd" pass the three empty checks, reach the mismatch
		// branch and return false.
		boolean isPass = false;
		//验证码
		if(TextUtils.isEmpty(code)){
			codeEdit.requestFocus();
			showDialog("验证码输入不正确");
		}else if(TextUtils.isEmpty(pass)){
			passEdit.requestFocus();
			showDialog("新密码输入不正确");
		}else if(TextUtils.isEmpty(againPass)){
			againPassEdit.requestFocus();
			showDialog("新密码输入不正确");
		}else if(!TextUtils.isEmpty(againPass)&&!againPass.equals(pass)){
			showDialog("新密码两次输入不一致");
			againPassEdit.requestFocus();
		}else {
			isPass=true;
		}
		return  isPass;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_commit:
			// Trimming makes a field of only spaces count as empty in invalidate.
			code = codeEdit.getText().toString().trim();
			pass = passEdit.getText().toString().trim();
			againPass = againPassEdit.getText().toString().trim();
			//判断网络状况
			if(NetworkHelper.isNetworkAvailable(this)){
				boolean isValid = invalidate();
				if(isValid){
					// "118" matches the only case handled in refreshData.
					loadNetData("118",username,code,pass);
				}
			}else{
				showDialog("当前网络连接不稳定，请检查你的网络设置");
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void showDialog(String str) {
		// Builds a full-screen dialog from config_dialog with its close view hidden. The config
		// view, the back key or a tap outside dismisses it. A null or empty str leaves the
		// layout's own tip text in place.
		final Dialog dialogView = new Dialog(this, R.style.customDialog);
		dialogView.setContentView(R.layout.config_dialog);
		Window window = dialogView.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		TextView tipView = (TextView) dialogView.findViewById(R.id.tip);
		dialogView.findViewById(R.id.close).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(str)) {
			tipView.setText(str);
		}
		dialogView.setCancelable(true);
		dialogView.setCanceledOnTouchOutside(true);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogView.dismiss();
				// The dialog is dismissed before the switch runs, so either id closes it and
				// neither case does anything more.
				switch (v.getId()) {
				case R.id.config:

					break;
				case R.id.close:
					break;
				}
			}
		};
		dialogView.findViewById(R.id.config).setOnClickListener(listener);
		dialogView.findViewById(R.id.close).setOnClickListener(listener);
		dialogView.show();
	}
	/**
	 * Both loading callbacks are empty, so no progress indicator appears while a request runs.
	 */
	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}
	@Override
	public void dispatchResponseToUi(Response res,final String tag) {
		// Reads and parses the body on the calling thread and posts only the UI work. If the body
		// cannot be read or parsed, the stack trace is printed and the screen gets no update.
		try {
			// The body is read once here. jsonStr and json are final so the Runnable can capture
			// them.
			final String jsonStr=res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口"+tag+"返回参数为"+jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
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
	 * Only tag 118 has a case, so any other tag passes through the switch with no effect. A
	 * missing "status" key throws JSONException, which is printed. Example: status "0001" ends
	 * with "001" and finishes the screen, while "0002" shows the dialog.
	 */
	protected void refreshData(JSONObject json,Integer apinum){
		try {
			switch (apinum) {
			//重置密码
			case 118:
				String status = json.getString("status");
				if(status.endsWith("001")){
					finish();
				}else {
					showDialog("验证码输入不正确");
				}
				break;


			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
