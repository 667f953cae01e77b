/*
 * Swipe-to-refresh list screen where the activity itself is the ListConfig, so subclasses supply
 * createAdapter and getHeaderView directly. After the base frame inflates layout_base_refresh,
 * initViews finds the refresh layout and recycler view, gives the list a vertical layout manager,
 * and sets up the adapter. If createAdapter returns null, only the refresh listener is attached.
 */
package com.galrirex.fund.base;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fund.core.contract.ListConfig;
import app.fund.core.listener.RefreshActivityItemClickListener;
import app.fund.core.listener.RefreshActivityLoadMoreListener;
import app.fund.core.listener.RefreshActivityRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.galrirex.fund.R;

public abstract class BaseRefreshActivity extends BaseActivity implements ListConfig{
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_base_refresh;
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_11));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // May return null; the block below then skips all adapter setup.
        adapter = createAdapter();

        refreshLayout.setOnRefreshListener(new RefreshActivityRefreshListener(this));

        if (adapter != null) {
            // bindToRecyclerView also sets the adapter on the list, so there is no separate
            // setAdapter call.
            adapter.bindToRecyclerView(recyclerView);
            adapter.setLoadMoreView(createLoadMoreView());
            // Load-more stays off until a subclass turns it on, although its listener is attached
            // below.
            adapter.setEnableLoadMore(false);
            // Keeps header and footer visible when the adapter shows its empty view.
            adapter.setHeaderFooterEmpty(true, true);
            adapter.closeLoadAnimation();

            // getHeaderView is called twice, once for the check and once to add the view.
            if (getHeaderView() != null) {
                adapter.addHeaderView(getHeaderView());
            }

            adapter.setOnLoadMoreListener(new RefreshActivityLoadMoreListener(this), recyclerView);

            adapter.setOnItemClickListener(new RefreshActivityItemClickListener(this));
        }
    }

    /**
     * Subclasses override this to supply their own load-more footer view.
     */
    public LoadMoreView createLoadMoreView() {
        return new SimpleLoadMoreView();
    }

}
