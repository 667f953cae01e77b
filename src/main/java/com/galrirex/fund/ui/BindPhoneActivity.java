/*
 * Drives a screen where the current user enters a mobile number and a six-character verification
 * code to bind that phone to the account. Clicks go through onClick, which checks connectivity and
 * input, shows the shared progress dialog, and then either requests a code or submits the binding;
 * the tutorid extra chooses which request path is used for both. Network results come back to the
 * handler as messages keyed by what, where the dialog is dismissed and the status suffix picks the
 * message shown. lastClickTime limits code requests to one per two minutes, and replies to code
 * requests reset it so the user can ask again at once.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.MobileBinder;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SendVerifyCodeRequest;
import com.galrirex.fund.data.TutorAdvisorRegister;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask3;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fund.widget.WatcherColos;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the launch extras; the values 116 and 118 trigger a toast on start and open
	 * OpenAccountActivity after a successful binding.
	 */
	private int fromwhere = 0;
	/**
	 * -1 means no tutor. Any other value sends the binding over getNetPostInfoHttps and the code
	 * request through TutorAdvisorRegister instead of getCode.
	 */
	private int tutorid = -1; // 投顧id
	private ImageView phoneColos, codeColos;
	private StockProgressDialog tutorDialog;
	private EditText phoneEdit, codeEdit;
	private String phone;// 手机号
	private String code;// 验证码
	/**
	 * Starts at 0, so the first code request always passes isFastDoubleClick. Setting it to 1 also
	 * lets the next request through, because the elapsed time is then far above two minutes.
	 */
	private long lastClickTime;  //最后一次点击时间
	
	
	private final int BINDPHONE_OK = 0x100; // 绑定手机号
	private final int GET_DATA = 0x12;// 获取数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_phone);
		getDataFromTop();
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.getCode).setOnClickListener(this);
		phoneColos = (ImageView) findViewById(R.id.image_bind_phone_colos);
		codeColos = (ImageView) findViewById(R.id.image_bind_code_colos);
		codeColos.setOnClickListener(this);
		phoneColos.setOnClickListener(this);

		((TextView) findViewById(R.id.bind_phone_explain)).setText(Util
				.ToDBC(this.getString(R.string.tip02)));

		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);

		phoneEdit.addTextChangedListener(new WatcherColos(phoneColos));
		codeEdit.addTextChangedListener(new WatcherColos(codeColos));
	}

	private void getDataFromTop() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			fromwhere = bundle.getInt("fromwhere", 0);
			tutorid = bundle.getInt("tutorid", -1);
		}

		// The toast joins the stored username with a string resource.
		if (fromwhere == 116
				|| fromwhere == 118) {
			showCustomToast(userService.getUsername()
					+ getString(R.string.forget_pass4));
		}
	}
	
	
	/**
	 * Created in a field initializer, so the handler runs on the thread that builds the activity.
	 * It does its work after super.dispatchMessage and branches on msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == BINDPHONE_OK) {// 绑定手机号
				if (tutorDialog != null)
					tutorDialog.dismiss();

				if (msg.obj != null) {
					MobileBinder.MobileBinderResponse res = (MobileBinder.MobileBinderResponse) msg.obj;
					// Statuses are matched by suffix, so any prefix ending in 001 counts as
					// success. A null or empty status falls through to the generic failure dialog.
					if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("001")) {
						userService.setLevelId(2);
						String scorenotice = res.getScorenotice();
						if (!TextUtils.isEmpty(scorenotice)) {
							showCustomToast(scorenotice.trim());
						} else {
							showCustomToast("\u624b\u673a\u7ed1\u5b9a\u6210\u529f");
						}
						// setResult(115) is called before finish so the caller receives it whether
						// or not OpenAccountActivity is started.
						if (fromwhere == 116
								|| fromwhere == 118) {
							startActivity(new Intent(BindPhoneActivity.this,OpenAccountActivity.class));
						}
						setResult(115);
						finish();
					} else if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("008")) {
						showDialog("此手机号已绑定");
					} else if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("013")) {
						showDialog("\u9a8c\u8bc1\u7801\u9519\u8bef");
					} else {
						showDialog("\u7ed1\u5b9a\u5931\u8d25");
					}
				} else {
					showDialog("\u6570\u636e\u8fd4\u56de\u9519\u8bef");
				}
			} else if (msg.what == GET_DATA) {
				if (tutorDialog != null)
					tutorDialog.dismiss();
				// A reply ends the two-minute lock, even when the request failed, so the user can
				// retry at once.
				lastClickTime = 1;
				if (msg.obj != null) {
					TutorAdvisorRegister.TutorAdvisorRegisterResponse res = (TutorAdvisorRegister.TutorAdvisorRegisterResponse) msg.obj;
					if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("001")) {
						if (!TextUtils.isEmpty(res.getMessage())) {
							showDialog(res.getMessage());
						} else if (!TextUtils.isEmpty(res.getScorenotice())) {
							showCustomToast(res.getScorenotice());
						} else {
							showCustomToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u7b49\u5f85");
						}
					} else {
						if (!TextUtils.isEmpty(res.getMessage())) {
							showDialog(res.getMessage());
						} else {
							showDialog("\u8bf7\u6c42\u9a8c\u8bc1\u7801\u5931\u8d25");
						}
					}
				} else {
					showDialog("\u6570\u636e\u8fd4\u56de\u9519\u8bef");
				}

			}else if(msg.what == 0x13){
				lastClickTime = 1;
				if(msg.obj != null)
					showCustomToast(String.valueOf(msg.obj));
			}
		}
	};

	/**
	 * Replaces any open progress dialog with a new one. It then sends the username, phone and code
	 * to MobileBinder, which replies to the handler with BINDPHONE_OK.
	 */
	private void bindPhone(int tutorid) {
		if (tutorDialog != null)
			tutorDialog.dismiss();
		tutorDialog = StockProgressDialog.show(BindPhoneActivity.this, R.string.tutor_particular_12);
		User user = new User();
		user.setName(userService.getUsername());
		user.setMobile(phone);
		user.setVerification(code);

		MobileBinder binder = MobileBinder.getInstance();
		if (tutorid != -1)
			binder.getNetPostInfoHttps(BindPhoneActivity.this, handler, BINDPHONE_OK, user, tutorid);
		else
			binder.getNetPostInfo(BindPhoneActivity.this, handler, BINDPHONE_OK, user, tutorid);
	}
	
	
	/**
	 * Sends the trimmed phone number through NetworkTask3. The hidden responder handles the result
	 * here instead of through the handler.
	 */
	private void getCode(){
		SendVerifyCodeRequest request = new SendVerifyCodeRequest();
		User user = new User();
		user.setMobile(phone);
		request.setUser(user);
		NetworkTask3 task = new NetworkTask3(BindPhoneActivity.this,
				request, new Response(), new NetworkTaskHiddenResponder() {
					@Override
					public void onPostExecute(Response result) {
						lastClickTime = 1;
						if (tutorDialog != null)
							tutorDialog.dismiss();
						// On failure the dialog is only dismissed and nothing is shown.
						if(result.isSucc()){
							showDialog("您的验证码正在发送中，很快收到哦");
						}
					}
				});
		task.execute();
	}

	private void getNetTutorAdvisorRegister(int tutorid, User user) {
		TutorAdvisorRegister request = TutorAdvisorRegister.getInstance();
		request.getNetPostHttpsRegister(BindPhoneActivity.this, handler,
				GET_DATA, tutorid, user);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit: // 绑定
			if(!NetworkHelper.isNetworkAvailable(BindPhoneActivity.this)){
				showDialog("\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u8bbe\u7f6e");
				return;
			}
			// Both fields are trimmed before validate, so " 123456 " passes as six characters.
			phone = phoneEdit.getText().toString().trim();
			code = codeEdit.getText().toString().trim();
			String error2 = validate();
			if (TextUtils.isEmpty(error2)) {
				tutorDialog = StockProgressDialog.show(BindPhoneActivity.this,R.string.tutor_particular_12);
				bindPhone(tutorid);
			} else {
				showDialog(error2);
			}
			break;
		case R.id.image_bind_phone_colos:
			phoneEdit.setText("");
			break;
		case R.id.image_bind_code_colos:
			codeEdit.setText("");
			break;
		case R.id.getCode:
			if(!NetworkHelper.isNetworkAvailable(BindPhoneActivity.this)){
				showDialog("\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u8bbe\u7f6e");
				return;
			}
			phone = phoneEdit.getText().toString().trim();
			String error = validatePhone();
			if (!TextUtils.isEmpty(error)) { // 手机号不合法
				showDialog(error);
				return;
			}
			// The phone is checked before the throttle. An invalid number therefore never starts
			// the two-minute lock.
			if (isFastDoubleClick()) {
				showDialog("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u83b7\u53d6");
			} else {
				tutorDialog = StockProgressDialog.show(BindPhoneActivity.this,R.string.tutor_particular_12);
				// With a tutor, the request also carries the customer id, username and stored
				// password along with the phone.
				if (tutorid == -1) { // 获取验证码
					getCode();
				} else {
					User users = new User();
					users.setCustomerid(userService.getCustomerId());
					users.setName(userService.getUsername());
					users.setPass(userService.getPassword());
					users.setMobile(phone);
					getNetTutorAdvisorRegister(tutorid, users);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns an empty string when valid. An empty code focuses the code field; a code that is not
	 * exactly six characters gets a separate message.
	 */
	private String validate() {
		String error = "";
		if (TextUtils.isEmpty(code)) {
			codeEdit.requestFocus();
			error = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801";
		} else {
			error = code.length() == 6 ? "" : "\u8bf7\u6b63\u786e\u8f93\u5165\u9a8c\u8bc1\u7801";
		}
		return error;
	}

	/**
	 * Returns an empty string when Util.validatePhone accepts the number; otherwise it focuses the
	 * phone field and returns a message.
	 */
	private String validatePhone() {
		String error = "";
		if (!Util.validatePhone(phone)) {
			phoneEdit.requestFocus();
			error = "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e\u6216\u672a\u8f93\u5165";
		}
		return error;
	}
	
	/**
	 * Example: a request at time t stores t; a click at t+60000 gives 60000 < 120000, so it is
	 * refused and t is kept; a click at t+130000 passes and stores the new time.
	 */
	private boolean isFastDoubleClick() {
		boolean isClick = false;
		if(System.currentTimeMillis() - lastClickTime < 120000){	//两次点击的时间小于两分钟
			isClick = true;
		}else{
			lastClickTime = System.currentTimeMillis();
		}
		return isClick;
	}
}
