// Stand-in for FlowLayout (com.zhy:flowlayout-lib, not served) TagAdapter, written from this app's calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one view per tag to a TagFlowLayout.
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** The view of one tag; parent is the layout it will be added to. */
    public abstract View getView(TagFlowLayout parent, int position, T t);
}
