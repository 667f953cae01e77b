/*
 * Recovers a password in two checks. A locally generated four-digit code must be typed back, then
 * the server is asked to send a mobile code for the entered username. The code shown is digits
 * joined by spaces, and validate compares the input against the same digits without spaces. On
 * success the username is passed to ResetPasswordActivity and this screen closes. Failure statuses
 * are told apart by their last three characters, and each known suffix shows its own dialog.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.FindPasswordRequest;
import com.galrirex.fund.data.HasregisteredRequest;
import com.galrirex.fund.data.HasregisteredResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SendmobilecodeRequest;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.WatcherColos;

import java.util.Random;

public class FindPassActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView codeColos;
	private ImageView nameColos;
	private EditText nameEdit;
	private EditText codeEdit;
	private TextView codeView;
	private String name;
	/**
	 * The displayed check code in spaced form, such as "3 0 7 5"; the matching input is "3075".
	 */
	private String code;
	private String inputcode;
	private boolean hasregis;
	private boolean hasbinded;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_pass);
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.refresh).setOnClickListener(this);
		codeColos = (ImageView) findViewById(R.id.image_findpass_code_colos);
		nameColos = (ImageView) findViewById(R.id.image_findpass_name_colos);
		codeColos.setOnClickListener(this);
		nameColos.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.nameEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		nameEdit.addTextChangedListener(new WatcherColos(nameColos));
		codeEdit.addTextChangedListener(new WatcherColos(codeColos));
		
		codeView = (TextView) findViewById(R.id.verticode);
		// getNumber returns 0 to 8, so each of the four digits falls in that range.
		code = getNumber() + " " + getNumber() + " " + getNumber() + " " + getNumber();
		codeView.setText(code);
		
		// Logged-in users get their username prefilled, with the cursor placed after it.
		if(!userService.isVisitor()) {
			nameEdit.setText(userService.getUsername());
			nameEdit.setSelection(userService.getUsername().length());
		}
		
	}

	/**
	 * Sends a FindPasswordRequest holding only the username. Success or a status ending in "005"
	 * shows a dialog, and any other failure shows nothing.
	 */
	private void getPass() {
		FindPasswordRequest req = new FindPasswordRequest();
		User user = new User();
		user.setName(name);
		req.setUser(user);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()) {
					showDialog("我们已经将重设密码的验证码发到你的手机上，请耐心等待!");
				} else if(result.getStatus().endsWith("005")) {
					showDialog("请输入正确的注册用户名");
				}
			}
		}).execute();
	}
	
	private char getChar(){
		// nextInt(25) gives 0 to 24, so adding 65 yields 'A' through 'Y'.
		char a =(char) (new Random().nextInt(25) + 65 );  
		return a;
	}
	
	private int getNumber() {
		return new Random().nextInt(9);
	}
	
	/**
	 * Checks in order: empty name, then empty code, then a code mismatch. Only the first failure
	 * shows a dialog and takes focus, and true is returned only when the code matches.
	 */
	private boolean validate() {
		boolean flag = false;
		if(TextUtils.isEmpty(name)) {
			showDialog("请输入正确的用户名");
			nameEdit.requestFocus();
		} else if(TextUtils.isEmpty(inputcode)) {
			showDialog("请输入正确的验证码");
			codeEdit.requestFocus();
		} else {
			if(!TextUtils.isEmpty(inputcode)) {
				String[] cos = code.split(" ");
				// Joins the four digits so that "3 0 7 5" becomes "3075" for the comparison.
				String newCode = cos[0] + cos[1] + cos[2] + cos[3];
				if(!inputcode.equals(newCode)) {
					showDialog("请输入正确的验证码");
					codeEdit.requestFocus();
				}else {
					flag = true;
				}
			}else {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Result code 102 tells the caller the user backed out.
			setResult(102);
			finish();
			break;
		case R.id.commit:
			// Fields are read and trimmed before the network check, so validate and getPassCode
			// see the current input.
			name = nameEdit.getText().toString().trim();
			inputcode = codeEdit.getText().toString().trim();
			if(!NetworkHelper.isNetworkAvailable(this)){
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				return;
			}
			if (validate()) {
				getPassCode(name);
			}
			break;

		case R.id.refresh:
			// A new code replaces the old one, so only the newly shown digits pass validate.
			code = getNumber() + " " + getNumber() + " " + getNumber() + " " + getNumber();
			codeView.setText(code);
			break;

		case R.id.image_findpass_name_colos:
			nameEdit.setText("");
			break;

		case R.id.image_findpass_code_colos:
			codeEdit.setText("");
			break;
		}
	}
	
	/**
	 * Asks the server to send a mobile code for the username. Success opens ResetPasswordActivity
	 * with the username and closes this screen. Statuses ending in "002", "021" or "004" each show
	 * a dialog, and any other failure shows nothing.
	 */
	private void getPassCode(final String userName){
		SendmobilecodeRequest req = new SendmobilecodeRequest();
		req.setUsername(userName);
		new NetworkTask(this,req,new Response(),new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					Intent intent = new Intent(FindPassActivity.this,ResetPasswordActivity.class);
					intent.putExtra("username", userName);
					startActivity(intent);
					finish();
				} else if(result.getStatus().endsWith("002")) {
					showDialog("您的用户名不存在，无法找回密码");
				} else if(result.getStatus().endsWith("021")) {
					showDialog("您的账号尚未绑定手机，无法找回密码，您可以重新注册！");
				} else if(result.getStatus().endsWith("004")) {
					showDialog("找回密码失败，请重新尝试！");
				}
				
			}
		}).execute();
	}
	
	/**
	 * Asks whether the username is registered and then uses hasbinded to choose between opening
	 * ResetPasswordActivity and showing a dialog.
	 */
	private void hasRegistered(final String userName){
		HasregisteredRequest req = new HasregisteredRequest();
		req.setUsername(userName);
		new NetworkTask(this,req,new HasregisteredResponse(),new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				HasregisteredResponse res = (HasregisteredResponse)result;
				if(res.isSucc()){
					// hasregis changes only on a successful response, so after a failed call it
					// keeps its earlier value, false at first.
					hasregis = res.isHadregistered();
				}
				if(hasregis) {
					if(hasbinded){
						Intent intent = new Intent(FindPassActivity.this,ResetPasswordActivity.class);
						intent.putExtra("username", userName);
						startActivity(intent);
						finish();
					}else{
						showDialog("您的账号尚未绑定手机，无法找回密码，您可以重新注册！");
					}
				}else {
					showDialog("您的用户名不存在，无法找回密码");
				}
			}
			
		}).execute();
	}
}
