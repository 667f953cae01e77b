/*
 * Draws a string one character at a time into columns on a plain View. onMeasure and onDraw each
 * work out the characters per column from the same per-character height, so the measured width
 * matches the number of columns that are drawn. Any setter that changes the text or its size
 * requests a new layout as well as a redraw, because both change the size.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text written vertically: characters run top to bottom, and when a column is full the next one
 * starts to its left (traditional vertical writing). setTextSize takes pixels.
 */
public class VerticalTextView extends View {

	private Paint mPaint;
	private String mText = "";

	public VerticalTextView(Context context) {
		super(context);
		init();
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLACK);
		// The default is 14 scaled pixels, converted to pixels here because setTextSize on the
		// paint takes pixels.
		mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		// Centre alignment makes the x passed to drawText the middle of the column.
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		requestLayout();
		invalidate();
	}

	public void setTextColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	/**
	 * @param size text size in pixels
	 */
	public void setTextSize(float size) {
		mPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	private float getCharHeight() {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// One row of a column takes the font's full ascent-to-descent height.
		return fm.descent - fm.ascent;
	}

	private float getCharWidth() {
		// Each column is 1.2 times the text size wide, which leaves some space between columns.
		return mPaint.getTextSize() * 1.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		float charHeight = getCharHeight();
		int length = mText.length();
		// The natural height is every character stacked in a single column.
		int height = (int) Math.ceil(length * charHeight) + getPaddingTop() + getPaddingBottom();
		// The parent's height wins when it is exact, or when it is an upper limit that the natural
		// height exceeds. In every other case the single tall column is kept.
		if (heightMode == MeasureSpec.EXACTLY || (heightMode == MeasureSpec.AT_MOST
				&& height > heightSize)) {
			height = heightSize;
		}
		// At least one character per column, so a height smaller than a single row never causes
		// division by zero.
		int perColumn = Math.max(1,
				(int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight));
		// Rounds up. For example, 7 characters at 3 per column give (7 + 2) / 3 = 3 columns. Empty
		// text gives 0 columns and only the padding as width.
		int columns = length == 0 ? 0 : (length + perColumn - 1) / perColumn;
		int width = (int) Math.ceil(columns * getCharWidth()) + getPaddingLeft()
				+ getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float charHeight = getCharHeight();
		float charWidth = getCharWidth();
		int perColumn = Math.max(1,
				(int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / charHeight));
		float baselineOffset = -mPaint.getFontMetrics().ascent;
		for (int i = 0; i < mText.length(); i++) {
			int column = i / perColumn;
			int row = i % perColumn;
			// Column 0 sits at the right edge and each later column moves one column width to the
			// left. x is the column's centre.
			float x = getWidth() - getPaddingRight() - column * charWidth - charWidth / 2;
			// The ascent is negative, so its negation moves the baseline down far enough for the
			// first row to start at the top padding.
			float y = getPaddingTop() + row * charHeight + baselineOffset;
			canvas.drawText(mText, i, i + 1, x, y, mPaint);
		}
	}
}
