/*
 * Every fragment screen passes through this onCreate, which hides the title bar, registers the
 * activity in AppStack and gives it a UserService; onResume and onPause report the screen to Umeng
 * analytics under its class name. The other methods are helpers for subclasses: a focus setting
 * that stops a ScrollView from jumping, a centred custom toast, and a full-screen comment dialog
 * that checks the input before handing it to a listener.
 */
package com.galrirex.fund.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.AppStack;
import com.galrirex.fund.CommentDialogOkListener;
import com.galrirex.fund.R;
import com.galrirex.fund.task.UserService;

/**
 * BaseActivity's counterpart for screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
	public UserService userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView, so subclasses call super.onCreate first; userService
		// exists only after that call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppStack.add(this);
		userService = new UserService(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Start and end are paired under the same page name, the class name of the concrete
		// subclass.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 去除ScrollView 自动滑动到底部的问题
	 */
	protected void distableAutoScrollToBottom(ScrollView mScrollView) {
		// With FOCUS_BEFORE_DESCENDANTS the ScrollView takes focus itself instead of a child, so a
		// focused child further down no longer scrolls the view to itself. The touch listener
		// moves focus back to the ScrollView on every touch and returns false, so scrolling still
		// works.
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.setFocusable(true);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	public void showCustomToast(String text) {
		// Inflated without a parent because the Toast shows the view in its own window.
		View view = LayoutInflater.from(this).inflate(R.layout.customer_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.content);
		textView.setText(text);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	protected Dialog showCommentDialog(String title, String hintOne, String hintTwo, final CommentDialogOkListener listener) {
		final Dialog dialog = new Dialog(this, R.style.SoftInputModeDialog);
		dialog.setContentView(R.layout.layout_dialog_comment);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title_dialog);
		// An empty title keeps the text that comes from the layout.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		final EditText etFrist = (EditText) dialog.findViewById(R.id.et_title_dialog);
		final EditText etSecond = (EditText) dialog.findViewById(R.id.et_content_dialog);
		// With no first hint the first field is hidden, but the listener still receives its
		// trimmed text.
		if (TextUtils.isEmpty(hintOne)) {
			etFrist.setVisibility(View.GONE);
		} else {
			etFrist.setHint(hintOne);
			etFrist.setVisibility(View.VISIBLE);
		}
		etSecond.setHint(hintTwo);
		dialog.findViewById(R.id.ib_ok_dialog).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the second field is checked, after trimming. Example: "  好 " trims to one
				// character and brings a toast asking for more; an empty result asks for content;
				// two or more characters dismiss the dialog and call the listener, which must not
				// be null. After a failed check the dialog stays open.
				String str = etSecond.getText().toString().trim();
				if (!TextUtils.isEmpty(str)) {
					if (str.length() < 2) {
						showCustomToast("再写几句话吧！");
					} else {
						dialog.dismiss();
						listener.onOkClick(etFrist.getText().toString().trim(), etSecond.getText().toString().trim());
					}
				} else {
					showCustomToast(getString(R.string.please_input_content));
				}
			}
		});
		dialog.findViewById(R.id.ib_colose_dialog).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// Returned so the caller can dismiss the dialog itself.
		return dialog;
	}
}
