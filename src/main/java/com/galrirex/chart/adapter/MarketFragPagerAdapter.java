/*
 * Builds pager pages from a fixed array of fragment classes, creating a new instance for each
 * position with no arguments.
 */
package com.galrirex.chart.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.galrirex.chart.fragment.SituationListFragment;

import java.lang.ref.WeakReference;

public class MarketFragPagerAdapter extends FragmentPagerAdapter {

	private Context context;

	/**
	 * The page count is the length of this array, and position indexes it directly.
	 */
	private final Class<?>[] frgm = { SituationListFragment.class };

	private final SparseArray<WeakReference<Fragment>> fragmentArray =
			new SparseArray<WeakReference<Fragment>>();

	public MarketFragPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Class<?> fragment = frgm[position];
          return  Fragment.instantiate(context, fragment.getName(), null);
	}

	@Override
	public int getCount() {
		return frgm.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every page as removed when
		// notifyDataSetChanged is called, so pages are created again instead of being reused.
		return POSITION_NONE;
	}

}
