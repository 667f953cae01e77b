/*
 * Holds one anti-aliased 1.5 pixel Paint colored ColorConst.BLACK, built in the constructor and
 * exposed through a getter and setter.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class VRPaint
{
	private Paint mVR;

	public VRPaint()
	{
		mVR = new Paint();
		mVR.setAntiAlias(true);
		mVR.setColor(ColorConst.BLACK);
		mVR.setStrokeWidth(1.5f);
	}

	public Paint getVr()
	{
		return mVR;
	}

	public void setVr(Paint vr)
	{
		this.mVR = vr;
	}

}
