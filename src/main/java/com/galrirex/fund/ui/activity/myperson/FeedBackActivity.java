/*
 * Runs the feedback form: the user enters up to 400 characters of text and an optional email, and
 * the form posts them as a "feedback" request. initWidget binds the views and enforces the length
 * limit as the user types. onClick validates the input and calls sendIdea. The isFeedSuccessed
 * flag stops a second submission while the first request is still running. On a successful
 * response, the content is also sent as a "sendmessage" request, the fields are cleared, RESULT_OK
 * is set and the screen closes.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.response.FeedbackResponse;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 反馈界面.
 */
@EActivity
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private EditText conEdit;
	private EditText emailEdit;
	private TextView commit;
	/**
	 * True from the moment a request is started until its response arrives. onClick refuses to
	 * submit while it is set, so repeated taps cannot queue duplicate feedback requests.
	 */
	private boolean isFeedSuccessed=false;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	private TextView tipView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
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

	// 实现toolbar
	private void initCustomTitle() {
		// The inflated title row is added to the toolbar, and its back area closes this screen
		// without setting a result.
		View view = LayoutInflater.from(FeedBackActivity.this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		LinearLayout backView = (LinearLayout) view.findViewById(R.id.back_layout);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FeedBackActivity.this.finish();

			}
		});
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		tv_title.setText(R.string.wenti);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(view, new Toolbar.LayoutParams(
				Toolbar.LayoutParams.MATCH_PARENT,
				Toolbar.LayoutParams.MATCH_PARENT));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initWidget() {
		conEdit = (EditText) this.findViewById(R.id.conEdit);
		emailEdit = (EditText) this.findViewById(R.id.emailEdit);
		tipView = (TextView) findViewById(R.id.tip);
		commit = (TextView) this.findViewById(R.id.commit);
		commit.setOnClickListener(this);
		
		// 输入框监听
		conEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Pasting 450 characters truncates the text to the first 400 and puts the cursor
				// at the end. setText fires this watcher again with length 400, which takes the
				// else branch and shows a remaining count of 0. Typing 10 characters shows 390.
				String content = s.toString();
				int length=content.length();
				if (content.length() > 400) {// 限制400字以内
					Toast.makeText(FeedBackActivity.this,
							"内容限制在400字以内", Toast.LENGTH_SHORT).show();
					content = content.subSequence(0, 400).toString();
					conEdit.setText(content);
					conEdit.setSelection(400);
				} else {
					tipView.setText("剩余字数"+(400-length));
				}
			
			}
			});
		
		
	}
	/**
	 * 判断反馈内容是否为空
	 */
	private boolean hasContent(String content) {
		boolean isNotEmpty = false;
		// The caller trims the text first, so input made only of whitespace counts as empty here,
		// shows the toast and moves focus back to the content box.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入您的宝贵意见", Toast.LENGTH_SHORT).show();
			conEdit.requestFocus();
		} else {
			isNotEmpty = true;
		}
		return isNotEmpty;
	}
	/**
	 * 验证邮箱的合法性，邮箱为空时视为合法
	 */
	private boolean isValidEmail(String email) {
		if (!TextUtils.isEmpty(email)) {
			String regex = "^[a-zA-Z0-9_.+-]+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(email);
			if (!matcher.find()) {
				Toast.makeText(this, "邮箱格式不对", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	@Override
	public void setupEvents() {
	}

	/**
	 * 提交反馈
	 */
	private void sendIdea(final String content,String mail) {
		// The network is checked again here, even though onClick already checked it, before the
		// request parameters are built.
		if (NetworkHelper.isNetworkAvailable(this)) {
			List<AParameter> mList = new ArrayList<AParameter>();
			mList.add(new AParameter("content", content));
			mList.add(new AParameter("email", mail));
			mList.add(new AParameter("apptype", "1"));
			// Joins the device model, OS release and app version name with "/" into a single
			// string.
			mList.add(new AParameter("deviceinfo", Build.MODEL + "/"
					+ Build.VERSION.RELEASE + "/" + Util.getVersionName(this)));
			OneRequest req1 = new OneRequest("feedback", mList);
			new NetworkTask(this, req1, new FeedbackResponse(),
					new NetworkTaskResponder() {
						@Override
						public void onPostExecute(Response result) {
							// Only a successful result triggers the follow-up message, clears the
							// inputs, shows the optional score notice and the thank-you toast, and
							// returns RESULT_OK to the list screen.
							if (result.isSucc()) {
								sendMessge(content,0);
								conEdit.setText("");
								emailEdit.setText("");
								FeedbackResponse feed=(FeedbackResponse) result;
								String scorenotice=feed.getScorenotice();
								if (!TextUtils.isEmpty(scorenotice)) {
									Toast.makeText(FeedBackActivity.this, scorenotice,
											Toast.LENGTH_SHORT).show();
								}
								Toast.makeText(FeedBackActivity.this, "谢谢反馈，我们将在一个工作日内给您回复，并用消息通知给您！", Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								finish();
								
							}
							// Cleared on every response, success or not, so that the commit button
							// can submit again after a failed attempt.
							isFeedSuccessed=false;
						}
					}).execute();
		} else {
			Toast.makeText(this, "当前网络连接不稳定,请检查你的网络设置", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * 用户反馈时候，自动发送消息
	 */
	private void sendMessge(final String msg,final int fundid){
		// Posts the feedback text as a message with the given fundid; the only caller passes 0.
		// The success branch of the response is empty, so the outcome does not affect the screen.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("message", msg));
		list.add(new AParameter("fundid", fundid + ""));
		
		OneRequest one=new OneRequest("sendmessage", list);
		new  NetworkTask(this,one,new Response(),new NetworkTaskResponder(){

			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
				}
				
			}
			
		}).execute();
	}
	@Override
	public void onClick(View v) {
		String content;
		String email;
		switch (v.getId()) {
		case R.id.commit:
			 // Both values are trimmed before validation and sending, so leading and trailing
			 // spaces never reach the server.
			 content = conEdit.getText().toString().trim();
			 email = emailEdit.getText().toString().trim();
			if (NetworkHelper.isNetworkAvailable(this)) {
				// The checks short-circuit in order: content first, then email, then the pending
				// flag. At most one validation toast appears per tap, and no request starts while
				// an earlier one is still pending.
				if (hasContent(content) && isValidEmail(email)&&!isFeedSuccessed) {
					sendIdea(content,email);
					isFeedSuccessed=true;
				
				}
			}else{
				// With no network, a dialog is shown instead of the toast that sendIdea uses for
				// the same case.
				showDialog("当前网络连接不稳定，请检查你的网络设置");
			}
			break;
		default:
			break;
		}
	}
}
