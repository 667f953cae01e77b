/*
 * Extends the template activity with helpers that subclasses call during their init steps. It
 * creates the user and preferences helpers before the init sequence, tints the status bar,
 * configures the toolbar for a custom view only, and routes start-up to the main page or the
 * guide. The remaining helpers build a one-button message dialog, stop a ScrollView from jumping
 * to a focused child, and build the list entry animation.
 */
package com.galrirex.fund.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.biz.SharedPreferencesHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.common.SystemBarTintManager;
import com.galrirex.fund.ui.activity.GuideActivity_;
import com.galrirex.fund.ui.activity.MainActivity_;

/**
 * activity基类
 * <p>Adds the login data, local settings, status bar colour and toolbar set-up to the template of
 * BaseAbstractActivity.</p>
 */
public abstract class BaseActivity extends BaseAbstractActivity {
	/**
	 * Ready before initVariable, because onCreate creates it before calling super.
	 */
	protected UserInfoHelper infoHelper;
	protected SharedPreferencesHelper preHelper;
	/**
	 * Colour resource of the status bar and title.
	 */
	protected int titleColor = R.color.bg_color_statusbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which runs initVariable and the other init steps.
		infoHelper = new UserInfoHelper(this);
		preHelper = new SharedPreferencesHelper(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 设置状态栏颜色
	 * <p>color is a colour resource id. Tinting applies from API 19 on.</p>
	 */
	public void setSystemBarColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// A new tint manager on every call; calling again with another colour retints the bar.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(color);
		}
	}

	/**
	 * 自定义的actionbar
	 * <p>Needs setSupportActionBar first. Leaves only the custom view shown.</p>
	 */
	public void setSupportCustomToolBar() {
		// This returns null unless setSupportActionBar was called first, and the calls below would
		// then throw.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// This replaces all display flags with just the custom-view flag, which covers the flags
		// turned off above.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	/**
	 * 进入主页面
	 * <p>Before the main page has been shown once, the guide opens instead and leads to the main
	 * page when it ends. This activity finishes.</p>
	 */
	public void startToAct() {
		// An unset "installed" flag sends the user through the guide.
		if (preHelper.getBoolean("installed")) {
			startActivity(new Intent(this, MainActivity_.class));
		} else {
			// Type 1 makes GuideActivity's endGuide open MainActivity_ when the guide ends.
			GuideActivity_.intent(this).type(1).start();
		}
		// Runs in both branches, so this screen never stays under the next one.
		finish();
	}

	/**
	 * 提示对话框
	 */
	protected void showDialog(String content) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.config_dialog);
		// The dialog window fills the screen; the layout positions the visible box inside it.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		// With close hidden, config is the only button, although both share the dismiss listener.
		dialog.findViewById(R.id.close).setVisibility(View.GONE);
		// A null or empty content keeps whatever text the layout gives the tip view.
		if (!TextUtils.isEmpty(content)) {
			tip.setText(content);
		}
		// The back key and a touch outside the box also dismiss the dialog.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(listener);
		dialog.findViewById(R.id.close).setOnClickListener(listener);
		dialog.show();
	}

	/**
	 * 去除ScrollView 自动滑动到底部的问题
	 */
	protected void distableAutoScrollToBottom(int id) {
		// The id must belong to a ScrollView, or the cast throws.
		distableAutoScrollToBottom((ScrollView) findViewById(id));
	}

	protected void distableAutoScrollToBottom(ScrollView scrollView) {
		// With the ScrollView focusable ahead of its children, a child taking focus no longer
		// scrolls the view to that child.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch takes focus back to the ScrollView; returning false lets the scroll
				// itself go on.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	/**
	 * 列表动画
	 * <p>Rows fade in over 300 ms while sliding down one row height over 500 ms, each starting
	 * half way through the one before.</p>
	 */
	protected LayoutAnimationController getListAnim() {
		// true: fade and slide share one interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(300);
		set.addAnimation(alphaAnimation);
		// The slide starts one row height above the row's final place (-1.0 of its own height).
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(500);
		set.addAnimation(translateAnimation);
		// The set lasts as long as its longest child, 500 ms, so rows start 250 ms apart: row 0 at
		// 0 ms, row 1 at 250 ms, row 2 at 500 ms.
		return new LayoutAnimationController(set, 0.5f);
	}
}
