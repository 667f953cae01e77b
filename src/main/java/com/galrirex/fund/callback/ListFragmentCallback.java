/*
 * Row clicks arrive with the adapter and the position, so the implementer can read the clicked
 * item from the adapter.
 */
package com.galrirex.fund.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Hooks a list fragment supplies: its header and empty views, its loading, and row clicks.
 */
public interface ListFragmentCallback {

	View createHeaderView();

	View getEmptyView();

	void loadData();

	void onLoadData();

	void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
