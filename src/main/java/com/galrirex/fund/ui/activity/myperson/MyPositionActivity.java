/*
 * Hosts three fragments in a ViewPager: DynamicFragment, CircleFragment and
 * PositionSharesFragment. Three radio buttons in a custom toolbar act as tabs. initVariable builds
 * the fragment list that initWidget hands to BaseFragmentPagerAdapter, so it must run first. A
 * button tap and a swipe both end in the same state: every button reset to unchecked blue, the
 * chosen one checked and white, and the pager on the matching page. The intent extra "position"
 * picks the opening page.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.bean.Dynamic;
import com.galrirex.fund.bean.PositionShares;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class MyPositionActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	RadioButton button01;
	RadioButton button02;
	RadioButton button03;
	private ViewPager myviewpager;
	private List<Fragment> mList;
	private BaseFragmentPagerAdapter mAdapter;
	private List<Dynamic> listtdynamic = new ArrayList<Dynamic>();
	private List<PositionShares> listposishar = new ArrayList<PositionShares>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_myposition;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initVariable() {
		mList = new ArrayList<Fragment>();

		DynamicFragment dynamic = new DynamicFragment();

		CircleFragment circle = new CircleFragment();

		PositionSharesFragment positionshares = new PositionSharesFragment();

		// The add order fixes the page indexes: 0 is dynamic, 1 is circle and 2 is position
		// shares. These match button01, button02 and button03.
		mList.add(dynamic);
		mList.add(circle);
		mList.add(positionshares);
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_position_title, null);
		toolbar.removeView(view);
		// The buttons are found in the inflated title view. onClick, changeTitleTab and
		// resetButton dereference them, so initTitle must run before any page change.
		button01 = (RadioButton)view.findViewById(R.id.button01);
		button02 = (RadioButton)view.findViewById(R.id.button02);
		button03 = (RadioButton)view.findViewById(R.id.button03);
		FrameLayout back = (FrameLayout)view.findViewById(R.id.back);
		ImageView backView = (ImageView) view.findViewById(R.id.message);
		backView.setImageDrawable(getResources().getDrawable(R.drawable.left));
		// This listener is attached only to the back frame, so the switch always reaches R.id.back
		// and closes the screen.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.back:
						finish();
						break;
				}
			}
		});
		ImageView sousuo = (ImageView) view.findViewById(R.id.search);
		ImageView tip_image = (ImageView) view.findViewById(R.id.tip_image);
		// The search and tip icons of the shared title layout are hidden on this screen.
		tip_image.setVisibility(View.GONE);
		sousuo.setVisibility(View.GONE);
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		toolbar.addView(view, -1, -1);
	}

	@Override
	public void initWidget() {
		myviewpager = (ViewPager)findViewById(R.id.viewpager);
		// A limit of 3 covers more than the two other pages, so all three fragments stay alive
		// while paging.
		myviewpager.setOffscreenPageLimit(3);
		mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),mList);
		myviewpager.setAdapter(mAdapter);
		myviewpager.setOnPageChangeListener(this);
		// Values other than 0, 1 or 2 match no case, which leaves the pager on its first page.
		int position = getIntent().getIntExtra("position", 0);
		switch (position) {
			case 0:
				myviewpager.setCurrentItem(0);
				break;
			case 1:
				myviewpager.setCurrentItem(1);
				break;
			case 2:
				myviewpager.setCurrentItem(2);
				break;
		}
	}

	@Override
	public void setupEvents() {

	}
	//ViewPager滑动状态的改变
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	//ViewPager的滑动过程中的处理
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	//ViewPager滑动位置确定后的处理
	@Override
	public void onPageSelected(int index) {
		//跳转之后，顶部RadioButton改变
		changeTitleTab(index);
	}

	/**
	 * Resets all buttons first so exactly one ends up checked. An index outside 0..2 leaves all
	 * three unchecked and blue without moving the pager.
	 */
	public void changeTitleTab(int position){
		resetButton();
		switch (position) {
			case 0:
				button01.setChecked(true);
				button01.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(0, true);
				break;
			case 1:
				button02.setChecked(true);
				button02.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(1, true);
				break;
			case 2:
				button03.setChecked(true);
				button03.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(2, true);
				break;
		}
	}
	/**
	 * 点击按钮的触发事件
	 */
	@Override
	public void onClick(View v) {
		// When the page actually changes, setCurrentItem also fires onPageSelected. That runs
		// changeTitleTab, which applies the same button state a second time.
		switch (v.getId()) {
			case R.id.button01:
				resetButton();
				button01.setChecked(true);
				button01.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(0, true);
				break;
			case R.id.button02:
				resetButton();
				button02.setChecked(true);
				button02.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(1, true);
				break;
			case R.id.button03:
				resetButton();
				button03.setChecked(true);
				button03.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(2, true);
				break;
		}
	}

	/**
	 * Returns every tab to unchecked with blue text. The caller then checks one tab and colours it
	 * white.
	 */
	private void resetButton() {
		button01.setChecked(false);
		button02.setChecked(false);
		button03.setChecked(false);
		button01.setTextColor(getResources().getColor(R.color.text_color_blue));
		button02.setTextColor(getResources().getColor(R.color.text_color_blue));
		button03.setTextColor(getResources().getColor(R.color.text_color_blue));
	}
}
