/*
 * Holds two anti-aliased Paints, colored ColorConst.MA_C1 and MA_C2, which can be read or
 * replaced.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class MAVOLPaint {

    private Paint mPositive;
    private Paint mNegative;

    /**
     * Neither paint sets a stroke width or style, so both keep Paint's defaults: FILL style and a
     * width of 0, drawn as a hairline.
     */
    public MAVOLPaint() {
        mPositive = new Paint();
        mPositive.setColor(ColorConst.MA_C1);
        mPositive.setAntiAlias(true);

        mNegative = new Paint();
        mNegative.setColor(ColorConst.MA_C2);
        mNegative.setAntiAlias(true);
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

}
