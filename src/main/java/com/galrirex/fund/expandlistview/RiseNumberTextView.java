/*
 * Each start builds a new ValueAnimator from 0 to the stored target over DURATION, rewrites the
 * text on every frame, and tells the listener when it ends; calling start again runs a second,
 * separate count.
 */
package com.galrirex.fund.expandlistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that counts up from 0 to a number: withNumber sets the target, start runs the count.
 * Whole numbers count in whole steps, others show two decimals. The EndListener set by setOnEnd
 * (also after start) hears when the count has finished.
 */
public class RiseNumberTextView extends TextView {

	private static final long DURATION = 1500;

	/**
	 * The int overload also stores into this float, so ints above 2^24 lose precision: 16777217 is
	 * held as 16777216.
	 */
	private float number;
	private boolean isInt;
	private EndListener mEndListener;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		this.isInt = true;
		return this;
	}

	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		this.isInt = false;
		return this;
	}

	public void setOnEnd(EndListener callback) {
		mEndListener = callback;
	}

	public void start() {
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(DURATION);
		// "##0.00" always shows two decimals and at least one integer digit: 3.5 shows as 3.50,
		// 0.256 as 0.26.
		final DecimalFormat format = new DecimalFormat("##0.00");
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// The int cast truncates, so a frame value of 41.9 shows 41; the last frame equals
				// the target exactly.
				setText(isInt ? String.valueOf((int) value) : format.format(value));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	/**
	 * 数字增长结束监听
	 */
	public interface EndListener {
		void onEndFinish();
	}
}
