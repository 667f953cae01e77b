/*
 * Page listener of the main pager. Whenever a page is selected, including by swiping, it tells the
 * activity which tab to mark, so the bottom navigation follows the page.
 */
package lib.fund.app.main;

import androidx.viewpager.widget.ViewPager;

import com.galrirex.fund.main.CgbMainActivity;

/**
 * Keeps the bottom navigation on the page shown.
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final CgbMainActivity activity;

    public MainPageChangeListener(CgbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
