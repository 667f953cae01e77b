/*
 * Sets up each fragment screen's shared state in onCreate in a fixed order after super.onCreate,
 * keeps the screen in AppStack until onDestroy, and reports each visible span to analytics between
 * resume and pause.
 */
package com.galrirex.chart.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.AppStack;
import com.galrirex.chart.data.BlockFactory;
import com.galrirex.chart.data.BlockTypeHelper;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.data.FinFactory2;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.httptask.UserInfoHelper;

/**
 * Base for the chart screens that host fragments: the FragmentActivity twin of BaseActivity. Each
 * onCreate registers the activity in AppStack and reloads the shared block and code-name data;
 * resume and pause report page timing to analytics. The orientation is left to each screen.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public UserInfoHelper userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppStack.add(this);

		// Built per activity, so each screen holds its own helper bound to itself.
		userService = new UserInfoHelper(this);
		// The factories receive this activity as context before the data loading below and before
		// any subclass code runs.
		FinFactory2.setContext(this);
		PowerFactory.setContext(this);
		// Block and code-name data are reloaded on every screen creation, so a screen opened later
		// sees whatever was last stored locally.
		BlockFactory.getInstance().initData(new BlockTypeHelper(this, null, null).getLocalData());
		CodeNameFactory.getInstance().initData(MyDBHelper.getInstance().getCodeName());
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		// Removed before super.onDestroy, so AppStack no longer lists the screen while it is being
		// torn down.
		AppStack.remove(this);
		super.onDestroy();
	}

	/**
	 * Gives a bare six-digit code its market prefix ("600000" becomes "SH600000"), the form the
	 * local stock table is searched by.
	 */
	public String dealCode(String stockNo) {
		// Delegates to the shared stock query obtained with this activity as its context.
		return ChartStockQuery.getInstance(this).dealCode(stockNo);
	}
}
