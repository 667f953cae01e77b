/*
 * Lets the user choose a username and password. On submit it reads the three fields and checks the
 * agreement toggle and the local input rules. It then asks the server whether the name is taken,
 * and only if the name is free it posts the name and password. Both requests go through one
 * NetManager and return in dispatchResponseToUi, which parses the JSON and passes it to
 * refreshData on the UI thread, keyed by the request tag. On success the name is saved to
 * preferences, two EventBus events are posted and the screen closes.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.RefreshThreePlatermBindInfo;
import com.galrirex.fund.interfaces.RefreshUserInfo;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNamePassActivity extends BaseActivity implements NetLoadingListener, NetResponseListener, View.OnClickListener {

	private EditText nameEdit, passEdit, againEdit;
	/**
	 * Snapshots of the three inputs, taken on each submit click and then read by the validators
	 * and by both requests.
	 */
	private String name, pass, againpass;
	private ImageView imageHook;
	/**
	 * Agreement state starts as checked. Taps on imageHook flip it, and validate refuses to submit
	 * while it is false.
	 */
	private boolean isHook = true;
	private Toolbar toolbar;

	@Override
	public int getLayoutId() {
		return R.layout.activity_setname_pass;
	}

	@Override
	public void initVariable() {
		// The manager reports back to this activity for both loading and responses. map is not
		// declared here, so it comes from the base class.
		netManager = new NetManager(this, this, map);
	}
	@Override
	public void initTitle() {
		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private ImageView backView;
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		TextView titleString = (TextView) view.findViewById(R.id.title);
		titleString.setText("设置用户名跟密码");
		((TextView) view.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.text_color_blue));

		toolbar.addView(view, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		passEdit = (EditText) findViewById(R.id.passEdit);
		againEdit = (EditText) findViewById(R.id.passAgaEdit);
		imageHook = (ImageView) findViewById(R.id.image_register_hook);
	}

	@Override
	public void setupEvents() {
		findViewById(R.id.registered_commit).setOnClickListener(this);
		imageHook.setOnClickListener(this);
		findViewById(R.id.but_register_hook).setOnClickListener(this);
	}

	/**
	 * Checks the name, then the password, then the confirmation. It focuses the first failing
	 * field and returns its message, or returns an empty string when every rule passes.
	 */
	private String validateNamePass() {
		String msg = "";
		if(TextUtils.isEmpty(name)){
			nameEdit.requestFocus();
			return "请输入正确的账号";
		}

		if(!TextUtils.isEmpty(name)){
			// Allows any run of ASCII word characters followed by any run of CJK ideographs, so
			// 'abc中' passes and '中abc' fails because Java's \w here covers only ASCII letters,
			// digits and underscore.
			boolean isalp = Pattern.matches("[\\w]*[\\u4e00-\\u9fa5]*", name);
			if(!isalp){//账号含非法字符
				nameEdit.requestFocus();
				return "请输入正确的账号";
			}
			// A leading digit is refused even though the pattern allows digits later, so 'a123'
			// passes and '1abc' fails.
			if(name.startsWith("0") || name.startsWith("1") || name.startsWith("2") || name.startsWith("3") ||
					name.startsWith("4") || name.startsWith("5") || name.startsWith("6") || name.startsWith("7") ||
					name.startsWith("8") ||  name.startsWith("9")){
				nameEdit.requestFocus();
				return "请输入正确的账号";
			}

			// Both length bounds are inclusive: 3 to 12 characters is accepted.
			if(name.length() > 12 || name.length() < 3){
				nameEdit.requestFocus();
				return "请输入正确的账号";
			}
		}

		if(TextUtils.isEmpty(pass)){
			passEdit.requestFocus();
			return "请输入密码";
		}
		// The only password rule is a minimum of 6 characters.
		if(!TextUtils.isEmpty(pass) && pass.length()<6){
			passEdit.requestFocus();
			return "请输入注册正确格式的密码";
		}

		if(TextUtils.isEmpty(againpass)){
			againEdit.requestFocus();
			return "请输入确认密码";
		}
		// The comparison is exact and case sensitive.
		if(!TextUtils.isEmpty(againpass) && !againpass.equals(pass)){
			againEdit.requestFocus();
			return "两次输入的密码不相同";
		}

		return msg;
	}

	/**
	 * The agreement toggle is checked before any field rule, so an unchecked box hides input
	 * errors. An empty result means the form is ready to submit.
	 */
	private String validate() {
		String error = "";
		if(!isHook){
			error = "请勾选协议后提交";
		}else {
			error = validateNamePass();
			if(TextUtils.isEmpty(error)){
				error = "";
			}
		}

		return error;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.registered_commit:
				// Fields are captured only here, so edits made after this click do not change
				// requests already sent.
				name = nameEdit.getText().toString();
				pass = passEdit.getText().toString();
				againpass = againEdit.getText().toString();
				String erors = validate();
				if(TextUtils.isEmpty(erors)){
					// Submission starts with the name-availability check, and the password is
					// posted only after that reply says the name is free.
					queryNameIsRegistered();
				}else {
					showDialog(erors);
				}

				break;

			case R.id.image_register_hook:
				if(isHook){
					isHook = false;
					imageHook.setImageResource(R.drawable.agree_no);
				}else {
					isHook = true;
					imageHook.setImageResource(R.drawable.agreeico);
				}
				break;
			case R.id.but_register_hook:
				startActivity(new Intent(this, RegisterComferWebActivity_.class));
				break;
			case R.id.back_layout:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

	/**
	 * Second request, tagged "131", sent from refreshData. When offline it shows a toast and
	 * returns, so nothing stays pending.
	 */
	private void setNamePass(){

		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
			return;
		}
		List<AParameter> aParameters = AppUtils.CreateAparameters();
		aParameters.add(new AParameter("name", name));
		aParameters.add(new AParameter("pass", pass));
		netManager.httpPost(this, aParameters,"131");

	}

//查询用户名是否存在
private void queryNameIsRegistered(){

	// Same offline guard as setNamePass. The tag "120" routes the reply to the availability branch
	// of refreshData.
	if (NetWorkTypeUtils.isNetUnavailable()) {
		ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		return;
	}
	List<AParameter> aParameters = AppUtils.CreateAparameters();
	aParameters.add(new AParameter("username", name));
	netManager.httpPost(this, aParameters, "120");
}

	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		try {
			// The body is read and parsed before posting to the UI thread, so only the parsed
			// object is used inside the Runnable.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Turns the string tag sent with the request back into the int that
					// refreshData switches on.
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

	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
				case 120:
					// getBoolean throws JSONException when the key is missing. That exception is
					// caught below, and the screen stays unchanged.
					boolean hadregistered = json.getBoolean("hadregistered");
					if(hadregistered){
						ToastHelper.showBottomInfo(this, "用户名已存在");
					}else {
						setNamePass();
					}
					break;
				case 131:
					// Only a status ending in "001" counts as success. Any other status leaves the
					// screen open with no message.
					if(json.getString("status").endsWith("001")){
						ToastHelper.showBottomInfo(this, "修改成功");
						// Stores the new name, then posts events that ask subscribers to reload
						// user info and binding state.
						preHelper.putString("name", name);
						EventBus.getDefault().post(new RefreshUserInfo());
						EventBus.getDefault().post(new RefreshThreePlatermBindInfo(2)); //刷新Fragment界面绑定状态设置
						finish();
					}
					break;
				default:
					break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
