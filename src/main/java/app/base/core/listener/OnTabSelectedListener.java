/*
 * Lets tab listeners implement only onTabSelected: the default onItemSelected forwards the key as
 * the text and the index as the position.
 */
package app.base.core.listener;

import base.module.app.listener.OnItemSelectedListener;

/**
 * Told which entry of a BangSelectLayout was chosen, as onTabSelected(text, position).
 */
public interface OnTabSelectedListener extends OnItemSelectedListener {

    void onTabSelected(String text, int position);

    @Override
    default void onItemSelected(String key, int index) {
        onTabSelected(key, index);
    }
}
