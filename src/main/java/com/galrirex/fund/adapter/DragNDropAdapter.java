/*
 * A list adapter that also receives DragNDropListView item drag callbacks and reports
 * getDragHandler.
 */
package com.galrirex.fund.adapter;

import android.widget.ListAdapter;

import com.galrirex.fund.widget.DragNDropListView;

public interface DragNDropAdapter extends ListAdapter, DragNDropListView.OnItemDragNDropListener {

    int getDragHandler();

}
