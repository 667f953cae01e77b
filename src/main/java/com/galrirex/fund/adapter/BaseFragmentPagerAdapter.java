/*
 * A FragmentPagerAdapter whose page count and page fragments come straight from a caller-supplied
 * list.
 */
package com.galrirex.fund.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the given fragments, in list order.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is held by reference; its size is read each time the pager asks for the count.
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// position runs from 0 to size - 1; the pager asks for a page's fragment only when it
		// first creates that page.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
