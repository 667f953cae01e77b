/*
 * Draws a filled circle with an integer number in its middle. The constructor reads fill color,
 * radius, text color, number and text size from styled attributes by index, then initPaints builds
 * the two paints and measures the number's text bounds. onSizeChanged keeps the center at the
 * middle of the view. onDraw draws the circle first and then the text, offset by half of the
 * measured size.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galrirex.fund.R;

public class CircleView extends View {

    public int centerY;
    public int centerX;
    public int fillColor;
    public int textColor;
    public int textSize;
    public int radius;
    public int number;
    public Paint fillPaint;
    public Paint textPaint;
    public int textWidth;
    public int textHeight;
    /**
     * These are resource ids. They are resolved to colors only when the matching attribute is not
     * set.
     */
    public int defaultFillColorRes = R.color.color_11;
    public int defaultTextColorRes = R.color.color_10;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);

        if (typedArray != null) {
            fillColor = typedArray.getColor(0, ContextCompat.getColor(context, defaultFillColorRes));
            // Read as a plain int, 60 by default, and used directly as a pixel radius in onDraw.
            radius = typedArray.getInt(1, 60);
            textColor = typedArray.getColor(2, ContextCompat.getColor(context, defaultTextColorRes));
            number = typedArray.getInt(3, 0);
            // The default of 13sp is converted to pixels with the current display metrics.
            textSize = typedArray.getDimensionPixelSize(4,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, getResources().getDisplayMetrics()));
            typedArray.recycle();
        }
        initPaints();
    }

    public final void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setDither(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);

        String numberStr = String.valueOf(number);
        Rect textRect = new Rect();
        // The bounds are taken for the number as it is when this runs, and onDraw centers the text
        // with them.
        textPaint.getTextBounds(numberStr, 0, numberStr.length(), textRect);
        textWidth = textRect.width();
        textHeight = textRect.height();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // For example, in a 120px-wide view with text 20px wide, x is 60 - 10 = 50. The baseline
        // sits half the text height below center, so the glyphs are roughly centered vertically.
        canvas.drawText(String.valueOf(number), centerX - textWidth / 2, centerY + textHeight / 2, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle is centered on the view's size. Any part of the radius beyond the view's
        // bounds is clipped.
        centerX = w / 2;
        centerY = h / 2;
    }

    public void setNumber(int number) {
        this.number = number;
        // Requests a redraw so that onDraw shows the new number.
        invalidate();
    }
}
