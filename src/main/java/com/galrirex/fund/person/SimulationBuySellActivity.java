/*
 * Hosts a three-page ViewPager for simulated stock trading: a buy page (SimulationBuyFrg), a sell
 * page (SimulationSellFrg) and an order-cancellation page (SimulationChargebackFrg). Three tab
 * headers sit above the pages, and their indicator bar and text colour follow the selected page.
 * onCreate reads the launch intent, then builds or reuses the three fragments and the adapter,
 * then binds the views, and these steps must run in that order. currentIndex is shared by tab
 * clicks, page swipes and the starting page. The activity also relays trade results, so a
 * successful buy or sell on one page refreshes the data on the other pages.
 */
package com.galrirex.fund.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.pager.adapter.BaseFragmentStateAdapter;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SimulationBuySellActivity extends BaseTitleActivity implements
		ViewPager.OnPageChangeListener, SimulationBuyFrg.OnBuyTradSuccessListener,
		SimulationSellFrg.OnSellTradSuccessListener {
	/**
	 * Intent extra key naming the launch source. Depending on whether it is "revocation", "buy",
	 * "sell" or "withsell", getIntenData reads a different mix of current_index, customerid,
	 * stockno and stockname.
	 */
	public static final String FROM_WHERE = "from_where";
	private FrameLayout layout01;
	private FrameLayout layout02;
	private FrameLayout layout03;
	private TextView tv01;
	private TextView tv02;
	private TextView tv03;
	private ViewPager mPager;
	private View indicator01;
	private View indicator02;
	private View indicator03;
	private BaseFragmentStateAdapter mAdapter;
	private List<Fragment> fragments;
	private SimulationBuyFrg frg01;
	private SimulationSellFrg frg02;
	private SimulationChargebackFrg frg03;
	private LinearLayout Left_back;
	/** 当前的Index */
	private int currentIndex = 0;
	/** 委托撤销功能的标准参数 */
	private int customerid;
	/** 跳转时传入的股票参数 */
	private String stockno, stockname;

	@Override
	public void initTitle() {
		titleHelper.setTitle("模拟买卖");
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_simulation_buy_sell;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getIntenData must run first because initData puts customerid into the cancellation
		// fragment's arguments. initData must run before initWidget because the pager is given
		// mAdapter there.
		getIntenData();
		initData();
		initWidget();
	}

	private void getIntenData() {
		/** 根据来源获取跳转参数 */
		Intent intent = getIntent();
		String fromwhere = intent.getStringExtra(FROM_WHERE);
		// Extras that are not read for the matched source keep their field defaults. For example,
		// a "sell" launch leaves stockno and stockname null and customerid 0.
		if (fromwhere.equals("revocation")) {
			currentIndex = intent.getIntExtra("current_index", 0);
			customerid = intent.getIntExtra("customerid", 0);

		} else if (fromwhere.equals("buy")) {
			currentIndex = intent.getIntExtra("current_index", 0);
			stockno = intent.getStringExtra("stockno");
			stockname = intent.getStringExtra("stockname");
		} else if (fromwhere.equals("sell")) {
			currentIndex = intent.getIntExtra("current_index", 0);
		}
		else if (fromwhere.equals("withsell")) {
			currentIndex = intent.getIntExtra("current_index", 0);
			stockno = intent.getStringExtra("stockno");
			stockname = intent.getStringExtra("stockname");

		}
	}

	@Override
	public void initData() {
		fragments = new ArrayList<Fragment>();
		// Fragments restored by the fragment manager are picked up in onAttachFragment and reused.
		if (frg01 == null)
			frg01 = new SimulationBuyFrg();
		if (frg02 == null)
			frg02 = new SimulationSellFrg();
		// Only a newly built cancellation fragment gets the customerid argument. A fragment
		// restored through onAttachFragment keeps the arguments it was saved with.
		if (frg03 == null) {
			frg03 = new SimulationChargebackFrg();
			Bundle bundle = new Bundle();
			bundle.putInt("customerid", customerid);
			frg03.setArguments(bundle);
		}
		fragments.add(frg01);
		fragments.add(frg02);
		fragments.add(frg03);
		initPagerAdapter();
	}

	private void initPagerAdapter() {
		mAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(),
				fragments);
	}

	/**
	 * Runs for fragments that the fragment manager restores during super.onCreate, which happens
	 * before initData. The fields are therefore already set, and initData reuses these instances
	 * instead of creating duplicates.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof SimulationBuyFrg) {
			frg01 = (SimulationBuyFrg) fragment;
		} else if (fragment instanceof SimulationSellFrg) {
			frg02 = (SimulationSellFrg) fragment;
		} else if (fragment instanceof SimulationChargebackFrg) {
			frg03 = (SimulationChargebackFrg) fragment;
		}
	}

	@Override
	public void initWidget() {
		Left_back = (LinearLayout) findViewById(R.id.Left_back);
		Left_back.setOnClickListener(this);

		layout01 = (FrameLayout) findViewById(R.id.layout_01);
		layout02 = (FrameLayout) findViewById(R.id.layout_02);
		layout03 = (FrameLayout) findViewById(R.id.layout_03);

		tv01 = (TextView) findViewById(R.id.text_01);
		tv02 = (TextView) findViewById(R.id.text_02);
		tv03 = (TextView) findViewById(R.id.text_03);

		indicator01 = findViewById(R.id.indicator_01);
		indicator02 = findViewById(R.id.indicator_02);
		indicator03 = findViewById(R.id.indicator_03);

		bindClickEvent(layout01);
		bindClickEvent(layout02);
		bindClickEvent(layout03);

		mPager = (ViewPager) findViewById(R.id.view_pager);
		mPager.addOnPageChangeListener(this);
		mPager.setAdapter(mAdapter);
		// For index 0 the pager is already on that page, so no onPageSelected fires. That is why
		// setIndicator is called directly below.
		mPager.setCurrentItem(currentIndex, true);
		// Keeps pages within three positions of the current one alive, which here means all three.
		// Swiping therefore never destroys the sell or cancellation fragments that the trade
		// callbacks call into.
		mPager.setOffscreenPageLimit(3);
		setIndicator(currentIndex);
	}

	public void bindClickEvent(View view) {
		if (view != null)
			view.setOnClickListener(this);
	}

	/**
	 * resetIndicator first dims all headers and hides their bars, then only the chosen header is
	 * lit. An index outside 0..2 leaves all three dimmed.
	 */
	public void setIndicator(int index) {
		resetIndicator();
		switch (index) {
		case 0:
			ViewUtils.setVisible(indicator01, true);
			tv01.setTextColor(ContextUtil.getColor(R.color.text_color_white));
			break;
		case 1:
			ViewUtils.setVisible(indicator02, true);
			tv02.setTextColor(ContextUtil.getColor(R.color.text_color_white));
			break;
		case 2:
			ViewUtils.setVisible(indicator03, true);
			tv03.setTextColor(ContextUtil.getColor(R.color.text_color_white));
			break;
		default:
			break;
		}
	}

	public void resetIndicator() {
		ViewUtils.setVisible(indicator01, false);
		ViewUtils.setVisible(indicator02, false);
		ViewUtils.setVisible(indicator03, false);
		tv01.setTextColor(ContextUtil
				.getColor(R.color.line_alpha_color_white));
		tv02.setTextColor(ContextUtil
				.getColor(R.color.line_alpha_color_white));
		tv03.setTextColor(ContextUtil
				.getColor(R.color.line_alpha_color_white));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int page) {
		viewPagerCloseKeyBoard();
		switch (page) {
		case 0:
			currentIndex = 0;
			break;
		case 1:
			currentIndex = 1;
			break;
		case 2:
			currentIndex = 2;
			break;
		default:
			break;
		}
		setIndicator(currentIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_01:
			currentIndex = 0;
			setIndicator(currentIndex);
			// The indicator is updated at once. If the page actually changes, onPageSelected later
			// sets the same index again.
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.layout_02:
			currentIndex = 1;
			setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.layout_03:
			currentIndex = 2;
			setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.Left_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on every page change so no keyboard stays open over another page. It closes the buy
	 * page's keyboard through SimulationBuyFrg's static isShowing and closeKeyBoard, then hides
	 * the system soft input of the focused view.
	 */
	private void viewPagerCloseKeyBoard() {
		if (SimulationBuyFrg.isShowing()) {
			SimulationBuyFrg.closeKeyBoard();
		}
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onBackPressed() {
		// 在第一个pagerfragment下，用户单击物理back键时，应该判断当前是否是软键盘打开状态
		if (mPager.getCurrentItem() == 0) {
			// On the buy page, a Back press first only closes that page's keyboard, and a later
			// press finishes the activity. The other two pages finish at once.
			if (SimulationBuyFrg.isShowing()) {
				SimulationBuyFrg.closeKeyBoard();
			} else
				finish();
		}
		if (mPager.getCurrentItem() == 1) {
			finish();
		}
		if (mPager.getCurrentItem() == 2) {
			finish();
		}
	}
	
	/**
	 * Read by the pages to prefill a stock. Both values stay null unless the launch source was
	 * "buy" or "withsell".
	 */
	public String getStockNo() {
		return stockno;
	}

	public String getStockName() {
		return stockname;
	}

	@Override
	public void onBuySuccess() {
		// A buy changes both holdings and pending orders, so the sell page reloads its holdings
		// and the cancellation page reloads its order list. A sell only refreshes the order list.
		frg02.requestHoldStock();
		frg03.onRefresh();
	}

	@Override
	public void onSellSuccess() {
		frg03.onRefresh();
	}


}
