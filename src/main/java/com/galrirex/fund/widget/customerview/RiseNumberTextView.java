/*
 * TextView that animates its text from 0 to a target number with a ValueAnimator. withNumber and
 * setDuration return the view so calls can be chained before start. The update listener writes
 * each value as an integer or two-decimal string, depending on which withNumber overload ran last,
 * and on the final frame resets the running flag and calls the end listener.
 */
package com.galrirex.fund.widget.customerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字增长的TextView
 * <p>start counts the text up from 0 to the number given by withNumber over the duration; the end
 * listener is told when the count has arrived.</p>
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {
	private static final int STOPPED = 0;
	private static final int RUNNING = 1;
	/**
	 * Guards start so that only one count animates at a time.
	 */
	private int mPlayingState = STOPPED;
	private float number;
	private long duration = 1500;
	/**
	 * 1 counts whole numbers, 2 counts with two decimals.
	 */
	private int numberType = 2;
	/**
	 * Always two decimals with at least one integer digit. For example, 3.5 shows as "3.50" and
	 * 0.07 as "0.07".
	 */
	private DecimalFormat fnum = new DecimalFormat("##0.00");
	private EndListener mEndListener = null;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		// Whichever overload is called last decides the display format.
		numberType = 2;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		numberType = 1;
		return this;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		mEndListener = callback;
	}

	/**
	 * A count already running is left to finish.
	 */
	@Override
	public void start() {
		if (mPlayingState == RUNNING) {
			return;
		}
		mPlayingState = RUNNING;
		// Counts from 0 toward number, so a negative number counts down.
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				if (numberType == 1) {
					// The cast truncates toward zero, so 41.9 shows as "41".
					setText(String.valueOf((int) value));
				} else {
					setText(fnum.format(value));
				}
				// Only the last frame reaches fraction 1. Clearing the state there lets start run
				// again after the listener is told.
				if (animation.getAnimatedFraction() >= 1) {
					mPlayingState = STOPPED;
					if (mEndListener != null) {
						mEndListener.onEndFinish();
					}
				}
			}
		});
		animator.start();
	}

	/**
	 * 计数结束的回调
	 */
	public interface EndListener {
		void onEndFinish();
	}
}
