/*
 * Lets a user set a new password with a verification code. The username comes from the starting
 * intent's extras. Tapping submit reads the code and both password fields, checks them in order
 * and sends the reset request numbered 118. The reply is handled in updateUI, which closes the
 * screen on success and otherwise shows a code-error toast.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.text.ClearEditText;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetActivity extends BaseTitleActivity implements View.OnClickListener,NetStatusListener
{
	private ClearEditText passEdit,againPassEdit,codeEdit;
	private String code,pass,againPass,username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			// Without extras, username stays null and is sent as is.
			username = bundle.getString("username");
		}
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
	}
	
	@Override
	public void initTitle()
	{
		titleHelper.setTitle("重置密码");
	}
	
	@Override
	public void initData()
	{
	}
	
	@Override
	public int getLayoutId() 
	{
		return R.layout.act_reset;
	}

	@Override
	public void initWidget()
	{
		codeEdit = (ClearEditText)findViewById(R.id.codeEdit);
		passEdit = (ClearEditText)findViewById(R.id.passEdit);
		againPassEdit = (ClearEditText)findViewById(R.id.againPassEdit);
		findViewById(R.id.reset_commit).setOnClickListener(this);
	}
	/**
	 *	点击
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.Left_back:
				super.onClick(v);
				break;
			case R.id.reset_commit:
				// Values are trimmed, so input of only spaces counts as empty.
				code = codeEdit.getText().toString().trim();
				pass = passEdit.getText().toString().trim();
				againPass = againPassEdit.getText().toString().trim();
				// A request goes out only when invalidate returns true, and invalidate has already
				// shown any error.
				if(invalidate())
					requestResetpassword(username, code, pass);//提交
				break;
			default:
				break;
		}
		
	}
	/**
	 * 重置密码请求
	 */
	private void requestResetpassword(String username,String code,String password)
	{
		// Sends the username, code and new password, tagged 118 so the reply reaches updateUI.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("username", username));
		list.add(new AParameter("verifycode", code));
		list.add(new AParameter("password", password));
		NetCallBackBackground callBackBackground = new NetCallBackBackground(className, 118);
		callBackBackground.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBackBackground);
	}
	
	/**
	 *  验证
	 */
	private boolean invalidate()
	{
		// The checks run in a fixed order and stop at the first failure, which gets a focus change
		// and a toast. Password length is not checked, so any non-empty matching pair passes.
		boolean result = false;
		if(TextUtils.isEmpty(code))
		{
			codeEdit.requestFocus();
			ToastUtil.show(this, "验证码输入不正确");
		}
		else if(TextUtils.isEmpty(pass))
		{
			passEdit.requestFocus();
			ToastUtil.show(this,"新密码输入不正确");
		}
		else if(TextUtils.isEmpty(againPass))
		{
			againPassEdit.requestFocus();
			ToastUtil.show(this,"新密码输入不正确" );
		}
		else if(!TextUtils.isEmpty(againPass)&&!againPass.equals(pass))
		{
			ToastUtil.show(this, "新密码两次输入不一致");
			againPassEdit.requestFocus();
		}
		else
		{
			result = true;
		}
		return result;
	}
	@Override
	public void paserJson(int apinum, JSONObject jsonObject) 
	{
		
	}

	@Override
	public void onError(int apinum) 
	{
		// Shows the same network-failure toast whatever the request number.
		ToastUtil.show(this,  R.string.net_connection_failed);
		
	}

	@Override
	public void updateUI(int apinum, JSONObject jsonObject) 
	{
		switch (apinum) {
		case 118:
			
			try {
				// Success means a status ending in "001". Any other status shows the code-error
				// toast, whatever the real cause. A missing "status" throws, and the catch leaves
				// the screen unchanged.
				if(jsonObject.getString("status").endsWith("001"))
				{
					// Closing the screen is the only success feedback, and no result code is set.
					finish();
				}else
				{
					ToastUtil.show(this,"验证码输入不正确");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
