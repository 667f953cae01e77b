/*
 * Only createAdapter must be written. Every other hook has a default, and each default forwards
 * along a fixed chain that ends in an empty method or null.
 */
package app.fund.core.contract;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * What a list screen supplies to its base class: the adapter, header and footer, and the hooks
 * for refresh, load-more and row clicks. The list screens name these hooks differently (refresh,
 * refreshData, loadData; onPreload, loadMoreData; handleItemClick, onItemChildClick), so each
 * default passes on to the next name: the base listeners call onRefresh, onLoadMore and
 * onItemClick, and whichever name a screen overrides is reached.
 */
public interface ListConfig {

    BaseQuickAdapter createAdapter();

    default View getHeaderView() {
        return createHeaderView();
    }

    default View getFooterView() {
        return createFooterView();
    }

    default View createHeaderView() {
        return null;
    }

    default View createFooterView() {
        return null;
    }

    default View getEmptyView() {
        return null;
    }

    /**
     * Refresh chain: onRefresh calls refresh, then refreshData, then loadData. A screen overriding
     * any one link is reached by a pull, but overriding an early link stops the later ones unless
     * it calls them.
     */
    default void onRefresh() {
        refresh();
    }

    default void refresh() {
        refreshData();
    }

    default void refreshData() {
        loadData();
    }

    default void loadData() {
    }

    default void onLoadMore() {
        onPreload();
    }

    default void onPreload() {
        loadMoreData();
    }

    default void loadMoreData() {
    }

    /**
     * Row taps end in onItemChildClick, so a screen that overrides only onItemChildClick also gets
     * plain row clicks, with the row's view.
     */
    default void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemClick(adapter, view, position);
    }

    default void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemChildClick(adapter, view, position);
    }

    default void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
