// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (library not served), written from this app's calls; over androidx RecyclerView.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that inflates one row layout per item and hands each row to convert.
 * Rows in order: one header row (all header views stacked), the data rows, one footer row (all
 * footer views stacked), and a load-more row while load-more is enabled and there is data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_FOOTER = 0x10000333;
    private static final int TYPE_LOADING = 0x10000222;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private boolean mHeadWhenEmpty;
    private boolean mFootWhenEmpty;

    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = true;
    private int mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private boolean mEnableLoadMoreEndClick;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private boolean mOpenAnimationEnable;
    private int mAnimationType;
    private int mLastAnimatedPosition = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /** Item at a data position (header not counted), or null outside the data. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the data; a load-more that had ended waits again. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            // The load-more row only exists with data, so the row count may change elsewhere too.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, newData.size());
        }
    }

    // ---------------------------------------------------------------- header / footer

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = createStackLayout(header.getContext());
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = createStackLayout(footer.getContext());
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null && mFooterLayout.getChildCount() > 0) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /**
     * Whether header and footer stay when an empty view is shown. This adapter shows no empty
     * view, so header and footer are always shown; the flags are only kept.
     */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadWhenEmpty = isHeadAndEmpty;
        mFootWhenEmpty = isFootAndEmpty;
    }

    private LinearLayout createStackLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---------------------------------------------------------------- load more

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.mRequestLoadMoreListener = listener;
    }

    /** Same as setOnLoadMoreListener(listener); the list is the one this adapter is shown in. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount != newCount) {
            // A row that comes back starts waiting again.
            if (newCount == 1) {
                mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
            }
            notifyDataSetChanged();
        }
    }

    /** The page asked for has arrived; showing the row again asks for the next one. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyItemChanged(getLoadMorePosition());
    }

    /** No more pages: the row says so and asks for nothing. */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreStatus = LoadMoreView.STATUS_END;
        notifyItemChanged(getLoadMorePosition());
    }

    /** With true, a click on the "no more" row asks for a page again. */
    public void enableLoadMoreEndClick(boolean enable) {
        mEnableLoadMoreEndClick = enable;
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null) {
            return 0;
        }
        return mData.size() == 0 ? 0 : 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private void requestLoadMore() {
        mLoadMoreStatus = LoadMoreView.STATUS_LOADING;
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMoreRequested();
                }
            }
        };
        // Posted, so the listener never runs while the list is laying out its rows.
        mainHandler.post(request);
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---------------------------------------------------------------- animation

    /** Animates data rows the first time each one appears (1 fade, 2 scale, 3 from below, 4 from left, 5 from right). */
    public void openLoadAnimation(int animationType) {
        mOpenAnimationEnable = true;
        mAnimationType = animationType;
    }

    public void closeLoadAnimation() {
        mOpenAnimationEnable = false;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // Header, footer and load-more rows are only skipped here and never set to span every
        // column, unlike the library, which makes them full-span in staggered grids (and grids via
        // a span lookup), so in this stub they take one cell in a multi-column layout.
        if (!mOpenAnimationEnable || holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position <= mLastAnimatedPosition) {
            return;
        }
        mLastAnimatedPosition = position;
        View view = holder.itemView;
        Animator[] animators;
        switch (mAnimationType) {
        case 2:
            animators = new Animator[] {ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f)};
            break;
        case 3:
            animators = new Animator[] {ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)};
            break;
        case 4:
            animators = new Animator[] {ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0)};
            break;
        case 5:
            animators = new Animator[] {ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0)};
            break;
        default:
            animators = new Animator[] {ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
            break;
        }
        for (Animator animator : animators) {
            animator.setDuration(300).start();
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // This stub only sets the adapter and keeps no reference to the list, so binding twice
        // passes silently, unlike the library, which stores the list and throws if the adapter is
        // bound a second time.
        recyclerView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return TYPE_ITEM;
        }
        index -= mData.size();
        if (index < getFooterLayoutCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_LOADING;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        final BaseViewHolder holder;
        switch (viewType) {
        case TYPE_HEADER:
            holder = new BaseViewHolder(mHeaderLayout);
            break;
        case TYPE_FOOTER:
            holder = new BaseViewHolder(mFooterLayout);
            break;
        case TYPE_LOADING:
            holder = new BaseViewHolder(mLoadMoreView.createView(parent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreStatus == LoadMoreView.STATUS_END && mEnableLoadMoreEndClick) {
                        mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
                        notifyItemChanged(getLoadMorePosition());
                    }
                }
            });
            break;
        default:
            holder = new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
            break;
        }
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
        case TYPE_HEADER:
        case TYPE_FOOTER:
            break;
        case TYPE_LOADING:
            mLoadMoreView.convert(holder, mLoadMoreStatus);
            if (mLoadMoreStatus == LoadMoreView.STATUS_DEFAULT) {
                requestLoadMore();
            }
            break;
        default:
            convert(holder, mData.get(position - getHeaderLayoutCount()));
            break;
        }
    }
}
