/*
 * When the adapter asks for more rows, this calls the host fragment's onLoadMore directly, with no
 * check of its own.
 */
package app.fund.core.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galrirex.fund.base.BaseRefreshFragment;

/**
 * Load-more of a BaseRefreshFragment's list: runs the screen's load-more hook.
 */
public class RefreshFragmentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BaseRefreshFragment host;

    public RefreshFragmentLoadMoreListener(BaseRefreshFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMoreRequested() {
        host.onLoadMore();
    }
}
