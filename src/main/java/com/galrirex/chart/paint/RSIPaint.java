/*
 * Holds three anti-aliased 1.5 pixel Paints for the 6, 12 and 24 RSI lines, colored
 * ColorConst.BLACK, ORANGE and BLUE in that order, each readable and replaceable by reference.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class RSIPaint
{
	private Paint mRSI6;
	private Paint mRSI12;
	private Paint mRSI24;

	public RSIPaint()
	{
		mRSI6 = new Paint();
		mRSI6.setAntiAlias(true);
		mRSI6.setColor(ColorConst.BLACK);
		mRSI6.setStrokeWidth(1.5f);
		mRSI12 = new Paint();
		mRSI12.setAntiAlias(true);
		mRSI12.setColor(ColorConst.ORANGE);
		mRSI12.setStrokeWidth(1.5f);
		mRSI24 = new Paint();
		mRSI24.setAntiAlias(true);
		mRSI24.setColor(ColorConst.BLUE);
		mRSI24.setStrokeWidth(1.5f);
	}

	public Paint getRsi6()
	{
		return mRSI6;
	}

	/**
	 * Stores the argument directly; the paint it replaces is not otherwise changed.
	 */
	public void setRsi6(Paint rsi6)
	{
		this.mRSI6 = rsi6;
	}

	public Paint getRsi12()
	{
		return mRSI12;
	}

	public void setRsi12(Paint rsi12)
	{
		this.mRSI12 = rsi12;
	}

	public Paint getRsi24()
	{
		return mRSI24;
	}

	public void setRsi24(Paint rsi24)
	{
		this.mRSI24 = rsi24;
	}

}
