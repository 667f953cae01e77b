/*
 * Supplies SlideFrg with a title, three page fragments and three tab names; mList and getTabNames
 * list the pages in the same order, 自选, 大盘, 直播.
 */
package com.galrirex.fund.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * 视点：three pages (自选, 大盘, 直播) in a ViewPager under a three-tab header. The "subposition"
 * argument picks the first page shown.
 */
public class MarketPlaceFrg extends SlideFrg {

	@Override
	public void initTitle() {
		titleHelper.setTitle("视点");
		// Hides the second right-side title view for this screen.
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
	protected String[] getTabNames() {
		return new String[] { "自选", "大盘", "直播" };
	}
}
