/*
 * Implementers give each item a view type and each view type a layout id.
 */
package com.galrirex.support.recycler.adapter;

/**
 * 多种条目布局的支持：按条目给出类型，按类型给出布局
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int viewType);

    int getItemViewType(int position, T t);
}
