/*
 * Pager adapter that serves pages straight from a Fragment list: getItem returns the fragment at
 * that index, and a null list counts as no pages.
 */
package com.galrirex.support.pager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 以Fragment列表为页面的ViewPager适配器
 */
public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;

    public BaseFragmentStateAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
