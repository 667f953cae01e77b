/*
 * ListView adapter that owns a list and asks subclasses two things per row: checkLayoutId picks
 * the layout and convert fills the ViewHolderHelper. The layoutIds array maps each layout to a
 * view type by its index, so ListView hands back only a convertView of the same type.
 */
package com.galrirex.support.ordinal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView的通用适配器
 * <p>子类由checkLayoutId按条目给出布局，convert绑定数据；构造时给出的layoutIds为可能用到的全部布局</p>
 */
public abstract class BaseAutoAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;

    public BaseAutoAdapter(List<T> data, Context context) {
        // A null list becomes an empty ArrayList so getCount and addAll never see null; a given
        // list is kept as is, so outside changes to it show through.
        this.mList = data == null ? new ArrayList<T>() : data;
        this.mContext = context;
    }

    public BaseAutoAdapter(List<T> data, Context context, int... layoutIds) {
        this(data, context);
        this.layoutIds = layoutIds;
    }

    /**
     * 条目position使用的布局
     */
    public abstract int checkLayoutId(int position, T item);

    public abstract void convert(ViewHolderHelper viewHolder, int position, T item);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds == null || layoutIds.length == 0 ? 1 : layoutIds.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (layoutIds != null) {
            // Example: with layoutIds {A, B}, a row whose checkLayoutId is B gets type 1; an id
            // not in the array falls back to type 0.
            int layoutId = checkLayoutId(position, getItem(position));
            for (int i = 0; i < layoutIds.length; i++) {
                if (layoutIds[i] == layoutId) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        ViewHolderHelper holder = ViewHolderHelper.get(mContext, convertView, parent, checkLayoutId(position, item));
        convert(holder, position, item);
        return holder.getConvertView();
    }

    public void setmList(List<T> list) {
        // Unlike addAll and clear, this does not call notifyDataSetChanged, so callers refresh the
        // list themselves.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
