/*
 * A RecyclerView adapter over a list it owns. Rows are inflated from one layout, or from a
 * per-type layout chosen by a MultiItemTypeSupport, and a subclass fills each row in convert.
 * Changes made through its add and remove methods send matching fine-grained notifications, so
 * rows animate and stay in step with the list.
 */
package com.galrirex.support.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的通用适配器：一个布局(或MultiItemTypeSupport给出的多个布局)，子类实现convert绑定数据
 */
public abstract class QuickAdapter2<T> extends RecyclerView.Adapter<BaseAdapterHelper> {

    protected Context context;
    protected int layoutResId;
    protected List<T> data;
    protected MultiItemTypeSupport<T> multiItemTypeSupport;

    public QuickAdapter2(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = new ArrayList<T>();
    }

    public QuickAdapter2(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this.context = context;
        this.multiItemTypeSupport = multiItemTypeSupport;
        this.data = new ArrayList<T>();
    }

    public abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getItemViewType(int position) {
        if (multiItemTypeSupport != null) {
            return multiItemTypeSupport.getItemViewType(position, data.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a type support is present, the view type from getItemViewType is turned back into a
        // layout. Otherwise every row uses layoutResId and has the default type 0.
        int layoutId = multiItemTypeSupport != null ? multiItemTypeSupport.getLayoutId(viewType) : layoutResId;
        // Inflating with the parent but attachToRoot false gives the root its layout params
        // without adding it to the parent; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        // The position is stored before convert so that convert, and later getRealPosition, can
        // read it from the holder.
        helper.position = position;
        convert(helper, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The live list is returned, and changing it directly sends no notification, so the caller
     * must notify afterwards.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 条目在数据列表中的位置（不含列表头部）
     */
    public int getRealPosition(BaseAdapterHelper helper) {
        return helper.position;
    }

    public void addAll(List<T> items) {
        if (items == null) {
            return;
        }
        int start = data.size();
        data.addAll(items);
        // Only the appended range is reported: with 5 items and 3 added, positions 5 to 7 are
        // reported as inserted.
        notifyItemRangeInserted(start, items.size());
    }

    public void addItems(List<T> items) {
        addAll(items);
    }

    public void remove(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            removeItem(index);
        }
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rebinds the later rows, so their stored position follows the shift.
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        int size = data.size();
        data.clear();
        // The size is read before clearing so the removal range covers every old row and the rows
        // animate out, unlike clear, which only reports a full reset.
        notifyItemRangeRemoved(0, size);
    }
}
