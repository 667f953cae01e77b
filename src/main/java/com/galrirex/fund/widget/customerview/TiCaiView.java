/*
 * Draws a small line chart of percentage changes on a dashed grid inside a margin. Values come in
 * through setList, setMax scales the vertical axis, and setText supplies the callout text. On each
 * onDraw, the series is drawn first. That pass stores the last point's position in endX and endY,
 * which bitmapDraw then marks with a ring and a text callout. The callout is placed in whichever
 * quadrant keeps it inside the view. The percentage labels are drawn last, over everything else.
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
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galrirex.fund.R;

import java.util.ArrayList;
import java.util.List;

public class TiCaiView extends View{
	private final int	DKBLUE	= Color.parseColor("#C5D2DC");
	private final int	GREEN2	= Color.parseColor("#62C8C9");
	private final int	GRAY2	= Color.parseColor("#858585");
	private final int	RED2 	= Color.parseColor("#F76666");
	private final int	MA_C1	= Color.parseColor("#5AA0BD");
	//浅绿色
	private final int	LIGHT_GREED	= Color.parseColor("#E8F5FD");

	/**
	 * Axis labels: index 0 is drawn at the top, 1 in the middle and 2 at the bottom. setMax and
	 * setMin rewrite the outer two.
	 */
	private String[] textBaiFai = { "+3%", "0", "-3%" };
	//百分比最大值
	private float max = 10f;
		//百分比最小值
	private float min = 10f;
	//文字
	private String text = "";
	/**
	 * Dash pattern in pixels: 4 on, 3 off, starting 1 pixel into the pattern.
	 */
	private PathEffect mDashEffect;// 虚线
	private int textSize;
	//间隔
	private float  top = 7f;
	//三角宽度
	private float triangleWidth = 6f;
	//三角高度
	private float triangleHidth = 8f;
	//方框宽度
	private float cuboidTopWidth = 85f;
	//方框高度
	private float cuboidTopHidth = 35f;
	//文字距离方框边距
	private float textPing = 3f;
	//上下结束坐标
	private float endX;
	/**
	 * Pixel position of the last plotted point, written by drawService and read later in the same
	 * onDraw by bitmapDraw. With one point or none, the values from the previous drawing pass stay
	 * in place, starting at 0.
	 */
	private float endY;
	private Context mContext;
	/**
	 * Guarded by its own monitor, so setList and onDraw never see a half-copied list.
	 */
	private List<Float> list;
	public TiCaiView(Context context) {
		this(context,null);
	}
	public TiCaiView(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}
	public TiCaiView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		mContext = context;
		mDashEffect = new DashPathEffect(new float[] { 4, 3, 4, 3 }, 1);
		textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_04);

		list= new ArrayList<Float>();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (list) {
			// A line needs at least two points, so the series is skipped otherwise.
			if(list != null &&list.size() > 1){
				drawService(canvas);
			}
		}
		// draw border
		drawBorder(canvas);

		// draw axis gird
		drawAxisGridX(canvas);
		drawAxisGridY(canvas);
		if(!TextUtils.isEmpty(text)){
			bitmapDraw(canvas,endX,endY);
		}
		BaiFeiText(canvas);

	}
	/** 绘制走势线及其下方的填充区域 */
	private void drawService(Canvas canvas){
		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(2);
		mGreen.setStrokeJoin(Paint.Join.ROUND);
		mGreen.setStrokeCap(Paint.Cap.ROUND);
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);
		mLightGreen.setStrokeJoin(Paint.Join.ROUND);
		mLightGreen.setStrokeCap(Paint.Cap.ROUND);
		// The full drawable width is treated as 49 slots, so a shorter series covers only its
		// share of the width. Example: width 1000 px, density 2, 49 points: (1000 - 22) / 49 ≈
		// 19.96 px per point; with 10 points the same step is kept and the line ends near a fifth
		// of the width.
		float xStep = (list.size() / 49f * getWidth() - dip2px(11f)) / list.size();
		float xStart = dip2px(5.5f);
		float x = xStart;
		float y = getHeight() - 2;
		Path path = null;
		for(int i = 0; i < list.size(); i++){
			float xEnd = x + xStep;
			// Clamps the segment end to the right margin so rounding cannot push the line past the
			// border.
			if(xEnd > getWidth() -dip2px(5.5f)){
				xEnd = getWidth() -dip2px(5.5f);
			}
			if(i == 0){
				path = new Path();
				path.moveTo(x, getYb(list.get(i)));
				path.lineTo(xEnd, getYb(list.get(i)));
				// The first segment is horizontal at the first value, because there is no earlier
				// point to join from.
				canvas.drawLine(x,getYb(list.get(i)),xEnd,getYb(list.get(i)),mGreen);
			}else{
				path.lineTo(xEnd, getYb(list.get(i)));
				// Each later segment runs from the previous value at x to the current value at
				// xEnd. At the same time the fill outline picks up the same point.
				canvas.drawLine(x,getYb(list.get(i - 1)),xEnd,getYb(list.get(i)),mGreen);
			}
			if(i == list.size() - 1){
				// After the last point, the outline drops to the bottom edge (height - 2) and runs
				// back to the left margin, closing the area under the line before it is filled.
				path.lineTo(xEnd, y);
				path.lineTo(x, y);
				path.lineTo(dip2px(5.5f), y);
				path.close();
				canvas.drawPath(path, mLightGreen);
			}
			x+=xStep;
			Log.d("getYb","getYb:" + String.valueOf(list.get(i)));
		}
		// x has already been advanced once past the last segment, so it equals the last segment
		// end unless that end was clamped.
		endX = x;
		endY = getYb(list.get(list.size() - 1));
	}

	/** 上下结束图标绘制 */
	private void bitmapDraw(Canvas canvas,float x,float y) {
		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Paint.Style.STROKE);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(2);

		// Pulls the marker back inside the right margin if the stored x overran the width.
		if(x > getWidth()){
			x = getWidth();
			x -= dip2px(5.5f);
		}
		if(y >= getHeight()){
			y -= dip2px(5.5f);
		}

		canvas.drawCircle(x,y,dip2px(4),mGreen);

		mGreen.setStyle(Paint.Style.FILL);
		canvas.drawCircle(x, y, dip2px(2), mGreen);

		// Picks the callout side so it opens toward the middle of the view. Points in the upper
		// half get a box below them, and points on the left get a box extending right. The
		// comparisons are strict, so a point exactly on either midline gets no callout.
		if(y < getHeight()/2 && x < getWidth()/2 ){
			setTopLeft(canvas,x,y);
		}
		if(y > getHeight()/2 && x <getWidth()/2){
			setBtmLeft(canvas,x , y);
		}
		if(y < getHeight()/2 &&x > getWidth()/2){
			setTopRight(canvas,x , y);
		}
		if(y > getHeight()/2 && x > getWidth()/2){
			setBtmRight(canvas,x,y);
		}
	}
	/** 画左上的提示框 */
	private void setTopLeft(Canvas canvas,float x,float y) {

		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Paint.Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);

		mGreen.setColor(LIGHT_GREED);
		Path path = new Path();  //创建Path对象
		// The outline starts at a tip just below the point. It slants out to the box's top-left
		// corner, runs around the box and returns straight up the left edge to the tip. The dp
		// sizes come from the fields above.
		path.moveTo(x,  dip2px(top) + y);  //内四边形第1个顶点
		path.lineTo(dip2px(triangleWidth) + x, dip2px(top + triangleHidth) + y);  //内四边形第2个顶点
		path.lineTo(dip2px(triangleWidth + cuboidTopWidth) + x, dip2px(top + triangleHidth) + y);      //内四边形第3个顶点
		path.lineTo(dip2px(triangleWidth + cuboidTopWidth) + x, dip2px(top + triangleHidth + cuboidTopHidth) + y);  //内四边形第4个顶点
		path.lineTo(x, dip2px(top + triangleHidth+ cuboidTopHidth) + y);
		path.close();
		canvas.drawPath(path, mGreen);

		mGreen.setStyle(Paint.Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);

		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);
		paintText.setColor(MA_C1);
		paintText.setTextSize(textSize);
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		// The text column is fixed to the width of nine bold CJK characters, and StaticLayout
		// wraps and centres the text within it. Longer text therefore grows downward and is not
		// clipped to the box.
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		// Centres the column about 40 dp (6 + 85 / 2.5) right of the point, then shifts it by the
		// text padding in the translate call.
		float textX = dip2px(triangleWidth + cuboidTopWidth / 2.5f) + x - textWidthArc / 2;
		float textY =  dip2px(top + triangleHidth) + y + textSize / 2;
		StaticLayout layout2 = new StaticLayout(text, paintText,
				textWidthArc, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
		canvas.save();
		canvas.translate(dip2px(textPing) + textX, textY);
		layout2.draw(canvas);
		canvas.restore();

	}
	/** 画左下的提示框 */
	private void setBtmLeft(Canvas canvas,float x,float y) {

		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Paint.Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);

		mGreen.setColor(LIGHT_GREED);
		Path path = new Path();  //创建Path对象
		// Mirrors the top-left callout upward: the tip sits above the point and the box lies above
		// it.
		path.moveTo(x,  y - dip2px(top));  //内四边形第1个顶点
		path.lineTo(dip2px(triangleWidth) + x, y - dip2px(top + triangleHidth));  //内四边形第2个顶点
		path.lineTo(dip2px(triangleWidth + cuboidTopWidth) + x, y - dip2px(top + triangleHidth));      //内四边形第3个顶点
		path.lineTo(dip2px(triangleWidth + cuboidTopWidth) + x, y - dip2px(top + triangleHidth + cuboidTopHidth));  //内四边形第4个顶点
		path.lineTo(x, y - dip2px(top + triangleHidth+ cuboidTopHidth));
		path.close();
		canvas.drawPath(path, mGreen);

		mGreen.setStyle(Paint.Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);

		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);
		paintText.setColor(MA_C1);
		paintText.setTextSize(textSize);
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		float textX = dip2px(triangleWidth + cuboidTopWidth / 2.5f) + x - textWidthArc / 2;
		// The text starts at the box's top edge, which is above the point, plus half the text
		// size.
		float textY = y - dip2px(top + triangleHidth + cuboidTopHidth) + textSize / 2;
		StaticLayout layout2 = new StaticLayout(text, paintText,
				textWidthArc, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
		canvas.save();
		canvas.translate(dip2px(textPing) + textX, textY);
		layout2.draw(canvas);
		canvas.restore();

	}
	/** 画右上的提示框 */
	private void setTopRight(Canvas canvas,float x,float y) {

		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Paint.Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);

		mGreen.setColor(LIGHT_GREED);
		Path path = new Path();  //创建Path对象
		path.moveTo(x ,   dip2px(top) + y);  //内四边形第1个顶点
		// Mirrors the top-left callout horizontally, so the box extends to the left of the point.
		path.lineTo(x - dip2px(triangleWidth) , dip2px(top + triangleHidth) + y);  //内四边形第2个顶点
		path.lineTo(x - dip2px(triangleWidth + cuboidTopWidth), dip2px(top + triangleHidth) + y);      //内四边形第3个顶点
		path.lineTo(x - dip2px(triangleWidth + cuboidTopWidth), dip2px(top + triangleHidth + cuboidTopHidth) + y);  //内四边形第4个顶点
		path.lineTo(x, dip2px(top + triangleHidth+ cuboidTopHidth) + y);
		path.close();
		canvas.drawPath(path, mGreen);

		mGreen.setStyle(Paint.Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);

		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);
		paintText.setColor(MA_C1);
		paintText.setTextSize(textSize);
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		// Centres the column about 40 dp left of the point, and the padding is subtracted rather
		// than added.
		float textX = x - dip2px(triangleWidth + cuboidTopWidth / 2.5f) - textWidthArc / 2;
		float textY =  dip2px(top + triangleHidth) + y + textSize / 2;
		StaticLayout layout2 = new StaticLayout(text, paintText,
				textWidthArc, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
		canvas.save();
		canvas.translate(textX - dip2px(textPing) , textY);
		layout2.draw(canvas);
		canvas.restore();

	}
	/** 画右下的提示框 */
	private void setBtmRight(Canvas canvas,float x,float y) {

		Paint mGreen = new Paint();
		mGreen.setColor(MA_C1);
		mGreen.setStyle(Paint.Style.FILL);
		mGreen.setAntiAlias(true);
		mGreen.setStrokeWidth(1);
		Paint mLightGreen = new Paint();
		mLightGreen.setColor(LIGHT_GREED);
		mLightGreen.setAntiAlias(true);

		mGreen.setColor(LIGHT_GREED);
		Path path = new Path();  //创建Path对象
		// Combines both mirrors: the box lies above the point and extends to its left.
		path.moveTo(x,  y - dip2px(top));  //内四边形第1个顶点
		path.lineTo(x - dip2px(triangleWidth) , y - dip2px(top + triangleHidth));  //内四边形第2个顶点
		path.lineTo(x - dip2px(triangleWidth + cuboidTopWidth), y - dip2px(top + triangleHidth));      //内四边形第3个顶点
		path.lineTo(x - dip2px(triangleWidth + cuboidTopWidth), y - dip2px(top + triangleHidth + cuboidTopHidth));  //内四边形第4个顶点
		path.lineTo(x, y - dip2px(top + triangleHidth+ cuboidTopHidth));
		path.close();
		canvas.drawPath(path, mGreen);

		mGreen.setStyle(Paint.Style.STROKE);
		mGreen.setColor(MA_C1);
		canvas.drawPath(path, mGreen);

		TextPaint paintText = new TextPaint();
		paintText.setStrokeWidth(0);
		paintText.setColor(MA_C1);
		paintText.setTextSize(textSize);
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);
		int textWidthArc = (int) paintText.measureText("一二三四五六七八九");
		float textX = x - dip2px(triangleWidth + cuboidTopWidth / 2.5f) - textWidthArc / 2;
		float textY = y - dip2px(top + triangleHidth + cuboidTopHidth) + textSize / 2;
		StaticLayout layout2 = new StaticLayout(text, paintText,
				textWidthArc, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
		canvas.save();
		canvas.translate(textX - dip2px(textPing) , textY);
		layout2.draw(canvas);
		canvas.restore();

	}
	/**
	 * 根据结束价格算出y的值
	 */
	private float getYb(float baifei){
		//平均y
		float avgHeight = (getHeight()  - dip2px(5.5f) - 2) / 2;
		// Pixels per unit of value. max is set by setMax as a fraction, such as 0.1 for 10%, so
		// list values are read as fractions too. Negative values are also scaled by max; min only
		// changes the bottom label.
		float zhan = avgHeight/max;
		float daiXiao = avgHeight;
		if(baifei > 0f){
			daiXiao = avgHeight - Math.abs(baifei)*zhan;
		}
		if(baifei < 0f){
			daiXiao = avgHeight + Math.abs(baifei)*zhan;
		}
		// Example: height 400 px, density 2, max 0.1. avgHeight = (400 - 11 - 2) / 2 = 193.5 and
		// zhan = 1935, so 0.05 maps to 193.5 - 96.75 + 11 = 107.75. A value of 0 maps to 204.5.
		daiXiao = daiXiao + dip2px(5.5f);
		// Values beyond ±max are pinned to the top margin or the bottom edge instead of leaving
		// the chart.
		if(daiXiao < dip2px(5.5f)){
			daiXiao = dip2px(5.5f);
		}
		if(daiXiao > getHeight()){
			daiXiao = getHeight();
		}
		return daiXiao;

	}

	/** 文本绘制*/
	private void BaiFeiText(Canvas canvas) {
		// getHeight() / 4 is integer division, so the middle label sits on a whole-pixel quarter
		// line.
		float avgHidth = getHeight() / 4;
		Paint leftFontPaint = new Paint();
		leftFontPaint.setColor(RED2);
		leftFontPaint.setTextSize(dip2px(10f));
		leftFontPaint.setAntiAlias(true);
		// dip2px returns an int, so the divisions by 3 are integer divisions. At density 2, x = 35
		// / 3 = 11 and the top baseline = 31 / 3 * 3.2 = 32.
		canvas.drawText(textBaiFai[0], dip2px(17.5f) / 3,
				dip2px(15.5f) / 3* 3.2F, leftFontPaint);
		leftFontPaint.setColor(GREEN2);
		canvas.drawText(textBaiFai[2], dip2px(17.5f) / 3,
				getHeight() - dip2px(15.5f) / 3, leftFontPaint);
		leftFontPaint.setColor(GRAY2);
		canvas.drawText(textBaiFai[1], dip2px(17.5f) / 3,
				2f*avgHidth- 3.2F, leftFontPaint);

	}

	private void drawBorder(Canvas canvas) {
		Paint borderPaint = new Paint();
		borderPaint.setColor(DKBLUE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		// The border uses the same 5.5 dp margin as the plot, except at the bottom, where it stops
		// 2 px above the edge to match the fill baseline.
		RectF rectf = new RectF(dip2px(5.5f), dip2px(5.5f), getWidth()- dip2px(5.5f), getHeight() - 2);
		canvas.drawRect(rectf, borderPaint);
	}

	private void drawAxisGridX(Canvas canvas) {
		// Integer division again. Example: width 1001 and margin 11 give avgWidth 250, so the
		// vertical lines fall at x = 240, 490 and 740.
		float avgWidth = (getWidth() - 1 ) / 4;
		Paint linePaint = new Paint();
		linePaint.setColor(DKBLUE);
		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(mDashEffect);
		for (int n = 0; n < 3; n++) {
			float pX = (n + 1) * avgWidth + 1 - dip2px(5.5f);
			canvas.drawLine(pX,dip2px(5.5f), pX, getHeight() - 1, linePaint);
		}
	}

	private void drawAxisGridY(Canvas canvas) {
		float avgHidth = getHeight() / 4;

		Paint linePaint = new Paint();
		linePaint.setColor(DKBLUE);
		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(mDashEffect);
		for (int n = 0; n < 3; n++) {
			// Three dashed lines at the quarter heights. The start y is 1 px lower than the end y.
			float py = (n + 1) * avgHidth + 1;
			canvas.drawLine(dip2px(5.5f),py, getWidth() - dip2px(5.5f), (n + 1) * avgHidth, linePaint);
		}
	}


	public void setList(List<Float> list){
		// Copies into the internal list rather than keeping the caller's list, so later changes by
		// the caller do not affect drawing.
		synchronized (this.list) {
			this.list.clear();
			this.list.addAll(list);
		}
		// postInvalidate lets this be called from a background thread.
		postInvalidate();

	}
	/** 设置Max */
	public void setMax(float max) {
		// The label uses Java's float formatting, so 3 becomes "+3.0%".
		textBaiFai[0] = "+" + max+"%";
		//3 , 6 ,10
		if(max == 3){
			this.max = 0.03f;
		}
		else if(max == 6){
			this.max = 0.06f;
		}else{
			this.max = 0.1f;
		}
	}

	/** 设置MIN */
	public void setMin(float min) {
		// Sets only the bottom label and the min field, which no drawing method reads.
		textBaiFai[2] = "-" + min+"%";
		//3 ,6,10
		if(min == 3){
			this.min = 0.03f;
		}
		else if(min == 6){
			this.min = 0.06f;
		}else{
			this.min = 0.1f;
		}
	}
	/** 设置Text */
	public void setText(String text) {
		// No redraw is requested, so new text appears on the next invalidation, for example after
		// setList.
		this.text = text;
	}
	public int dip2px(float dpValue){
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adds 0.5 and truncates, which rounds non-negative inputs to the nearest pixel. Example:
		// 5.5 dp at density 2 gives 11.
		return (int) (dpValue*scale+0.5f);
	}
}
