package com.galrirex.fund.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.operation.GoodStockFrg;
import com.galrirex.fund.operation.TraderFragment;
import com.galrirex.support.fragment.BaseTitleFragment;
import com.galrirex.support.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作咨询：two pages (操盘手, 好股池) in a ViewPager under a two-tab header. The "subposition"
 * argument picks the first page shown.
 */
public class OperationFrg extends BaseTitleFragment implements ViewPager.OnPageChangeListener {

	private TextView slide_text1, slide_text2;
	private View slide_view1, slide_view2;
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
		titleHelper.setTitle("操作咨询");
		titleHelper.showRightView02(false);
	}

	@Override
	public void initData() {
		mList = new ArrayList<Fragment>();
		mList.add(new TraderFragment());
		mList.add(new GoodStockFrg());
	}

	@Override
	public void initWidget() {
		getView().findViewById(R.id.slide_lin1).setOnClickListener(this);
		getView().findViewById(R.id.slide_lin2).setOnClickListener(this);
		slide_text1 = (TextView) getView().findViewById(R.id.slide_text1);
		slide_view1 = getView().findViewById(R.id.slide_view1);
		slide_text2 = (TextView) getView().findViewById(R.id.slide_text2);
		slide_view2 = getView().findViewById(R.id.slide_view2);
		slide_viewpager = (ViewPager) getView().findViewById(R.id.slide_viewpager);

		slide_text1.setText("操盘手");
		slide_text2.setText("好股池");

		slide_viewpager.setOffscreenPageLimit(2);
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
		slide_view1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		slide_view2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
		slide_text1.setTextColor(ContextUtil.getColor(position == 0 ? R.color.text_color_white : R.color.line_alpha_color_white));
		slide_text2.setTextColor(ContextUtil.getColor(position == 1 ? R.color.text_color_white : R.color.line_alpha_color_white));
		slide_viewpager.setCurrentItem(position, true);
	}
}
