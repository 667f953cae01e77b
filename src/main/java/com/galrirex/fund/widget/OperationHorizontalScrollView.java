/*
 * A horizontal scroll view whose touch handling reports gestures instead of scrolling. It records
 * the down position and, on release, classifies horizontal travel against the touch slop as a left
 * swipe, a right swipe or a tap. A tap is mapped to one of three blocks laid out as one big block
 * and then two small ones, separated by 10 dp margins, using widths and a vertical threshold
 * supplied through setters, and goes to the item click listener. onTouchEvent returns true without
 * calling super, so touches never scroll the base class.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.galrirex.chart.utils.DensityUtil;

/**
 * 基金操作，横向滑屏的子ScrollView
 */
public class OperationHorizontalScrollView extends HorizontalScrollView {

    /**
     * Block widths in pixels; they must be set before taps can be placed in a block.
     */
    private int mBigBlockWidth;
    private int mSmallBlockWidth;
    private float mDownX;
    private float mDownY;
    /**
     * Y threshold in pixels: a tap at or above it in the middle or right column gives -1.
     */
    private float mSmallScale;//小屏高度占比
    private OnScrollEvent scrollEvent;
    private OnItemViewClickListener itemViewClickListener;

    public OnScrollEvent getScrollEvent() {
        return scrollEvent;
    }

    public OnItemViewClickListener getItemViewClickListener() {
        return itemViewClickListener;
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public int getmBigBlockWidth() {
        return mBigBlockWidth;
    }

    public void setmBigBlockWidth(int mBigBlockWidth) {
        this.mBigBlockWidth = mBigBlockWidth;
    }

    public int getmSmallBlockWidth() {
        return mSmallBlockWidth;
    }

    public void setmSmallBlockWidth(int mSmallBlockWidth) {
        this.mSmallBlockWidth = mSmallBlockWidth;
    }

    public void setScrollEvent(OnScrollEvent scrollEvent) {
        this.scrollEvent = scrollEvent;
    }

    public OperationHorizontalScrollView(Context context) {
        super(context);
    }

    public OperationHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OperationHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // left
                if (mDownX - ev.getX() > slop) {
                    if (scrollEvent != null) {
                        scrollEvent.onScrollToLeft();
                    }
                }
                // right
                else if (ev.getX() - mDownX > slop) {
                    if (scrollEvent != null) {
                        scrollEvent.onScrollToRight();
                    }
                } else {
                    // Reached only when horizontal travel is at most slop; the strict < means a
                    // travel of exactly slop reports nothing.
                    if (Math.abs(ev.getX() - mDownX) < slop && itemViewClickListener != null) {
                        itemViewClickListener.onItemViewClick(caculatePosition());
                    }
                }
                break;

            default:
                break;
        }
        return true;
    }


    //根据一次点击事件判断前3个中的哪个块
    private int caculatePosition() {
        // Example with big width 300, small width 150 and a 20 px margin: x up to 320 gives 0 at
        // any y; x from 320 to 490 gives 1 and x from 490 to 660 gives 2, but only when y is below
        // mSmallScale; anything else gives -1. The down point is used, not the release point.
        int marginLeft = DensityUtil.dip2px(10.0F);
        int position;
        //左
        if (mDownX <= (getmBigBlockWidth() + marginLeft)) {
            position = 0;
        }
        // 中
        else if (mDownX > (mBigBlockWidth + marginLeft) &&
                (mDownX <= (mBigBlockWidth + mSmallBlockWidth + marginLeft * 2)) && mDownY > mSmallScale) {
            position = 1;
        }
        //右
        else if (mDownX > (mBigBlockWidth + mSmallBlockWidth + marginLeft * 2) &&
                ((mDownX <= (mBigBlockWidth + mSmallBlockWidth * 2 + marginLeft * 3))) && mDownY > mSmallScale) {
            position = 2;
        } else {
            position = -1;
        }
        return position;
    }

    /**
     * 手势翻页变更操作事件
     */
    public static interface OnScrollEvent {
        public void onScrollToLeft();

        public void onScrollToRight();
    }

    /**
     * 点击事件监听
     */
    public static interface OnItemViewClickListener {
        /**
         * position is 0 to 2, or -1 for a tap outside the blocks.
         */
        public void onItemViewClick(int position);
    }

    public float getmSmallScale() {
        return mSmallScale;
    }

    public void setmSmallScale(float mSmallScale) {
        this.mSmallScale = mSmallScale;
    }
}
