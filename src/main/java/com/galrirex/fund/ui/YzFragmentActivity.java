/*
 * Hosts a two-page ViewPager showing a YzzzFragment and a YzlsFragment. The pager is kept in step
 * with a two-button RadioGroup and a sliding indicator image half the screen wide. onCreate reads
 * url and companyid from the intent before building the fragments' argument bundles, so
 * getDataFromIntent must run before initFragments. Checking a radio button moves the pager,
 * selecting a page checks the matching button, and scrolling shifts the indicator's left margin.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.fragment.YzlsFragment;
import com.galrirex.fund.fragment.YzzzFragment;
import com.galrirex.fund.task.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述:银证转账
 *
 */
public class YzFragmentActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * 装载Fragment的集合
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * ViewPager适配器-YZFragmentAdapter
	 */
	private YZFragmentAdapter adapter;
	private ViewPager vp;
	private ImageView incaditorView;
	private RadioGroup group;
	private String url = "";
	private String companyid = "";
	private List<String> pagerTitles = new ArrayList<String>();
	/**
	 * Starts at radio_01 because page 0 is shown first; setButtonTextSize reads it to restore the
	 * previously checked button's style.
	 */
	private int lastCheckId = R.id.radio_01;
	private int position = 0;
	private int incatitorWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yz_activity);
		initTitle();
		getDataFromIntent();
		initFragments();
		initView();
		setonCLickEvent();
	}

	private void getDataFromIntent() {
		// Both values go unchanged into the first fragment's arguments, and companyid also goes to
		// the second's.
		url = getIntent().getExtras().getString("url");
		companyid = getIntent().getExtras().getString("companyid");
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragments() {
		// 初始化Fragment
		YzzzFragment fragmentA = new YzzzFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		// The first page always gets this fixed function name, alongside the url and companyid
		// from the intent.
		bundle.putString("funname", "bankSecuritiesTransfer");
		bundle.putString("companyid", companyid);
		fragmentA.setArguments(bundle);
		fragments.add(fragmentA);

		YzlsFragment fragmentB = new YzlsFragment();
		Bundle bundle1 = new Bundle();
		// The customer id is read once, when the fragment is created, not when the page is shown.
		bundle1.putInt("customerid", new UserService(this).getCustomerid());
		bundle1.putString("companyid", companyid);
		fragmentB.setArguments(bundle1);
		fragments.add(fragmentB);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title)).setText("银证转账");
		initPagerTitle();
	}

	private void initPagerTitle() {
		pagerTitles.add("银证转账");
		pagerTitles.add("转账流水");
	}

	private void initView() {
		initIndicator();
		vp = (ViewPager) findViewById(R.id.viewpager);
		// The adapter keeps the same list instances, so fragments and pagerTitles must already be
		// filled; onCreate's call order guarantees that.
		adapter = new YZFragmentAdapter(getSupportFragmentManager(), fragments, pagerTitles);
		vp.setAdapter(adapter);
		vp.setCurrentItem(0);
		vp.setOnPageChangeListener(this);
		group = (RadioGroup) findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Must run before lastCheckId is overwritten, since it needs the old id to reset.
				// Example: moving from radio_01 to radio_02 makes radio_02 17sp blue and radio_01
				// 14sp white.
				setButtonTextSize(checkId);
				lastCheckId = checkId;
				if (R.id.radio_01 == checkId) {
					position = 0;
				} else if (R.id.radio_02 == checkId) {
					position = 1;
				}
				// This also fires onPageSelected, which checks the same button again; an already
				// checked button raises no change, so the two listeners do not loop.
				vp.setCurrentItem(position, true);
			}
		});
	}

	private void initIndicator() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// One indicator slot per page; on a 1080px-wide screen each slot is 540px.
		incatitorWidth = dm.widthPixels / 2;
		incaditorView = (ImageView) findViewById(R.id.indicator);
		// onPageScrolled casts these params back to LinearLayout.LayoutParams, so this type must
		// be kept.
		incaditorView.setLayoutParams(new LinearLayout.LayoutParams(incatitorWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private void setButtonTextSize(int checkedId) {
		((RadioButton) findViewById(checkedId)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		((RadioButton) findViewById(checkedId)).setTextColor(getResources().getColor(R.color.bg_color_blue));
		((RadioButton) findViewById(lastCheckId)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		((RadioButton) findViewById(lastCheckId)).setTextColor(getResources().getColor(R.color.bg_color_white));
	}

	/**
	 * 设定title栏按钮事件监听
	 */
	private void setonCLickEvent() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	/**
	 * OnClickListener回调接口
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * ViewPager适配器
	 */
	private class YZFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;
		private List<String> titles;

		public YZFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public YZFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
			this(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// With an empty list getCount returns 0, so the pager never asks for an item.
			return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
		}

		@Override
		public int getCount() {
			return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The pager shows no titles of its own; the radio buttons carry the labels.
			return null;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) incaditorView.getLayoutParams();
		int distance = incatitorWidth * position;
		// Reduces to width × (position + offset). Example with width 540: position 0 and offset
		// 0.5 give 540×0.5×1 + 0.5×0 = 270; position 1 and offset 0 give 540.
		distance = (int) (incatitorWidth * offset * (position + 1) + (1 - offset) * distance);
		lp.leftMargin = distance;
		incaditorView.setLayoutParams(lp);
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) group.getChildAt(position)).setChecked(true);
	}

}
