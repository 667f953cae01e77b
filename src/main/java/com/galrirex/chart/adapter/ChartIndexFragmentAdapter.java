/*
 * Backs a fragment pager with a list of fragments that the caller supplies.
 */
package com.galrirex.chart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galrirex.chart.fragment.BaseFragment;

import java.util.List;

public class ChartIndexFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	/**
	 * Leaves mFragments unset, and getItem and getCount both read it, so only the two-argument
	 * constructor gives a usable adapter.
	 */
	public ChartIndexFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public ChartIndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public BaseFragment getItem(int position) {
		// The cast requires every element in the list to be a BaseFragment.
		return (BaseFragment) mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
