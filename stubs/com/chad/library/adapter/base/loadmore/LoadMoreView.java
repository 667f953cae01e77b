// Stand-in for BaseRecyclerViewAdapterHelper 2.x loadmore.LoadMoreView (library not served), written from this app's calls.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row shown under the data while more pages can be loaded.
 */
public abstract class LoadMoreView {

    /** Waiting: showing the row asks the listener for the next page. */
    public static final int STATUS_DEFAULT = 1;
    /** The listener was asked and has not answered with loadMoreComplete yet. */
    public static final int STATUS_LOADING = 2;
    /** loadMoreEnd was called: no more pages. */
    public static final int STATUS_END = 3;

    public abstract View createView(ViewGroup parent);

    /** Shows the given status in the row created by createView. */
    public abstract void convert(BaseViewHolder holder, int status);
}
