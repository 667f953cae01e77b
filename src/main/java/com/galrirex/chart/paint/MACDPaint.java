/*
 * Holds four anti-aliased 1.5 pixel Paints: DIF in ColorConst.BLACK, DEA in BLUE, and an up and
 * down pair in RED and GREEN. None sets a style, so all use Paint's default FILL. Each is built in
 * the constructor and can be read or replaced.
 */
package com.galrirex.chart.paint;

import android.graphics.Paint;

import com.galrirex.chart.utils.ColorConst;

public class MACDPaint
{

	private Paint mDIF;
	private Paint mDEA;
	private Paint mSaleUp;
	private Paint mSaleDown;

	public MACDPaint()
	{
		mDIF = new Paint();
		mDIF.setAntiAlias(true);
		mDIF.setColor(ColorConst.BLACK);
		mDIF.setStrokeWidth(1.5f);

		mDEA = new Paint();
		mDEA.setAntiAlias(true);
		mDEA.setColor(ColorConst.BLUE);
		mDEA.setStrokeWidth(1.5f);

		// The up and down pair differ only in color.
		mSaleUp = new Paint();
		mSaleUp.setAntiAlias(true);
		mSaleUp.setColor(ColorConst.RED);
		mSaleUp.setStrokeWidth(1.5f);

		mSaleDown = new Paint();
		mSaleDown.setAntiAlias(true);
		mSaleDown.setColor(ColorConst.GREEN);
		mSaleDown.setStrokeWidth(1.5f);
	}

	public Paint getDif()
	{
		return mDIF;
	}

	public void setDif(Paint dif)
	{
		this.mDIF = dif;
	}

	public Paint getDea()
	{
		return mDEA;
	}

	public void setDea(Paint dea)
	{
		this.mDEA = dea;
	}

	public Paint getSaleUP()
	{
		return mSaleUp;
	}

	/**
	 * Replaces the up paint; the stored reference is not checked for null.
	 */
	public void setSaleUP(Paint up)
	{
		this.mSaleUp = up;
	}

	public Paint getSaleDown()
	{
		return mSaleDown;
	}

	public void setSaleDown(Paint down)
	{
		this.mSaleDown = down;
	}

}
