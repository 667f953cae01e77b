/*
 * When the adapter asks for more rows, this calls listConfig.onLoadMore, which reaches onPreload
 * or loadMoreData through ListConfig's defaults.
 */
package app.fund.core.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galrirex.fund.base.BaseListFragment;

/**
 * Load-more of a BaseListFragment's list: runs the screen's load-more hook.
 */
public class ListFragmentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BaseListFragment host;

    public ListFragmentLoadMoreListener(BaseListFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMoreRequested() {
        host.listConfig.onLoadMore();
    }
}
