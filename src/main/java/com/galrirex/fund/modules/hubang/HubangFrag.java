/*
 * Hosts two pages, hot help and focus, in a ViewPager linked to a TabLayout, plus a search bar and
 * a personal-centre icon that both open web pages. Both buttons take their URL from the HotBang
 * page at index 0, so they do nothing until that page has stored its URLs. The pager adapter
 * writes each page it instantiates back into the fragments list, keeping the list in step with the
 * fragments the FragmentManager actually holds, including restored ones. Touch listeners are
 * attached to each tab by reaching the tab's view through reflection.
 */
package com.galrirex.fund.modules.hubang;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.fund.common.ui.hubang.TabPageChangeListener;
import lib.fund.common.ui.hubang.TabTouchListener;
import lib.fund.common.util.IntentBuilder;

import com.google.android.material.tabs.TabLayout;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseFragment;
import com.galrirex.fund.modules.cgb.FocusFragment;
import com.galrirex.fund.modules.web.H5IWebActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 热帮主Fragment
 */

public class HubangFrag extends BaseFragment {

    //ViewPager
    public ViewPager viewPager;
    //Tab
    public TabLayout tabLayout;
    //装Fragment数组
    public List<Fragment> fragments;
    //装标题数组
    public List<String> titles;
    //adapter
    public HuBangAdapter pagerAdapter;

    @Override
    public int getNormalLayoutId() {
        return R.layout.activity_hubang;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        //tabLayout
        tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout);
        //viewpager
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        //标题
        titles = new ArrayList<>();
        // titles and fragments share indexes: position 0 is 热帮 with HotBang, and position 1 is 帮跟踪
        // with FocusFragment.
        titles.add("热帮");
        titles.add("帮跟踪");
        //fragments
        fragments = new ArrayList<>();
        // onClick casts index 0 to HotBang, so HotBang must stay first.
        fragments.add(new HotBang());
        fragments.add(new FocusFragment());
        //初始化adapter
        pagerAdapter = new HuBangAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The adapter must be set before the tabs are linked, because setupWithViewPager builds
        // the tabs from the adapter's titles, and initTabTouchListeners needs those tabs to exist.
        viewPager.setAdapter(pagerAdapter);
        //关联
        tabLayout.setupWithViewPager(viewPager, true);
        //监听滑动
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        //搜索
        getView().findViewById(R.id.search_layout).setOnClickListener(this);
        //个人中心
        getView().findViewById(R.id.iv_personal).setOnClickListener(this);

        //设置接触监听
        initTabTouchListeners();
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    /**
     * 通过反射取得各Tab的View并设置触摸监听
     */
    public void initTabTouchListeners() {
        // A null tab or a null tab view ends the whole loop, not just the current tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt == null) {
                return;
            }
            final Class<?> tabClass = tabAt.getClass();
            Field tabViewField = null;
            try {
                // Reads the field named view declared on TabLayout.Tab. If it is absent, the
                // exception is caught and logged and the loop moves on to the next tab.
                tabViewField = tabClass.getDeclaredField("view");
                tabViewField.setAccessible(true);
                final View tabView = (View) tabViewField.get(tabAt);
                if (tabView == null) {
                    return;
                }
                // Tags the tab view with its index, so the view carries its own position.
                tabView.setTag(i);
                tabView.setOnTouchListener(new TabTouchListener(this, tabView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then this fragment acts on its own two ids.
        super.onClick(v);
        switch (v.getId()) {
            //搜索
            case R.id.search_layout: {
                // The cast relies on index 0 holding HotBang; the null check covers an empty
                // entry.
                HotBang hotBang = (HotBang) fragments.get(0);
                if (hotBang == null) {
                    return;
                }
                // Until HotBang has stored its search URL, the URL is empty and the tap does
                // nothing.
                if (TextUtils.isEmpty(hotBang.getSearchUrl())) {
                    return;
                }
                // Opens the web activity with the URL passed under the extra key "url".
                IntentBuilder intentBuilder = new IntentBuilder();
                intentBuilder.with(getActivity());
                intentBuilder.target(H5IWebActivity.class);
                intentBuilder.putExtra("url", hotBang.getSearchUrl());
                intentBuilder.start();
            }
            break;
            //个人信息
            case R.id.iv_personal: {
                HotBang hotBang = (HotBang) fragments.get(0);
                if (hotBang == null) {
                    return;
                }
                // Works like search but uses the user-centre URL, so it too does nothing until
                // that URL is set.
                if (TextUtils.isEmpty(hotBang.getUserCenterUrl())) {
                    return;
                }
                IntentBuilder intentBuilder = new IntentBuilder();
                intentBuilder.with(getActivity());
                intentBuilder.target(H5IWebActivity.class);
                intentBuilder.putExtra("url", hotBang.getUserCenterUrl());
                intentBuilder.start();
            }
            break;
        }
    }


    /**
     * Adapter
     */
    public class HuBangAdapter extends FragmentStatePagerAdapter {

        public HuBangAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        //element
        @Override
        public int getCount() {
            // The page count follows fragments, so titles must have at least as many entries.
            return fragments.size();
        }

        //display
        @Override
        public Fragment getItem(int i) {
            // instantiateItem calls this only when the adapter holds no live fragment for the
            // position; it returns the prebuilt instance.
            return fragments.get(i);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super may return a fragment other than the one in the list, such as one the
            // FragmentManager restored. Storing it keeps fragments.get(0) pointing at the HotBang
            // actually shown, so the search and personal buttons read the live page's URLs.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        //title
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
