/*
 * Screen where the user types a question to submit. Tapping commit copies the typed text into
 * `input`, then checks network availability, emptiness and a 500-character limit in that order,
 * showing a toast for the first failure. When every check passes it opens the chat screen with the
 * text as the message and closes itself; back just closes.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.utils.NetworkHelper;

/**
 * 提问
 */
public class PaiduiQuestionActivity extends BaseActivity implements OnClickListener{
	private EditText inputEdit;
	/**
	 * Text copied from the edit box at click time; the validation and submit steps read this copy,
	 * not the view.
	 */
	private String input;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paidui_question_layout);
		
		initTitle();
		initView();
	}
	
	private void initTitle() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText("提问");
	}
	
	private void initView() {
		inputEdit = (EditText)findViewById(R.id.content);
		findViewById(R.id.commit).setOnClickListener(this);
	}
	
	/**
	 * 判断输入框的数据是否合法
	 */
	private void validInputEdit() {
		// 1.网络是否可用
		if(!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("当前网络连接不可用，请检查");
		}
		
		// 2.是否为空或者超过规定长度
		else if(TextUtils.isEmpty(input)) {
			showCustomToast("请完成全部的内容再提交哦!");
		} else if(!TextUtils.isEmpty(input) && input.length() > 500) {
			showCustomToast("字数超过最大限制");
		} 
		
		// 3.提交问题
		else {
			commitquestion();
		}
	}

	/**
	 * 提问
	 */
	private void commitquestion() {
		// 跳转到聊天界面
		Intent intent = new Intent(this, InteractiveChatActivity.class);
		// The tutor extras are fixed to 0 and empty strings; only the message carries user input.
		intent.putExtra("tutorid", 0);
		intent.putExtra("tutorname", "");
		intent.putExtra("tutorimage", "");
		intent.putExtra("message", input);
		startActivity(intent);
		// Finishing here means leaving the chat screen does not return to this form.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit:
			// Must be set before validInputEdit, which reads the field rather than the view.
			input = inputEdit.getText().toString();
			validInputEdit();
			break;
		default:
			break;
		}
	}
	
}
