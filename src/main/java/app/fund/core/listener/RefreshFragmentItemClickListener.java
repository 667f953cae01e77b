/*
 * Forwards each row tap straight to the host fragment's onItemClick, with the adapter, the row
 * view and its position unchanged.
 */
package app.fund.core.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galrirex.fund.base.BaseRefreshFragment;

/**
 * Row clicks of a BaseRefreshFragment's list: passed to the screen's item-click hook.
 */
public class RefreshFragmentItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BaseRefreshFragment host;

    public RefreshFragmentItemClickListener(BaseRefreshFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The host's onItemClick is whatever the screen defines there; nothing is filtered first.
        host.onItemClick(adapter, view, position);
    }
}
