/*
 * Line-drawing view animated by an ObjectAnimator on its "phase" property, which runs from half
 * the width down to 0 over 800 ms. Each setPhase call derives two horizontal line ends mirrored
 * around the centre, plus the top end of two vertical lines at one third and two thirds of the
 * width, and then redraws. The animator, centre and height are set in onSizeChanged, so
 * startAnimatorLine and stopAnimatorLine only work after the view has been sized.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.galrirex.fund.R;

public class MySvgView extends View {

	private static final String TAG = MySvgView.class.getSimpleName();

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ObjectAnimator mSvgAnimator;

	/**
	 * Left end x of the top line, written by the animator.
	 */
	private float mPhase = 1.0f;

	private int mDuration = 800;

	/**
	 * Bottom y of the vertical lines; replaced by the view height in onSizeChanged.
	 */
	private float heightLine = 100;
	private float heightLineS;
	private float roundView;
	private float refgNumber;

	public MySvgView(Context context) {
		this(context, null);
	}

	public MySvgView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MySvgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mPaint.setColor(context.getResources().getColor(
				R.color.line_color_blue));
		mPaint.setStrokeWidth(1f);

	}

	public float getPhase() {
		return mPhase;
	}

	/**
	 * Reached by the animator through the property name "phase". Worked example at width 400 and
	 * height 100: roundView is 200, so phase 150 gives refgNumber 250 and a distance of 50 from
	 * centre, which gives heightLineS 50. The vertical lines lengthen as the horizontal lines
	 * spread.
	 */
	public void setPhase(float phase) {
		mPhase = phase;

		refgNumber = (roundView + (roundView - phase));

		if ((roundView - phase) <= heightLine) {
			heightLineS = heightLine - (roundView - phase);
		} else {
			heightLineS = 0;
		}
		postInvalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both horizontal lines sit at y 0 and run from the centre out to the two mirrored ends.
		canvas.drawLine(getWidth() / 2, 0, mPhase, 0, mPaint);
		canvas.drawLine(getWidth() / 2, 0, refgNumber, 0, mPaint);

		canvas.drawLine(getWidth() / 3, heightLine, getWidth() / 3,
				heightLineS, mPaint);
		canvas.drawLine(getWidth() / 3 * 2, heightLine, getWidth() / 3 * 2,
				heightLineS, mPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Rebuilt on every size change, so its start value follows the current width.
		mSvgAnimator = ObjectAnimator
				.ofFloat(this, "phase", getWidth() / 2, 0.0f)
				.setDuration(mDuration);

		mSvgAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		roundView = getWidth() / 2;
		heightLine = getHeight();

	}

	/**
	 * Cancelling first makes a repeated call restart from half the width.
	 */
	public void startAnimatorLine() {
		if (mSvgAnimator.isRunning()) {
			mSvgAnimator.cancel();
		}
		mSvgAnimator.start();

	}

	public void stopAnimatorLine() {
		if (mSvgAnimator.isRunning()) {
			mSvgAnimator.cancel();
		}
	}
}
