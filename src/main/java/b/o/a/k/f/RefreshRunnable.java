/*
 * Stops the refresh spinner of the given SelfFragment, reading the layout through the fragment's
 * static getRefreshLayout on each run; a null layout makes the run do nothing.
 */
package b.o.a.k.f;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrirex.fund.modules.self.SelfFragment;

/**
 * Ends the self-stock list's refresh spinner.
 */
public class RefreshRunnable implements Runnable {

    public final SelfFragment fragment;

    public RefreshRunnable(SelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SwipeRefreshLayout refreshLayout = SelfFragment.getRefreshLayout(fragment);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
