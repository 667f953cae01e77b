/*
 * Draws a holding's history as a step line over a dashed grid, with a shaded area under it, a ring
 * on the last point and three percentage labels on the left. setList copies the points under a
 * lock on the list and posts a redraw. setxLength sets how many horizontal slots the width is
 * split into, and it must be non-zero before two or more points are drawn. onDraw draws the series
 * first because that stores the last point's position in endX and endY, which the marker later in
 * the same pass uses.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galrirex.fund.utils.StringColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  持仓 历史走势View
 */
public class HoldHistoryView extends View{

	private final int DKBLUE = Color.parseColor("#C5D2DC");
	private final int GREEN2 = Color.parseColor("#62C8C9");
	private final int GRAY2 = Color.parseColor("#858585");
	private final int RED2 = Color.parseColor("#F76666");
	private final int MA_C1 = Color.parseColor("#5AA0BD");
	private final int LIGHT_GREED = Color.parseColor("#E8F5FD");
	/**
	 * Label texts in top, middle and bottom order; setMaxMin replaces the top and bottom entries.
	 */
	private String[] textBaiFai = {"+0.0%","0","-0.0%"};
	
	/**
	 * Dash pattern of 4 on and 3 off, shared by both grid-line methods.
	 */
	private PathEffect mDashEffect;
	private Context mContext;
	/**
	 * Magnitude that reaches the top or bottom edge of the plot; getYb divides the half height by
	 * it.
	 */
	private float max = 10f;
	
	/**
	 * Last plotted point, written by drawService and read by bitmapDraw; it keeps its old value
	 * (0,0 at first) while fewer than two points exist.
	 */
	private float endX;
	private float endY;
	
	/**
	 * Number of equal slots the plot width is divided into, one per point; points beyond it are
	 * pinned to the right edge.
	 */
	private int xLength = 0;
	

	/**
	 * The list is also the lock shared by onDraw and setList.
	 */
	private List<Float> list;
	
	
	public HoldHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mDashEffect = new DashPathEffect(new float[] { 4, 3, 4, 3  }, 1);
		list = new ArrayList<Float>();
	}

	public HoldHistoryView(Context context) {
		this(context, null);
	}

	public HoldHistoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Holding the lock stops setList from clearing the list while the path is built from it.
		synchronized (list) {
			if(list!=null&&list.size()>1){
				drawService(canvas);
			}
		}
		// Grid, border, marker and labels are drawn even without data.
		drawBorder(canvas);
		drawAxisGridX(canvas);
        drawAxisGridY(canvas);
        bitmapDraw(canvas,endX,endY);
		BaiFeiText(canvas);
		
	}

	private void drawService(Canvas canvas) {
		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(2f);
		mGreen.setStrokeJoin(Paint.Join.ROUND);
		mGreen.setStrokeCap(Paint.Cap.ROUND);
		
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);
		mLightGreen.setStrokeJoin(Paint.Join.ROUND);
		mLightGreen.setStrokeCap(Paint.Cap.ROUND);
		
		
		//每个点的间隔
		int size = list.size(); 
		// This is integer division. With width 1000px, density 2 and xLength 10, it gives (1000 -
		// 41) / 10 = 95, and the remainder is lost.
		float xWidth = (getWidth() - dip2px(20.5f))/xLength;
		float startX = dip2px(10f);
		
		float stopX = 0 ; 
		
		float StartY = getHeight()-dip2px(10f);
		float f1y = getYb(list.get(0));	
		
		Path path =  null;
		for (int i = 0; i < size; i++) {
			stopX = startX+xWidth;
			
			if(stopX>getWidth()-dip2px(10.5f)){
				stopX = getWidth()-dip2px(10.5f);
			}
			
			if(i==0)
			{
				path = new Path();
				path.moveTo(startX,f1y);
				path.lineTo(stopX, getYb(list.get(i)));
			}
			else
			{
				path.lineTo(stopX, getYb(list.get(i)));
			}
			// Each point is a flat segment across its slot, which gives the step look, while the
			// fill path joins the segments' right ends.
			canvas.drawLine(
					startX, getYb(list.get(i)), 
					stopX,  getYb(list.get(i)), 
					mGreen);
			
			// After the last point, the path drops to the bottom and runs left to 5.5dp. Closing
			// it back to the first point makes the fill cover the area under the series.
			if(i==list.size()-1)
			{
				path.lineTo(stopX, StartY);
				path.lineTo(startX, StartY);
				path.lineTo(dip2px(5.5f), StartY);
				path.close();
				canvas.drawPath(path, mLightGreen);
			}
			
			startX += xWidth;
			Log.d("getYb", "getYb:"+String.valueOf(list.get(i)));
		}
		endX = startX;
		endY = getYb(list.get(size-1));
	}

	private void bitmapDraw(Canvas canvas, float startX, float Yb) {
		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Paint.Style.STROKE);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(2f);
		
		if(startX>=this.getWidth()-10.5f)
		{
			startX = getWidth()-dip2px(10.5f);
		}
		if(Yb>=getHeight()-5.5f)
			Yb = getHeight()-5.5f;
		canvas.drawCircle(startX, Yb, dip2px(4), mGreen);
		
		mGreen.setStyle(Paint.Style.FILL);
		canvas.drawCircle(startX, Yb, dip2px(2), mGreen);
	}

	/**
	 * Maps a value to a y pixel: positive values go above the midline and negative ones below, all
	 * shifted down 5px and clamped between 5dp and the height minus 5px. With height 210px and
	 * density 2, middleY is 95 and the scale is 9.5px per unit, so 4 maps to 62, -4 to 138 and 0
	 * to 100. A NaN passes no test, so it stays 0 and is clamped to 5dp.
	 */
	private float getYb(float baiFei) {
		float YCoord = 0; // y坐标
		
		float middleY = (getHeight()-dip2px(10f))/2;
		float zhanbi = middleY/max;
		
		if(baiFei>0)
		{
			YCoord =  middleY-Math.abs(baiFei)*zhanbi+5;
		}
		if(baiFei<0)
		{
			YCoord =  middleY+Math.abs(baiFei)*zhanbi+5;
		}
		if(baiFei==0)
			YCoord = middleY+5;
		
		if(YCoord<dip2px(5f))
			YCoord= dip2px(5f);
		if(YCoord>this.getHeight()-5)
			YCoord=this.getHeight()-5;
		return YCoord;
	}

	/**
	 * 绘制字体
	 * 
	 * @param canvas
	 */
	private void BaiFeiText(Canvas canvas) {
		
		// The middle label's baseline sits two quarters down this height, near the centre grid
		// line.
		float gridHeight = (getHeight()-11) / (float)4;
		
		// 绘制左边的文字
		Paint leftFontPaint = new Paint();
		leftFontPaint.setColor(RED2);
		leftFontPaint.setTextSize(dip2px(10));
		leftFontPaint.setAntiAlias(true);
		canvas.drawText(textBaiFai[0], dip2px(12),dip2px(15.5f),leftFontPaint);
		
		leftFontPaint.setColor(GREEN2);
		canvas.drawText(textBaiFai[2], dip2px(12),getHeight()-dip2px(5.5f),leftFontPaint);
		
		leftFontPaint.setColor(GRAY2);
		canvas.drawText(textBaiFai[1], dip2px(14),2*gridHeight+5.5f,leftFontPaint);

	}

	/**
	 * 绘制边框
	 * 
	 * @param canvas
	 */
	private void drawBorder(Canvas canvas) {
		Paint gridpaint = new Paint();
		gridpaint.setColor(DKBLUE);
		gridpaint.setStyle(Paint.Style.STROKE);
		gridpaint.setAntiAlias(true);
		RectF rectFwai = new RectF(dip2px(10), dip2px(5), getWidth()-dip2px(10), getHeight()-5);
		canvas.drawRect(rectFwai, gridpaint);
	}
	
	/**
	 * 绘制x轴网格
	 * 
	 * @param canvas
	 */
	private void drawAxisGridY(Canvas canvas) {
		
		// Three dashed vertical lines split the span from 10dp into quarters of the width minus
		// 20px.
		float gridWidth = (getWidth() - 20) / (float)4;
		
		Paint mGreen = new Paint();
		mGreen.setColor(DKBLUE);
		mGreen.setAntiAlias(true);
		mGreen.setPathEffect(mDashEffect);
		
		for (int i = 0; i < 3; i++) {
			float positionX = (i + 1) * gridWidth + dip2px(10);
			canvas.drawLine(positionX,dip2px(5),positionX,getHeight()-5,mGreen);
		}
	}
	
	/**
	 * 绘制y轴网格
	 * 
	 * @param canvas
	 */
	private void drawAxisGridX(Canvas canvas) {
		
		// Three dashed horizontal lines are placed at quarters of the height minus 10px, offset
		// 5px from the top.
		float gridHeight = (getHeight()-10) / (float)4;
		
		Paint mGreen = new Paint();
		mGreen.setColor(DKBLUE);
		mGreen.setAntiAlias(true);
		mGreen.setPathEffect(mDashEffect);
		
		for (int i = 0; i < 3; i++) {
			float positionY = (i + 1) * gridHeight + 5;
			canvas.drawLine(dip2px(10),positionY,getWidth()-dip2px(10),positionY,mGreen);
		}
	}
	
	public void setList(List<Float> list)
	{
		synchronized (this.list) {
			this.list.clear();
			this.list.addAll(list);
		}
		// postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
		this.postInvalidate();
	}
	
	public void setMaxMin(float max,float min)
	{
		// Only the label text changes. max still sets the scale and no redraw is posted.
		textBaiFai[0] = StringColorUtils.dealUpradioStr2(max);
		textBaiFai[2] = StringColorUtils.dealUpradioStr2(min);
	}
	
	/**
	 * 根据手机的分辨率从dip 的单位 转成为px
	 */
	public int dip2px(float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating; at density 2, 10.5dp gives
		// 21.5 and then 21.
		float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public int getxLength() {
		return xLength;
	}

	public void setxLength(int xLength) {
		this.xLength = xLength;
	}
}
