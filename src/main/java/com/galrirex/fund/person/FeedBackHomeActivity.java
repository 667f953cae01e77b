/*
 * Shows a feedback screen with two tabs, each backed by a fragment in a ViewPager, with two text
 * views acting as tab headers whose colours mark the selected page. onCreate runs initData before
 * initWidget because initWidget hands the adapter built in initData to the pager. currentIndex is
 * the selected index shared by both paths: a header click sets it and moves the pager, and a swipe
 * sets it through onPageSelected. Both paths repaint the headers through setIndicator. A separate
 * view and the title's right text open FeedBackActivity and MyFeedBackListActivity.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.pager.adapter.BaseFragmentStateAdapter;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈 有两个Tab页 "常见问题" "最新问题"
 * 
 */
public class FeedBackHomeActivity extends BaseTitleActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Built in initData and attached to mPager in initWidget; it is null until initData has run.
	 */
	private BaseFragmentStateAdapter mAdapter;
	/**
	 * Order matters: position 0 is FamiliarFeedBackFrg and 1 is NewestFeedBackFrg, matching tv01
	 * and tv02 in setIndicator and onClick.
	 */
	private List<Fragment> fragments;
	private ViewPager mPager;

	private TextView tv01, tv02;

	// 初始化页面索引
	private int currentIndex = 0;

	@Override
	public void initTitle() {
		titleHelper.setTitle("意见反馈");
		titleHelper.setRightTitle("我的反馈");
		titleHelper.showRightView03(true);
		// Clicks on the right title text reach onClick under R.id.right_text_03.
		findViewById(R.id.right_text_03).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_feedback_home;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initWidget sets mAdapter on the pager, so initData must build the adapter first or the
		// pager would get null.
		initData();
		initWidget();
	}

	@Override
	public void initData() {
		fragments = new ArrayList<Fragment>();
		FamiliarFeedBackFrg frg01 = new FamiliarFeedBackFrg();
		NewestFeedBackFrg frg02 = new NewestFeedBackFrg();
		fragments.add(frg01);
		fragments.add(frg02);
		initPagerAdapter();
	}

	private void initPagerAdapter() {
		mAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(),
				fragments);
	}

	@Override
	public void initWidget() {
		findViewById(R.id.fbView).setOnClickListener(this);
		tv01 = (TextView) findViewById(R.id.text_01);
		tv02 = (TextView) findViewById(R.id.text_02);
		bindClickEvent(tv01);
		bindClickEvent(tv02);

		mPager = (ViewPager) findViewById(R.id.view_pager);
		mPager.addOnPageChangeListener(this);
		mPager.setAdapter(mAdapter);
		// currentIndex is still 0 here, so the pager opens on the first tab.
		mPager.setCurrentItem(currentIndex, true);
		// A limit of 2 covers both pages, so neither fragment's view is torn down while the other
		// is shown.
		mPager.setOffscreenPageLimit(2);
		// The headers are painted directly for the starting tab rather than waiting for a
		// page-change callback.
		setIndicator(currentIndex);
	}

	/**
	 * 设置指示器
	 * 
	 * @param index
	 */
	private void setIndicator(int index) {
		// Both headers are reset first, so only the selected one keeps the blue background and
		// white text; an index other than 0 or 1 leaves both reset.
		resetIndicator();
		switch (index) {
		case 0:
			tv01.setBackgroundColor(getResources().getColor(
					R.color.bg_color_blue));
			tv01.setTextColor(ContextUtil.getColor(R.color.text_color_white));
			break;
		case 1:
			tv02.setBackgroundColor(getResources().getColor(
					R.color.bg_color_blue));
			tv02.setTextColor(ContextUtil.getColor(R.color.text_color_white));
			break;
		default:
			break;
		}

	}

	/**
	 * 指示器复位
	 */
	private void resetIndicator() {
		// A colour value of 0 is fully transparent, which clears the blue selected background.
		tv01.setBackgroundColor(0);
		tv02.setBackgroundColor(0);
		tv01.setTextColor(ContextUtil.getColor(R.color.text_color_blue));
		tv02.setTextColor(ContextUtil.getColor(R.color.text_color_blue));
	}

	/**
	 * 页面点击事件
	 * 
	 * @param view
	 */
	private void bindClickEvent(TextView view) {
		// findViewById returns null when the layout has no view with that id, and such a header is
		// left unbound.
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 keep the previous currentIndex, which is then repainted
		// unchanged.
		switch (position) {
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
		// The base class handles the click first; the ids below are then dispatched here.
		super.onClick(v);
		switch (v.getId()) {
		// 意见反馈
		case R.id.fbView:
			new ActivityBuilder(FeedBackActivity.class).start();
			break;
		case R.id.text_01:
			// The indicator is painted before the pager moves, so the onPageSelected that follows
			// repaints the same state, and tapping the tab already shown changes nothing visible.
			currentIndex=0;
			setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.text_02:
			currentIndex=1;
			setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.right_text_03:// 我的反馈
			new ActivityBuilder(MyFeedBackListActivity.class).start();
			break;
		default:
			break;
		}
	}

}
