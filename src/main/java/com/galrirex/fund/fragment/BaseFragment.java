/*
 * Gives each screen fragment a UserService made in onCreate, page timing through MobclickAgent
 * around resume and pause, and a refresh call on every resume. The dialog helpers share one
 * pattern: newDialog builds a full-screen cancelable dialog from a layout, and each showDialog
 * variant wires its buttons so that any click first dismisses and then, for config or cancel,
 * starts the matching Intent. Every helper needs getActivity to be non-null.
 */
package com.galrirex.fund.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.task.UserService;

import java.lang.reflect.Method;

/**
 * Base of the fund screens' fragments: the same toasts, dialogs and list animation as
 * fund.ui.BaseActivity, plus the user session in {@link #service}.
 */
public class BaseFragment extends Fragment {

	/**
	 * Public and created in onCreate, so it is null before onCreate and in any code that runs
	 * earlier, such as field initialisers.
	 */
	public UserService service;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = new UserService(getActivity());
	}

	/**
	 * Every resume reloads the page through {@link #refresh()}, also for pages a ViewPager keeps
	 * alive off screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The page name is the runtime subclass's simple name, so each subclass is tracked
		// separately; onPageStart here and onPageEnd in onPause must stay paired.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		// Runs after super.onResume, so the views from onCreateView already exist when an override
		// touches them.
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * Empty by default; pages that load data override it.
	 */
	protected void refresh() {
	}

	/**
	 * 去除ScrollView 自动滑动到底部的问题
	 */
	protected void distableAutoScrollToBottom(ScrollView mScrollView) {
		// FOCUS_BEFORE_DESCENDANTS plus focusability lets the ScrollView itself take focus before
		// any child, so a focused child lower down does not pull the scroll position to it.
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

	protected LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);

		//透明度渐变
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(300);
		set.addAnimation(alphaAnimation);

		// Slides each item from one of its own heights above its place (-1.0 of itself on Y) down
		// to its place, with no horizontal movement.
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		// The slide lasts 500 ms while the fade lasts 300 ms, so items are fully visible before
		// they stop moving.
		translateAnimation.setDuration(500);
		set.addAnimation(translateAnimation);

		// A delay of 0.5 starts each next item half an animation duration after the previous one;
		// with the 500 ms set that is about 250 ms apart.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		return controller;
	}

	protected void setSoftInputShownOnFocus(EditText editText, boolean isTrue) {
		// On API 10 and below the keyboard is controlled through the input type: TYPE_NULL keeps
		// it from showing and the auto-complete flag lets it show again.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (isTrue) {
				editText.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
			} else {
				editText.setInputType(InputType.TYPE_NULL);
			}
		} else {
			// On newer versions the window is first set to keep the keyboard hidden, whatever
			// isTrue is, before the per-field setting is applied.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// the method is hidden on older SDKs, so call it reflectively
			try {
				Class<EditText> clazz = EditText.class;
				// The name depends on the running level: setShowSoftInputOnFocus from API 21,
				// setSoftInputShownOnFocus below it.
				Method method = clazz.getMethod(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "setShowSoftInputOnFocus"
						: "setSoftInputShownOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, isTrue);
			} catch (Exception err) {
				// A missing method or failed call is only logged, leaving the field's keyboard
				// behaviour unchanged.
				err.printStackTrace();
			}
		}
	}

	protected void showDialog(String content) {
		final Dialog dialog = newDialog(R.layout.config_dialog, content, false);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		// Both views share one listener that only dismisses; the close view gets it even though
		// newDialog hid it.
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}

	/**
	 * Two-button dialog: the cancel button (text canStr) starts intent1, the confirm button (text
	 * config) starts intent2. Empty texts keep the layout's labels.
	 */
	protected void showDialog3(String content, final Intent intent1, final Intent intent2, boolean isshow,
			String canStr, String config) {
		final Dialog dialog = newDialog(R.layout.config_cancel_dialog, content, isshow);
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before starting the Intent, so the dialog does not outlive the click;
				// close matches neither case and only dismisses.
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
		if (!TextUtils.isEmpty(config)) {
			TextView tv = (TextView) dialog.findViewById(R.id.config);
			tv.setText(config);
		}
		if (!TextUtils.isEmpty(canStr)) {
			TextView tv = (TextView) dialog.findViewById(R.id.cancel);
			tv.setText(canStr);
		}
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.cancel).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}

	/**
	 * One-button dialog whose confirm button (text config) starts intent.
	 */
	protected void showDialog5(String content, final Intent intent, boolean isshow, String config) {
		final Dialog dialog = newDialog(R.layout.config_dialog, content, isshow);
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
		if (!TextUtils.isEmpty(config)) {
			TextView tv = (TextView) dialog.findViewById(R.id.config);
			tv.setText(config);
		}
		dialog.findViewById(R.id.config).setOnClickListener(lis);
		dialog.findViewById(R.id.close).setOnClickListener(lis);
		dialog.show();
	}

	/**
	 * A full-screen dialog of the given layout that a back press or an outside touch closes:
	 * content replaces the tip's text unless empty, and the close button shows only if isshow.
	 */
	private Dialog newDialog(int layout, String content, boolean isshow) {
		Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
		dialog.setContentView(layout);
		// FILL_PARENT is the older name for MATCH_PARENT, so the dialog window spans the whole
		// screen.
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		// GONE hides close without leaving space; every layout passed in must contain tip and
		// close views, since both are looked up and used.
		if (isshow == false) {
			dialog.findViewById(R.id.close).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		// Cancelling by back or an outside touch only dismisses, so no Intent starts, the same as
		// close.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public void showCustomToast(int text) {
		showCustomToast(getString(text));
	}

	public void showCustomToast(String text) {
		// A fresh view and Toast are built on each call, so quick calls queue separate toasts
		// instead of replacing the one on screen.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.customer_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.content);
		textView.setText(text);
		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
