/*
 * Overrides the refresh-list base fragment's hooks with empty bodies: it creates no adapter,
 * load-more view, header or footer, and refreshing, loading more, data setup and item clicks all
 * do nothing.
 */
package com.galrirex.fund.modules.duju;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.galrirex.fund.base.BaseRefreshFragment;

public class DuJuFragment extends BaseRefreshFragment {
    @Override
    public LoadMoreView createLoadMoreView() {
        return null;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return null;
    }

    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public View createFooterView() {
        return null;
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void handleItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
