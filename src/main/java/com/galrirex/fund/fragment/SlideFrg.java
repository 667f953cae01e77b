/*
 * Builds tabbed paging on top of BaseTitleFragment. onCreate reads the starting index, and
 * onViewCreated asks the subclass for its pages and then wires up the tabs and the ViewPager.
 * changeTitleTab keeps the tab highlight, currentIndex and the pager in step. Tab clicks and page
 * swipes both end in changeTitleTab, so either path leaves the header and the visible page on the
 * same index.
 */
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

import java.util.List;

/**
 * Pages in a ViewPager under the tab header of layout_slide, which has room for three tabs. A
 * subclass sets the title in initTitle, fills mList with one page per tab in initData and names
 * the tabs in getTabNames. The "subposition" argument picks the first page shown.
 */
public abstract class SlideFrg extends BaseTitleFragment implements ViewPager.OnPageChangeListener {

	/**
	 * There are three tab slots, so a subclass may have at most three tabs, because initWidget
	 * indexes these arrays by tab number.
	 */
	private static final int[] TAB_IDS = { R.id.slide_lin1, R.id.slide_lin2, R.id.slide_lin3 };
	private static final int[] TEXT_IDS = { R.id.slide_text1, R.id.slide_text2, R.id.slide_text3 };
	private static final int[] LINE_IDS = { R.id.slide_view1, R.id.slide_view2, R.id.slide_view3 };

	private TextView[] slideTexts;
	private View[] slideViews;
	/**
	 * This is 0 when no arguments are given; after that it follows the selected page.
	 */
	private int currentIndex = 0;
	protected List<Fragment> mList;
	private ViewPager slide_viewpager;

	/**
	 * The tab labels, one for each page of mList and in the same order.
	 */
	protected abstract String[] getTabNames();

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
	public void initWidget() {
		String[] names = getTabNames();
		slideTexts = new TextView[names.length];
		slideViews = new View[names.length];
		for (int i = 0; i < names.length; i++) {
			getView().findViewById(TAB_IDS[i]).setOnClickListener(this);
			// Only the slots for the given names are made visible here. Unused slots keep whatever
			// visibility the layout gives them.
			getView().findViewById(TAB_IDS[i]).setVisibility(View.VISIBLE);
			slideTexts[i] = (TextView) getView().findViewById(TEXT_IDS[i]);
			slideViews[i] = getView().findViewById(LINE_IDS[i]);
			slideTexts[i].setText(names[i]);
		}
		slide_viewpager = (ViewPager) getView().findViewById(R.id.slide_viewpager);

		// The limit equals the page count, so every page stays alive off screen and its view is
		// not torn down when the user swipes away.
		slide_viewpager.setOffscreenPageLimit(mList.size());
		slide_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// This returns the fragment instances from mList, so each page is created once in
				// initData and not on demand.
				return mList.get(position);
			}

			@Override
			public int getCount() {
				return mList.size();
			}
		});
		slide_viewpager.setOnPageChangeListener(this);
		slide_viewpager.setCurrentItem(currentIndex);
		// This runs after the adapter is set, so the header matches the starting page.
		changeTitleTab(currentIndex);
	}

	@Override
	public void onClick(View v) {
		// The loop checks every tab without stopping, and only the tab whose id matches the
		// clicked view is selected.
		for (int i = 0; i < slideTexts.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				changeTitleTab(i);
			}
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
			// Only the selected tab shows its underline and white text; the others get the dimmed
			// color.
			slideViews[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
			slideTexts[i].setTextColor(ContextUtil.getColor(i == position ? R.color.text_color_white
					: R.color.line_alpha_color_white));
		}
		// This smooth-scrolls the pager. When the page changes, onPageSelected calls back into
		// this method with the same index, which sets the same state again.
		slide_viewpager.setCurrentItem(position, true);
	}
}
