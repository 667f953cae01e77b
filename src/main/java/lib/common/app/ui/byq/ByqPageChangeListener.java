/*
 * Page listener of the outer community fragment. It shows the selected tab's title in bold and
 * every other tab's title in normal weight.
 */
package lib.common.app.ui.byq;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrirex.fund.R;
import com.galrirex.fund.modules.byq.ByqOuterFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows the title of the tab in front in bold.
 */
public class ByqPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ByqOuterFragment fragment;

    public ByqPageChangeListener(ByqOuterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab is walked, not only the old one and the new one, so no earlier bold title is
        // left behind.
        for (int i = 0; i < fragment.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = fragment.tabLayout.getTabAt(i);
            // A tab with no custom view, or with no txt_title view, is skipped instead of failing.
            // For example, position 1 of 3 bolds tab 1 and sets tabs 0 and 2 to normal.
            View customView = tab == null ? null : tab.getCustomView();
            TextView title = customView == null ? null : (TextView) customView.findViewById(R.id.txt_title);
            if (title != null) {
                title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
