/*
 * When the adapter asks for more rows, this calls the host activity's onLoadMore directly, with no
 * check of its own.
 */
package app.fund.core.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galrirex.fund.base.BaseRefreshActivity;

/**
 * Load-more of a BaseRefreshActivity's list: runs the screen's load-more hook.
 */
public class RefreshActivityLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BaseRefreshActivity host;

    public RefreshActivityLoadMoreListener(BaseRefreshActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadMoreRequested() {
        host.onLoadMore();
    }
}
