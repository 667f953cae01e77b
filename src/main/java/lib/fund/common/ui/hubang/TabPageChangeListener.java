/*
 * Keeps the tab strip in step with the view pager: when a page becomes selected, the tab at the
 * same index is selected too. The scroll callbacks are left empty.
 */
package lib.fund.common.ui.hubang;

import androidx.viewpager.widget.ViewPager;

import com.galrirex.fund.modules.hubang.HubangFrag;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the selected tab on the page shown.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final HubangFrag fragment;

    public TabPageChangeListener(HubangFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = fragment.tabLayout.getTabAt(position);
        // getTabAt is null past the last tab; skipping a tab that is already selected avoids a
        // second selection of the same tab.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
