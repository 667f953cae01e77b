/*
 * A RecyclerView that wraps whatever adapter it is given in a HeaderAndFooterRecyclerViewAdapter
 * and keeps the load-more footer as the last footer. Scrolling down to the last row or tapping the
 * footer starts a load through the listener. Two flags gate this: mHasLoadMore must be true and
 * mLoadingMore false, and the caller clears mLoadingMore with onLoadMoreComplete. An observer on
 * the inner adapter shows the empty view whenever the inner item count is zero, and the start of a
 * drag posts mHidePop on the default EventBus.
 */
package com.galrirex.support.swiperefresh.loadmoreview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.galrirex.support.entity.HideChancePop;

import de.greenrobot.event.EventBus;

/**
 * 支持头部、底部View、空数据View和加载更多的RecyclerView
 * <p>setAdapter传入的适配器被包进HeaderAndFooterRecyclerViewAdapter；加载更多的View总在最后</p>
 */
public class RecyclerViewFinal extends RecyclerView {

    private HeaderAndFooterRecyclerViewAdapter mWrapAdapter = new HeaderAndFooterRecyclerViewAdapter();
    @SuppressWarnings("rawtypes")
    private Adapter mInnerAdapter;
    private ILoadMoreView mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private View mEmptyView;
    private HideChancePop mHidePop;
    /** 是否还有更多数据 */
    private boolean mHasLoadMore = false;
    /** 是否正在加载更多 */
    private boolean mLoadingMore = false;

    /**
     * Only inserts, removals and full changes can alter the item count, so range changes are not
     * watched.
     */
    private AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Posted only when a drag starts, not on each scroll step, and only if an event
                // object was set.
                if (newState == SCROLL_STATE_DRAGGING && mHidePop != null) {
                    EventBus.getDefault().post(mHidePop);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy above zero means the content moves up, that is, the user scrolls toward the
                // end.
                if (dy > 0 && isLastItemVisible()) {
                    startLoadMore();
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setAdapter(Adapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        mInnerAdapter = adapter;
        if (mInnerAdapter != null) {
            mInnerAdapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // The inner adapter gets both the empty-view observer and the wrapper's forwarding
        // observer; RecyclerView itself only ever sees the wrapper.
        mWrapAdapter.setAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        updateEmptyView();
    }

    public void addHeaderView(View view) {
        mWrapAdapter.addHeaderView(view);
    }

    /** 用户的底部View放在加载更多View之前 */
    public void addFooterView(View view) {
        if (mLoadMoreView != null) {
            // The load-more footer is taken out first and put back by updateLoadMoreView, so the
            // new footer lands before it: footers [A, load more] plus B become [A, B, load more].
            mWrapAdapter.removeFooterView(mLoadMoreView.getFooterView());
        }
        mWrapAdapter.addFooterView(view);
        updateLoadMoreView();
    }

    public void removeFooterView(View view) {
        mWrapAdapter.removeFooterView(view);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    public void setLoadMoreView(ILoadMoreView loadMoreView) {
        if (mLoadMoreView != null) {
            mWrapAdapter.removeFooterView(mLoadMoreView.getFooterView());
        }
        mLoadMoreView = loadMoreView;
        if (mLoadMoreView != null) {
            // Tapping the footer goes through the same guarded startLoadMore as scrolling does.
            mLoadMoreView.getFooterView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
        updateLoadMoreView();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        mWrapAdapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemLongClickListener listener) {
        mWrapAdapter.setOnItemLongClickListener(listener);
    }

    /**
     * 列表开始滑动时发出该事件(隐藏弹出的选择框)
     */
    public void setHidePop(HideChancePop hidePop) {
        mHidePop = hidePop;
    }

    /**
     * 设置是否还有更多数据：有则显示加载更多View，无则去掉
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
        updateLoadMoreView();
    }

    /**
     * 加载更多结束
     */
    public void onLoadMoreComplete() {
        mLoadingMore = false;
        updateLoadMoreView();
    }

    private void startLoadMore() {
        if (mHasLoadMore && !mLoadingMore && mOnLoadMoreListener != null) {
            // The flag is set before calling out, so later scroll events cannot start a second
            // load until onLoadMoreComplete is called.
            mLoadingMore = true;
            if (mLoadMoreView != null) {
                mLoadMoreView.showLoading();
            }
            mOnLoadMoreListener.loadMore();
        }
    }

    private void updateLoadMoreView() {
        if (mLoadMoreView == null) {
            return;
        }
        View footer = mLoadMoreView.getFooterView();
        if (mHasLoadMore) {
            if (mLoadingMore) {
                mLoadMoreView.showLoading();
            } else {
                mLoadMoreView.showNormal();
            }
            // Removing the footer and adding it again moves it to the end even if it was already
            // present.
            mWrapAdapter.removeFooterView(footer);
            mWrapAdapter.addFooterView(footer);
        } else {
            mLoadMoreView.showNoMore();
            // With no more data the no-more text is set, but the footer itself is removed from the
            // list.
            mWrapAdapter.removeFooterView(footer);
        }
    }

    private boolean isLastItemVisible() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // The count includes headers and footers: with 2 headers, 10 items and the footer,
            // loading starts once position 12 is visible. Layout managers that are not a
            // LinearLayoutManager never trigger it.
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mWrapAdapter.getItemCount() - 1;
        }
        return false;
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        // Only the inner count matters, so headers and footers never keep the empty view hidden.
        boolean empty = mInnerAdapter == null || mInnerAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
