/*
 * Runs a two-step registration screen. "Get code" checks name, password and phone and sends a
 * request through TutorAdvisorRegister; its reply reaches the handler as GET_DATA and stores
 * customerid. "Commit" sends the entered code through BingingMobileCode; that reply arrives as
 * GET_BINGING_DATA and, on success, either binds a third-party account or logs in. Login then
 * picks the next screen from the "fromwhere" extra. The steps share the field values captured on
 * each click, customerid from the first reply, tutorid from the extras (which selects one of two
 * request modes) and a single progress dialog that each reply dismisses.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.data.AccountManagerResponse;
import com.galrirex.fund.data.BindingaccountRequest;
import com.galrirex.fund.data.BindingaccountResponse;
import com.galrirex.fund.data.BingingMobileCode;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.data.HasregisteredRequest;
import com.galrirex.fund.data.HasregisteredResponse;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.TutorAdvisorRegister;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fund.widget.WatcherColos;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Handles every button click itself and receives network results either on the handler or through
 * NetworkTask responders.
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText nameEdit;
	private EditText passEdit;
	private EditText agaPassEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	private ImageView nameColors;
	private ImageView passColors;
	private ImageView agaPassColors;
	private ImageView phoneColors;
	private ImageView codeColors;
	private ImageView imageHook;
	private StockProgressDialog tutorDialog;
	/**
	 * The input fields are copied in here on each commit or get-code click, and the later request
	 * and login steps read these copies rather than the views.
	 */
	private String name;
	private String connecttype;
	private String uid;
	private String alias;
	private String token;
	private String pass;
	private String againPass;
	private String phone;
	private String code;
	/**
	 * Agreement checkbox state; it starts checked, and validate refuses to submit while it is
	 * false.
	 */
	private boolean isHook = true;
	private String registatus = "注册成功";
	/**
	 * Source screen code from the "fromwhere" extra; it defaults to 0 and selects the routing
	 * after a successful login.
	 */
	private int from;
	private  String url;
	/**
	 * Zero until a successful code reply stores the server's customer id; onClick uses zero versus
	 * non-zero to choose between commit and a direct login.
	 */
	private int customerid = 0;
	/**
	 * Time of the last accepted get-code click, read by isFastDoubleClick; the handler sets it to
	 * 1 so the next request is allowed at once.
	 */
	private long lastClickTime;
	public static final int ERROR_DATA = 19;
	/*需要绑定第三方账户绑定标志*/
	private boolean needBindAccount = false;
	/* 获取验证码数据*/
	private static final int GET_DATA = 18;
	/* 正在注册数据*/
	private static final int GET_BINGING_DATA = 17;
	/**
	 * -1 means plain user registration; any other value, taken from the extras, switches requests
	 * and error texts to the tutor mode.
	 */
	private int tutorid = -1;
	/* 标记用户是否存在 */
	private boolean hasregis;

	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Replies that arrive after the activity has started finishing are dropped, so no
			// dialog is shown on a closing window.
			if (!RegisterActivity.this.isFinishing()) {
				if (msg.what == GET_DATA) {
					if (tutorDialog != null)
						tutorDialog.dismiss();
					// Resetting to 1 makes now minus lastClickTime far larger than 120000, so the
					// user may request a code again right away, whether or not this request
					// succeeded.
					lastClickTime = 1;
					if (msg.obj != null) {
						TutorAdvisorRegister.TutorAdvisorRegisterResponse res = (TutorAdvisorRegister.TutorAdvisorRegisterResponse) msg.obj;
						// A status ending in "001" is treated as success; any other status falls
						// back to the server message or a fixed text.
						if (!TextUtils.isEmpty(res.getStatus())
								&& res.getStatus().endsWith("001")) {
							// Storing this non-zero id is what later lets onClick send the code
							// with commit.
							customerid = res.getCustomerid();
							showDialog(res.getMessage());
							HashMap<String, String> m = new HashMap<String, String>();
							m.put("channel",String.valueOf(Util.getMarket(RegisterActivity.this)));
							MobclickAgent.onEvent(RegisterActivity.this, "register", m);
						} else {
							if (!TextUtils.isEmpty(res.getMessage()))
								showDialog(res.getMessage());
							else {
								showDialog("获取验证码失败");
							}
						}
					} else {
						showDialog("数据返回错误");
					}
				} else if (msg.what == GET_BINGING_DATA) {
					if (tutorDialog != null)
						tutorDialog.dismiss();
					if (msg.obj != null) {
						BingingMobileCode.BingingMobileCodeResponse res = (BingingMobileCode.BingingMobileCodeResponse) msg.obj;
						if (!TextUtils.isEmpty(res.getStatus())
								&& res.getStatus().endsWith("001")) {
							String scorenotice = res.getScorenotice();
							if (!TextUtils.isEmpty(scorenotice)) {
								showCustomToast(scorenotice);
							} else {
								showCustomToast("注册成功");
							}
							// Reuses the open dialog with a new message while binding or login
							// runs; their responders dismiss it.
							setDialogMasg(R.string.tutor_particular_14);
							if(needBindAccount)
								bindingAccount();
							else
							    login();
						} else {
							if (TextUtils.isEmpty(res.getMessage())
									&& TextUtils.isEmpty(res.getUsername()))
								showDialog("提交失败");
							else {
								// In tutor mode the error text is read from the username field of
								// the reply instead of the message.
								if (tutorid == -1) {
									showDialog(res.getMessage());
								} else {
									showDialog(res.getUsername());
								}
							}
						}
					} else {
						showDialog("数据返回错误");
					}
				} else if (msg.what == ERROR_DATA) {
					// A failed request also clears the throttle so the user can retry.
					lastClickTime = 1;
					if (msg.obj != null)
						showCustomToast(String.valueOf(msg.obj));
					if (tutorDialog != null)
						tutorDialog.dismiss();
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		Bundle bunle = this.getIntent().getExtras();
		if(bunle!=null){
			// tutorid falls back to -1, plain registration, when the extra is absent.
			tutorid = bunle.getInt("tutorid", -1);
			String fromActivity = bunle.getString("fromActivity");
			// Coming from WeiboLoginActivity brings third-party credentials, marks the account for
			// binding after registration and shows the bind button.
			if(fromActivity!=null&&"WeiboLoginActivity".equals(fromActivity)){
				uid = bunle.getString("uid");
				alias = bunle.getString("alias");
				token = bunle.getString("token");
				connecttype = bunle.getString("connecttype");
				needBindAccount = true;
				findViewById(R.id.bind).setVisibility(View.VISIBLE);
			}
		}
		getDataFromTop();
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.getCode).setOnClickListener(this);
		findViewById(R.id.bind).setOnClickListener(this);
		nameColors = (ImageView) findViewById(R.id.image_register_name_colos);
		passColors = (ImageView) findViewById(R.id.image_register_pass_colos);
		agaPassColors = (ImageView) findViewById(R.id.image_register_passaga_colos);
		phoneColors = (ImageView) findViewById(R.id.image_register_phone_colos);
		codeColors = (ImageView) findViewById(R.id.image_register_code_colos);
		nameColors.setOnClickListener(this);
		passColors.setOnClickListener(this);
		agaPassColors.setOnClickListener(this);
		phoneColors.setOnClickListener(this);
		codeColors.setOnClickListener(this);

		imageHook = (ImageView) findViewById(R.id.image_register_hook);
		imageHook.setOnClickListener(this);
		findViewById(R.id.but_register_hook).setOnClickListener(this);
		TextView t = (TextView) findViewById(R.id.but_register_hook);
		t.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		// The listener runs on both gaining and losing focus, so a non-empty name is checked on
		// the server each time focus moves in or out.
		nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
					hasRegistered(nameEdit.getText().toString().trim());
				}
			}
		});
		passEdit = (EditText) findViewById(R.id.passEdit);
		agaPassEdit = (EditText) findViewById(R.id.passAgaEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);

		// Each watcher is given the clear icon beside its field.
		nameEdit.addTextChangedListener(new WatcherColos(nameColors));
		passEdit.addTextChangedListener(new WatcherColos(passColors));
		agaPassEdit.addTextChangedListener(new WatcherColos(agaPassColors));
		phoneEdit.addTextChangedListener(new WatcherColos(phoneColors));
		codeEdit.addTextChangedListener(new WatcherColos(codeColors));
	}

	private void getDataFromTop() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		from = bundle.getInt("fromwhere", 0);
		// url is read only for source 4, where login opens StockPoolIndividualReport with it.
		if(from==4){
			url = bundle.getString("url");
		}
	}
	
	/**
	 * Requests a verification code. In plain mode it sends the customerid from an earlier reply,
	 * which is 0 on the first try; in tutor mode it sends the id held by userService. The password
	 * is sent here as typed.
	 */
	private void register2() {
		setDialogMasg(R.string.tutor_particular_12);
		User user = new User();
		if(tutorid==-1) {
			user.setCustomerid(customerid);
		} else {
			user.setCustomerid(userService.getCustomerId());
		}
		user.setName(name);
		user.setPass(pass);
		user.setMobile(phone);
		TutorAdvisorRegister request = TutorAdvisorRegister.getInstance();
		request.getNetPostHttpsRegister(RegisterActivity.this, handler, GET_DATA, tutorid, user);
	}
	
	private void login() {
		LoginRequest req = new LoginRequest();
		User user = new User();
		user.setName(name);
		// The password is hashed with MD5 three times in a row, matching what bindingAccount
		// sends.
		user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5(pass))));
		// guid and push token fall back to a fresh random UUID when userService has none, so each
		// call may send a different value.
		user.setGuid(!TextUtils.isEmpty(userService.getImei()) ? userService
				.getImei() : UUID.randomUUID().toString());
		user.setPushtoken(!TextUtils.isEmpty(userService.getPushToken()) ? userService
				.getPushToken() : UUID.randomUUID().toString());
		req.setUser(user);
		req.setPushtag(1);
		req.setDeviceinfo(Build.MODEL + "/" + Build.VERSION.RELEASE + "/"
				+ Util.getVersionName(this));

		NetworkTask task = new NetworkTask(this, req, new LoginResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (tutorDialog != null)
							tutorDialog.dismiss();
						// A failed login only closes the dialog and leaves the user on this
						// screen.
						if (result.isSucc()) {
							LoginResponse res = (LoginResponse) result;
							userService.saveUserBaseInfo(res.getUser());
							// Sources 1 to 5 show the success toast and finish, with 1 and 4 also
							// opening a follow-up screen. Source 116 goes on to the account query.
							// Any other source returns result 101.
							if (from == 1) {
								showCustomToast(registatus);
								setResult(111);
								startActivity(new Intent(RegisterActivity.this,
										SimuTradeActivity.class));
								RegisterActivity.this.finish();
							} else if (from == 2 || from == 3) {
								showCustomToast(registatus);
								setResult(111);
								RegisterActivity.this.finish();
							} else if (from == 4) {
								showCustomToast(registatus);
								Intent i = new Intent(RegisterActivity.this, StockPoolIndividualReport.class);
								i.putExtra("url", url);
								startActivity(i);
								RegisterActivity.this.finish();
							} else if (from == 5) {
								showCustomToast(registatus);
								RegisterActivity.this.finish();
							} else if (from == 116) {
								requestData();
							} else {
								showCustomToast(registatus);
								setResult(101);
								finish();
							}
						}
					}
				});
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			setResult(101);
			this.finish();
			break;
		case R.id.commit:
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				return;
			}
			// Fields are re-read on every click so validation and requests use the current text.
			name = nameEdit.getText().toString().trim();
			pass = passEdit.getText().toString().trim();
			againPass = agaPassEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString()
					.trim();
			code = codeEdit.getText().toString()
					.trim();
			String erors = validate();
			if (TextUtils.isEmpty(erors)) {
				// Plain mode decision, for example: customerid 0 always calls commit; customerid 5
				// with a code calls commit; customerid 5 with no code skips commit and goes
				// straight to bind or login. Source 116 first requires a code.
				if (tutorid == -1) {
					if (from == 116 && !validateCode()) {
						showCustomToast("请输入验证码");
						return;
					}
					if (customerid != 0 && validateCode()) {
						commit();
					}
					if (customerid != 0 && !validateCode()) {
						if(needBindAccount)
						   bindingAccount(); 
						else
						   login();
					}
					if (customerid == 0) {
						commit();
					}
				} else {
					// Tutor mode needs both a typed code and a customerid from an earlier code
					// reply before committing.
					if (validateCode()) {
						if (customerid != 0) {
							commit();
						} else {
							showCustomToast("未获取验证码");
						}
					} else {
						showCustomToast("验证码不为空或少于六位");
					}
				}
			} else {
				showDialog(erors);
			}
			break;
		case R.id.getCode:
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				return;
			}

			// The code field is not read here, since only name, password and phone are needed to
			// request a code.
			name = nameEdit.getText().toString().trim();
			pass = passEdit.getText().toString().trim();
			againPass = agaPassEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString()
					.trim();
			String eror = validateNamePass();
			String eror2 = validatePhone();
			if (TextUtils.isEmpty(eror)) {
				if (TextUtils.isEmpty(eror2)) {
					// A second request within two minutes of an accepted one is refused with a
					// message instead of being sent.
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

			break;
		case R.id.image_register_name_colos:
			nameEdit.setText("");
			break;
		case R.id.image_register_pass_colos:
			passEdit.setText("");
			break;

		case R.id.image_register_passaga_colos:
			agaPassEdit.setText("");
			break;

		case R.id.image_register_phone_colos:
			phoneEdit.setText("");
			break;

		case R.id.image_register_code_colos:
			codeEdit.setText("");
			break;

		// Toggles the agreement flag and swaps the icon to match.
		case R.id.image_register_hook:
			if (isHook) {
				isHook = false;
				imageHook.setImageResource(R.drawable.hookoff);
			} else {
				isHook = true;
				imageHook.setImageResource(R.drawable.hookon);
			}
			break;
		case R.id.but_register_hook:
			startActivity(new Intent(this, RegisterComferWebActivity.class));
			break;
		case R.id.bind:
			// Passes the third-party credentials from the extras on to BindAccountActivity and
			// closes this screen.
			Intent i = new Intent(this,BindAccountActivity.class);
			i.putExtra("uid", uid);
			i.putExtra("alias", alias);
			i.putExtra("token", token);
			i.putExtra("connecttype", String.valueOf(connecttype));
			startActivity(i);
			finish();
			break;
		}
	}

	/**
	 * Returns true while fewer than 120000 ms have passed since the last accepted click and then
	 * leaves the timestamp unchanged. For example, with an accepted click at t, a click at t+60000
	 * returns true and one at t+130000 returns false and becomes the new timestamp.
	 */
	private boolean isFastDoubleClick() {
		if ((System.currentTimeMillis() - lastClickTime) < 120000) {
			return true;
		}
		lastClickTime = System.currentTimeMillis();
		return false;

	}

	/**
	 * Checks in order: agreement, then name and password, then phone. The first error text wins,
	 * and an empty string means the input is valid.
	 */
	private String validate() {
		String error = "";
		if (!isHook) {
			error = "请勾选协议后提交";
		} else {
			error = validateNamePass();
			if (TextUtils.isEmpty(error)) {
				error = validatePhone();
			}
		}
		return error;
	}

	/**
	 * The name must be non-empty, match word characters followed by characters in the CJK range,
	 * not start with a digit and be 3 to 12 characters long. The password needs at least 6
	 * characters and an equal confirmation. Each failure focuses the field at fault, for example
	 * "ab" fails on length and "9abc" on the leading digit.
	 */
	private String validateNamePass() {
		String error = "";
		if (TextUtils.isEmpty(name)) {
			error = "请输入正确的账号";
			nameEdit.requestFocus();

		} else if (!TextUtils.isEmpty(name)
				&& !Pattern.matches("[\\w]*[\\u4e00-\\u9fa5]*", name)) {
			error = "请输入正确的账号";
			nameEdit.requestFocus();
		} else if (!TextUtils.isEmpty(name)
				&& (name.startsWith("0") || name.startsWith("1")
						|| name.startsWith("2") || name.startsWith("3")
						|| name.startsWith("4") || name.startsWith("5")
						|| name.startsWith("6") || name.startsWith("7")
						|| name.startsWith("8") || name.startsWith("9"))) {
			error = "请输入正确的账号";
			nameEdit.requestFocus();
		} else if (!TextUtils.isEmpty(name)
				&& (name.length() > 12 || name.length() < 3)) {
			error = "请输入正确的账号";
			nameEdit.requestFocus();
		} else if (TextUtils.isEmpty(pass)) {
			error = "请输入密码";
			passEdit.requestFocus();
		} else if (!TextUtils.isEmpty(pass) && pass.length() < 6) {
			error = "请输入注册正确格式的密码";
			passEdit.requestFocus();
		} else if (TextUtils.isEmpty(againPass)) {
			error = "请输入确认密码";
			agaPassEdit.requestFocus();
		} else if (!TextUtils.isEmpty(againPass) && !againPass.equals(pass)) {
			error = "两次输入的密码不相同";
			agaPassEdit.requestFocus();
		}
		return error;
	}

	/**
	 * Accepts 11-digit numbers starting 13, 14, 15 or 18, or numbers matching the second pattern,
	 * which starts with 17; "13812345678" passes the first.
	 */
	private String validatePhone() {
		String error = "";
		if (TextUtils.isEmpty(phone)) {
			error = "手机号码不正确或未输入";
			phoneEdit.requestFocus();
		} else if (!Pattern
				.matches("^(13|14|15|18)\\d{9}$", phone)
				&& !Pattern
						.matches("^(17[0,6-8])\\d{8}",
								phone)) {
			error = "手机号码不正确或未输入";
			phoneEdit.requestFocus();
		}
		return error;
	}

	/**
	 * Returns true when a code has been typed, despite the variable name.
	 */
	private boolean validateCode() {
		boolean error = false;
		if (!TextUtils.isEmpty(code)) {
			error = true;
		}
		return error;
	}

	/**
	 * Asks the server asynchronously whether the name is taken. hasregis changes only on a
	 * successful reply, and the dialog appears whenever it is true.
	 */
	private void hasRegistered(String name) {
		HasregisteredRequest req = new HasregisteredRequest();
		req.setUsername(name);
		HasregisteredResponse response = new HasregisteredResponse();
		response.setName(name);
		NetworkTask task = new NetworkTask(this, req, response,
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						HasregisteredResponse res = (HasregisteredResponse) result;
						if (res.isSucc()) {
							hasregis = res.isHadregistered();
						}
						if(hasregis)
							showDialog(res.getName() + "用户名已被注册");

					}
				});
		task.execute();
	}

	/**
	 * Sends the typed code with the registration data. Tutor mode omits customerid and password,
	 * and the reply reaches the handler as GET_BINGING_DATA.
	 */
	private void commit() {
		setDialogMasg(R.string.tutor_particular_12);
		User user = new User();
		if(tutorid==-1){
		user.setCustomerid(customerid);
		user.setName(name);
		user.setPass(pass);
		user.setMobile(phone);
		user.setVerification(code);
		}else{
			user.setName(name);
			user.setMobile(phone);
			user.setVerification(code);
		}
		BingingMobileCode bingingMobileCode = BingingMobileCode.getInstance();
		bingingMobileCode.getNetPostRegister(RegisterActivity.this, handler, GET_BINGING_DATA, tutorid, user);
		
	}

	/**
	 * Keeps one dialog for the whole screen, creating it on first use and afterwards only changing
	 * its text and showing it again.
	 */
	private void setDialogMasg(int i) {
		if (tutorDialog != null) {
			tutorDialog.SetMsgTextView(getResources().getString(i));
			tutorDialog.show();
		} else
			tutorDialog = StockProgressDialog.show(RegisterActivity.this, i);
	}
	
	/**
	 * 绑定第三方账户
	 */
	protected void bindingAccount() {
		// Sends the new name, the triple-MD5 password and the third-party uid, token and connect
		// type; alias is set to the new name, not the alias extra. On success the returned user is
		// saved and a toast is shown, and the screen stays open.
		User user = new User();
		user.setName(name);
		BindingaccountRequest bindingaccountRequest = new BindingaccountRequest();
		bindingaccountRequest.setOauth_token("YOUR_OAUTH_TOKEN");
		bindingaccountRequest.setVer("2.0");
		bindingaccountRequest.setUsername(name);
		bindingaccountRequest.setPassword(Md5Util.md5(Md5Util.md5(Md5Util.md5(pass))));
		bindingaccountRequest.setPushtoken(userService.getPushToken());
		bindingaccountRequest.setGuid(userService.getImei());
		bindingaccountRequest.setUid(uid);
		bindingaccountRequest.setAlias(name);
		bindingaccountRequest.setToken(token);
	    bindingaccountRequest.setConnecttype(connecttype);
		NetworkTask task = new NetworkTask(this, bindingaccountRequest, new BindingaccountResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (tutorDialog != null) {
							tutorDialog.dismiss();
						}
						if (result.isSucc()) {
							BindingaccountResponse acs = (BindingaccountResponse) result;
							User user = acs.getUser();
							userService.saveUser(user);
							Toast.makeText(RegisterActivity.this, "绑定账户成功", Toast.LENGTH_SHORT).show();
							
						}
					}
				});
		task.execute();
	}
	
	/**
	 * Used only after login from source 116. Success opens AccountManagerActivity with the
	 * returned data, a status ending in "002" opens OpenAccountActivity, and any other failure
	 * leaves the user here.
	 */
	private void requestData() {
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_error);
		} else {
			setDialogMasg(R.string.loading_message);
			CommonRequestUtil.requestZqAccountManager(this,
					new CommonRequestUtil.OnNetworkResponseListener() {

						@Override
						public void onResponse(Response result) {
							if (tutorDialog != null)
								tutorDialog.dismiss();
							if (result.isSucc()) {
								AccountManagerResponse resp = (AccountManagerResponse) result;
								Bundle bundle = new Bundle();
								bundle.putSerializable("accountinfo",
										(Serializable) resp.getData());
								Intent it = new Intent(RegisterActivity.this,
										AccountManagerActivity.class);
								it.putExtras(bundle);
								startActivity(it);
								finish();
							} else {
								// The status is read without a null check, so this branch relies
								// on the server always sending one on failure.
								String code = result.getStatus();
								if (code.endsWith("002")) {// 未开户，跳转到开户界面
									startActivity(new Intent(
											RegisterActivity.this,
											OpenAccountActivity.class));
									finish();
								}
							}
						}

					});
		}
	}
}
