/*
 * Forwards each row tap to the host's listConfig.onItemClick, which runs down ListConfig's default
 * chain to whichever hook the screen overrides.
 */
package app.fund.core.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galrirex.fund.base.BaseListFragment;

/**
 * Row clicks of a BaseListFragment's list: passed to the screen's item-click hook.
 */
public class ListFragmentItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BaseListFragment host;

    public ListFragmentItemClickListener(BaseListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // listConfig is read on every tap, so it must be non-null by the first one.
        host.listConfig.onItemClick(adapter, view, position);
    }
}
