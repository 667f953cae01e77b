/*
 * Base activity for a titled screen holding a pull-to-refresh RecyclerView. Its content layout is
 * layout_srl_recyclerview, and after the parent onCreate has inflated it, initRecyclerView wires
 * in the load-more view, the subclass's adapter and header, the empty view, and this activity as
 * the item-click, refresh and load-more listener. isRefresh tells hideRefreshOrLoadMoreStatus
 * which indicator to stop.
 */
package com.galrirex.support.ui;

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

/**
 * <p>带RecyclerView列表的activity基类</p>
 * <p>通过传入的T实现类来动态得到adapter的泛型类</p>
 */
public abstract class BaseRecyclerRefreshActivity<T> extends BaseTitleActivity implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, HeaderAndFooterRecyclerViewAdapter.OnItemClickListener
{

    public SwipeRefreshLayoutFinal mRefreshLayout;
    public RecyclerViewFinal mRecyclerView;
    public android.widget.FrameLayout mFlEmptyView;

    public QuickAdapter2<T> mAdapter;
    public AVLoadMoreView mAvLoadMoreView;
    public View headerView;

    /**
     * Only hideRefreshOrLoadMoreStatus reads this; subclasses set it before each load.
     */
    public boolean isRefresh = true; // 如果为false，则为加载更多

    @Override
    public int getLayoutId() {
        return R.layout.layout_srl_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent inflates the content layout, so the findViewById calls in initRecyclerView
        // only work after this call.
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        mAvLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(this);
        mAvLoadMoreView.setIndicatorColor(ResourcesUtils.getColor(R.color.bg_color_lightgray));
        mFlEmptyView = (FrameLayout) findViewById(R.id.fl_empty_view);
        mRecyclerView = (RecyclerViewFinal) findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayoutFinal) findViewById(R.id.refresh_layout);

        // The load-more view is set before the adapter and header are attached.
        mRecyclerView.setLoadMoreView(getLoadMoreView());
        mAdapter = getAdapter();

        // getHeaderView is called after getAdapter, so an override can rely on mAdapter already
        // being set.
        headerView = getHeaderView();
        // layoutManager
        mRecyclerView.setLayoutManager(getLayoutManager());
        // adapter
        mRecyclerView.setAdapter(mAdapter);
        // header
        mRecyclerView.addHeaderView(headerView);
        // empty view
        mRecyclerView.setEmptyView(mFlEmptyView);
        // item click
        mRecyclerView.setOnItemClickListener(this);
        // refresh
        mRefreshLayout.setOnRefreshListener(this);
        //loadmore
        mRecyclerView.setOnLoadMoreListener(this);
    }

    /**
     * layoutManager这个部分单独提出来，可以在子类中重写
     * <p>如果是需要定制layoutmanager的情况</p>
     *
     * @return LinearLayoutManager
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        // Vertical and not reversed; getExtraLayoutSpace gives 300 extra pixels of layout beyond
        // the visible area, so items just off-screen are built ahead of scrolling.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {

                    @Override
                    protected int getExtraLayoutSpace(RecyclerView.State state) {
                        return 300;
                    }
                };
        return linearLayoutManager;
    }

    /**
     * 获取加载更多的布局
     *
     * @return
     */
    public ILoadMoreView getLoadMoreView() {
        // Override to supply a different load-more footer.
        return new DefaultLoadMoreView(this);
    }

    /**
     * 获取头部的view
     *
     * @return
     */
    public abstract View getHeaderView();

    /**
     * 获取适配器
     *
     * @return
     */
    public abstract QuickAdapter2<T> getAdapter();

    /**
     * 隐藏刷新或加载更多的状态
     */
    public void hideRefreshOrLoadMoreStatus() {

        // The refresh spinner is only stopped for a refresh, but load-more completion is always
        // signalled.
        if (isRefresh) {
            mRefreshLayout.onRefreshComplete();
        }
        mRecyclerView.onLoadMoreComplete();
    }
}
