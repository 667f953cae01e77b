/*
 * Lets a user recover a password by typing a user name and copying a four-digit code shown on
 * screen. Tapping commit first checks the code locally. It then asks whether the account exists
 * (request 120). A positive answer sends request 110 to have a code sent to the user's phone, and
 * success there opens ResetActivity with the user name and closes this screen. Both replies arrive
 * in updateUI, which matches the status string only by its last three characters.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.text.ClearEditText;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 * @ClassName RetrieveActivity
 * @PackageName com.galrirex.fund.person
 */
public class RetrieveActivity extends BaseTitleActivity implements View.OnClickListener,NetStatusListener{
	private ClearEditText nameEdit;
	private ClearEditText codeEdit;
	private TextView codeView;
	/**
	 * User name captured at commit; the account query and the later send-code request both use
	 * this same value.
	 */
	private String name;
	private String inputcode;
	/**
	 * Displayed verification code, with the digits separated by single spaces, e.g. "3 0 7 5".
	 */
	private String code;
	/**
	 * Account-exists flag from the last request-120 reply; it starts false and is only overwritten
	 * when that reply's status ends in "001".
	 */
	private boolean hasregis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
	}
	
	@Override
	public void initTitle() {
		titleHelper.setTitle("找回密码");
	}

	@Override
	public void initData() {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_retrieve;
	}

	@Override
	public void initWidget() {
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.refresh).setOnClickListener(this);
		nameEdit = (ClearEditText) findViewById(R.id.nameEdit);
		codeEdit = (ClearEditText) findViewById(R.id.codeEdit);
		codeView = (TextView) findViewById(R.id.verticode);
		// Builds four getNumber digits joined by spaces; validate strips the spaces before
		// comparing.
		code = String.valueOf(getNumber()) + ' ' + String.valueOf(getNumber()) + ' ' + String.valueOf(getNumber()) + ' ' + String.valueOf(getNumber());
		codeView.setText(code);
		// Prefills the name only when the stored level id is positive, and places the cursor after
		// the text.
		if(infoHelper.getLevelId() > 0){
			nameEdit.setText(infoHelper.getName());
			nameEdit.setSelection(infoHelper.getName().length());
		}
	}
	
	private char getChar() {
		return (char) (new Random().nextInt(25) + 65);
	}
	
	private int getNumber() {
		// nextInt(9) gives 0 through 8, so the digit 9 never appears in a code.
		return new Random().nextInt(9);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commit :
				name = nameEdit.getText().toString().trim();
				inputcode = codeEdit.getText().toString().trim();
				if(validate()){
					// Only the existence query is sent here; sending the phone code waits for its
					// reply in updateUI.
					requestAccount(name);
				}
				break;
			case R.id.refresh :
				//生成验证码
				code = String.valueOf(getNumber()) + ' ' + String.valueOf(getNumber()) + ' ' + String.valueOf(getNumber()) + ' ' + String.valueOf(getNumber());
				codeView.setText(code);
				break;
			case R.id.Left_back :
				super.onClick(v);
				break;
			default :
				break;
		}
	}

	/**
	 * 发送验证码
	 * @Title requestSendmobilecode 
	 * @param name
	 * @return void
	 */
	private void requestSendmobilecode(String name) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("username", name));
		// 110 is the request number that updateUI switches on to recognise this reply.
		NetCallBackBackground callBack = new NetCallBackBackground(className,110);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	
	/**
	 * 查询账号是否存在
	 * @Title requestAccount
	 * @param name
	 * @return void
	 */
	private void requestAccount(String name){
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("username", name));
		NetCallBackBackground callBack = new NetCallBackBackground(className,120);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * 用户名与验证码检验
	 * @Title validate 
	 * @return boolean
	 */
	private boolean validate() {
		boolean flag = false;
		// Checks run in order, so only the first problem is reported and given focus.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this, "请输入正确的用户名");
			nameEdit.requestFocus();
		} else if (TextUtils.isEmpty(inputcode)) {
			ToastUtil.show(this, "请输入正确的验证码");
			codeEdit.requestFocus();
		} else if (!TextUtils.isEmpty(inputcode)) {
			// Splitting "3 0 7 5" on spaces gives four digits that are joined to "3075"; the
			// trimmed typed code must equal this exactly.
			String[] cos = code.split(" ");
			String newCode = cos[0] + cos[1] + cos[2] + cos[3];
			if (!inputcode.equals(newCode)) {
				ToastUtil.show(this, "请输入正确的验证码");
				codeEdit.requestFocus();
			}
			else{
				flag = true;
			}
		}else{
			flag = true;
		}
		return flag;
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		
	}

	@Override
	public void onError(int apinum) {
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		try {
			switch(apinum){
			case 110:
				//发送验证码
				String status = json.getString("status");
				// Statuses are compared by suffix: "001" success, "002" unknown user, "021" no
				// bound phone, "004" failure; any other suffix shows nothing.
				if(status.endsWith("001")){
					new ActivityBuilder(ResetActivity.class)
					.set("username", name)
					.start();
					finish();
				}
				else if(status.endsWith("002")){
					ToastUtil.show(this, "您的用户名不存在，无法找回密码");
				}
				else if(status.endsWith("021")){
					ToastUtil.show(this, "您的账号尚未绑定手机，无法找回密码，您可以重新注册！");
				}
				else if(status.endsWith("004")){
					ToastUtil.show(this, "找回密码失败，请重新尝试！");
				}
				break;
			case 120:
				//查询账号是否存在
				String status2 = json.getString("status");
				if(status2.endsWith("001")){
					hasregis = json.getBoolean("hadregistered");
				}
				// If the status did not end in "001", the flag left by an earlier reply (or its
				// initial false) decides whether the code is sent.
				if(hasregis){
					//验证码发送
					requestSendmobilecode(name);
				}
				else{
					ToastUtil.show(this, "您的用户名不存在，无法找回密码");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
