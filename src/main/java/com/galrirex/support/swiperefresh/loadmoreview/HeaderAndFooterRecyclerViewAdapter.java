/*
 * Wraps an inner adapter and lays out positions as headers first, then the inner items, then
 * footers; every position and change notice is shifted by the header count on the way in or out.
 * Header and footer views are fixed. Each one gets its own view type, so that type can be mapped
 * back to the exact view when a holder is created, and binding touches only inner rows. Clicks and
 * long clicks on inner rows are reported with positions already in inner-adapter terms.
 */
package com.galrirex.support.swiperefresh.loadmoreview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装内部适配器，在其前后加入头部View和底部View
 * <p>条目点击回调中的position是内部适配器中的位置(已减去头部个数)</p>
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types run upward from Integer.MIN_VALUE by header index. Footer types run upward from
     * Integer.MIN_VALUE / 2, that is -1073741824, by index in mFooterTypeViews, which keeps the
     * two ranges apart.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    @SuppressWarnings("rawtypes")
    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<View>();
    private List<View> mFooterViews = new ArrayList<View>();
    /** 底部View的类型按首次加入的顺序固定，不随列表位置变化 */
    private List<View> mFooterTypeViews = new ArrayList<View>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongCLick(RecyclerView.ViewHolder holder, int position);
    }

    /** 把内部适配器的变化按头部偏移转给外层 */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with 2 headers, an inner change at position 0 is reported at outer position
            // 2.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerCount = getHeaderViewsCount();
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }
    };

    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old adapter is detached first so its later changes no longer reach this wrapper.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        if (mInnerAdapter != null) {
            mInnerAdapter.registerAdapterDataObserver(mDataObserver);
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    private int getFooterViewsCount() {
        return mFooterViews.size();
    }

    private int getInnerItemCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }

    /** 已加入的View不再重复加入 */
    public void addHeaderView(View header) {
        // Duplicates are refused because one View can be shown in only one row.
        if (header == null || mHeaderViews.contains(header)) {
            return;
        }
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footer == null || mFooterViews.contains(footer)) {
            return;
        }
        mFooterViews.add(footer);
        if (!mFooterTypeViews.contains(footer)) {
            // This list only grows, so a footer that is removed and added again, as the load-more
            // view is, keeps its old index and type.
            mFooterTypeViews.add(footer);
        }
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        if (mFooterViews.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getInnerItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderViewsCount();
        int innerCount = getInnerItemCount();
        if (position < headerCount) {
            return TYPE_HEADER_BASE + position;
        } else if (position < headerCount + innerCount) {
            return mInnerAdapter.getItemViewType(position - headerCount);
        }
        // Example: with 2 headers and 10 inner items, position 12 is the first entry of
        // mFooterViews. Its type comes from where that view sits in mFooterTypeViews, not from its
        // current slot.
        return TYPE_FOOTER_BASE + mFooterTypeViews.indexOf(mFooterViews.get(position - headerCount - innerCount));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are decoded back to views by range. Anything outside both ranges is an inner type
        // and goes to the inner adapter.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + getHeaderViewsCount()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
        } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterTypeViews.size()) {
            return new FixedViewHolder(mFooterTypeViews.get(viewType - TYPE_FOOTER_BASE));
        }
        final RecyclerView.ViewHolder holder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        // Listeners are attached once per created holder, not per bind. They read the holder's
        // current layout position at click time, so they stay correct after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderViewsCount();
                // A negative value, as when the layout position is RecyclerView.NO_POSITION, drops
                // the click.
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderViewsCount();
                if (mOnItemLongClickListener != null && position >= 0) {
                    return mOnItemLongClickListener.onItemLongCLick(holder, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderViewsCount();
        // Header and footer holders are never bound; their views are shown as handed in.
        if (position >= headerCount && position < headerCount + getInnerItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    /**
     * 头部、底部View的ViewHolder；View若还挂在旧的父View上先取下
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(detach(view));
        }

        /**
         * A View can have only one parent, so one still attached to an earlier row is taken off
         * before it is wrapped again; adding it with a parent would throw IllegalStateException.
         */
        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
