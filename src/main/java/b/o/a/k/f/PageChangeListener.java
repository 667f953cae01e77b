/*
 * ViewPager listener that reacts only to a settled page change: onPageSelected passes the new page
 * index to the fragment's updateTabHighlight, while scroll progress and state changes are ignored,
 * so the highlight moves once per page and not during the drag.
 */
package b.o.a.k.f;

import androidx.viewpager.widget.ViewPager;

import com.galrirex.fund.modules.self.SelfOuterFragment;

/**
 * Keeps the highlighted title on the page shown.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final SelfOuterFragment fragment;

    public PageChangeListener(SelfOuterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateTabHighlight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
