/*
 * Sets up a refresh-list fragment in which only the adapter and the load-more view do any work.
 * createAdapter builds an adapter over BangFollow rows using the follow-item layout.
 * createLoadMoreView supplies the library's simple load-more view. Header, footer, refresh,
 * load-more, data loading and item clicks are left empty. convert binds nothing, so rows show only
 * what the layout itself draws.
 */
package com.galrirex.fund.modules.find;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import lib.fund.common.listener.ItemActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.BangFollow;

public class FindFragment extends BaseRefreshFragment implements ItemActionListener {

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
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data, and refreshData and initData add none, so the list
        // stays empty.
        return new FindAdapter(R.layout.layout_bang_follow_item);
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

    // Adapter
    public class FindAdapter extends BaseQuickAdapter<BangFollow, BaseViewHolder> {

        public FindAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * convert reads nothing from the item, so every row looks the same.
         */
        @Override
        public void convert(BaseViewHolder helper, BangFollow item) {

        }
    }

    /**
     * 加载更多
     */
    @Override
    public LoadMoreView createLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    @Override
    public int getNormalLayoutId() {
        return super.getNormalLayoutId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only passes the saved state to the base class; nothing else is set up here.
        super.onCreate(savedInstanceState);
    }
}
