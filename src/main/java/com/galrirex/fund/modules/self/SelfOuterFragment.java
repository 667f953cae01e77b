/*
 * Hosts two swipeable pages: the watch list, SelfFragment, at position 0 and HoldFragment at
 * position 1. The user switches between them with two toolbar titles or by swiping. Tapping a
 * title highlights it and scrolls the pager, and SelfFragment calls selectTab when its banner is
 * tapped. Activity results that SelfFragment starts through this parent arrive here and are passed
 * on to position 0.
 */
package com.galrirex.fund.modules.self;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b.o.a.k.f.PageChangeListener;
import b.o.a.n.ToastUtil;

import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SelfOuterFragment extends BaseFragment {
    public TextView zixuanTitle;
    public TextView holdTitle;

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Fixed instances created in initViews. The adapter hands them out by index, and
     * onActivityResult relies on the watch list being at index 0.
     */
    public List<Fragment> fragments;

    public static List getFragments(SelfOuterFragment fragment) {
        return fragment.fragments;
    }

    @Override
    public void initData() {
        super.initData();
        // The title layout is the toolbar's first child, and taps on both titles go to onClick.
        View titleView = toolbar.getChildAt(0);
        zixuanTitle = titleView.findViewById(R.id.tv_zixuan_title);
        holdTitle = titleView.findViewById(R.id.tv_hold_title);
        zixuanTitle.setOnClickListener(this);
        holdTitle.setOnClickListener(this);
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_self_outer;
    }

    @Override
    public int getTitleLayoutId() {
        return R.layout.layout_self_title;
    }

    @Override
    public void initViews() {
        super.initViews();
        fragments = new ArrayList<>();
        fragments.add(new SelfFragment());
        fragments.add(new HoldFragment());
        viewPager = getView().findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToastUtil.show("onActivityResult SelfOuterFragment");
        // 对应子 Fragment {@link SelfFragment#onActivityResult(int, int, Intent)}
        fragments.get(0).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int position;
        // Ids other than the two titles return without changing the tab.
        switch (view.getId()) {
            case R.id.tv_zixuan_title:
                position = 0;
                break;
            case R.id.tv_hold_title:
                position = 1;
                break;
            default:
                return;
        }
        selectTab(position);
    }

    public void selectTab(int position) {
        // The highlight changes before the smooth scroll starts.
        updateTabHighlight(position);
        viewPager.setCurrentItem(position, true);
    }

    public void updateTabHighlight(int position) {
        // Any position other than 0 highlights the hold title.
        if (position == 0) {
            holdTitle.setBackground(null);
            zixuanTitle.setBackground(ContextCompat.getDrawable(activityRef.get(), R.drawable.segment_select_bg_drawable));
        } else {
            zixuanTitle.setBackground(null);
            holdTitle.setBackground(ContextCompat.getDrawable(activityRef.get(), R.drawable.segment_select_bg_drawable));
        }
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new fragment, so each page keeps
            // the object created in initViews.
            return fragments.get(position);
        }

    }
}
