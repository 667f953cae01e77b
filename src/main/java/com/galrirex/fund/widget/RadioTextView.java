/*
 * A TextView that counts up to a percentage value. setValue formats the value to two decimals,
 * splits it into integer and hundredths targets and posts this Runnable to a Handler. Each run
 * shows the current pair as "I.DD%" and, while the shown value is still below both the value and
 * one of the targets, reposts itself after the set duration and steps each counter by one. The two
 * counters advance independently, each stopping at its own target.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 间歇性跳动的数字文本
 *
 */
public class RadioTextView extends TextView implements Runnable {

	private double mValue;
	private int mCurrentInteger;
	private int mCurrentDecimal;
	private int mIntegerNumber;
	private int mDecimalNumber;
	/**
	 * Delay between steps in ms; 0 until setDuration is called.
	 */
	private int mDurationTime = 0;
	private Handler mHandler;
	private DecimalFormat mFormat;

	public RadioTextView(Context context) {
		super(context);
		init();
	}

	public RadioTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public RadioTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	private void init() {
		mDurationTime = 0;
		mFormat = new DecimalFormat();
		// "#0.00" always yields at least one integer digit and exactly two decimals, which the
		// positional substring split in setValue relies on.
		mFormat.applyPattern("#0.00");
		mHandler = new Handler();
	}

	@Override
	public void run() {
		String text = "";
		if (mCurrentDecimal != 0) {
			// 小数部分固定两位
			text = new StringBuilder(String.valueOf(mCurrentInteger))
					.append(".").append(mCurrentDecimal < 10 ? "0" : "")
					.append(mCurrentDecimal).toString();
		} else {
			text = new StringBuilder(String.valueOf(mCurrentInteger))
					.append(".00").toString();
		}
		setText(new StringBuilder(String.valueOf(text)).append("%").toString());
		double value = Double.parseDouble(text);
		// Example target 2.05 (integer 2, decimal 5): the text shows 0.00, 1.01, 2.02, 2.03, 2.04
		// and 2.05, then stops because 2.05 is not below the value.
		if (value < mValue && (mCurrentInteger < mIntegerNumber
				|| mCurrentDecimal < mDecimalNumber)) {
			System.out.println("doif");
			// Reposting before the increments is harmless, since the Handler runs the next step
			// later on the same thread.
			mHandler.postDelayed(this, mDurationTime);
			if (mCurrentInteger < mIntegerNumber) {
				mCurrentInteger += 1;
			}
			if (mCurrentDecimal < mDecimalNumber) {
				mCurrentDecimal += 1;
			}
		}
	}

	public void setDuration(int time) {
		mDurationTime = time;
	}

	public void setValue(double value) {
		mValue = value;
		mCurrentDecimal = 0;
		mCurrentInteger = 0;
		// Example: 12.34 formats to "12.34", which gives integer target 12 and decimal target 34.
		String formatValue = format(value);
		mIntegerNumber = Integer.parseInt(formatValue.substring(0,
				formatValue.length() - 3));
		mDecimalNumber = Integer.parseInt(formatValue.substring(
				formatValue.length() - 2, formatValue.length()));
		// The Handler was created in init, so steps run on the looper of the thread that built the
		// view.
		mHandler.post(this);
	}

	public String format(double number) {
		return mFormat.format(number);
	}

}
