/*
 * Draws the image view's content clipped to the largest circle that fits inside the padding box,
 * centred in it.
 */
package com.galrirex.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片：按View的内接圆裁剪后绘制
 */
public class CircleImageView extends AppCompatImageView {

    private Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius follows the shorter side, so a 200x120 content area gives radius 60, centred
        // at (100, 60) plus the left and top padding.
        float radius = Math.min(width, height) / 2f;
        // The one path is reset and reused on every draw, so a change in size is picked up without
        // a new allocation.
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, Path.Direction.CW);
        // Saving before the clip and restoring after it keeps the circle from limiting anything
        // drawn on this canvas later.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
