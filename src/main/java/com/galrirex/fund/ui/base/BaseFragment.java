/*
 * Base of the app's fragments. onAttach creates the user and preferences helpers, and onCreateView
 * inflates the subclass layout. The class repeats the activity helpers for lists, the entry
 * animation and ScrollView focus. setSoftInputShownOnFocus controls whether an EditText brings up
 * the soft keyboard, switching on the API level between an input type change and a reflective
 * call.
 */
package com.galrirex.fund.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ScrollView;

import com.galrirex.fund.biz.SharedPreferencesHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * fragment基类
 * <p>onCreateView inflates getLayoutResId. Subclasses call initAdapter and initWidget
 * themselves, usually from onViewCreated.</p>
 */
public abstract class BaseFragment extends Fragment {
	protected String TAG = getClass().getSimpleName();
	/**
	 * Requests of netManager, by API number.
	 */
	protected WeakHashMap<String, Object> map = new WeakHashMap<String, Object>();
	protected NetManager netManager;
	protected UserInfoHelper infoHelper;
	/**
	 * Created in onAttach, so it can be used from onCreate onward.
	 */
	protected SharedPreferencesHelper mSharedPreferencesHelper;

	protected abstract int getLayoutResId();

	public abstract void initAdapter();

	public abstract void initWidget();

	@Override
	public void onAttach(Context context) {
		// Set before super.onAttach, which calls the onAttach(Activity) that subclasses override.
		infoHelper = new UserInfoHelper(context);
		mSharedPreferencesHelper = new SharedPreferencesHelper(context);
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached to the container here; the fragment manager adds the returned view itself.
		return inflater.inflate(getLayoutResId(), container, false);
	}

	/**
	 * 初始化列表
	 * <p>Gives the list a vertical layout. A null refresh listener turns pull-to-refresh off, a
	 * null more listener leaves loading more off.</p>
	 */
	public void setupSuperView(SuperRecyclerView superView,
			SwipeRefreshLayout.OnRefreshListener refreshListener, OnMoreListener moreListener) {
		// Uses the host activity as the context, so the fragment must be attached when this runs.
		superView.setLayoutManager(new LinearLayoutManager(getActivity()));
		if (refreshListener != null) {
			superView.setRefreshListener(refreshListener);
		} else {
			// No refresh listener means the swipe layout is switched off, so a pull shows no
			// spinner.
			superView.getSwipeToRefresh().setEnabled(false);
		}
		if (moreListener != null) {
			superView.setupMoreListener(moreListener, 1);
		}
	}

	/**
	 * 列表动画
	 * <p>Rows fade in over 300 ms while sliding down one row height over 500 ms, each starting
	 * half way through the one before.</p>
	 */
	protected LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(300);
		set.addAnimation(alphaAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(500);
		set.addAnimation(translateAnimation);
		// The set lasts 500 ms, its longest child, so rows start 250 ms apart.
		return new LayoutAnimationController(set, 0.5f);
	}

	/**
	 * 去除ScrollView 自动滑动到底部的问题
	 */
	protected void distableAutoScrollToBottom(ScrollView scrollView) {
		// Lets the ScrollView take focus before its children, so a focused child no longer drags
		// the scroll position.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	/**
	 * Lets the field take focus with or without bringing up the soft keyboard.
	 */
	protected void setSoftInputShownOnFocus(EditText editText, boolean isTrue) {
		// API 10 and below only change the input type: TYPE_NULL when the keyboard should stay
		// away, an auto-complete text flag otherwise.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (isTrue) {
				editText.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
			} else {
				editText.setInputType(InputType.TYPE_NULL);
			}
		} else {
			// On newer APIs the window's keyboard is set to always hidden on every call, whatever
			// isTrue is.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// the method is hidden on older SDKs, so call it reflectively
			try {
				// From API 21 the method is looked up as setShowSoftInputOnFocus, and before that
				// as setSoftInputShownOnFocus, both taking one boolean.
				Method method = EditText.class.getMethod(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "setShowSoftInputOnFocus" : "setSoftInputShownOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, isTrue);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}
}
