/*
 * Creates six anti-aliased Paint objects once, in the constructor, and hands them out through
 * getter and setter pairs. The positive, negative and cross paints share one stroke width taken
 * from DensityUtil.dip2px(0.6f), while the MB, UP and DOWN line paints use a fixed 1.5 pixel
 * width. Getters return the held instance itself, so a change a caller makes to a returned Paint
 * is seen by every other user of this object.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;

public class BOLLPaint {

    /**
     * This is the only paint here set to STROKE style, so it draws outlines; mNegative and mCross
     * keep Paint's default FILL style.
     */
    private Paint mPositive;
    private Paint mNegative;
    private Paint mCross;
    // 中轨MB 线
    private Paint mMB;
    // 上轨UP线
    private Paint mUP;
    // 下轨DOWN线
    private Paint mDOWN;

    public BOLLPaint() {

        // Computed once and reused, so the first three paints always start with the same width.
        float dp = DensityUtil.dip2px(0.6f);
        mPositive = new Paint();
        mPositive.setColor(ColorConst.RED);
        mPositive.setStyle(Paint.Style.STROKE);
        mPositive.setStrokeWidth(dp);
        mPositive.setAntiAlias(true);

        mNegative = new Paint();
        mNegative.setColor(ColorConst.BLUE);
        mNegative.setStrokeWidth(dp);
        mNegative.setAntiAlias(true);

        mCross = new Paint();
        mCross.setColor(ColorConst.RED);
        mCross.setStrokeWidth(dp);
        mCross.setAntiAlias(true);

        mMB = new Paint();
        mMB.setColor(ColorConst.BLACK);
        // Width is in raw pixels and is not passed through DensityUtil, unlike the width above.
        mMB.setStrokeWidth(1.5f);
        mMB.setAntiAlias(true);

        mUP = new Paint();
        mUP.setColor(ColorConst.ORANGE);
        mUP.setStrokeWidth(1.5f);
        mUP.setAntiAlias(true);

        mDOWN = new Paint();
        mDOWN.setColor(ColorConst.BLUE);
        mDOWN.setStrokeWidth(1.5f);
        mDOWN.setAntiAlias(true);
    }

    public Paint getPositive() {
        return mPositive;
    }

    public void setPositive(Paint mPositive) {
        this.mPositive = mPositive;
    }

    public Paint getNegative() {
        return mNegative;
    }

    public void setNegative(Paint mNegative) {
        this.mNegative = mNegative;
    }

    public Paint getCross() {
        return mCross;
    }

    public void setCross(Paint mCross) {
        this.mCross = mCross;
    }

    public Paint getMB() {
        return mMB;
    }

    public void setMB(Paint mb) {
        this.mMB = mb;
    }

    public Paint getUP() {
        return mUP;
    }

    public void setUP(Paint up) {
        this.mUP = up;
    }

    public Paint getDOWN() {
        return mDOWN;
    }

    /**
     * Stores the argument as given, with no null check, so a null reaches whatever later draws
     * with getDOWN.
     */
    public void setDOWN(Paint down) {
        this.mDOWN = down;
    }


}
