/*
 * Adapter to the base selection listener: the default onItemSelected passes key and index straight
 * to onSelected, so implementers write only onSelected.
 */
package lib.fund.common.listener;

import base.module.app.listener.OnItemSelectedListener;

/**
 * Told which entry of a BangSelectLayout was chosen, as onSelected(text, position).
 */
public interface SelectedListener extends OnItemSelectedListener {

    void onSelected(String text, int position);

    @Override
    default void onItemSelected(String key, int index) {
        onSelected(key, index);
    }
}
