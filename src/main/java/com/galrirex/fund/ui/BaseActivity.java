/*
 * Shared base for the app's screens. onCreate removes the title bar, registers the activity with
 * AppStack and builds a UserService for subclasses. onResume and onPause report page start and end
 * to MobclickAgent under the concrete class name. Everything else is a helper that subclasses call
 * once their content view is set: ScrollView focus tweaks, list and spinner animations,
 * soft-keyboard control, a family of full-screen confirmation dialogs built on two layouts,
 * centered custom toasts, a two-field comment dialog, and a launcher that picks the main screen by
 * SDK level.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.AppStack;
import com.galrirex.fund.CommentDialogOkListener;
import com.galrirex.fund.R;
import com.galrirex.fund.task.UserService;

import java.lang.reflect.Method;

public class BaseActivity extends Activity{
	/**
	 * Created in onCreate, so it is null until a subclass has called super.onCreate; subclasses
	 * such as BindAccountActivity read it afterwards.
	 */
	public UserService userService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses call super.onCreate before setContentView, so the no-title request is made in
		// time, since a window feature must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppStack.add(this);
		userService = new UserService(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Uses the runtime class name, so each subclass is reported as its own page; the start
		// here must pair with the end logged in onPause.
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
	protected void distableAutoScrollToBottom(int id){
		// The id must name a ScrollView in the current content view; otherwise the cast or the
		// null result fails on the next lines.
		ScrollView mScrollView = (ScrollView) findViewById(id);
        // FOCUS_BEFORE_DESCENDANTS lets the ScrollView take focus ahead of its children, so a
        // focusable child does not pull the scroll position down when the view is laid out.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus to the ScrollView on each touch; returning false leaves the event
                // unconsumed, so normal scrolling and child clicks still work.
                v.requestFocusFromTouch();
                return false;
            }
        });
		
	}
	
	/**
	 * Same focus handling as the id overload, for a ScrollView the caller already holds.
	 */
	protected void distableAutoScrollToBottom(ScrollView mScrollView){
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
	
	/**
	 * Builds the entry animation for list rows: each row fades in over 300 ms while sliding down
	 * 500 ms from one row-height above its place. The set lasts 500 ms, its longest part, so a
	 * delay of 0.5 starts each row 250 ms after the previous one (row 0 at 0 ms, row 2 at 500 ms).
	 */
	protected LayoutAnimationController getListAnim(){
		AnimationSet set=new AnimationSet(true);

        //透明度渐变
        Animation alphaAnimation=new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        
        TranslateAnimation translateAnimation=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
        		TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, 
        		TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        set.addAnimation(translateAnimation);
        
        LayoutAnimationController controller=new LayoutAnimationController(set, 0.5f);
        return controller;
	}
	
	/**
	 * Turns on-focus soft-keyboard display on or off for one field.
	 */
	protected void setSoftInputShownOnFocus(EditText editText,boolean isTrue){
		// Up to SDK 10 the only lever is the input type: TYPE_NULL keeps the keyboard from
		// appearing, and the auto-complete text type restores it.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			if (isTrue) {
				editText.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
			}else{
				editText.setInputType(InputType.TYPE_NULL);
			}
		}else{
			// On newer SDKs the window is first set to keep the keyboard hidden, then the
			// per-field flag is set.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// the method is hidden on older SDKs, so call it reflectively
			try {
				Class<EditText> clazz=EditText.class;
				// The method name depends on the level: setShowSoftInputOnFocus from SDK 21,
				// setSoftInputShownOnFocus before it. getMethod finds only public methods; if
				// neither exists, the catch below just prints the stack trace and the field keeps
				// its default.
				Method method=clazz.getMethod(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "setShowSoftInputOnFocus" : "setSoftInputShownOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, isTrue);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}
	/**
	 * Full-screen single-button notice. A null or empty content keeps the layout's default tip
	 * text, and any click dismisses the dialog.
	 */
	protected void showDialog(String content) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		// The close button is hidden, but it still gets the listener below.
		dialog.findViewById(R.id.close).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:

					break;
				}
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}
	/**
	 * Two-button confirm dialog. Only the config button starts intent, while cancel and close just
	 * dismiss. When isshow is false the close button is hidden.
	 */
	protected void showDialog2(String content,final Intent intent,boolean isshow) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_cancel_dialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		if(isshow==false){
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					startActivity(intent);
					break;
				}
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.cancel).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}
	
	/**
	 * Same as showDialog2, but a non-empty config replaces the confirm button's label.
	 */
	protected void showDialog3(String content,final Intent intent,boolean isshow,String config) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_cancel_dialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		if(isshow==false){
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					startActivity(intent);
					break;
				}
			}
		};
		if(!TextUtils.isEmpty(config)){
			TextView tv = (TextView) dialog.findViewById(R.id.config);
			tv.setText(config);
		}
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.cancel).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}
	
	/**
	 * Note the pairing: cancel starts intent1 and config starts intent2. A non-empty canStr or
	 * config relabels the matching button, and close only dismisses.
	 */
	protected void showDialog4(String content,final Intent intent1,final Intent intent2,boolean isshow,String canStr,String config) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_cancel_dialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		if(isshow==false){
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					startActivity(intent2);
					break;
				case R.id.cancel:
					startActivity(intent1);
					break;
				}
			}
		};
		if(!TextUtils.isEmpty(config)){
			TextView tv = (TextView) dialog.findViewById(R.id.config);
			tv.setText(config);
		}
		if(!TextUtils.isEmpty(canStr)){
			TextView tv = (TextView) dialog.findViewById(R.id.cancel);
			tv.setText(canStr);
		}
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.cancel).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}
	
	/**
	 * Single-button variant of showDialog3 on the config_dialog layout: the confirm button starts
	 * intent, and the optional close button only dismisses.
	 */
	protected void showDialog5(String content,final Intent intent,boolean isshow,String config) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		if(isshow==false){
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					startActivity(intent);
					break;
				}
			}
		};
		if(!TextUtils.isEmpty(config)){
			TextView tv = (TextView) dialog.findViewById(R.id.config);
			tv.setText(config);
		}
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}
	
	/**
	 * Like showDialog5, but the confirm button sends intent as a broadcast instead of starting an
	 * activity.
	 */
	protected void showDialog6(String content,final Intent intent,boolean isshow,String config) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		if(isshow==false){
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:
					sendBroadcast(intent);
					break;
				}
			}
		};
		if(!TextUtils.isEmpty(config)){
			TextView tv = (TextView) dialog.findViewById(R.id.config);
			tv.setText(config);
		}
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}
	/**
	 * Two-button dialog where cancel sends intent as a broadcast and config only dismisses, the
	 * reverse of showDialog2. canStr and config relabel the buttons when not empty.
	 */
	protected void showDialog7(String content,final Intent intent,boolean isshow,String canStr,String config) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_cancel_dialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		if(isshow==false){
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.cancel:
					sendBroadcast(intent);
					break;
				}
			}
		};
		if(!TextUtils.isEmpty(config)){
			TextView tv = (TextView) dialog.findViewById(R.id.config);
			tv.setText(config);
		}
		if(!TextUtils.isEmpty(canStr)){
			TextView tv = (TextView) dialog.findViewById(R.id.cancel);
			tv.setText(canStr);
		}
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.cancel).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}
	
	/**
	 * Takes a string resource id and resolves it with getString before display; otherwise the same
	 * as the String overload.
	 */
	public void showCustomToast(int text){
		View view = LayoutInflater.from(this).inflate(R.layout.customer_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.content);
		textView.setText(getString(text));
		// A Toast built with new and setView instead of makeText, so the inflated customer_toast
		// layout replaces the default look; it is centered with no offset.
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	public void showCustomToast(String text){
		View view = LayoutInflater.from(this).inflate(R.layout.customer_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.content);
		textView.setText(text);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	
	/**
	 * Endless spinner: one full turn around the view's center every 1800 ms at constant speed,
	 * since a repeat count of -1 means repeat forever.
	 */
	public Animation getRotateAnimation() {
		Animation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
				(float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
		animation.setDuration(1800);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(-1);
		return animation;
	}
	
	/**
	 * Shows the comment dialog and returns it so the caller can dismiss it later. The listener
	 * gets both trimmed texts only when the second field passes validation.
	 */
	protected Dialog showCommentDialog(String title, String hintOne, String hintTwo, final CommentDialogOkListener listener){
		final Dialog dialog = new Dialog(this, R.style.SoftInputModeDialog);
		dialog.setContentView(R.layout.layout_dialog_comment);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title_dialog);
		if(!TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}
		final EditText etFrist = (EditText) dialog.findViewById(R.id.et_title_dialog);
		final EditText etSecond = (EditText) dialog.findViewById(R.id.et_content_dialog);
		// With no first hint the title field is hidden; its trimmed text is still passed to the
		// listener.
		if(TextUtils.isEmpty(hintOne)){
			etFrist.setVisibility(View.GONE);
		}else{
			etFrist.setHint(hintOne);
			etFrist.setVisibility(View.VISIBLE);
		}
		etSecond.setHint(hintTwo);
		dialog.findViewById(R.id.ib_ok_dialog).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Validation runs on the trimmed text. Empty gives the please_input_content toast;
				// a single character, for example "  a " trimmed to "a", gives the prompt to write
				// more; two or more characters dismiss the dialog and call the listener.
				String str = etSecond.getText().toString().trim();
				if(!TextUtils.isEmpty(str)){
					if(!TextUtils.isEmpty(str) && str.length() <2){
						showCustomToast("再写几句话吧！");
					}else{
						dialog.dismiss();
						listener.onOkClick(etFrist.getText().toString().trim(), etSecond.getText().toString().trim());
					}
				}else{
					showCustomToast(R.string.please_input_content);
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
		return dialog;
	}
	
	/**
	 * Starts SmartBarMainActivity above SDK 10 and MainActivity otherwise. context serves only as
	 * the intent's origin, and the launch goes through this activity.
	 */
	protected void startMianActivity(Context context){
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
			Intent intent = new Intent(context, SmartBarMainActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
		}
	}
}
