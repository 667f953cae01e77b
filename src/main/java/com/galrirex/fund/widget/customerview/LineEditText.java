/*
 * EditText that draws a thin line in a fixed colour along its bottom pixel row.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	private Paint mPaint;
	private final int GREEN2 = Color.parseColor("#40afed");
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(GREEN2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super.onDraw so the line lies on top of the field's own drawing.
		canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1,  mPaint);
	}
}
