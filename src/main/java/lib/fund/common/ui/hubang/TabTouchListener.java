/*
 * Touch handler placed on each tab view that moves the fragment's pager to that tab's index when
 * the finger lifts.
 */
package lib.fund.common.ui.hubang;

import android.view.MotionEvent;
import android.view.View;

import com.galrirex.fund.modules.hubang.HubangFrag;

/**
 * Touching a tab (its index is the tab view's tag) shows that tab's page; the touch goes on to
 * the tab.
 */
public class TabTouchListener implements View.OnTouchListener {

    public final HubangFrag fragment;
    public final View tabView;

    public TabTouchListener(HubangFrag fragment, View tabView) {
        this.fragment = fragment;
        this.tabView = tabView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP with an Integer tag acts; a missing or non-Integer tag leaves the pager
        // alone.
        if (event.getAction() == MotionEvent.ACTION_UP && tabView.getTag() instanceof Integer) {
            fragment.viewPager.setCurrentItem((Integer) tabView.getTag());
        }
        // Returning false leaves the touch unconsumed, so the tab still gets its normal handling.
        return false;
    }
}
