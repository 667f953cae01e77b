/*
 * Builds a horizontal row of clickable text chips from a list of labels and tracks which one is
 * highlighted. populate creates the chips and styles each one by comparing its position with
 * selectedIndex. selectItem repaints the old and new chips and stores the new position. onClick
 * reads the position back from the chip's tag, calls selectItem, then passes key and position to
 * the listener. populate must run before selectItem or any click, because it creates itemViews.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.module.app.listener.OnItemSelectedListener;
import base.module.app.util.LogUtil;

import core.android.common.DensityUtil;

import com.galrirex.fund.R;

import java.util.List;

/**
 * description: 用于热点板块中的筛选按钮
 */
public class BangSelectLayout extends LinearLayout implements View.OnClickListener {

    public OnItemSelectedListener listener;
    public SparseArray<TextView> itemViews;
    public String key;
    /**
     * After populate this holds only the last chip created, the one at position 3.
     */
    public TextView itemView;
    /**
     * Starts at 0, so the first chip is highlighted until another is chosen, and it keeps its
     * value across populate calls.
     */
    public int selectedIndex;

    public BangSelectLayout(Context context) {
        this(context, null);
    }

    public BangSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BangSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BangSelectLayout setKey(String key) {
        this.key = key;
        return this;
    }

    public BangSelectLayout populate(List<String> subList) {
        if (subList == null || subList.size() == 0) {
            // Returns null rather than this for null or empty input, and leaves any existing chips
            // untouched.
            return null;
        }

        if (getChildCount() > 0) {
            // Clears earlier chips so that calling populate again replaces the row instead of
            // adding to it.
            removeAllViews();
        }

        setOrientation(HORIZONTAL);
        itemViews = new SparseArray<TextView>();
        // Exactly four chips are built, so subList needs at least four entries; entries after the
        // fourth are never shown.
        for (int i = 0; i < 4; i++) {
            itemView = new TextView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every chip gets a 10dp left margin, including the first one.
            params.leftMargin = DensityUtil.dpToPx(10.0F);
            itemView.setText(subList.get(i));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            itemView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_07));
            if (selectedIndex == i) {
                itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hot_bang_lightred_bg_drawable));
                itemView.setTextColor(ContextCompat.getColor(getContext(), R.color.mutul_select));
            } else {
                itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hot_bang_lightgray_bg_drawable));
                itemView.setTextColor(ContextCompat.getColor(getContext(), R.color.mutul_normal));
            }
            // The position stored here is what onClick casts back to an int.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            addView(itemView, params);
            itemViews.put(i, itemView);
        }
        return this;
    }

    public void selectItem(int index) {
        LogUtil.log("  selectItem " + index + "  position " + selectedIndex);
        // When the current chip is chosen again, only its red background and selected text color
        // are reapplied.
        if (index == selectedIndex) {
            itemViews.get(selectedIndex).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hot_bang_lightred_bg_drawable));
        } else {
            itemViews.get(selectedIndex).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hot_bang_lightgray_bg_drawable));
            itemViews.get(index).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hot_bang_lightred_bg_drawable));
            itemViews.get(selectedIndex).setTextColor(ContextCompat.getColor(getContext(), R.color.mutul_normal));
        }
        itemViews.get(index).setTextColor(ContextCompat.getColor(getContext(), R.color.mutul_select));
        selectedIndex = index;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();

        // With no listener set, a click neither moves the highlight nor notifies anyone.
        if (listener != null) {
            selectItem(index);
            listener.onItemSelected(key, index);
        }
    }

    public void setSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
