/*
 * Contract for screens that take a row click with the adapter, the clicked view and the row
 * position.
 */
package lib.fund.common.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A list screen that handles clicks on its rows.
 */
public interface ItemActionListener {

    void handleItemClick(BaseQuickAdapter adapter, View view, int position);
}
