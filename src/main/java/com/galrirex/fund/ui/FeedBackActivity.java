/*
 * Collects feedback text and an optional email, checks both, then posts them with the device
 * model, OS release and app version. On success it sends the same text as a message, clears the
 * fields, shows notices and finishes with RESULT_OK. isFeedSuccessed guards against duplicates: it
 * is set before sending and cleared when the response arrives, so taps made during a request send
 * nothing. A text watcher limits content to 400 characters and shows how many remain.
 */
package com.galrirex.fund.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.data.FeedbackRequest;
import com.galrirex.fund.data.FeedbackResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SendMessageRequest;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private EditText conEdit, emailEdit;
	private TextView tipView;
	/**
	 * True while a feedback request is in flight; onClick sends only when it is false.
	 */
	private boolean isFeedSuccessed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feed_back);
		initView();
		Log.i("FeedBack", "手机型号:" + android.os.Build.MODEL + "系统版本:"
				+ android.os.Build.VERSION.RELEASE + "软件版本:"
				+ Util.getVersionName(this));
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		conEdit = (EditText) findViewById(R.id.conEdit);
		emailEdit = (EditText) findViewById(R.id.emailEdit);
		tipView = (TextView) findViewById(R.id.tip);
		conEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				int len = str.length();
				// Truncating calls setText, which runs this watcher again with 400 characters.
				// That pass takes the else branch and shows 0 remaining.
				if (str.length() > 400) {
					Toast.makeText(FeedBackActivity.this, "内容限制在400字以内",
							Toast.LENGTH_SHORT).show();
					str = str.subSequence(0, 400).toString();
					conEdit.setText(str);
					// Puts the cursor at the end of the truncated text.
					conEdit.setSelection(400);
				} else {
					tipView.setText("剩余字数" + (400 - len));
				}
			}
		});

	}

	private boolean hasContent(String content) {
		if (TextUtils.isEmpty(content)) {
			showDialog("请输入您的宝贵意见");
			conEdit.requestFocus();
			return false;
		}
		return true;
	}

	private boolean isValidEmail(String email) {
		// An empty email is accepted; only a non-empty one is checked against the pattern.
		if (!TextUtils.isEmpty(email)) {
			String str = "^[a-zA-Z0-9_.+-]+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
			Pattern pattern = Pattern.compile(str);
			Matcher matcher = pattern.matcher(email);
			if (!matcher.find()) {
				showDialog("邮箱格式不正确");
				return false;
			}
		}
		return true;
	}

	private void sendIdea(final String content, String email) {
		FeedbackRequest req = new FeedbackRequest();
		req.setContent(content);
		req.setEmail(email);
		req.setApptype(1);
		// Model, OS release and app version joined with slashes.
		String deviceInfo = android.os.Build.MODEL + "/"
				+ android.os.Build.VERSION.RELEASE + "/"
				+ Util.getVersionName(this);
		req.setDeviceinfo(deviceInfo);
		NetworkTask task = new NetworkTask(this, req, new FeedbackResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							// Sends the same content as a message, with fundid 0.
							sendMessge(content, 0);
							conEdit.setText("");
							emailEdit.setText("");
							FeedbackResponse resp = (FeedbackResponse) result;
							String scoreNotice = resp.getScorenotice();
							if (!TextUtils.isEmpty(scoreNotice)) {
								showCustomToast(scoreNotice);
							}
							showCustomToast("谢谢反馈，我们将在一个工作日内给您回复，并用消息通知给您！");
							setResult(RESULT_OK);
							finish();
						}
						// Cleared on both outcomes so a failed submission can be retried.
						isFeedSuccessed = false;
					}
				});
		task.execute(new Void[0]);
	}

	private void sendMessge(String con, int type) {
		SendMessageRequest request = new SendMessageRequest();
		request.setFundid(type);
		request.setMessage(con);
		NetworkTask task = new NetworkTask(this, request, new Response(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (!result.isSucc()) {

						}

					}
				});
		task.execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit:
			// Both fields are trimmed, so text of only spaces counts as empty.
			String content = conEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();

			// Checks run in order: network first, then content, then email. The first failing
			// check shows its dialog and stops the rest.
			if (NetworkHelper.isNetworkAvailable(FeedBackActivity.this)) {
				if (hasContent(content)) {// 判断反馈内容是否为空
					if (isValidEmail(email)) {

						if (!isFeedSuccessed) {
							isFeedSuccessed = true;
							sendIdea(content, email);
						}
					}
				}
			} else {
				showDialog("当前网络连接不稳定，请检查你的网络设置");
			}

			break;
		}
	}
}
