/*
 * Holds five anti-aliased Paints built once in the constructor. The first three set no stroke
 * width and so keep Paint's default width of 0, which draws hairlines. The last two reuse
 * ColorConst.MA_C1 and MA_C2, the same colors as mWhite and mYellow, but with a stroke width of 2
 * pixels. Only the first two have setters.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class MAPaint {

    private Paint mWhite;
    private Paint mYellow;
    private Paint mLightGreen;
    private Paint mGreen;
    private Paint mYellow2;

    public MAPaint() {
        mWhite = new Paint();
        mWhite.setColor(ColorConst.MA_C1);
        mWhite.setAntiAlias(true);

        mYellow = new Paint();
        mYellow.setColor(ColorConst.MA_C2);
        mYellow.setAntiAlias(true);

        mLightGreen = new Paint();
        // Uses ColorConst.LIGHT_GREED as it is spelled in ColorConst.
        mLightGreen.setColor(ColorConst.LIGHT_GREED);
        mLightGreen.setAntiAlias(true);

        mGreen = new Paint();
        mGreen.setColor(ColorConst.MA_C1);
        mGreen.setAntiAlias(true);
        // Same color as mWhite; only this 2 pixel width tells the two paints apart.
        mGreen.setStrokeWidth(2);

        mYellow2 = new Paint();
        mYellow2.setColor(ColorConst.MA_C2);
        mYellow2.setAntiAlias(true);
        mYellow2.setStrokeWidth(2);
    }

    public Paint getWhite() {
        return mWhite;
    }

    public void setWhite(Paint mWhite) {
        this.mWhite = mWhite;
    }

    public Paint getYellow() {
        return mYellow;
    }

    public void setYellow(Paint mYellow) {
        this.mYellow = mYellow;
    }

    public Paint getLightGreen() {
        return mLightGreen;
    }

    /**
     * mLightGreen, mGreen and mYellow2 have no setters, so they can only be changed by mutating
     * the Paint these getters return.
     */
    public Paint getGreen() {
        return mGreen;
    }

    public Paint getYellowWithStroke() {
        return mYellow2;
    }
}
