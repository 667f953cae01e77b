/*
 * Lets a user whose name arrives in the "username" extra change their password. Commit reads the
 * three fields, checks the network, validates them, then sends a ModifypasswordRequest through
 * NetworkTask. Success closes the screen; a status ending in "005" shows an old-password dialog,
 * and other failures show nothing.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.galrirex.fund.R;
import com.galrirex.fund.data.ModifypasswordRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.NetworkHelper;

public class ModifyPasswordActivity extends BaseActivity implements OnClickListener {
    private EditText oldEdit;
    private EditText passEdit;
    private EditText againPassEdit;
    /**
     * Set only from the launching Intent; if it is missing, commit silently sends nothing.
     */
    private String username;
    /**
     * Trimmed field values written by onClick just before invalidate reads them, so invalidate
     * must not run before they are set.
     */
    private String oldPass;
    private String newPass;
    private String againPass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.modify_pass);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			username = bundle.getString("username");
		}
		initView();
	}
    private void initView() {
		oldEdit=(EditText) findViewById(R.id.oldPassEdit);
		passEdit=(EditText) findViewById(R.id.newPassEdit);
		againPassEdit=(EditText) findViewById(R.id.againPassEdit);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}
	// 校验用户填写的信息是否合理
    private boolean invalidate() {
    	  if (TextUtils.isEmpty(oldPass)) {
    		  oldEdit.requestFocus();
    			showDialog("旧密码输入不正确");
    			return false;
    		}else if (TextUtils.isEmpty(newPass)) {
    			passEdit.requestFocus();
    			showDialog("新密码输入不正确");
    			return false;
    		}else if (TextUtils.isEmpty(againPass)) {
    			againPassEdit.requestFocus();
    			showDialog("新密码输入不正确");
    			return false;
    		}else if (!TextUtils.isEmpty(againPass) && !(againPass.equals(newPass))) {
    			showDialog("新密码两次输入不一致");
    			againPassEdit.requestFocus();
    			return false;
    		}
		return true;
	}
    private void midifyPass(String userName,String oldPass,String newPass){
    	ModifypasswordRequest req=new ModifypasswordRequest();
    	req.setUsername(userName);
    	req.setOldpassword(oldPass);
    	req.setNewpassword(newPass);
    	new NetworkTask(ModifyPasswordActivity.this, req, new Response(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					finish();
				}else{
				// Only this status suffix gets a message; any other failure leaves the screen
				// unchanged.
				if (result.getStatus().endsWith("005")) {
					showDialog("旧密码输入不正确");
				
				}
				}
			}
		}).execute();
    }
   
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit:
			oldPass = oldEdit.getText().toString().trim();
			newPass = passEdit.getText().toString().trim();
			againPass = againPassEdit.getText().toString().trim();
			if(NetworkHelper.isNetworkAvailable(ModifyPasswordActivity.this)){
				if (!TextUtils.isEmpty(username) && invalidate()) {
				// The old password goes through Md5Util.md5 three times before sending, while
				// newPass is sent exactly as typed.
				String oldPsw = Md5Util.md5(oldPass);
				String password = Md5Util.md5(Md5Util.md5(oldPsw));
				midifyPass(username, password, newPass);
				}
				}else{
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				}
			break;
		}
	}
}
