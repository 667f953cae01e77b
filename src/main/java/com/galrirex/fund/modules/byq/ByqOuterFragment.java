/*
 * Hosts three child pages in a ViewPager tied to a TabLayout: an AttendtionFragment, a
 * RecommendFragment and a SquareFragment, titled by the parallel titles list. The inner adapter
 * reads both lists by position, so titles and fragments must keep the same length and order.
 * initData sets up the shared TitleBar. initViews builds the pager and the custom tab views and
 * starts on the middle page. The search view asks the third page for its search URL.
 */
package com.galrirex.fund.modules.byq;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.common.app.router.Router;
import lib.common.app.titlebar.TitleBar;
import lib.common.app.ui.byq.ByqPageChangeListener;

import com.google.android.material.tabs.TabLayout;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ByqOuterFragment extends BaseFragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public BangyqAdapter pagerAdapter;
    public List<Fragment> fragments;
    public List<String> titles;


    @Override
    public void initData() {
        super.initData();
        TitleBar titleBar = TitleBar.getInstance();
        titleBar.setTitle(getString(R.string.app_bottom_navigation_bang_circle));
        titleBar.setBackgroundColor(R.color.bg_byq_top_color);
        titleBar.setShowBack(false);
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_bang_you_quan_outer;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = getView().findViewById(R.id.tab_layout);
        viewPager = getView().findViewById(R.id.view_pager);

        titles = new ArrayList<>();
        titles.add("关注");
        titles.add("推荐");
        titles.add("广场");

        fragments = new ArrayList<>();
        fragments.add(new AttendtionFragment());
        fragments.add(new RecommendFragment());
        fragments.add(new SquareFragment());

        // The child fragment manager ties the pages to this fragment; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed state.
        pagerAdapter = new BangyqAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // Tabs are created from getPageTitle, one per adapter item. The custom views are set after
        // this call because it builds the tabs they replace.
        tabLayout.setupWithViewPager(viewPager, true);
        //自定义TabLayout 样式
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        viewPager.addOnPageChangeListener(new ByqPageChangeListener(this));
        getView().findViewById(R.id.layout_search).setOnClickListener(this);

        // Index 1 is the RecommendFragment, so that page is shown first rather than the first tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.layout_search) {
            // The cast depends on the SquareFragment being the third item added above; an empty or
            // null URL opens nothing.
            String url = ((SquareFragment) fragments.get(2)).getSearchUrl();
            if (!TextUtils.isEmpty(url)) {
                Router.openUrl(url, "");
            }
        }
    }

    public class BangyqAdapter extends FragmentStatePagerAdapter {

        public BangyqAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public View getTabView(int position) {
            // Inflated with a null parent, so the root's layout attributes are not applied at
            // inflation time.
            View view = LayoutInflater.from(context).inflate(R.layout.view_byq_tab_layout, null);
            TextView textTitle = view.findViewById(R.id.txt_title);
            textTitle.setText(titles.get(position));
            return view;
        }

        @Override
        public int getCount() {
            // The page count comes from fragments, while getTabView and getPageTitle index titles
            // with the same position.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
