/*
 * Draws a rounded progress bar: a GRAY2 rounded outline 5px wide around the view and a filled
 * rounded bar whose right edge is baiFei percent of the width. The percentage is written just
 * right of the fill. isLent picks a RED2 fill with a 30px outline radius; otherwise GREEN2 with a
 * 25.5px radius is drawn by two methods in turn. setBaiFei posts a redraw, and setIsLent does not.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按百分比填充的圆角进度条
 */
public class MyView extends View{

	private boolean isLent = true;
	private final int GRAY2 = Color.parseColor("#c5d2dc");
	private final int RED2 = Color.parseColor("#F76666");
	private final int GREEN2 = Color.parseColor("#62C8C9");
	
	private float baiFei = 0f;
	
	private Context mContext;
	
	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public MyView(Context context) {
		this(context, null);
	}

	public MyView(Context context, AttributeSet attrs) {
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
			drawBorder3(canvas);
		}
	}

	/**
	 * Draws the same outline, bar and text as drawBorder2, over what that method already drew.
	 */
	private void drawBorder3(Canvas canvas) {
		Paint paintwai = new Paint();
		paintwai.setColor(GRAY2);
		paintwai.setStyle(Paint.Style.STROKE);
		paintwai.setAntiAlias(true);
		paintwai.setStrokeWidth(5f);
		RectF rectFwai = new RectF(0, 0 ,getWidth(), getHeight());
		canvas.drawRoundRect(rectFwai, 25.5f, 25.5f, paintwai);
		
		//绘制内层框
		Paint paintnei = new Paint();
		paintnei.setColor(GREEN2);
		paintnei.setStyle(Paint.Style.FILL);
		paintnei.setAntiAlias(true);
		paintnei.setTextSize(40);
		// The bar starts 10px in from the top-left and stops 10px above the bottom, leaving a gap
		// inside the outline. Its right edge is getSize(baiFei) with no 10px offset.
		RectF rectFnei = new RectF(10, 10 , getSize(baiFei), getHeight()-10);
		canvas.drawRoundRect(rectFnei, 20, 20, paintnei);
	
		//绘制文字
		if(baiFei==0)
			canvas.drawText("", getSize(baiFei)+20,getHeight()-11,paintnei);
		else
			canvas.drawText(""+baiFei+"%", getSize(baiFei)+20,getHeight()-11,paintnei);
	}

	private void drawBorder2(Canvas canvas) {
		Paint paintwai = new Paint();
		paintwai.setColor(GRAY2);
		paintwai.setStyle(Paint.Style.STROKE);
		paintwai.setAntiAlias(true);
		paintwai.setStrokeWidth(5f);
		RectF rectFwai = new RectF(0, 0 ,getWidth(), getHeight());
		canvas.drawRoundRect(rectFwai, 25.5f, 25.5f, paintwai);
		
		//绘制内层框
		Paint paintnei = new Paint();
		paintnei.setColor(GREEN2);
		paintnei.setStyle(Paint.Style.FILL);
		paintnei.setAntiAlias(true);
		paintnei.setTextSize(40);
		RectF rectFnei = new RectF(10, 10 , getSize(baiFei), getHeight()-10);
		canvas.drawRoundRect(rectFnei, 20, 20, paintnei);
	
		//绘制文字
		if(baiFei==0)
			canvas.drawText("", getSize(baiFei)+20,getHeight()-11,paintnei);
		else
			canvas.drawText(""+baiFei+"%", getSize(baiFei)+20,getHeight()-11,paintnei);
	}

	/**
	 * 绘制边框
	 * 
	 * @param canvas
	 */
	private void drawBorder(Canvas canvas) {
		
		//绘制外侧矩形
		Paint borderPaint = new Paint();
		borderPaint.setColor(GRAY2);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(5f);
		RectF rectF = new RectF(0, 0 ,getWidth(), getHeight());
		// The stroke is centred on the view's edges, so half of its 5px width falls outside the
		// view.
		canvas.drawRoundRect(rectF, 30, 30, borderPaint);
		
		//绘制内层矩形
		//画笔
		Paint paint = new Paint();
		paint.setTextSize(40);
		paint.setColor(RED2);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		//画笔区域
		RectF rectF1 = new RectF(10, 10 , getSize(baiFei), getHeight()-10);
		canvas.drawRoundRect(rectF1, 20, 20, paint);
		
		//绘制文字
		if(baiFei==0)
			canvas.drawText("", getSize(baiFei)+20,getHeight()-11,paint);
		else
			canvas.drawText(""+baiFei+"%", getSize(baiFei)+20,getHeight()-11,paint);
	}
	
	public float getBaiFei() {
		return baiFei;
	}

	/**
	 * Returns the value it stored.
	 */
	public float setBaiFei(float baiFei) {
		this.baiFei = baiFei;
		postInvalidate();
		return baiFei;
	}
	
	/**
	 * 获得百分比对应的长度
	 */
	private float getSize(float baifei)
	{
		// For a 400px-wide view, baiFei 25 puts the bar's right edge at 100px and starts the text
		// at 120px.
		float zhanbi = getWidth()/(float) 100;
		return baifei*zhanbi;
	}

	/**
	 * The new colour scheme appears only at the next redraw.
	 */
	public void setIsLent(boolean isLent) {
		this.isLent = isLent;
	}
}
