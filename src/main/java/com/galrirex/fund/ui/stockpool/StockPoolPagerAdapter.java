/*
 * Passes the fragment manager and the page list straight to BaseFragmentPagerAdapter and adds no
 * behaviour of its own.
 */
package com.galrirex.fund.ui.stockpool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * The stock pool's pages, in list order.
 */
public class StockPoolPagerAdapter extends BaseFragmentPagerAdapter {

	public StockPoolPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}

}
