/*
 * Registers each tab host in AppStack for its whole life and reports its visible time to
 * analytics, pairing page start with resume and page end with pause.
 */
package com.galrirex.chart.ui;

import android.app.TabActivity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.AppStack;

/**
 * Base for the chart screens that host tabs of activities. Each onCreate registers the activity
 * in AppStack; resume and pause report page timing to analytics. The tab content activities load
 * the shared chart data themselves (BaseActivity).
 */
@SuppressWarnings("deprecation")
public class BaseTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStack.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is the runtime class name, so each subclass is reported under its own
		// name.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		AppStack.remove(this);
		super.onDestroy();
	}
}
