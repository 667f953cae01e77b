/*
 * Shows three favourites fragments in a ViewPager, with a tab strip of three clickable frames,
 * each holding a label and an indicator. currentIndex holds the selected tab: a tab click sets it
 * and moves the pager, a swipe sets it through onPageSelected, and both repaint the strip through
 * setIndicator. Each page selection posts a ShowSelfManager event on the default EventBus,
 * carrying 1 for the first page and 0 for the others. initData must run before initWidget, because
 * it creates the adapter that initWidget attaches to the pager.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.ShowSelfManager;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 */
public class MyShoucangActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

	private FrameLayout layout01, layout02, layout03;
	private View indicator01, indicator02, indicator03;
	private TextView tv01, tv02, tv03;
	private List<Fragment> fragments;
	private ViewPager mPager;
	private MarketPlaceAdapter mAdapter;
	/**
	 * Selected tab index, from 0 to 2, shared by the click handler, page callback and indicator
	 * painting.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData creates mAdapter, and initWidget then sets it on the pager, so this order is
		// required.
		initData();
		initWidget();
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("我的收藏");
	}

	@Override
	public void initData() {
		fragments = new ArrayList<Fragment>();
		Fragment frg01 = new NewsFrg();
		Fragment frg02 = new PlateFrg();
		Fragment frg03 = new InvitationFrg();
		// 添加到Fragments数组
		fragments.add(frg01);
		fragments.add(frg02);
		fragments.add(frg03);
		// 创建ViewPager的Adapter
		initPagerAdapter();
	}

	private void initPagerAdapter() {
		// 创建ViewPager的Adapter
		mAdapter = new MarketPlaceAdapter(getSupportFragmentManager());
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_shoucang;
	}

	@Override
	public void initWidget() {
		layout01 = (FrameLayout) this.findViewById(R.id.layout_01);
		layout02 = (FrameLayout) this.findViewById(R.id.layout_02);
		layout03 = (FrameLayout) this.findViewById(R.id.layout_03);
		tv01 = (TextView) this.findViewById(R.id.text_01);
		tv02 = (TextView) this.findViewById(R.id.text_02);
		tv03 = (TextView) this.findViewById(R.id.text_03);
		indicator01 = this.findViewById(R.id.indicator_01);
		indicator02 = this.findViewById(R.id.indicator_02);
		indicator03 = this.findViewById(R.id.indicator_03);
		bindClickEvent(layout01);
		bindClickEvent(layout02);
		bindClickEvent(layout03);
		mPager = (ViewPager) this.findViewById(R.id.view_pager);
		mPager.addOnPageChangeListener(this);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(currentIndex, true);
		// A limit of 3 keeps every page of the three alive, so fragments are not torn down when
		// swiping.
		mPager.setOffscreenPageLimit(3);
		setIndicator(currentIndex);
		// currentIndex is still its initial 0 here, so the first title-bar right view is shown at
		// startup.
		if (currentIndex == 0) {
			titleHelper.showRightView01(true);
		}
	}

	public void bindClickEvent(View view) {
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * 重置标签状态
	 */
	public void resetIndicator() {
		ViewUtils.setVisible(indicator01, false);
		ViewUtils.setVisible(indicator02, false);
		ViewUtils.setVisible(indicator03, false);
		tv01.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
		tv02.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
		tv03.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
	}

	/**
	 * 设置标签状态
	 */
	public void setIndicator(int index) {
		// All tabs are dimmed first, and then only the chosen one is highlighted; an index outside
		// 0 to 2 leaves every tab dimmed.
		this.resetIndicator();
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
		}
	}

	/**
	 * 收藏页面的Fragment适配器
	 */
	public class MarketPlaceAdapter extends FragmentPagerAdapter {
		public MarketPlaceAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null when the list is empty, while getCount reports 0 in that case.
			return fragments != null && fragments.size() > 0 ? fragments
					.get(position) : null;
		}

		@Override
		public int getCount() {
			return fragments != null ? fragments.size() : 0;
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
		switch (position) {
		case 0:
			currentIndex = 0;
			// The first page sends 1 and the other two send 0, so listeners can tell whether the
			// first page is showing.
			EventBus.getDefault().post(new ShowSelfManager(1));
			break;
		case 1:
			currentIndex = 1;
			EventBus.getDefault().post(new ShowSelfManager(0));
			break;
		case 2:
			currentIndex = 2;
			EventBus.getDefault().post(new ShowSelfManager(0));
			break;
		}
		setIndicator(currentIndex);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_01:
			currentIndex = 0;
			this.setIndicator(currentIndex);
			// Moving the pager to a different page also fires onPageSelected, which sets
			// currentIndex again and posts the event; tapping the tab already shown fires no page
			// change.
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.layout_02:
			currentIndex = 1;
			this.setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.layout_03:
			currentIndex = 2;
			this.setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		}
	}
}
