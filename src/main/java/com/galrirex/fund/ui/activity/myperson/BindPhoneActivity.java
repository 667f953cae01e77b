/*
 * Binds a phone number to the signed-in account using an SMS verification code. The tutorid extra
 * picks the path: -1 requests the code through SendVerifyCodeRequest on a NetworkTask3 and binds
 * with MobileBinder.getNetPostInfo; any other value requests the code through TutorAdvisorRegister
 * and binds with getNetPostInfoHttps. MobileBinder and TutorAdvisorRegister reply through handler
 * with BINDPHONE_OK or GET_DATA, while NetworkTask3 replies through its own onPostExecute. A
 * progress dialog, tutorDialog, is shown before each request and dismissed on the reply.
 * lastClickTime and the 120-second TimeCount limit how often a code can be requested.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.httptask.NetworkTask3;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.User;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.MobileBinder;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.dialog.StockProgressDialog;
import com.galrirex.fund.response.SendVerifyCodeRequest;
import com.galrirex.fund.response.TutorAdvisorRegister;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.customerview.WatcherColos;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

// 绑定手机
@EActivity
public class BindPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read from the intent extras; 116 or 118 trigger a toast with the user's name.
	 */
	private int fromwhere = 0;
	private EditText codeEdit, phoneEdit;
	private String code;
	private TimeCount time;
	private ImageView phoneColos, codeColos;
	private String phone;
	private TextView time_text;
	/**
	 * -1 means no tutor extra was given, which selects the non-tutor request path in onClick and
	 * bindPhone.
	 */
	private int tutorid = -1;
	@ViewById(R.id.tl_custom) Toolbar toolbar;
	private StockProgressDialog tutorDialog;
	/**
	 * Starts at 0 and is reset to 1 on every code reply, so the throttle blocks repeats only while
	 * a request is pending.
	 */
	private long lastClickTime;
	/**
	 * While counting, the get-code text is not clickable and shows whole seconds left; onFinish
	 * makes it clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			time_text.setClickable(false);
			// Integer division: 119500 ms shows as 119.
			time_text.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			time_text.setText("重新获取");
			time_text.setClickable(true);
			time_text.setEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bindphone;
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
	private void initCustomTitle(){
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView backView = (ImageView)view.findViewById(R.id.back);
		TextView tv_title = (TextView)view.findViewById(R.id.title);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText(R.string.bangding);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
	}
	@Override
	public void initWidget() {
		// 120000 ms total with one tick per second, the same length as the isFastDoubleClick
		// window.
		time = new TimeCount(120000, 1000);// 构造CountDownTimer对象
		findViewById(R.id.commit).setOnClickListener(this);
		time_text = (TextView) findViewById(R.id.getCode);
		time_text.setOnClickListener(this);
		phoneColos = (ImageView) findViewById(R.id.image_bind_phone_colos);
		codeColos = (ImageView) findViewById(R.id.image_bind_code_colos);
		codeColos.setOnClickListener(this);
		phoneColos.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		phoneEdit.addTextChangedListener(new WatcherColos(phoneColos));
		codeEdit.addTextChangedListener(new WatcherColos(codeColos));
		getDataFromTop();
	}

	private void getDataFromTop() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			fromwhere = bundle.getInt("fromwhere", 0);
			tutorid = bundle.getInt("tutorid", -1);
		}
		if (fromwhere == 116 || fromwhere == 118) {
			Toast.makeText(
					this,
					infoHelper.getName()
							+ getString(R.string.forget_pass4), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setupEvents() {

	}

	private final int BINDPHONE_OK = 0x100;
	private final int GET_DATA = 18;
	/**
	 * dispatchMessage is overridden, so super.dispatchMessage runs handleMessage first and this
	 * code runs after it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(msg.what == BINDPHONE_OK){
				if(tutorDialog != null){
					tutorDialog.dismiss();
				}
				if (msg.obj != null) {
					MobileBinder.MobileBinderResponse res = (MobileBinder.MobileBinderResponse) msg.obj;
					// The status is matched by suffix: "001" means bound, "008" already bound,
					// "013" wrong code, and anything else is reported as a failure.
					if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("001")) {
						infoHelper.setLevelId(2);
						String scorenotice = res.getScorenotice();
						if (!TextUtils.isEmpty(scorenotice)) {
							ToastHelper.showBottomInfo(BindPhoneActivity.this,scorenotice.trim());
						}else{
							ToastHelper.showBottomInfo(BindPhoneActivity.this,"手机绑定成功");
						}
						// Result code 115 tells the caller that the phone was bound.
						setResult(115);
						finish();
					}else if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("008")) {
						String message = "此手机号已绑定";
						showDialog(message);
						tutorDialog.dismiss();
					}else if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("013")) {
						tutorDialog.dismiss();
						String message = "验证码错误";
						showDialog(message);
					}else{
						String message = "绑定失败";
						showDialog(message);
						tutorDialog.dismiss();
					}
				} else {
					String message = "数据返回错误";
					showDialog(message);
					tutorDialog.dismiss();
				}
			}
			else{
				// Every message other than BINDPHONE_OK, GET_DATA included, reaches this dismissal
				// before the GET_DATA block below.
				tutorDialog.dismiss();
			}
			
			if(msg.what == GET_DATA){
				if(tutorDialog != null){
					tutorDialog.dismiss();
				}
				// Resetting to 1 lets the user request a new code right after any reply.
				lastClickTime = 1;
				if (msg.obj != null) {
					TutorAdvisorRegister.TutorAdvisorRegisterResponse res = (TutorAdvisorRegister.TutorAdvisorRegisterResponse) msg.obj;
					// On success, a server message is shown in a dialog; otherwise the score
					// notice is toasted; otherwise a default toast is shown.
					if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().endsWith("001")) {
						if (!TextUtils.isEmpty(res.getMessage())) {
							showDialog(res.getMessage());
						}else if(!TextUtils.isEmpty(res.getScorenotice())){
							
						ToastHelper.showBottomInfo(BindPhoneActivity.this, res.getScorenotice());	
						}
						else{
							ToastHelper.showBottomInfo(BindPhoneActivity.this, "验证码发送成功，请等待");
						}
					}else{
						if (!TextUtils.isEmpty(res.getMessage())) {
							showDialog(res.getMessage());
						}else{
							showDialog("请求验证码失败");
						}
					}
				}else {
					showDialog("数据返回错误");
				}
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_bind_phone_colos: {
			phoneEdit.setText("");
			break;
		}
		case R.id.image_bind_code_colos: {
			codeEdit.setText("");
			break;
		}
		case R.id.commit: {
			if (NetworkHelper.isNetworkAvailable(this) == false) {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				return;
			}
			phone = phoneEdit.getText().toString().trim();
			code = codeEdit.getText().toString().trim();
			// validate checks only the code: not empty and exactly 6 characters; an empty return
			// means the input is accepted.
			String message = validate();
			if (TextUtils.isEmpty(message)) {
				tutorDialog = StockProgressDialog.show(BindPhoneActivity.this,R.string.tutor_particular_12);
				bindPhone(tutorid);
			} else {
				showDialog(message);
			}
			break;
		}
		case R.id.getCode:
			//获取网络验证码接口
			if (NetworkHelper.isNetworkAvailable(this) == false) {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				return;
			}
			phone = phoneEdit.getText().toString().trim();
			String message = validatePhone();
			if (TextUtils.isEmpty(message)) {
				// Only after the phone passes validation, a second request within 120000 ms of the
				// last accepted one, with no reply yet, is refused.
				if(isFastDoubleClick()){
					showDialog("验证码已发送，请不要重复获取");
					return;
				}
				tutorDialog = StockProgressDialog.show(
						BindPhoneActivity.this,
						R.string.tutor_particular_12);
				// The countdown starts only on the non-tutor path; the tutor path sends the stored
				// customer id, name and password with the new mobile.
				if(tutorid == -1){
					getCode();
					time.start();
				}else{
					User users = new User();
					users.setCustomerid(infoHelper.getCustomerId());
					users.setName(infoHelper.getName());
					users.setPass(infoHelper.getPass());
					users.setMobile(phone);
					getNetTutorAdvisorRegister(tutorid, users);
				}
			} else {
				showDialog(message);
			}
			break;
		}
	}

	private void getNetTutorAdvisorRegister(int tutorid, User user) {
		final TutorAdvisorRegister request = TutorAdvisorRegister
				.getInstance();
		request.getNetPostHttpsRegister(this, handler, GET_DATA, tutorid, user);
	}

	// 对话框确定
	@Override
	protected void showDialog(String msg) {
		// A full-screen dialog whose close button is hidden; the confirm button, the back key or a
		// tap outside all dismiss it.
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		View close = dialog.findViewById(R.id.close);
		close.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(msg)) {
			tip.setText(msg);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					break;
				default:
					break;
				}
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(listener);
		dialog.findViewById(R.id.close).setOnClickListener(listener);

		dialog.show();
		
	}

	private String validatePhone() {
		String message = "";
		// Util.validatePhone decides the format; on failure, focus moves to the phone field.
		if (!Util.validatePhone(phone)) {// 手机号码
			phoneEdit.requestFocus();
			message = "手机号码不正确或未输入";
			return message;
		}
		return message;
	}
	//判断短期内用户是否，频繁点击
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// With lastClickTime at 1, any real current time passes.
		if (time - lastClickTime < 120000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	private String validate() {
		String message = "";
		if (TextUtils.isEmpty(code)) {
			codeEdit.requestFocus();
			message = "请输入验证码";
			return message;
		}

		// For example, "12345" is rejected while "123456" passes.
		if (code.length() != 6) {
			message = "请正确输入验证码";
			return message;
		}

		return message;
	}

	private void bindPhone(int tutorid) {
		User user = new User();
		user.setName(infoHelper.getName());
		user.setMobile(phone);
		user.setVerifycode(code);
		final MobileBinder binder = MobileBinder.getInstance();
		// Both variants report on BINDPHONE_OK, so the handler treats their replies the same way.
		if(tutorid != -1){
			binder.getNetPostInfoHttps(BindPhoneActivity.this, handler,BINDPHONE_OK, user, tutorid);
		}else{
			binder.getNetPostInfo(BindPhoneActivity.this, handler, BINDPHONE_OK, user, tutorid);
		}
	}
	//验证码请求
	private void getCode(){
		SendVerifyCodeRequest req = new SendVerifyCodeRequest();
		User user = new User();
		user.setMobile(phone);
		req.setUser(user);
		NetworkTask3 task3 = new NetworkTask3(this,req, new Response(),new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				// Only a successful reply shows a dialog; a failed one just clears the throttle
				// and the progress dialog.
				lastClickTime = 1;
				if(tutorDialog != null){
					tutorDialog.dismiss();
				}
				if(result.isSucc()){
					String message = "您的验证码正在发送中，很快收到哦";
					showDialog(message);
				}
				
				
			}
		});
		task3.execute();
	}
}
