/*
 * Handles a pull on a BaseRefreshFragment's refresh layout: it schedules the spinner to stop, then
 * runs the fragment's own onRefresh.
 */
package app.fund.core.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrirex.fund.base.BaseRefreshFragment;

/**
 * Pull-to-refresh of a BaseRefreshFragment: runs the screen's refresh hook and ends the spinner after a second.
 */
public class RefreshFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BaseRefreshFragment host;

    public RefreshFragmentRefreshListener(BaseRefreshFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        final SwipeRefreshLayout layout = host.refreshLayout;
        // The timer is posted before host.onRefresh runs, so the spinner stops after 1000 ms
        // however long that reload takes.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(false);
            }
        }, 1000);
        host.onRefresh();
    }
}
