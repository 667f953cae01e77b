/*
 * Page listener of the outer fragment that keeps its TabLayout and tab styles in step with the
 * pager, through the fragment's static accessors.
 */
package lib.fund.base.module.cgb;

import androidx.viewpager.widget.ViewPager;

import com.galrirex.fund.modules.cgb.CgbOuterFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Selects and styles the tab of the page shown (icon, colour and size of CgbOuterFragment's tab
 * titles).
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final CgbOuterFragment fragment;

    public TabPageChangeListener(CgbOuterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = CgbOuterFragment.getTabLayout(fragment);
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // The check skips a tab that is already selected, for example when the page change began
        // with a tap on that tab.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        // Tabs are restyled up to the number of tab fragments: the one at position as active, all
        // others as inactive.
        for (int i = 0; i < CgbOuterFragment.getTabFragments(fragment).size(); i++) {
            CgbOuterFragment.applyTabStyle(fragment, i, i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
