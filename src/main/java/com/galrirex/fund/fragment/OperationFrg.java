/*
 * Gives SlideFrg two pages and their labels. The order of mList in initData must match
 * getTabNames, because tab i selects page i.
 */
package com.galrirex.fund.fragment;

import android.support.v4.app.Fragment;

import com.galrirex.fund.operation.GoodStockFrg;
import com.galrirex.fund.operation.TraderFragment;

import java.util.ArrayList;

/**
 * 操作咨询：two pages (操盘手, 好股池) in a ViewPager under a two-tab header. The "subposition"
 * argument picks the first page shown.
 */
public class OperationFrg extends SlideFrg {

	@Override
	public void initTitle() {
		titleHelper.setTitle("操作咨询");
		// This screen hides the second right-hand view of the title.
		titleHelper.showRightView02(false);
	}

	@Override
	public void initData() {
		mList = new ArrayList<Fragment>();
		mList.add(new TraderFragment());
		mList.add(new GoodStockFrg());
	}

	@Override
	protected String[] getTabNames() {
		return new String[] { "操盘手", "好股池" };
	}
}
