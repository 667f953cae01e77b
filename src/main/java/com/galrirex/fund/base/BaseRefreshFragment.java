/*
 * Fragment version of the swipe-to-refresh list screen, with the fragment acting as its own
 * ListConfig for createAdapter, getHeaderView and getFooterView. initViews runs from onViewCreated
 * after the base frame inflates layout_base_refresh, so getView() is set and the refresh layout
 * and recycler view can be found in it. The weakly held activity serves as the context for the
 * colour and the layout manager.
 */
package com.galrirex.fund.base;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fund.core.contract.ListConfig;
import app.fund.core.listener.RefreshFragmentItemClickListener;
import app.fund.core.listener.RefreshFragmentLoadMoreListener;
import app.fund.core.listener.RefreshFragmentRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.galrirex.fund.R;

public abstract class BaseRefreshFragment extends BaseFragment implements ListConfig {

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
        refreshLayout = getView().findViewById(R.id.refresh_layout);
        // The weakly held activity must still be reachable here, or the colour lookup gets a null
        // context.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activityRef.get(), R.color.color_11));
        recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.VERTICAL, false));
        // May return null; the block below then skips all adapter setup and only refresh is wired.
        adapter = createAdapter();

        refreshLayout.setOnRefreshListener(new RefreshFragmentRefreshListener(this));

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

            // Each getter is called twice, once for the check and once to add the view.
            if (getHeaderView() != null) {
                adapter.addHeaderView(getHeaderView());
            }

            if (getFooterView() != null) {
                adapter.addFooterView(getFooterView());
            }

            adapter.setOnLoadMoreListener(new RefreshFragmentLoadMoreListener(this), recyclerView);

            adapter.setOnItemClickListener(new RefreshFragmentItemClickListener(this));
        }
    }

    /**
     * Subclasses override this to supply their own load-more footer view.
     */
    public LoadMoreView createLoadMoreView() {
        return new SimpleLoadMoreView();
    }
}
