/*
 * Custom view that plots a list of TapeEmotionsList entries as a line of index change against a
 * percentage scale on the left, and marks each entry's mood level as a dot against a fixed mood
 * scale on the right. setList stores and reverses the data and asks for a redraw. onDraw then
 * calls drawBorder for the dashed edge lines and both label columns and, when data exists,
 * drawLines for the curve, its gradient fill and the mood dots. Width and height are read at the
 * start of each onDraw and shared through fields, so the helpers rely on onDraw having set them
 * first.
 */
package com.galrirex.fund.chance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galrirex.fund.entity.TapeEmotionsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartMoodView extends View {
	
	/**
	 * Labels are drawn one per equal horizontal band, top to bottom. drawLines maps a ratio of
	 * plus or minus 10 to the top or bottom edge, so each label sits at the height its own value
	 * gets, e.g. 8 lands at height/10, the centre of the first band.
	 */
	private String[] textLeft = {"8%","4%","0%","-4%","-8%"};
	/**
	 * One label per band of height/8, top to bottom. drawLines places an emotiontype of 8 at index
	 * 0's band and 1 at index 7's band.
	 */
	private String[] textMood = {"狂热","激动","乐观","谨慎","疑虑","急躁","恐慌","绝望"};
	
	private int height;
	private int width;
	
	/**
	 * Recomputed from font metrics on every drawBorder call. A quarter of this height is added to
	 * each baseline so the text sits roughly centred on its band's middle.
	 */
	private int textLeftHieght; 
	private int textMoodHieght; 
	
	private Context mContext;
	
	/**
	 * Replaced by setList. While empty, onDraw draws only the edges and labels.
	 */
	private List<TapeEmotionsList> mList = new ArrayList<TapeEmotionsList>();
	
	private final int BLUE = Color.parseColor("#0000ff");
	private final int LIGHTBLUE = Color.parseColor("#DDEBFE");
	private final int GREEN = Color.parseColor("#3dce70");
	private final int RED = Color.parseColor("#e8322c");
	private final int BLACK = Color.parseColor("#3c3f43");

	public ChartMoodView(Context context) {
		super(context);
		this.mContext = context;
	}

	public ChartMoodView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext = mContext;
	}

	public ChartMoodView(Context mContext, AttributeSet attrs, int defStyle) {
		super(mContext, attrs, defStyle);
		this.mContext = mContext;
	}
	
	public ChartMoodView(Context mContext, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(mContext, attrs, defStyleAttr, defStyleRes);
		this.mContext = mContext;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//获取高和宽
		height = getHeight();
		width = getWidth();
		
		//文字,虚线
		drawBorder(canvas);
		
		// drawLines assumes at least one entry; with none it would draw nothing useful, so it is
		// skipped.
		if (mList.size()!=0) {
			//画线
			drawLines(canvas);
		}
		
	}
	

	/**
	 * 虚线，文字等
	 * @param canvas
	 */
	private void drawBorder(Canvas canvas) {
		
		//左侧文字画笔
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true); //抗锯齿
		textPaint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
		textPaint.setStyle(Paint.Style.STROKE); //只描边
		textPaint.setTextSize(dp2px(mContext, 10));
		
		//右侧文字画笔
		Paint moodPaint = new Paint();
		moodPaint.setAntiAlias(true); //抗锯齿
		moodPaint.setStyle(Paint.Style.STROKE); //只描边
		moodPaint.setTextSize(dp2px(mContext, 10));
		moodPaint.setColor(BLACK);
		
		//虚线
		drawImaginary(canvas, GREEN, 0);
		drawImaginary(canvas, RED, 1);
		
		//获取left文字真正的高度，并不是根据字体来判断的
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		textLeftHieght = (int) Math.ceil(fm.descent - fm.ascent);
		
		//获取right文字真正的高度，并不是根据字体来判断的
		Paint.FontMetrics fm2 = moodPaint.getFontMetrics();
		textMoodHieght = (int) Math.ceil(fm2.descent - fm2.ascent);
		
		//文字
		int leftHeight = height/textLeft.length;
		int rightHeight = height/textMood.length;
		
		//文字 left
		for (int i = 0; i < textLeft.length; i++) {
			// Indexes 3 and 4 are the negative labels and are green; 0, 1 and 2, including 0%, are
			// red.
			if (i>2) {
				textPaint.setColor(GREEN);
			}else {
				textPaint.setColor(RED);
			}
			// Baseline at the band centre plus a quarter text height. With height 400, each band
			// is 80, so i=1 gives 80+80-40 = 120, plus the text offset.
			canvas.drawText(textLeft[i], 0, i*leftHeight+leftHeight-leftHeight/2+textLeftHieght/4, textPaint);
		}
		
		//文字 right
		int textMoodWidth = (int) moodPaint.measureText(textMood[0]);
		for (int i = 0; i < textMood.length; i++) {
			canvas.drawText(textMood[i], getWidth()-textMoodWidth, i*rightHeight+rightHeight-rightHeight/2+textMoodHieght/4, moodPaint);
		}
		
	}
	
	
	/**
	 * 画线
	 * @param canvas
	 */
	private void drawLines(Canvas canvas) {
		
		//蓝线画笔
		Paint linePaint = new Paint();
		linePaint.setColor(BLUE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(1);
		linePaint.setStyle(Paint.Style.STROKE);
		
		//蓝线底部渐变色画笔
		Paint framPaint = new Paint();
		framPaint.setAntiAlias(true);
		framPaint.setStrokeWidth(20);
		
		//点画笔
		Paint moodLinePaint = new Paint();
		moodLinePaint.setColor(BLUE);
		moodLinePaint.setAntiAlias(true);
		moodLinePaint.setStyle(Paint.Style.FILL);
		
		//点阴影画笔
		Paint moodLinePaint2 = new Paint();
		moodLinePaint2.setColor(LIGHTBLUE);
		moodLinePaint2.setAntiAlias(true);
		moodLinePaint2.setStyle(Paint.Style.FILL);
		
		
		Path linePath = null;
		Path framPath = null;
		float lineXFirst = 0; //记录初始点x坐标
		float lineX = 0;
		float linesY = 0;
		
		//底色渐变
		Shader mShader = new LinearGradient(0, 0, 0, getHeight(),
		        new int[] { 
					Color.argb(100, 220, 235, 254),
		            Color.argb(45, 220, 235, 254),
		            Color.argb(00, 220, 235, 254)}, null, Shader.TileMode.CLAMP);
		// A vertical light-blue gradient from alpha 100 at the top through 45 to 0 at the bottom,
		// clamped beyond the view's height.
		framPaint.setShader(mShader);
		
		for (int i = 0; i < mList.size(); i++) {
			double lineUp = mList.get(i).getIndexupratio();
			String moodString = mList.get(i).getEmotiontype();
			
			//上证涨幅换算比例
			lineUp = lineUp / 10;
			
			// With one entry there is no path: a single dot is drawn at width/2, and linePath
			// stays null.
			if (mList.size() == 1) { //只有一个时画一个点
				lineXFirst = width/(mList.size()+1);
				// Positive values rise from the middle and negative ones fall. With height 400, a
				// ratio of 4 gives 200*(1-0.4) = 120 and -4 gives 200*0.4+200 = 280.
				linesY = (float) (lineUp >= 0 ? height/2*(1-lineUp) : height/2*Math.abs(lineUp)+height/2);
				canvas.drawCircle(lineXFirst, linesY, dp2px(mContext, 3), moodLinePaint);
						
			}else {
				if (i == 0) { //第一个点画原点
					linePath = new Path();
					framPath = new Path();
					
					lineXFirst = width/(mList.size()+1);
					linesY = (float) (lineUp >= 0 ? height/2*(1-lineUp) : height/2*Math.abs(lineUp)+height/2);
					
					linePath.moveTo(lineXFirst, linesY);
					framPath.moveTo(lineXFirst, linesY);
					
				}else {
					// Points are spaced evenly with one empty step at each end. With width 600 and
					// 5 entries, the step is 100 and x runs from 100 to 500.
					lineX = width/(mList.size()+1)*(i+1);
					linesY = (float) (lineUp >= 0 ? height/2*(1-lineUp) : height/2*Math.abs(lineUp)+height/2);
					
					linePath.lineTo(lineX, linesY);
					framPath.lineTo(lineX, linesY);
				}
				
				// The fill outline drops from the last point to the bottom edge and back under the
				// first point. Filling implicitly closes it to the start.
				if (i == mList.size()-1) { //底色渐变画到底边
					framPath.lineTo(lineX, height); //竖直向下到底边
					framPath.lineTo(lineXFirst, height); //沿底边回到起点下方
				}
			}
			
			//情绪点的背景
			if (!TextUtils.isEmpty(moodString)) {
				// A non-numeric emotiontype throws NumberFormatException and stops the drawing.
				int moodUp = Integer.parseInt(moodString);
				float circleX = width/(mList.size()+1)*(i+1);
				// Float division through the cast. With height 400, the band is 50, so mood 3
				// gives 50*6-25 = 275, the centre of band index 5.
				float circleY = (float) height/textMood.length*(9-moodUp)-height/textMood.length/2;
				// The 9dp halo is drawn before the 3dp dot of the same entry, so the dot stays on
				// top.
				canvas.drawCircle(circleX, circleY, dp2px(mContext, 9), moodLinePaint2);
			}
			
			//情绪点
			if (!TextUtils.isEmpty(moodString)) {
				int moodUp = Integer.parseInt(moodString);
				float circleX = width/(mList.size()+1)*(i+1);
				float circleY = (float) height/textMood.length*(9-moodUp)-height/textMood.length/2;
				canvas.drawCircle(circleX, circleY, dp2px(mContext, 3), moodLinePaint);
			}
			
		}
		
		// Skipped for a single entry because both paths are still null then. Drawn after the loop,
		// so the line and fill paint over the dots.
		if (mList.size()!=1) {
			canvas.drawPath(linePath, linePaint);
			canvas.drawPath(framPath, framPaint);
		}
		
	}
	
	
	/**
	 * 画虚线
	 * @param canvas 
	 * @param color 颜色
	 * @param type 0下边    1上边
	 */
	private void drawImaginary(Canvas canvas, int color, int type) {
		Paint imaginaryPaint = new Paint();
		imaginaryPaint.setColor(color);
		imaginaryPaint.setAntiAlias(true);
		imaginaryPaint.setStyle(Paint.Style.STROKE);//设置为空心
		imaginaryPaint.setPathEffect(new DashPathEffect(new float[]{5,4}, 0)); //虚线
		
		Path imaginaryPath = new Path();
		// Type 1 is the top edge and 0 the bottom. Any other value leaves the path empty.
		if (type == 1) {
			imaginaryPath.moveTo(0, 0);
			imaginaryPath.lineTo(width, 0);
		}else if(type == 0){
			imaginaryPath.moveTo(0, height);
			imaginaryPath.lineTo(width, height);
		}
		 
		 //画线
		 canvas.drawPath(imaginaryPath, imaginaryPaint);
	}
	
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dp2px(Context context, float dpValue) {
	    // The result is truncated to int, so fractional pixels are dropped.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	    		dpValue, context.getResources().getDisplayMetrics());
	}
	
	
	/**
	 * 通过List给控件传值
	 */
	public void setList(List<TapeEmotionsList> list) {
		// Keeps the caller's own list and reverses it in place, so the caller sees the new order
		// too. A null list throws in reverse.
		mList = list;
		Collections.reverse(mList); //反序排列
		// Schedules onDraw and may be called from a thread other than the UI thread.
		postInvalidate();
	}


}
