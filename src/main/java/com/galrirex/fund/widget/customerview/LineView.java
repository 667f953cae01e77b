/*
 * Fills a bar that has a slanted edge up to a percentage of its width. When isLent is true, a
 * GRAY2 shape slanting inward at the bottom right is overlaid from the left by a RED2 shape with
 * the same slant. When it is false, the layout is mirrored and a GREEN2 fill grows from the right.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 *  按百分比填充的斜边色块
 */
public class LineView extends View{

	private final int GRAY2 = Color.parseColor("#c5d2dc");
	private final int RED2 = Color.parseColor("#F76666");
	private final int GREEN2 = Color.parseColor("#62C8C9");
	
	private Context mContext;
	
	/**
	 * Horizontal offset, in dp, between the top and bottom ends of each slanted edge.
	 */
	private float shanJao = 9f;
	/**
	 * Percentage of the width to fill; getSize maps 100 to the full width.
	 */
	private float baiFei = 0.00f;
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

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isLent)
		{
			drawBorder(canvas);
		}
		else
		{
			drawBorder2(canvas);
		}
	}

	private void drawBorder2(Canvas canvas) {
		Paint paintwai = new Paint();
		paintwai.setColor(GRAY2);
		paintwai.setStyle(Paint.Style.FILL);
		paintwai.setAntiAlias(true);
		
		Path path = new Path();
		path.moveTo(getWidth(),0);
		path.lineTo(dip2px(shanJao),0);
		path.lineTo(0,getHeight());
		path.lineTo(getWidth(),getHeight());
		path.close();
		
		canvas.drawPath(path, paintwai);
		
		paintwai.setColor(GREEN2);
		
		Path path2 = new Path();
		path2.moveTo(getWidth(),0);
		// The fill's top edge starts shanJao further right than its bottom, matching the slant of
		// the gray shape.
		path2.lineTo(getWidth()-getSize(baiFei) + dip2px(shanJao),0);
		path2.lineTo(getWidth()-getSize(baiFei),getHeight());
		path2.lineTo(getWidth(),getHeight());
		path2.close();
		
		canvas.drawPath(path2, paintwai);
	}

	/**
	 * 绘制边框
	 * 
	 * @param canvas
	 */
	private void drawBorder(Canvas canvas) {
		Paint paintwai = new Paint();
		paintwai.setColor(GRAY2);
		paintwai.setStyle(Paint.Style.FILL);
		paintwai.setAntiAlias(true);
		
		Path path = new Path();
		path.moveTo(0,0);
		path.lineTo(getWidth(),0);
		path.lineTo(getWidth()-dip2px(shanJao),getHeight());
		path.lineTo(0,getHeight());
		path.close();
		
		canvas.drawPath(path, paintwai);
		
		paintwai.setColor(RED2);
		
		Path path2 = new Path();
		path2.moveTo(0,0);
		path2.lineTo(getSize(baiFei),0);
		path2.lineTo(getSize(baiFei)-dip2px(shanJao),getHeight());
		path2.lineTo(0,getHeight());
		path2.close();
		
		canvas.drawPath(path2, paintwai);
	}
	
	private float getSize(float baifei)
	{
		// One percent of the width: a 300px view with baiFei 40 gives 120px.
		float zhanbi = getWidth()/(float) 100;
		return baifei*zhanbi;
	}

	public float getBaiFei() {
		return baiFei;
	}

	public void setBaiFei(float baiFei) {
		this.baiFei = baiFei;
		postInvalidate();
	}

	public boolean isLent() {
		return isLent;
	}

	public void setLent(boolean isLent) {
		// Only stores the flag, so the layout changes at the next redraw, which this does not
		// request.
		this.isLent = isLent;
	}
	
	/**
	 * 根据手机的分辨率从dip 的单位 转成为px
	 */
	public int dip2px(float dpValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
