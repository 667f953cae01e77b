/*
 * Forwards each row tap straight to the host activity's onItemClick, with the adapter, the row
 * view and its position unchanged.
 */
package app.fund.core.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galrirex.fund.base.BaseRefreshActivity;

/**
 * Row clicks of a BaseRefreshActivity's list: passed to the screen's item-click hook.
 */
public class RefreshActivityItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BaseRefreshActivity host;

    public RefreshActivityItemClickListener(BaseRefreshActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The host's onItemClick is whatever the screen defines there; nothing is filtered first.
        host.onItemClick(adapter, view, position);
    }
}
