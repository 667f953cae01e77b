/*
 * One listener class serves two fragments: the constructor used decides the branch in onScrolled,
 * since exactly one of the two fragment fields is set. The hold branch only toggles the fixed
 * header. The self branch enables pull-to-refresh at the top and hides or restores the tip footer
 * by scroll direction, remembering in footerHidden whether it hid the footer itself.
 */
package b.o.a.k.f;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrirex.fund.modules.self.HoldFragment;
import com.galrirex.fund.modules.self.SelfFragment;

/**
 * Scrolling of two lists. Hold list: the fixed copy of the header's tab row shows once the
 * header has scrolled out of sight. Self-stock list: pull-to-refresh works only at the top, and
 * the tip footer steps aside while the list scrolls down and comes back when it scrolls up.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

    public final HoldFragment holdFragment;
    public final SelfFragment selfFragment;
    private boolean footerHidden;

    public ScrollListener(HoldFragment fragment) {
        this.holdFragment = fragment;
        this.selfFragment = null;
    }

    public ScrollListener(SelfFragment fragment) {
        this.holdFragment = null;
        this.selfFragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (holdFragment != null) {
            View fixedHeader = HoldFragment.getFixedHeader(holdFragment);
            if (fixedHeader != null) {
                // The offset is the list's total scrolled distance, so a 300 px header shows the
                // fixed row from offset 300 onwards and hides it again below that.
                boolean pastHeader = recyclerView.computeVerticalScrollOffset() >= HoldFragment.getHeaderHeight(holdFragment);
                fixedHeader.setVisibility(pastHeader ? View.VISIBLE : View.GONE);
            }
            return;
        }
        SwipeRefreshLayout refreshLayout = SelfFragment.getRefreshLayout(selfFragment);
        if (refreshLayout != null) {
            // canScrollVertically(-1) is true while content remains above, so the swipe is enabled
            // only with the list at its very top.
            refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
        }
        View footer = SelfFragment.getBottomFooter(selfFragment);
        if (footer == null) {
            return;
        }
        if (dy > 0 && footer.getVisibility() == View.VISIBLE) {
            footer.setVisibility(View.GONE);
            footerHidden = true;
        } else if (dy < 0 && footerHidden) {
            footerHidden = false;
            if (SelfFragment.getShowTip(selfFragment) == 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }
    }
}
