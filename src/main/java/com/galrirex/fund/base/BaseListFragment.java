/*
 * Shows a vertical, swipe-to-refresh list whose adapter and optional header and footer come from a
 * ListConfig the subclass builds in createListConfig. Setup happens in initViews after the base
 * frame has inflated layout_base_refresh into the content stub, so refresh_layout and
 * recycler_view can be found through getView(). Refresh, load-more and item-click events go to
 * listener objects that receive this fragment.
 */
package com.galrirex.fund.base;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fund.core.contract.ListConfig;
import app.fund.core.listener.ListFragmentItemClickListener;
import app.fund.core.listener.ListFragmentLoadMoreListener;
import app.fund.core.listener.ListFragmentRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrirex.fund.R;

public abstract class BaseListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public ListConfig listConfig;


    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_base_refresh;
    }

    public abstract ListConfig createListConfig();

    @Override
    public void initViews() {
        super.initViews();
        // Called on every initViews, and each call yields a new adapter through createAdapter.
        listConfig = createListConfig();

        refreshLayout = getView().findViewById(R.id.refresh_layout);
        // Uses the weakly held activity as the context; it must still be reachable here.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activityRef.get(), R.color.color_11));
        recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.VERTICAL, false));
        adapter = listConfig.createAdapter();

        refreshLayout.setOnRefreshListener(new ListFragmentRefreshListener(this));

        adapter.openLoadAnimation(4);
        // The load-more listener below is registered, but load-more stays off until a subclass
        // turns it on.
        adapter.setEnableLoadMore(false);

        if (listConfig.getHeaderView() != null) {
            adapter.addHeaderView(listConfig.getHeaderView());
        }

        if (listConfig.getFooterView() != null) {
            adapter.addFooterView(listConfig.getFooterView());
        }

        adapter.setOnLoadMoreListener(new ListFragmentLoadMoreListener(this));

        adapter.setOnItemClickListener(new ListFragmentItemClickListener(this));

        // The adapter is set on the list last, after its header, footer and listeners are in
        // place.
        recyclerView.setAdapter(adapter);
    }

}
