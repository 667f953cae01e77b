/*
 * Draws a bordered chart of percentage changes as a stepped line over a light fill, with dashed
 * quarter grid lines, three scale labels at the left and, when text is set, a marker and a text
 * callout at the last point. setList copies values into a list under that list's lock and asks for
 * a redraw, and onDraw draws the series under the same lock. onDraw then draws the border, grid,
 * callout and labels, so these sit on top of the fill. drawService stores the last point in endX
 * and endY for bitmapDraw to use. getYb maps every value to a y coordinate on the scale chosen
 * through setMax.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galrirex.fund.R;

import java.util.ArrayList;
import java.util.List;

public class TiCaiView extends View {

	/***
	  //线段颜色
	 **/
	private final int DKBLUE;
	private final int GREEN2;
	private final int GRAY2;
	private final int RED2;
	private final int MA_C1;
	private final int LIGHT_GREED;
	
	/**
	 * Left scale labels: index 0 is drawn at the top in red, 1 at the middle in gray and 2 at the
	 * bottom in green; setMax and setMin overwrite 0 and 2.
	 */
	private String textBaiFai[]={"+3%","0","-3%"};//中间文字
	/**
	 * Full-scale value that getYb uses for both halves of the plot; it stays 10 until setMax maps
	 * it to 0.03, 0.06 or 0.1, so values are read as fractions (0.03 is a 3% change).
	 */
	private  float max = 10f;
	private  float min = 10f;
	/**
	 * Callout text; while it is empty, onDraw skips both the marker and the callout.
	 */
	private String text = "";
	/**
	 * Callout geometry in dp, converted by dip2px at draw time: the gap from the point to the
	 * pointer tip, the pointer size, then the box size.
	 */
	private float top = 7 ;
	private float triangleWidth = 6 ;
	private float triangleHidth = 8 ;
	private float cuboidTopWidth = 85 ;
	private float cuboidTopHidth = 35 ;
	private float textPing = 3;
	private PathEffect mDashEffect;
	private int textSize;
	/**
	 * Last point's coordinates, written by drawService and read by onDraw for the marker; they
	 * keep earlier values (0 at first) while the list holds fewer than two entries.
	 */
	private float endY;
	private float endX;
	private Context mContext;
	/**
	 * Series values; this object is also the lock shared by setList and onDraw, and it is assigned
	 * only in the constructor.
	 */
	private List<Float> list;
	
	public TiCaiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DKBLUE=Color.parseColor("#C5D2DC");
		GREEN2=Color.parseColor("#62C8C9");
		GRAY2=Color.parseColor("#858585");
		RED2=Color.parseColor("#F76666");
		MA_C1=Color.parseColor("#5AA0BD");
		LIGHT_GREED = Color.parseColor("#E8F5FD");
		this.mContext = context;
		// Dash pattern of 4 px drawn and 3 px skipped, shared by both grid methods.
		mDashEffect=new DashPathEffect(new float[] { 4, 3, 4, 3 }, 1);
		textSize = context.getResources().getDimensionPixelSize(R.dimen.size_text_hs);
		list = new ArrayList<Float>();
	}

	public TiCaiView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public TiCaiView(Context context) {
		this(context,null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Holding the lock stops setList from clearing or refilling the list while it is being
		// drawn.
		synchronized (list) {
			if(list!=null&&list.size()>1){
				drawService(canvas);
			}
		}
		drawBorder(canvas);		//边框
		drawAxisGridX(canvas);  //X轴
		drawAxisGridY(canvas);	//Y轴
		if(!TextUtils.isEmpty(text)){
			bitmapDraw(canvas,endX,endY);
		}
		BaiFeiText(canvas);//百分比文本
	}
	private void drawService(Canvas canvas){
		Paint mGreen= new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(2);
		mGreen.setStrokeJoin(Join.ROUND);
		mGreen.setStrokeCap(Cap.ROUND);
		
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);
		mLightGreen.setStrokeJoin(Join.ROUND);
		mLightGreen.setStrokeCap(Cap.ROUND);
		
		// Step width, chosen so that 49 values fill the width less 11 dp of margins; e.g. width
		// 490 px at density 2 with 10 values gives (100 - 22) / 10 = 7.8 px per step.
		float size = (list.size() / 49f * getWidth() - dip2px(11))/list.size();
		// The series starts at the border's 5.5 dp inset, and its fill reaches down to the
		// border's bottom edge.
		float startX = dip2px(5.5f);
		float endY = getHeight() - 2;
		Path path = null;
		for(int i = 0 ; i < list.size() ; i ++){
			float endX = startX + size;
			// Keeps the last step inside the right border.
			if(endX > getWidth() - dip2px(5.5f)){
				endX = getWidth() - dip2px(5.5f);
			}
			// The first value draws a flat step from the left edge at its own height; each later
			// value draws a slope from the previous value's height to its own.
			if(i == 0){
				path = new Path();
				path.moveTo(startX, getYb( list .get(i)));
				path.lineTo(endX, getYb( list .get(i)));
				canvas.drawLine(startX, getYb(list .get(i)),endX, getYb( list .get(i)), mGreen);
			}else{
				path.lineTo(endX, getYb( list .get(i)));
				canvas.drawLine(startX, getYb(list .get(i - 1)),endX, getYb( list .get(i)), mGreen);
			}
			// After the last step the path drops to the bottom and returns to the left edge,
			// closing the area under the line for the fill.
			if(i==list.size() - 1){
				path.lineTo(endX,endY);
				path.lineTo(startX, endY);
				path.lineTo(dip2px(5.5f), endY);
				path.close();
				canvas.drawPath(path, mLightGreen);
			}
			startX += size;
			Log.d("getYb", "getYb:"+list.get(i));
		}
		// startX already includes the final increment and is not clamped, so it can pass the view
		// width; bitmapDraw pulls it back inside.
		this.endX =startX ;
		this.endY = getYb( list .get(list.size() - 1));
	}
	
	private void bitmapDraw(Canvas canvas,float x,float y){
			Paint mGreen= new Paint();
			mGreen.setColor(MA_C1);
			mGreen.setStyle(Style.STROKE);
			mGreen.setAntiAlias(true);
			mGreen.setStrokeWidth(2);
			
			if(x>getWidth()){
				x=getWidth();
				x=x-dip2px(5.5f);
			}
			// A point at or below the bottom edge is moved 5.5 dp further down.
			if(y>=getHeight()){
				y=y-(-dip2px(5.5f));
			}
			// A 4 dp stroked ring with a 2 dp filled dot inside marks the point.
			canvas.drawCircle(x, y,dip2px(4), mGreen);
			mGreen.setStyle(Style.FILL);
			canvas.drawCircle(x, y, dip2px(2), mGreen);
			// The callout goes toward the view's centre so it stays on screen; a point exactly on
			// either half line matches none of the four tests and gets no callout.
			if(y<getHeight()/2&&x<getWidth()/2){
				setTopLeft(canvas, x, y);
			}
			if(y>getHeight()/2&&x<getWidth()/2){
				setBtmLeft(canvas, x, y);
			}
			if(y<getHeight()/2&&x>getWidth()/2){
				setTopRight(canvas, x, y);
			}
			if(y>getHeight()/2&&x>getWidth()/2){
				setBtmRight(canvas, x, y);
			}
			
	}
	/**
	 * Draws the callout below and to the right: the outline starts at a tip top dp below the
	 * point, slopes out by the pointer size, runs across and down the box, then returns to the
	 * point's x, so the box's left edge carries the pointer; it is filled light and then stroked
	 * in the line colour.
	 */
	private void setTopLeft(Canvas canvas,float x,float y){
		Paint mGreen= new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);
		
		mGreen.setColor(LIGHT_GREED);
		
		Path path = new Path();
		path.moveTo(x, y+dip2px(top));
		path.lineTo(x+dip2px(triangleWidth), y+dip2px(top+triangleHidth));
		path.lineTo(x+dip2px(triangleWidth+cuboidTopWidth), y+dip2px(top+triangleHidth));
		path.lineTo(x+dip2px(triangleWidth+cuboidTopWidth), y+dip2px(top+triangleHidth+cuboidTopHidth));
		path.lineTo(x, y+dip2px(top+triangleHidth+cuboidTopHidth));
		path.close();
		canvas.drawPath(path, mGreen);
		mGreen.setStyle(Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);
		
		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);  
		paintText.setColor(MA_C1);  
		paintText.setTextSize(textSize);  
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		// The width of a fixed nine-character sample string sets the wrap width, so the text wraps
		// at about nine characters per line.
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		// Centres the text block 6 + 85 / 2.5 = 40 dp right of the point; textPing then shifts it
		// 3 dp further.
		float xTw = x + dip2px(triangleWidth + cuboidTopWidth/2.5f) - textWidthArc/2;
		float yTw = y + dip2px(top+triangleHidth) + textSize /2;
		StaticLayout layout2 = new StaticLayout(text, paintText, textWidthArc,  
                Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);  
        // save and restore keep the translate from moving anything drawn later.
        canvas.save(); 
        canvas.translate(dip2px(textPing)+xTw, yTw);
        layout2.draw(canvas);  
        canvas.restore(); 
	}
	/**
	 * Vertical mirror of setTopLeft: the pointer rises from the point and the box sits above it.
	 */
	private void setBtmLeft(Canvas canvas,float x,float y){
		Paint mGreen= new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);
		
		mGreen.setColor(LIGHT_GREED);
		
		Path path = new Path();
		path.moveTo(x, y-dip2px(top));
		path.lineTo(x+dip2px(triangleWidth), y-dip2px(top+triangleHidth));
		path.lineTo(x+dip2px(triangleWidth+cuboidTopWidth), y-dip2px(top+triangleHidth));
		path.lineTo(x+dip2px(triangleWidth+cuboidTopWidth), y-dip2px(top+triangleHidth+cuboidTopHidth));
		path.lineTo(x, y-dip2px(top+triangleHidth+cuboidTopHidth));
		path.close();
		canvas.drawPath(path, mGreen);
		mGreen.setStyle(Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);
		
		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);  
		paintText.setColor(MA_C1);  
		paintText.setTextSize(textSize);  
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		float xTw = x + dip2px(triangleWidth + cuboidTopWidth/2.5f) - textWidthArc/2;
		// The box top is top + triangleHidth + cuboidTopHidth = 50 dp above the point, and the
		// text starts half a text size below it.
		float yTw = y - dip2px(top + triangleHidth +  cuboidTopHidth) + textSize /2;
		StaticLayout layout2 = new StaticLayout(text, paintText, textWidthArc,  
	                   Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);  
        canvas.save(); 
        canvas.translate(dip2px(textPing)+xTw, yTw);
        layout2.draw(canvas);  
	    canvas.restore(); 
	}
	/**
	 * Horizontal mirror of setTopLeft: the box hangs to the left, below the point.
	 */
	private void setTopRight(Canvas canvas,float x,float y){
		Paint mGreen= new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);
		
		mGreen.setColor(LIGHT_GREED);
		
		Path path = new Path();
		path.moveTo(x, y+dip2px(top));
		path.lineTo(x-dip2px(triangleWidth), y+dip2px(top+triangleHidth));
		path.lineTo(x-dip2px(triangleWidth+cuboidTopWidth), y+dip2px(top+triangleHidth));
		path.lineTo(x-dip2px(triangleWidth+cuboidTopWidth), y+dip2px(top+triangleHidth+cuboidTopHidth));
		path.lineTo(x, y+dip2px(top+triangleHidth+cuboidTopHidth));
		path.close();
		canvas.drawPath(path, mGreen);
		mGreen.setStyle(Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);
		
		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);  
		paintText.setColor(MA_C1);  
		paintText.setTextSize(textSize);  
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		float xTw = x -dip2px(triangleWidth + cuboidTopWidth/2.5f) -textWidthArc/2;
		float yTw = y + dip2px(top+triangleHidth) + textSize /2;
		StaticLayout layout2 = new StaticLayout(text, paintText, textWidthArc,  
                Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);  
        canvas.save(); 
        // Here textPing is subtracted, nudging the text left to match the box direction.
        canvas.translate(xTw-dip2px(textPing), yTw);
        layout2.draw(canvas);  
        canvas.restore(); 
	}
	/**
	 * Mirrored on both axes: the box sits above and to the left of the point.
	 */
	private void setBtmRight(Canvas canvas,float x,float y){
		Paint mGreen= new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);
		
		mGreen.setColor(LIGHT_GREED);
		
		Path path = new Path();
		path.moveTo(x, y-dip2px(top));
		path.lineTo(x-dip2px(triangleWidth), y-dip2px(top+triangleHidth));
		path.lineTo(x-dip2px(triangleWidth+cuboidTopWidth), y-dip2px(top+triangleHidth));
		path.lineTo(x-dip2px(triangleWidth+cuboidTopWidth), y-dip2px(top+triangleHidth+cuboidTopHidth));
		path.lineTo(x, y-dip2px(top+triangleHidth+cuboidTopHidth));
		path.close();
		canvas.drawPath(path, mGreen);
		mGreen.setStyle(Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);
		
		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);  
		paintText.setColor(MA_C1);  
		paintText.setTextSize(textSize);  
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		float xTw = x -dip2px(triangleWidth + cuboidTopWidth/2.5f) -textWidthArc/2;
		float yTw = y - dip2px(top + triangleHidth +  cuboidTopHidth) + textSize /2;
		StaticLayout layout2 = new StaticLayout(text, paintText, textWidthArc,  
	                   Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);  
        canvas.save(); 
        canvas.translate(xTw-dip2px(textPing), yTw);
        layout2.draw(canvas);  
	    canvas.restore(); 
	}
	/**
	 * Zero maps to the middle of the plot; positive values rise and negative values fall by height
	 * / max per unit, both scaled by max. E.g. view height 211 px at density 2: height = (211 - 11
	 * - 2) / 2 = 99, and max 0.03 puts 0.015 at 99 - 49.5 + 11 = 60.5.
	 */
	private float getYb(float baifei){
		float height = (getHeight() - dip2px(5.5f) - 2) / 2;
		float zhan = height / max;
		float daiXiao = height;
		
		if ( baifei > 0)  { 
			daiXiao = height - Math.abs( baifei ) * zhan ;
		} 
		if ( baifei < 0)  { 
			daiXiao = height + Math.abs( baifei ) * zhan ;
		} 
		daiXiao += dip2px(5.5f);
		// Clamps values beyond the range to the plot, e.g. 0.05 with max 0.03 would give -55 and
		// becomes 11.
		if(daiXiao < dip2px(5.5f)){
			daiXiao = dip2px(5.5f);
		}
		if(daiXiao > getHeight()){
			daiXiao = getHeight() ;
		}
		return daiXiao;
	}
	
	/**
	 * dip2px returns an int, so the divisions by 3 truncate: at density 2 the x offset is 35 / 3 =
	 * 11 and the top label's baseline is 31 / 3 * 3.2 = 32.
	 */
	private void BaiFeiText(Canvas canvas){
		float avgHidth=getHeight()/4;
		
		float textSize = dip2px(10);
		Paint leftFontPaint = new Paint(); 
		leftFontPaint.setColor(RED2); 
		leftFontPaint.setTextSize(textSize); 
		leftFontPaint.setAntiAlias(true);
		canvas.drawText(textBaiFai[0], dip2px(17.5f)/3, dip2px(15.5f)/3*3.2f, leftFontPaint);
		leftFontPaint.setColor(GREEN2);
		canvas.drawText(textBaiFai[2], dip2px(17.5f)/3,getHeight()-dip2px(15.5f)/3, leftFontPaint);
		leftFontPaint.setColor(GRAY2);
		canvas.drawText(textBaiFai[1], dip2px(17.5f)/3, 2*avgHidth-3.2f, leftFontPaint);
	}
	/**
	 * The border's inset matches the one used by drawService and getYb.
	 */
	private void drawBorder(Canvas canvas) {
		Paint borderPaint = new Paint();
		borderPaint.setColor(DKBLUE);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setAntiAlias(true);
		RectF rectf = new RectF(dip2px(5.5f), dip2px(5.5f),  getWidth() - dip2px(5.5f), getHeight() - 2);
		canvas.drawRect(rectf, borderPaint);
	}

	private void drawAxisGridX(Canvas canvas) {
		// getWidth() is an int, so this division truncates before the float is stored.
		float avgWidth = (getWidth() - 1) / 4;
		Paint linePaint = new Paint();
		linePaint.setColor(DKBLUE);
		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(mDashEffect);
		for (int n = 0; n < 3; n++) {
			// Three lines at the quarter marks, each shifted 5.5 dp left; e.g. width 401 px at
			// density 2 gives x = 90, 190 and 290.
			float pX=(n+1) * avgWidth + 1 -dip2px(5.5f);
			canvas.drawLine(pX,  dip2px(5.5f),pX , getHeight() - 1, linePaint);
		}
	}

	private void drawAxisGridY(Canvas canvas) {
		float avgHidth=getHeight()/4;

		Paint linePaint = new Paint();
		linePaint.setColor(DKBLUE);
		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(mDashEffect);
		for (int n = 0; n < 3; n++) {
			float py=(n+1) * avgHidth + 1;
			canvas.drawLine(dip2px(5.5f),py , getWidth()-dip2px(5.5f), (n + 1) * avgHidth, linePaint);
		}
		
	}
	/**
	 * The caller's list is copied into the view's own list, so later changes to the caller's list
	 * don't reach the chart.
	 */
	public void setList(List<Float> list ){
		synchronized (this.list) {
			this.list .clear();
			this.list .addAll(list);
		}
		// postInvalidate lets this be called off the UI thread.
		postInvalidate();
	}
	
	/**
	 * The label keeps the float's form (3 becomes "+3.0%"); only 3 and 6 pick their own scale, and
	 * any other value uses 0.1. No redraw is requested.
	 */
	public void setMax(float max) {
		textBaiFai[0] = "+"+max+"%";
		if(max == 3){
			this.max = 0.03f ;
		}else if(max == 6){
			this.max = 0.06f ;
		}else{
			this.max = 0.1f ;
		}
	}

	/**
	 * The same mapping as setMax, writing the bottom label and min.
	 */
	public void setMin(float min) {
		textBaiFai[2] = "-"+min+"%";
		if(min == 3){
			this.min = 0.03f ;
		}else if(min == 6){
			this.min = 0.06f ;
		}else{
			this.min = 0.1f ;
		}
	}

	/**
	 * No redraw is requested, so the new text appears on the next draw.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Rounds to the nearest pixel, e.g. 5.5 dp at density 2 gives (int)(11.5) = 11.
	 */
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
