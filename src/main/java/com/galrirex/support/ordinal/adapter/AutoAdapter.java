/*
 * Single-layout adapter over BaseAutoAdapter where every position maps to the first layout id. The
 * constructor without layout ids leaves layoutIds null, so checkLayoutId needs the varargs
 * constructor with at least one id.
 */
package com.galrirex.support.ordinal.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的ListView通用适配器，子类只需实现convert
 */
public abstract class AutoAdapter<T> extends BaseAutoAdapter<T> {

    public AutoAdapter(List<T> data, Context context) {
        super(data, context);
    }

    public AutoAdapter(List<T> data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    /**
     * 所有条目使用构造时给出的第一个布局
     */
    @Override
    public int checkLayoutId(int position, T item) {
        return layoutIds[0];
    }
}
