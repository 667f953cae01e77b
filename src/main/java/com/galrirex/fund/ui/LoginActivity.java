/*
 * Collects a username and password, logs in through a network task, and then routes the user
 * according to the fromwhere extra read in getDataFromTop. onCreate reads the extras before
 * initView, so from, title and funname are set before any click. A login click trims both fields,
 * checks connectivity, validates, then calls login. Its callback saves the returned user and then
 * finishes, opens simulated trading, opens phone binding, or calls requestData for an
 * account-manager lookup. Child screens use request code 100, and onActivityResult maps their
 * result codes to finishing or a return animation.
 */
package com.galrirex.fund.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.AccountManagerResponse;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.AccountManagerInfo;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fund.widget.WatcherColos;

import java.io.Serializable;
import java.util.UUID;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private ImageView passColos;
	private ImageView nameColos;
	private EditText nameEdit;
	private EditText passEdit;
	private String name;
	private String pass;
	/**
	 * Route selector from the caller; it stays 0 when there are no extras and becomes 1 when
	 * extras exist without fromwhere.
	 */
	private int from;
	/**
	 * Passed through unchanged to the operation page when requestData routes there.
	 */
	private String title;
	private String funname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		getDataFromTop();
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.findPass).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.sinaLogin).setOnClickListener(this);
		findViewById(R.id.qqLogin).setOnClickListener(this);
		
		passColos = (ImageView) this.findViewById(R.id.image_login_pass_colos);
		nameColos = (ImageView) this.findViewById(R.id.image_login_name_colos);
		nameColos.setOnClickListener(this);
		passColos.setOnClickListener(this);
	
		nameEdit = (EditText) this.findViewById(R.id.nameEdit);
		passEdit = (EditText) this.findViewById(R.id.passEdit);
		
		// For a non-visitor, prefills the saved username and places the cursor at its end.
		if(!userService.isVisitor()){
			nameEdit.setText(userService.getUsername());
			nameEdit.setSelection(userService.getUsername().length());
		}
		
		// Each watcher is tied to the clear icon of its own field; tapping that icon empties the
		// field in onClick.
		nameEdit.addTextChangedListener(new WatcherColos(nameColos));
		passEdit.addTextChangedListener(new WatcherColos(passColos));
	}

	private void getDataFromTop() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			from = bundle.getInt("fromwhere",1);
			title = bundle.getString("title");
			funname = bundle.getString("funname");
		}
		
		// A value of 116 also shows the forget_pass3 string as a toast as soon as the screen
		// opens.
		if(from == 116){
			showCustomToast(getString(R.string.forget_pass3));
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from screens started here with code 100 are handled: 1 and 111 close this
		// screen, 101 and 102 play the reverse slide animation, and anything else keeps it open.
		if (requestCode == 100) {
			switch (resultCode) {
			case 1:
				finish();
				break;
			case 101:
				overridePendingTransition(R.anim.left_from_in, R.anim.right_to_out);
				break;
			case 102:
				overridePendingTransition(R.anim.left_from_in, R.anim.right_to_out);
				break;
			case 111:
				finish();
				break;
			default:
				break;
			}
		}
	}

	private void login() {
		final StockProgressDialog dialog = StockProgressDialog.show(LoginActivity.this,R.string.logining);
		LoginRequest req = new LoginRequest();
		User user = new User();
		user.setName(name);
		// The password is MD5-hashed three times in a row, each pass hashing the previous digest.
		user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5(pass))));
		// When the IMEI or push token is empty, a fresh random UUID is sent in its place, so each
		// such login sends a different value.
		user.setGuid(!TextUtils.isEmpty(userService.getImei())?userService.getImei():UUID.randomUUID().toString());
		user.setPushtoken(!TextUtils.isEmpty(userService.getPushToken())?userService.getPushToken():UUID.randomUUID().toString());
		req.setUser(user);
		req.setPushtag(1);
		// Model, OS release and app version are joined by slashes; for example, model X on release
		// 9 with version 2.1 gives X/9/2.1.
		req.setDeviceinfo(Build.MODEL 
				+ "/" + Build.VERSION.RELEASE + "/" 
				+ Util.getVersionName(LoginActivity.this));
		new NetworkTask(LoginActivity.this, req, new LoginResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// The progress dialog is dismissed before any branch, so it never outlives
						// the response.
						dialog.dismiss();
						if (result.isSucc()) {
							LoginResponse res = (LoginResponse) result;
							userService.saveUserBaseInfo(res.getUser());
							PreferencesUtil.putBoolean(LoginActivity.this,"isuserchange",true);
							showCustomToast("登录成功");
							// For from 116 or 117, a user with level id 1 goes to phone binding
							// tagged 116, and others go on to the account lookup. For other
							// values, from 1 opens simulated trading before finishing, and any
							// other value just finishes.
							if (from == 116
									|| from == 117) {
								if (res.getUser().getLevelid()==1) {
									Intent intent=new Intent(LoginActivity.this,BindPhoneActivity.class);
									intent.putExtra("fromwhere", 116);
									startActivity(intent);
									finish();
								} else {
									requestData();
								}
							} else {
								if(from==1){
									Intent intent = new Intent(LoginActivity.this,SimuTradeActivity.class);
									startActivity(intent);
								}
								finish();
							}
						} else {
							// Only a status ending in 005 produces a message; other failures keep
							// the form open for another try.
							if(result.getStatus().endsWith("005")){
								showDialog("用户名或密码错误");
							}
						}
					}
				}).execute();
	}

	/**
	 * Checks the name before the password, so at most one dialog shows and focus moves to the
	 * first empty field; because onClick trims both fields, whitespace-only input counts as empty.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(name)) {
			showDialog("请输入正确的用户名");
			nameEdit.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(pass)) {
			showDialog("请输入正确的密码");
			passEdit.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.image_login_name_colos:
			nameEdit.setText("");
			break;
		case R.id.image_login_pass_colos:
			passEdit.setText("");
			break;
		case R.id.register:
			Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
			i.putExtra("fromwhere", from);
			startActivityForResult(i, 100);
			overridePendingTransition(R.anim.right_from_in, R.anim.left_to_out);
			break;
		case R.id.findPass:
			Intent find = new Intent(LoginActivity.this, FindPassActivity.class);
			startActivityForResult(find, 100);
			overridePendingTransition(R.anim.right_from_in, R.anim.left_to_out);
			break;
		case R.id.login: // 登录
			name = nameEdit.getText().toString().trim();
			pass = passEdit.getText().toString().trim();
			// Connectivity is checked before validation, so an offline user sees the network
			// dialog even when the fields are empty.
			if(!NetworkHelper.isNetworkAvailable(this)){
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				break;
			}
			if (validate()) { // 验证
				login();
			}
			break;
		// Both social logins open WeiboLoginActivity with type 0 or 1 and finish this screen at
		// once, so this screen is gone by the time a result would come back.
		case R.id.sinaLogin:
			Intent sinaIntent = new Intent(LoginActivity.this, WeiboLoginActivity.class);
			sinaIntent.putExtra("type", 0);
			sinaIntent.putExtra("fromActivity", "LoginActivity");
			startActivityForResult(sinaIntent,100);
			overridePendingTransition(R.anim.right_from_in, R.anim.left_to_out);
			LoginActivity.this.finish();
			break;
		case R.id.qqLogin:
			Intent qqIntent = new Intent(LoginActivity.this, WeiboLoginActivity.class);
			qqIntent.putExtra("type", 1);
			qqIntent.putExtra("fromActivity", "LoginActivity");
			startActivityForResult(qqIntent,100);
			overridePendingTransition(R.anim.right_from_in, R.anim.left_to_out);
			LoginActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
	private void requestData() {
		final Context context = this;
		// When offline, only a toast is shown and the screen stays open.
		if (!NetWorkUtils.isNetworkAvailable(context)) {
			this.showCustomToast(R.string.network_error);
		} else {
			final StockProgressDialog dialog = StockProgressDialog.show(context,R.string.loading_message);
			
			CommonRequestUtil.requestZqAccountManager(LoginActivity.this, new CommonRequestUtil.OnNetworkResponseListener() {
				
				@Override
				public void onResponse(Response result) {
					dialog.dismiss();
					
					if (result.isSucc()) {
						AccountManagerResponse resp = (AccountManagerResponse) result;
						Bundle bundle = new Bundle();
						bundle.putSerializable("accountinfo", (Serializable) resp.getData());
						
						// A bound account reached with from 117 jumps straight to the operation
						// page using the first entry's company id. Every other success opens the
						// account manager with the full list in the accountinfo extra. A status
						// ending in 002 opens account opening, and other failures leave this
						// screen open.
						if (resp.isBangding() && from == 117) {
							startToOperationPage(String.valueOf(resp.getData().get(0).getCompanyid()),
									title, funname);
						} else {
							Intent intent = new Intent(context, AccountManagerActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						LoginActivity.this.finish();
					} else if (result.getStatus().endsWith("002")) {
						startActivity(new Intent(LoginActivity.this, OpenAccountActivity.class));
						LoginActivity.this.finish();
					}
				}
			});
		}
	}
	
	/**
	 * Opens ZhengQuanChromeActivity with companyid, title and funname extras; the caller in
	 * requestData finishes this screen afterwards.
	 */
	protected void startToOperationPage(String companyid, String pageTitle, String pageFunname) {

		Intent intent1 = new Intent(LoginActivity.this, ZhengQuanChromeActivity.class);
		intent1.putExtra("companyid", companyid);
		intent1.putExtra("title", pageTitle);
		intent1.putExtra("funname", pageFunname);
		startActivity(intent1);
	}
}
