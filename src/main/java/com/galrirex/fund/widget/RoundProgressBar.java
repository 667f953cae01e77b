/*
 * Draws a ring that fills clockwise with progress and shows the percentage at its centre, all
 * within one onDraw pass. The setters store colours and progress, and onDraw reuses one Paint for
 * the ring, the arc and the text.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a grey ring, an arc in the progress colour from the top clockwise, and the
 * percentage in the middle. Progress runs from 0 to 100.
 */
public class RoundProgressBar extends View {

	/**
	 * Progress is shown as a share of MAX, both in the arc's sweep and in the text.
	 */
	private static final int MAX = 100;

	private Paint mPaint;
	private RectF mOval = new RectF();
	private int mCricleColor = Color.parseColor("#dddddd");
	private int mCricleProgressColor = Color.RED;
	private int mTextColor = Color.RED;
	/**
	 * Ring stroke width: 4 dp in pixels, set in init.
	 */
	private float mRoundWidth;
	/**
	 * Always between 0 and MAX, since setProgress clamps it.
	 */
	private int mProgress;

	public RoundProgressBar(Context context) {
		super(context);
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRoundWidth = 4 * getResources().getDisplayMetrics().density;
	}

	public void setCricleProgressColor(int color) {
		mCricleProgressColor = color;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	/**
	 * Values outside 0..100 are clamped.
	 */
	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(MAX, progress));
		// postInvalidate may be called off the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		// Half the stroke is taken off so the ring stays inside the view. In a 100 by 100 view
		// with an 8 px stroke, the radius is 46.
		float radius = Math.min(getWidth(), getHeight()) / 2f - mRoundWidth / 2;
		float centreY = getHeight() / 2f;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(mCricleColor);
		canvas.drawCircle(centre, centreY, radius, mPaint);

		mPaint.setColor(mCricleProgressColor);
		mOval.set(centre - radius, centreY - radius, centre + radius, centreY + radius);
		// -90 degrees starts at twelve o'clock. At progress 25 the sweep is 360 * 25 / 100 = 90
		// degrees, a quarter ring.
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		// The Paint is shared, so the stroke settings are reset before drawing text.
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mTextColor);
		mPaint.setTextSize(radius * 0.6f);
		String text = mProgress + "%";
		float textWidth = mPaint.measureText(text);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
		// until the text is centred on centreY.
		canvas.drawText(text, centre - textWidth / 2, centreY - (fm.ascent + fm.descent) / 2,
				mPaint);
	}
}
