/*
 * Drives an account registration screen with five text fields, clear icons, an agreement checkbox,
 * a verification-code button with a 120-second countdown, and a submit button. Tapping the code
 * button validates the name, password and phone, then posts tag "103" through netManager. A
 * successful reply stores customerid, which submit sends with the code under tag "121". A
 * successful "121" reply posts tag "101" with the name and hashed password, and that reply saves
 * the returned user and finishes with a result code. Every reply reaches refreshData on the UI
 * thread, keyed by its tag.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.utils.Md5Util;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.User;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.dialog.StockProgressDialog;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.customerview.WatcherColos;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 注册Activity
 * 输入注册用户名,密码,确认密码,手机号
 * 注册成功有赠送积分提示
 * 
 */

//注册界面
@EActivity
public class RegisteredActivity extends BaseActivity implements View.OnClickListener,NetResponseListener,NetLoadingListener{
	
	/**
	 * The name, pass, againPass, phone and code fields below are refilled from these EditTexts on
	 * each click, then read by the validators and request builders.
	 */
	private EditText nameEdit;
	private EditText passEdit;
	private EditText agaPassEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	ImageView backView;
	private ImageView nameColors;//名字清除图标
	private ImageView passColors;
	private ImageView agaPassColors;
	private ImageView phoneColors;
	private ImageView codeColors;
	private StockProgressDialog tutorDialog;
	private TextView  getCode;
	private TextView getCode1;
	private String name;
	private String pass;
	private String againPass;
	private String phone;
	private String code;
	private ImageView imageHook;
	
	/**
	 * Agreement checkbox state, starting checked; validate rejects the form while it is false.
	 */
	private boolean isHook=true;
	
	/**
	 * Toasted after a successful "101" reply when from is neither 2 nor 3.
	 */
	private String registatus="注册成功";
	/**
	 * customerid stays 0 until a successful "103" reply stores the server's value, and submit
	 * branches on whether it is non-zero. from comes from the "fromwhere" extra.
	 */
	private int customerid=0, from;
	private String url;
	
	private String message;
	private String scorenotice;
	/**
	 * -1 selects the user branch in loadResData, register2, commit, the submit handler and the
	 * "121" reply handling; any other value selects the tutor branch.
	 */
	private int tutorid=-1;
	
	/**
	 * Time of the last accepted code request, used by isFastDoubleClick and reset to 1 after each
	 * "103" or "121" reply so the next request is allowed at once.
	 */
	private   long lastClickTime;
	/**
	 * Seconds left on the countdown label; restored to 120 when the countdown ends.
	 */
	private int  recLen = 120;
	private Timer timer = null;
	private TimerTask task = null;
	
	/**
	 * Shows a field's clear icon only while that field is focused and holds text; losing focus
	 * always hides it.
	 */
	View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.phoneEdit:
				if(hasFocus){
					if(!"".equals(phoneEdit.getText().toString())){phoneColors.setVisibility(View.VISIBLE);}
					else{phoneColors.setVisibility(View.GONE);}
				}else{
					phoneColors.setVisibility(View.GONE);
				}
				break;
			case R.id.codeEdit:
				if(hasFocus){
					if(!"".equals(codeEdit.getText().toString())){codeColors.setVisibility(View.VISIBLE);}
					else{codeColors.setVisibility(View.GONE);}
				}else{codeColors.setVisibility(View.GONE);}
				break;
			case R.id.nameEdit:
				if(hasFocus){
					if(!"".equals(nameEdit.getText().toString())){nameColors.setVisibility(View.VISIBLE);}
					else{nameColors.setVisibility(View.GONE);}
				}else{nameColors.setVisibility(View.GONE);}
				break;
			case R.id.passEdit:
				if(hasFocus){
					if(!"".equals(passEdit.getText().toString())){passColors.setVisibility(View.VISIBLE);}
					else{passColors.setVisibility(View.GONE);}
				}else{passColors.setVisibility(View.GONE);}
				break;
			case R.id.passAgaEdit:
				if(hasFocus){
					if(!"".equals(agaPassEdit.getText().toString())){agaPassColors.setVisibility(View.VISIBLE);}
					else{agaPassColors.setVisibility(View.GONE);}
				}else{agaPassColors.setVisibility(View.GONE);}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public int getLayoutId() {
		return R.layout.activity_registered;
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
	/**
	 * Inflates the title layout into the toolbar; its back arrow is routed through onClick, which
	 * finishes the activity.
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("注册账号");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		// Passes this activity, which implements both listener interfaces, so responses come back
		// to dispatchResponseToUi.
		netManager=new NetManager(null, this, map);
	}

	/**
	 * Only tag "101" gets extra parameters, which are device info, push settings, name and hashed
	 * password. Other tags post the base parameters alone. With no network it shows a toast and
	 * sends nothing.
	 */
	private void loadNetData(String apiNum) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else{
			List<AParameter> parameters = AppUtils.CreateAparameters();
			if ("101".equals(apiNum)) {
				parameters.add(new AParameter("pushtag", 1));
				parameters.add(new AParameter("deviceinfo", Build.MODEL + "/" + Build.VERSION.RELEASE + "/"
    					+ Util.getVersionName(this)));
				parameters.add(new AParameter("user.name", name));
				// md5 is applied three times in a row; changing the nesting changes the value the
				// server receives.
				parameters.add(new AParameter("user.pass", Md5Util.md5(Md5Util.md5(Md5Util.md5(pass)))));
				parameters.add(new AParameter("user.guid", AppUtils.getDeveiceImei(this)));
				parameters.add(new AParameter("user.pushtoken", AppUtils.getPushToken(this)));
			}
			netManager.httpPost(this, parameters, apiNum);
		}
	}
	/**
	 * Builds the code request ("103") or the submit request ("121"). For "121" with a tutor id,
	 * only the tutor id, name, mobile and code are sent. Unrecognised tags post the base
	 * parameters only.
	 */
	private void loadResData(String apiNum,int tutorid,User user) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else{
			List<AParameter> parameters = AppUtils.CreateAparameters();
			if ("103".equals(apiNum)) {
				parameters.add(new AParameter("market", Util.getMarket(this)));//渠道号
				// The registration source is a fixed prefix joined by "|" with the market channel.
				parameters.add(new AParameter("rs", " 手机终端|好股互动|" + Util.getMarket(this)));//注册来源
				if (tutorid != -1) {//注册老师传值
					parameters.add(new AParameter("tutorid", tutorid));
				}
				parameters.add(new AParameter("user.customerid", user.getCustomerid()));//userid
				parameters.add(new AParameter("user.name", user.getName()));
				parameters.add(new AParameter("user.pass", user.getPass()));
				parameters.add(new AParameter("user.mobile", user.getMobile()));
			} else if ("121".equals(apiNum)) {
				if (tutorid != -1) {//老师注册
					parameters.add(new AParameter("tutorid", tutorid));
					parameters.add(new AParameter("user.name", user.getName()));
					parameters.add(new AParameter("user.mobile", user.getMobile()));
					parameters.add(new AParameter("user.verificationcode", user.getVerifycode()));
				} else {//注册用户
					parameters.add(new AParameter("market", Util.getMarket(this)));
					parameters.add(new AParameter("rs", " 手机终端|好股互动|" + Util.getMarket(this)));
					parameters.add(new AParameter("user.customerid", user.getCustomerid()));
					parameters.add(new AParameter("user.name", user.getName()));
					parameters.add(new AParameter("user.pass", user.getPass()));
					parameters.add(new AParameter("user.mobile", user.getMobile()));
					parameters.add(new AParameter("user.verificationcode", user.getVerifycode()));
				}
			}
			netManager.httpPost(this, parameters, apiNum);
		}
	}
	@Override
	public void setupEvents() {
		// Reads the launch extras before any view is wired.
		getDataFromTop();
		
		findViewById(R.id.registered_commit).setOnClickListener(this);
		
		getCode=(TextView) findViewById(R.id.getCode);
		getCode.setOnClickListener(this);
		getCode1=(TextView) findViewById(R.id.getCode1);
		
		nameColors =(ImageView) findViewById(R.id.image_register_name_colos);
		passColors=(ImageView) findViewById(R.id.image_register_pass_colos);
		agaPassColors =(ImageView) findViewById(R.id.image_register_passaga_colos);
		phoneColors =(ImageView) findViewById(R.id.image_register_phone_colos);
		codeColors =(ImageView) findViewById(R.id.image_register_code_colos);
		
		nameColors.setOnClickListener(this);
		passColors.setOnClickListener(this);
		agaPassColors.setOnClickListener(this);
		phoneColors.setOnClickListener(this);
		codeColors.setOnClickListener(this);
		
		imageHook=(ImageView) findViewById(R.id.image_register_hook);
		imageHook.setOnClickListener(this);
		findViewById(R.id.but_register_hook).setOnClickListener(this);
		//下划线
		((TextView) findViewById(R.id.but_register_hook)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		
		nameEdit=(EditText) findViewById(R.id.nameEdit);
		passEdit=(EditText) findViewById(R.id.passEdit);
		agaPassEdit=(EditText) findViewById(R.id.passAgaEdit);
		phoneEdit=(EditText) findViewById(R.id.phoneEdit);
		codeEdit=(EditText) findViewById(R.id.codeEdit);
		
		// Each field gets a watcher bound to its own clear icon, plus the shared focus listener.
		nameEdit.addTextChangedListener(new WatcherColos(nameColors));
		passEdit.addTextChangedListener(new WatcherColos(passColors));
		agaPassEdit.addTextChangedListener(new WatcherColos(agaPassColors));
		phoneEdit.addTextChangedListener(new WatcherColos(phoneColors));
		codeEdit.addTextChangedListener(new WatcherColos(codeColors));
		
		nameEdit.setOnFocusChangeListener(listener);
		passEdit.setOnFocusChangeListener(listener);
		agaPassEdit.setOnFocusChangeListener(listener);
		phoneEdit.setOnFocusChangeListener(listener);
		codeEdit.setOnFocusChangeListener(listener);
		  }

	 /**
	  * from defaults to 0 when the extra is absent; url is read only when from is 4.
	  */
	 private void getDataFromTop() {
			Bundle bundle = this.getIntent().getExtras();
			from = bundle.getInt("fromwhere", 0);
			if (from == 4) {
				url = bundle.getString("url");
			}
		}
	 //103
	 private void register2() {
		// The user branch sends the current customerid, which is 0 before any "103" reply. The
		// tutor branch takes the id from infoHelper.
		User user = new User();
		if (tutorid == -1) {
			user.setCustomerid(customerid);
		} else {
			user.setCustomerid(infoHelper.getCustomerId());
		}
		user.setName(name);
		user.setPass(pass);
		user.setMobile(phone);
		loadResData("103", tutorid,user);
	}
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both validators run, but the name/password error is shown first. On success the button
		// is swapped for the countdown label and the countdown starts before the double-click
		// check. That check blocks another request within 120 s unless a reply has reset
		// lastClickTime.
		case R.id.getCode://获取验证码
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
			} else {
				name = nameEdit.getText().toString().trim();
				pass = passEdit.getText().toString().trim();
				againPass = agaPassEdit.getText().toString().trim();
				phone = phoneEdit.getText().toString().trim();
				String eror = validateNamePass();
				String eror2 = validatePhone();
				if (TextUtils.isEmpty(eror)) {
					if (TextUtils.isEmpty(eror2)) {
						getCode.setVisibility(View.GONE);
						getCode1.setVisibility(View.VISIBLE);
						SendTimerTask();
						if (isFastDoubleClick()) {
							showDialog("验证码已发送，请不要重复获取");
						} else {
							register2();
						}
					} else {
						showDialog(eror2);
					}
				} else {
					showDialog(eror);
				}
			}
			break;
		case R.id.image_register_name_colos://清除
			nameEdit.setText("");break;
		case R.id.image_register_pass_colos:
			passEdit.setText("");break;
		case R.id.image_register_passaga_colos:
			agaPassEdit.setText("");break;
		case R.id.image_register_phone_colos:
			phoneEdit.setText("");break;
		case R.id.image_register_code_colos:
			codeEdit.setText("");break;
		case R.id.registered_commit:
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
			} else {
				name = nameEdit.getText().toString().trim();
				pass = passEdit.getText().toString().trim();
				againPass = agaPassEdit.getText().toString().trim();
				phone = phoneEdit.getText().toString().trim();
				code = codeEdit.getText().toString().trim();
				// After validation, the user branch (tutorid -1) requires a code only when from is
				// 116. The tutor branch requires both a code and a customerid from an earlier
				// "103" reply.
				String erors = validate();
				if (TextUtils.isEmpty(erors)) {
					if (tutorid == -1) {
						if (from == 116 && !validateCode()) {
							AppMsg.makeText(this, "请输入验证码", AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER).show();
						} else {
							// Nothing changes code or customerid between these three checks, so
							// exactly one runs. With an id and a code it submits via "121". With
							// an id and no code it logs in directly via "101". With no id it
							// submits whether or not a code is present.
							if (customerid != 0 && validateCode()) {
								commit();
							}
							if (customerid != 0 && !validateCode()) {
								loadNetData("101");
							}
							if (customerid == 0) {
								commit();
							}
						}
					} else {
						if (validateCode()) {
							if (customerid != 0) {
								commit();
							} else {
								AppMsg.makeText(this, "未获取验证码", AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER).show();
							}
						} else {
							AppMsg.makeText(this, "验证码不为空或少于六位", AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER).show();
						}
					}
				} else {
					showDialog(erors);
				}
			}
			break;
		case R.id.image_register_hook://点击钩选图标
			// Flips the agreement state and its icon together so they never disagree.
			if(isHook){
				isHook=false;
				imageHook.setImageResource(R.drawable.agree_no);
			}else{
				isHook=true;
				imageHook.setImageResource(R.drawable.agreeico);
			}
			break;
		case R.id.but_register_hook://连接注册协议
			startActivity(new Intent(this,RegisterComferWebActivity_.class));
			break;
		case R.id.back:
			finish();
			break;
		}
	}
	
	/**
	 * Creates a Timer if none exists and schedules a tick every 1000 ms, starting immediately.
	 * Each tick runs on the UI thread, decrements recLen and shows it, so the first tick shows
	 * 119. When recLen reaches -1, the code button returns and recLen goes back to 120. The task
	 * and timer are then cancelled and nulled, because a cancelled java.util.Timer rejects new
	 * tasks and the next call must build a fresh one.
	 */
	private void  SendTimerTask(){
		if (timer == null) {
			timer = new Timer();
		}
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						recLen--;
						getCode1.setText(recLen+"秒");
						if (recLen < 0) {
							getCode1.setVisibility(View.GONE);
							getCode.setVisibility(View.VISIBLE);
							recLen = 120;
							if (task != null) {
								task.cancel();
								task = null;
							}
							if (timer != null) {
								timer.cancel();
								timer.purge();
								timer = null;
							}
						}
					}
				});
			}
		};
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Returns true if less than 120000 ms have passed since the last accepted call. Otherwise it
	 * records now and returns false. For example, after a reply sets lastClickTime to 1, the gap
	 * is huge, so the next call returns false.
	 */
	private boolean isFastDoubleClick() {
		long l = System.currentTimeMillis();
		if (l - lastClickTime < 120000L) {
			return true;
		} else {
			lastClickTime = l;
			return false;
		}
	}
	 
	 /**
	  * Checks agreement first, then name and password, then phone, returning the first error
	  * message, or "" when all pass.
	  */
	 private String   validate(){
		 String erorsString= "";
		 if(!isHook){
			 erorsString="请勾选协议后提交";
		 }else{
			 erorsString=validateNamePass();
			 if(TextUtils.isEmpty(erorsString)){
				erorsString=validatePhone();
				if(TextUtils.isEmpty(erorsString)){
					erorsString="";
				}
			 }
		 }
	 return  erorsString;
	 }
	 
	 /**
	  * Name errors return at once, and password checks run only after the name passes. The name
	  * must match ASCII word characters followed by CJK characters, must not start with a digit,
	  * and must be 3 to 12 characters long. For example, "abc中" passes, "中abc" fails the pattern,
	  * "9abc" fails the digit rule and "ab" fails the length. The password then needs at least 6
	  * characters and an identical confirmation. Each failure moves focus to the offending field.
	  */
	 private String   validateNamePass(){
		String erString = "";
		if (TextUtils.isEmpty(name)) {
			erString = "请输入正确的账号";
			nameEdit.requestFocus();
		} else {
			if (!TextUtils.isEmpty(name)) {
				if (!Pattern.matches("[\\w]*[\\u4e00-\\u9fa5]*", name)) {
					nameEdit.requestFocus();
					return "请输入正确的账号";
				} else if (name.startsWith("0") || name.startsWith("1")	|| name.startsWith("2")
								|| name.startsWith("3") || name.startsWith("4")	|| name.startsWith("5")
								|| name.startsWith("6") || name.startsWith("7")	|| name.startsWith("8")
								|| name.startsWith("9")) {
					nameEdit.requestFocus();
					return "请输入正确的账号";
				}
				if (name.length() > 12 || name.length() < 3) {
					nameEdit.requestFocus();
					return "请输入正确的账号";
				}
			}
			if (TextUtils.isEmpty(pass)) {
				erString = "请输入密码";
				passEdit.requestFocus();
			} else if (!TextUtils.isEmpty(pass) && pass.length() < 6) {
				erString = "请输入注册正确格式的密码";
				passEdit.requestFocus();
			} else if (TextUtils.isEmpty(againPass)) {
				erString = "请输入确认密码";
				agaPassEdit.requestFocus();
			} else if (!TextUtils.isEmpty(againPass) && !againPass.equals(pass)) {
				erString = "两次输入的密码不相同";
				agaPassEdit.requestFocus();
			}
		}
		return erString;
		 
	 }
	 
	 /**
	  * An empty number moves focus to the field but yields no error message. Otherwise it must be
	  * 11 digits starting 13, 14, 15 or 18, or 17 followed by 0 or 6-8. For example, 13812345678
	  * passes and 12812345678 fails.
	  */
	 private String  validatePhone(){
		 if(TextUtils.isEmpty(phone)){
				phoneEdit.requestFocus();
			}else{
				if(Pattern.matches("^(13|14|15|18)\\d{9}$", phone)||Pattern.matches("^(17[0,6-8])\\d{8}", phone)){
				}else{
					Toast.makeText(this, "b", Toast.LENGTH_LONG).show();
					phoneEdit.requestFocus();
					return "手机号码不正确";
				}
			}
			return "";
	 }
	 
	 /**
	  * True whenever code is non-empty; its length is not checked.
	  */
	 private boolean validateCode(){
		 boolean iss=true;
		 if(TextUtils.isEmpty(code)){
			 iss=false;
		 }
		 return  iss;
	 }
	 
	 /**
	  * The user branch sends the customerid, name, password, phone and code under "121". The tutor
	  * branch leaves out the customerid and password.
	  */
	 private void  commit(){
		 User user =new User();
		 if (tutorid == -1) {
			 user.setCustomerid(customerid);
			 user.setName(name);
			 user.setPass(pass);
			 user.setMobile(phone);
			 user.setVerifycode(code);
		 } else {
			 user.setName(name);
			 user.setMobile(phone);
			 user.setVerifycode(code);
		 }
		 loadResData("121", tutorid, user);
	 }

		@Override
		public void showLoading() {
			
		}

		@Override
		public void closeLoading() {

		}

		/**
		 * Reads and parses the body on the calling thread, then runs refreshData on the UI thread
		 * with the tag converted to an int. Read or parse failures print a stack trace, and no UI
		 * update follows.
		 */
		@Override
		public void dispatchResponseToUi(Response res, final String   tag) {
			try {
				final String jsonStr = res.body().string();
				final JSONObject json=new JSONObject(jsonStr);
				LogUtils.i(TAG, "API接口"+tag+"返回参数为"+jsonStr);
				runOnUiThread(new Runnable() {	
					@Override
					public void run() {
						refreshData(json, Integer.valueOf(tag));
					}
				});
			}   catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	 /**
	  * A status ending in "001" counts as success in every case. A missing key read with getString
	  * throws JSONException, which skips the rest of that case.
	  */
	 protected void refreshData(JSONObject json, Integer apinum) {
			try {
				switch (apinum) {
				// On success, stores the returned user and the typed password through
				// UserInfoHelper and clears the visitor flag. It then finishes with result 111
				// when from is 2 or 3, and 101 otherwise. A failed status does nothing.
				case 101:
					if (tutorDialog != null){tutorDialog.dismiss();}
					String status = json.getString("status");
					if (status.endsWith("001")) {
						User userInfo = JsonHelper.deserialize(json.getJSONObject("user").toString(), User.class);
						UserInfoHelper userInfoHelper = new UserInfoHelper(this);
						userInfoHelper.saveLoginInfo(userInfo);
						userInfoHelper.setPass(pass);
						userInfoHelper.setIsVisitor(false);
						if (from == 2 || from == 3) {
							setResult(111);
							finish();
						} else {
							ToastHelper.showBottomInfo(this, registatus);
							setResult(101);
							finish();
						}
					}
					break;
				case 103:
					// Ignored once the activity is finishing. On success, the returned customerid
					// enables the "121" submit path, and an analytics event records the channel.
					// On failure, the server message is shown, or a default text when it is empty.
					if (!this.isFinishing()) {
						if (tutorDialog != null){tutorDialog.dismiss();}
						 lastClickTime =1L;
						String status1 = json.getString("status");
						message = json.getString("message");
						scorenotice = json.getString("scorenotice");
						if (!TextUtils.isEmpty(status1) && status1.endsWith("001")) {
							customerid = json.getInt("customerid");
							showDialog(message);
							HashMap<String, String> m = new HashMap<String, String>();
							// 友盟注册统计获取验证码
							m.put("channel", String.valueOf(Util.getMarket(this)));
							MobclickAgent.onEvent(this, "register", m);
						} else {
							if (!TextUtils.isEmpty(message)) {
								showDialog(message);
							} else {
								showDialog("获取验证码失败");
							}
						}
					}
					break;
				case 121:
					if (!this.isFinishing()) {
						if (tutorDialog != null){tutorDialog.dismiss();}
						lastClickTime = 1L;
						String status2 = json.getString("status");
						if (tutorid == -1) {
							message = json.getString("message");
						}
						// optString leaves scorenotice empty when the key is absent, unlike the
						// "103" branch. An empty scorenotice sets level 1 and shows the default
						// success toast.
						scorenotice = json.optString("scorenotice");
						if (!TextUtils.isEmpty(status2) && status2.endsWith("001")) {
							if (!TextUtils.isEmpty(scorenotice)) {
								ToastHelper.showBottomInfo(this, scorenotice);
							} else {
								infoHelper.setLevelId(1);
								ToastHelper.showBottomInfo(this, "注册成功");
							}
							// Registration success immediately logs the new account in through tag
							// "101".
							loadNetData("101");
						} else {
							// Falls back to a generic failure text only when both message and name
							// are empty; otherwise it shows message, which may still hold an
							// earlier reply's text.
							if (TextUtils.isEmpty(message) && TextUtils.isEmpty(name)) {
								showDialog("提交失败");
							} else if (tutorid == -1) {
								showDialog(message);
							} else {
								showDialog(message);
							}
						}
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
