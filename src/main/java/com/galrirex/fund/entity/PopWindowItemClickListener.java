/*
 * Callback interface with one method that passes an int position to the implementer.
 */
package com.galrirex.fund.entity;

public interface PopWindowItemClickListener {
    void onPopItemClick(int position);
}
