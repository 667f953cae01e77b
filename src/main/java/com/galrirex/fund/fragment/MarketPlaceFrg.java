package com.galrirex.fund.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.fragment.BaseTitleFragment;
import com.galrirex.support.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视点：three pages (自选, 大盘, 直播) in a ViewPager under a three-tab header. The "subposition"
 * argument picks the first page shown.
 */
public class MarketPlaceFrg extends BaseTitleFragment implements ViewPager.OnPageChangeListener {

	private TextView[] slideTexts;
	private View[] slideViews;
	private int currentIndex = 0;
	private List<Fragment> mList;
	private ViewPager slide_viewpager;

	@Override
	public int getLayoutId() {
		return R.layout.layout_slide;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			currentIndex = getArguments().getInt("subposition");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initData must run first because the adapter built in initWidget reads mList.
		initData();
		initWidget();
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("视点");
		titleHelper.showRightView02(false);
	}

	@Override
	public void initData() {
		mList = new ArrayList<Fragment>();
		mList.add(new SelfStockFrg());
		mList.add(new MarketFrg());
		mList.add(new LiveFrg());
	}

	@Override
	public void initWidget() {
		getView().findViewById(R.id.slide_lin1).setOnClickListener(this);
		getView().findViewById(R.id.slide_lin2).setOnClickListener(this);
		getView().findViewById(R.id.slide_lin3).setOnClickListener(this);
		getView().findViewById(R.id.slide_lin3).setVisibility(View.VISIBLE);
		slideTexts = new TextView[] { (TextView) getView().findViewById(R.id.slide_text1),
				(TextView) getView().findViewById(R.id.slide_text2),
				(TextView) getView().findViewById(R.id.slide_text3) };
		slideViews = new View[] { getView().findViewById(R.id.slide_view1),
				getView().findViewById(R.id.slide_view2), getView().findViewById(R.id.slide_view3) };
		slide_viewpager = (ViewPager) getView().findViewById(R.id.slide_viewpager);

		slideTexts[0].setText("自选");
		slideTexts[1].setText("大盘");
		slideTexts[2].setText("直播");

		slide_viewpager.setOffscreenPageLimit(3);
		slide_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mList.get(position);
			}

			@Override
			public int getCount() {
				return mList.size();
			}
		});
		slide_viewpager.setOnPageChangeListener(this);
		slide_viewpager.setCurrentItem(currentIndex);
		changeTitleTab(currentIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.slide_lin1:
				changeTitleTab(0);
				break;
			case R.id.slide_lin2:
				changeTitleTab(1);
				break;
			case R.id.slide_lin3:
				changeTitleTab(2);
				break;
			default:
				break;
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
		changeTitleTab(position);
	}

	/**
	 * Marks the tab of this page and shows the page.
	 */
	public void changeTitleTab(int position) {
		currentIndex = position;
		for (int i = 0; i < slideTexts.length; i++) {
			slideViews[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
			slideTexts[i].setTextColor(ContextUtil.getColor(i == position ? R.color.text_color_white
					: R.color.line_alpha_color_white));
		}
		slide_viewpager.setCurrentItem(position, true);
	}
}
