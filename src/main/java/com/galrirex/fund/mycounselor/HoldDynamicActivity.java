/*
 * Two-tab pager screen: one page is a MyPositionDynamicFrg and the other a QuanFrg, and each has a
 * header tab made of a FrameLayout, a label and an indicator view. currentIndex is the shared
 * state. A tab click sets it, highlights the tab and moves the pager, and a swipe reaches
 * onPageSelected, which sets it and refreshes the highlight. onCreate must build the fragments and
 * adapter in initData before initWidget attaches the adapter to the pager.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.pager.adapter.BaseFragmentStateAdapter;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 持股动态首页
 */
public class HoldDynamicActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
	private FrameLayout layout01, layout02;
	private TextView tv01, tv02;
	private View indicator01, indicator02;
	private int currentIndex = 0;

	// ViewPager container
	private ViewPager mPager;
	// ViewPager adapter
	private BaseFragmentStateAdapter mAdapter;
	// Fragment container
	private List<Fragment> fragments;

	@Override
	public void initTitle() {
		titleHelper.setTitle("持股动态");
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_hold_dynamic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initWidget();
	}

	@Override
	public void initData() {
		fragments = new ArrayList<Fragment>();
		// 实例化子fragment，加入fragments中;
		Fragment frag01 = new MyPositionDynamicFrg();
		Fragment frag02 = new QuanFrg();
		fragments.add(frag01);
		fragments.add(frag02);
		initPagerAdapter();
	}

	/**
	 * 初始化子fragment适配器
	 */
	private void initPagerAdapter() {
		mAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
	}

	@Override
	public void initWidget() {
		layout01 = (FrameLayout) findViewById(R.id.layout_01);
		layout02 = (FrameLayout) findViewById(R.id.layout_02);
		tv01 = (TextView) findViewById(R.id.text_01);
		tv02 = (TextView) findViewById(R.id.text_02);
		indicator01 = findViewById(R.id.indicator_01);
		indicator02 = findViewById(R.id.indicator_02);

		bindClickEvent(layout01);
		bindClickEvent(layout02);

		mPager = (ViewPager) findViewById(R.id.view_pager);
		mPager.addOnPageChangeListener(this);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(currentIndex, true);
		// With only two pages, a limit of 2 keeps both fragments alive while switching between
		// them.
		mPager.setOffscreenPageLimit(2);
		// Shows the highlight for the starting tab right away.
		setIndicator(currentIndex);
	}

	private void bindClickEvent(View view) {
		if (view != null) {
			// Clicks go to this activity's onClick, which first passes them to the base class
			// handler.
			view.setOnClickListener(this);
		}
	}

	/**
	 * Both tabs are cleared first, so index 0 or 1 leaves exactly one tab white and any other
	 * index leaves none.
	 */
	private void setIndicator(int index) {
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
		default:
			break;
		}
	}

	private void resetIndicator() {
		ViewUtils.setVisible(indicator01, false);
		ViewUtils.setVisible(indicator02, false);
		tv01.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
		tv02.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Any index other than 0 or 1 keeps the previous currentIndex, so the highlight does not
		// move.
		switch (index) {
		case 0:
			currentIndex = 0;
			break;
		case 1:
			currentIndex = 1;
			break;

		default:
			break;
		}
		setIndicator(currentIndex);
	}

	@Override
	public void onClick(View v) {
		// The base title activity handles the click first; the two tab ids are then handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_01:
			currentIndex = 0;
			setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.layout_02:
			currentIndex = 1;
			setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		default:
			break;
		}
	}
}
