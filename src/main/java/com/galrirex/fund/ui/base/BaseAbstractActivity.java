/*
 * Base of the app's activities. onCreate registers the activity in AppStack and runs the fixed
 * set-up sequence, and onDestroy removes it again. onResume and onPause report to Umeng analytics.
 * setupSuperView prepares a SuperRecyclerView for subclasses.
 */
package com.galrirex.fund.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.app.AppStack;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.util.WeakHashMap;

/**
 * activity模板基类
 * <p>onCreate sets the layout from getLayoutId, then calls initVariable, initTitle, initWidget
 * and setupEvents in that order. Views injected by AndroidAnnotations are bound when the layout
 * is set, so they can be used from initVariable on.</p>
 */
public abstract class BaseAbstractActivity extends AppCompatActivity {
	/**
	 * The runtime subclass's simple name, so each screen gets its own tag without overriding.
	 */
	protected String TAG = getClass().getSimpleName();
	/**
	 * Requests of netManager, by API number.
	 */
	protected WeakHashMap<String, Object> map = new WeakHashMap<String, Object>();
	protected NetManager netManager;

	public abstract int getLayoutId();

	public abstract void initVariable();

	public abstract void initTitle();

	public abstract void initWidget();

	public abstract void setupEvents();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the whole life of the activity: AppStack's size tells whether other screens
		// are still open.
		AppStack.add(this);
		// Must come before the init steps, which look up views in this layout.
		setContentView(getLayoutId());
		initVariable();
		initTitle();
		initWidget();
		setupEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, so the analytics agent sees when each screen starts and stops.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so AppStack no longer counts this screen while it is
		// torn down.
		AppStack.remove(this);
		super.onDestroy();
	}

	/**
	 * 初始化列表
	 * <p>Gives the list a vertical layout. A null refresh listener turns pull-to-refresh off, a
	 * null more listener leaves loading more off.</p>
	 */
	public void setupSuperView(SuperRecyclerView superView,
			SwipeRefreshLayout.OnRefreshListener refreshListener, OnMoreListener moreListener) {
		// A vertical LinearLayoutManager on this activity.
		superView.setLayoutManager(new LinearLayoutManager(this));
		if (refreshListener != null) {
			superView.setRefreshListener(refreshListener);
		} else {
			// With no refresh listener the swipe layout is switched off, so a pull shows no
			// spinner.
			superView.getSwipeToRefresh().setEnabled(false);
		}
		if (moreListener != null) {
			superView.setupMoreListener(moreListener, 1);
		}
	}
}
