/*
 * Per-row helper for list adapters: it inflates one layout, stores itself as the root view's tag,
 * and caches child views by id so each id is looked up once per row. get reuses a row only when
 * the tag holder's layoutId matches and otherwise inflates a new one. The setters return this, so
 * a convert method can chain several in one statement.
 */
package com.galrirex.support.ordinal.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView条目的ViewHolder：缓存子View，挂在convertView的tag上
 */
public class ViewHolderHelper {

    private SparseArray<View> views = new SparseArray<View>();
    private View convertView;
    private Context context;
    /** 条目所用的布局，复用convertView时比对 */
    int layoutId;

    ViewHolderHelper(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without adding the view; ListView adds it.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    /**
     * convertView可复用(同一布局)时取其ViewHolderHelper，否则新建
     */
    static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewHolderHelper) {
            ViewHolderHelper holder = (ViewHolderHelper) convertView.getTag();
            // A recycled row from another layout is not reused, so its children never receive data
            // meant for different ids.
            if (holder.layoutId == layoutId) {
                return holder;
            }
        }
        return new ViewHolderHelper(context, parent, layoutId);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // T is not checked against the real view class, so asking for the wrong type fails with
        // ClassCastException where the result is used.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolderHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * true为VISIBLE，false为GONE
     */
    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
