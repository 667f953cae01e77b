/*
 * Supplies a ViewPager with pages taken from a caller-owned list of TiCaiKuTopFragmants, where
 * each list index is the page index and the list size is the page count.
 */
package com.galrirex.fund.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galrirex.fund.ticai.TiCaiKuTopFragmants;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * This holds the caller's list itself, so changes made to it elsewhere show up here; getItem
	 * and getCount read it directly.
	 */
	private List<TiCaiKuTopFragmants> fragmants;

	public MyViewPagerAdapter(FragmentManager fm,
			List<TiCaiKuTopFragmants> fragmants) {
		super(fm);
		this.fragmants = fragmants;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmants.get(position);
	}

	@Override
	public int getCount() {
		return fragmants.size();
	}

}
