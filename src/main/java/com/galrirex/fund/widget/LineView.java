/*
 * Draws a bar as two filled four-sided shapes, a background across the full width and an overlay
 * covering baiFei percent of it, drawn second so it sits on top. isLent picks the overlay's
 * anchor: left edge when true, right edge when false. Both shapes share a slanted side offset by
 * shanJao dp; with shanJao at 0 that side is vertical.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {
	private Context mContext;
	private int GRAY2 = Color.parseColor("#f03940");
	private final int RED2 = Color.parseColor("#f03940");
	private final int GREEN2 = Color.parseColor("#04b235");
	private float shanJao = 0;
	private float baiFei = 0;
	private boolean isLent = true;
	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public LineView(Context context) {
		this(context, null);
	}
	
	public LineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isLent){
			drawBorder(canvas);
		}else{
			drawBorder2(canvas);
		}
	}

	/**
	 * Mirrors drawBorder. The background's top-left corner moves right by the slant, and the
	 * overlay grows from the right edge with its lower-left corner at width minus getSize(baiFei).
	 */
	private void drawBorder2(Canvas canvas) {
		Paint borderPaint = new Paint();
		borderPaint.setColor(GRAY2);
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setAntiAlias(true);
		
		Path path = new Path(); 
		path.moveTo(getWidth(), 0);
		path.lineTo(dip2px(shanJao), 0);
		path.lineTo(0, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.close();
		canvas.drawPath(path, borderPaint);
		
		borderPaint.setColor(GREEN2);
		Path path2 = new Path(); 
		path2.moveTo(getWidth(), 0);
		path2.lineTo(getWidth()- getSize(baiFei) + dip2px(shanJao),  0);
		path2.lineTo(getWidth()- getSize(baiFei),  getHeight());
		path2.lineTo(getWidth(), getHeight());
		path2.close();
		canvas.drawPath(path2, borderPaint);	
	}

	/**
	 * The background's bottom-right corner is pulled left by the slant. The overlay spans
	 * getSize(baiFei) at the top and that minus the slant at the bottom.
	 */
	private void drawBorder(Canvas canvas) {
		Paint borderPaint = new Paint();
		borderPaint.setColor(GRAY2);
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setAntiAlias(true);
		
		Path path = new Path(); 
		path.moveTo(0, 0);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - dip2px(shanJao), getHeight());
		path.lineTo(0, getHeight());
		path.close();
		canvas.drawPath(path, borderPaint);
		
		borderPaint.setColor(RED2);
		Path path2 = new Path(); 
		path2.moveTo(0, 0);
		path2.lineTo(getSize(baiFei),  0);
		path2.lineTo(getSize(baiFei) - dip2px(shanJao),  getHeight());
		path2.lineTo(0, getHeight());
		path2.close();
		canvas.drawPath(path2, borderPaint);	
	}
	
	/**
	 * Maps a percentage onto pixels. Width 300 gives 3 px per point, so 40 yields 120.
	 */
	private float getSize(float baifei){
		float zhan = getWidth()/100f;
		return baifei * zhan;
	}

	public float getBaiFei() {
		return baiFei;
	}

	/**
	 * Stores the percentage, reassigns GRAY2, then posts a redraw, which postInvalidate allows
	 * from any thread.
	 */
	public void setBaiFei(float baiFei,int order) {
		this.baiFei = baiFei;
		if(order == 1){
			if(order == 2){
				if(baiFei == 0){
					GRAY2 = Color.parseColor("#FFFFFF");
				}
			}else{
				GRAY2 = Color.parseColor("#f03940");
			}
		}else{
			GRAY2 = Color.parseColor("#f03940");
		}
		this.postInvalidate();
	}

	public boolean isLent() {
		return isLent;
	}

	public void setLent(boolean isLent) {
		this.isLent = isLent;
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 + 0.5, cast to 5 px.
	 */
	public int dip2px(float dpValue){
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int)(dpValue * scale + 0.5f);
	}
}
