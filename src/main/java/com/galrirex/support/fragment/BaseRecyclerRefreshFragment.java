/*
 * Base list fragment that places a RecyclerViewFinal inside a SwipeRefreshLayoutFinal and connects
 * it to a subclass-supplied QuickAdapter2. Pull-to-refresh, load-more and item-click callbacks are
 * all routed to this fragment. onViewCreated finds the views in layout_srl_recyclerview and
 * configures them. Subclasses supply the adapter and header view, and may override the layout
 * manager and the load-more view.
 */
package com.galrirex.support.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.galrirex.support.R;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.swiperefresh.SwipeRefreshLayoutFinal;
import com.galrirex.support.swiperefresh.loadmorestyle.AVLoadMoreView;
import com.galrirex.support.swiperefresh.loadmorestyle.LoadMoreStyle;
import com.galrirex.support.swiperefresh.loadmoreview.DefaultLoadMoreView;
import com.galrirex.support.swiperefresh.loadmoreview.HeaderAndFooterRecyclerViewAdapter;
import com.galrirex.support.swiperefresh.loadmoreview.ILoadMoreView;
import com.galrirex.support.swiperefresh.loadmoreview.OnLoadMoreListener;
import com.galrirex.support.swiperefresh.loadmoreview.RecyclerViewFinal;
import com.galrirex.support.utils.ResourcesUtils;

public abstract class BaseRecyclerRefreshFragment<T> extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener,
        HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {

    public FrameLayout mFlEmptyView;
    public RecyclerViewFinal mRecyclerView; //主体View
    public SwipeRefreshLayoutFinal mRefreshLayout;
    public AVLoadMoreView mAvLoadMoreView;  //自定义加载界面的View

    /**
     * Defaults to true; hideRefreshOrLoadMoreStatus ends the pull-refresh indicator only while
     * this is true, and ends load-more in either case.
     */
    public boolean isRefresh = true;
    public QuickAdapter2<T> mAdapter; //列数据适配器
    public View headerView; //头部View

    @Override
    public int getLayoutId() {
        return R.layout.layout_srl_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    /**
     * 描    述:初始化RecyclerView
     */
    private void initRecyclerView() {
        // Built from the loading-style factory and tinted light gray.
        mAvLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(mContext); //初始化加载动画
        mAvLoadMoreView.setIndicatorColor(ResourcesUtils.getColor(R.color.bg_color_lightgray));

        // getView is non-null here because onViewCreated runs after onCreateView has returned the
        // shell view.
        mFlEmptyView = (FrameLayout) getView().findViewById(R.id.fl_empty_view);
        mRecyclerView = (RecyclerViewFinal) getView().findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayoutFinal) getView().findViewById(R.id.refresh_layout);

        mRecyclerView.setLoadMoreView(getLoadMoreView());
        // getAdapter and getHeaderView are called again each time the view is created, after
        // onAttach has set mContext.
        mAdapter = getAdapter();
        headerView = getHeaderView();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        // The recycler is given mFlEmptyView as its empty view.
        mRecyclerView.setEmptyView(mFlEmptyView);
        mRecyclerView.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    public abstract QuickAdapter2<T> getAdapter();  //获取适配器

    public abstract View getHeaderView();  //获取头部View;

    /**
     * Overridable; the default is a vertical, non-reversed list.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        //创建默认的线性LayoutManager,在开始就加载部分数据
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            // Lays out an extra 300 pixels beyond the visible area, so items just off screen are
            // bound before the user scrolls to them.
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                //额外预留的布局空间
                return 300;
            }
        };
    }

    public ILoadMoreView getLoadMoreView() {
        return new DefaultLoadMoreView(mContext);
    }

    /**
     * 描    述:刷新或是加载更多结束后隐藏刷新状态箭头
     */
    public void hideRefreshOrLoadMoreStatus() {
        // Only a pull refresh is ended here, while load-more completion is signalled every time,
        // so one call suits both paths.
        if (isRefresh)
            mRefreshLayout.onRefreshComplete();
        mRecyclerView.onLoadMoreComplete();
    }

}
