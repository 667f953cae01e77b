/*
 * On a pull, it schedules the spinner to stop 1,000 ms later and then calls listConfig.onRefresh.
 * The stop is timed rather than tied to the load. It is posted before the hook, so a hook that
 * throws still leaves it queued.
 */
package app.fund.core.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrirex.fund.base.BaseListFragment;

/**
 * Pull-to-refresh of a BaseListFragment: runs the screen's refresh hook and ends the spinner after a second.
 */
public class ListFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BaseListFragment host;

    public ListFragmentRefreshListener(BaseListFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        final SwipeRefreshLayout layout = host.refreshLayout;
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(false);
            }
        }, 1000);
        host.listConfig.onRefresh();
    }
}
