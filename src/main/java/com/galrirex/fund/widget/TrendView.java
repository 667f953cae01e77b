/*
 * Draws a line chart of the rates from a list of ProfitData: gray guide lines that split the plot
 * into thirds, percentage labels for those lines, a green line through the rates and day labels in
 * 7-day steps along the bottom. setData stores the list and requests a redraw. onDraw draws the
 * guide lines every time and runs drawChart only when the list has entries. drawChart works out
 * the range again on each draw and uses it for both labels and line, so the two share one scale.
 */
package com.galrirex.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.ProfitData;
import com.galrirex.fund.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class TrendView extends View {
	
	//画布上下左右边距
	private static final float MARGIN_TOP = DensityUtil.dip2px(10);
	private static final float MARGIN_BOTTOM = DensityUtil.dip2px(25);
	private static final float MARGIN_LEFT = DensityUtil.dip2px(10);
	private static final float MARGIN_RIGHT = DensityUtil.dip2px(10);
	
	private float maxValue;
	private float minValue;
	
	//收益率数据列表
	private List<ProfitData> data;
	
	public TrendView(Context context) {
		super(context);
	}
	
	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TrendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		drawLine(canvas);
		if(data != null && data.size() > 0){
			drawChart(canvas);
		}
	}
	
	/**
	 * 描绘3条水平线
	 */
	private void drawLine(Canvas canvas){

		// Lines fall at one third, two thirds and the bottom of the plot; none is drawn at its
		// top.
		float avgHeight = (getHeight() - MARGIN_TOP - MARGIN_BOTTOM) / 3;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.text_color_gray));
		for (int n = 0; n < 3; n++) {
			canvas.drawLine(0, MARGIN_TOP + (n + 1) * avgHeight, getWidth(), MARGIN_TOP + (n + 1) * avgHeight, paint);
		}
	}
	
	/**
	 * 描绘走势图
	 */
	private void drawChart(Canvas canvas){
		//计算最大值和最小值，最大和最小不能相等，相等则两头增加偏移值
		maxValue = -Float.MAX_VALUE;
		minValue = Float.MAX_VALUE;
		for(ProfitData e : data){

			if(e.getProfitrate() > maxValue){
				maxValue = e.getProfitrate();
			}
			if(e.getProfitrate() < minValue){
				minValue = e.getProfitrate();
			}
		}

		// Equal bounds would divide by zero in the y mapping; e.g. all 0.05 widens to 0.052 and
		// 0.049.
		if(maxValue == minValue){
			maxValue += 0.002;
			minValue -= 0.001;
		}
		// A single entry ignores the widening and uses a fixed range from 0 to 0.3.
		if(data.size() <= 1){
			maxValue = 0.3f;
			minValue = 0;
		}
		
		//描绘数字
		float avgHeight = (getHeight() - MARGIN_TOP - MARGIN_BOTTOM) / 3;
		float avgValue = (maxValue - minValue) / 3;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(DensityUtil.dip2px(15));
        paint.setColor(getResources().getColor(R.color.text_color_gray));
		DecimalFormat format = new DecimalFormat("0.0%");
		for (int n = 0; n < 3; n++) {
            // Each label is the value at its line, e.g. max 0.09 and min 0.03 give "7.0%", "5.0%"
            // and "3.0%"; the baseline leaves out MARGIN_TOP, so the text sits above its line.
            String text = format.format(maxValue - (n + 1) * avgValue);
			canvas.drawText(text,  MARGIN_TOP ,(n + 1) * avgHeight, paint);
		}
		
		//走势图
		int counter = 0;
		int count = 0;
		// Fewer than 7 entries use 7 slots and one week label, and each further band of 7 adds a
		// week, up to 35 slots and five labels.
		if(data.size() < 7){
			count = 7;
			counter = 1;
		}else if(data.size() < 14){
			count = 14;
			counter = 2;
		}else if(data.size() < 21){
			count = 21;
			counter = 3;
		}else if(data.size() < 28){
			count = 28;
			counter = 4;
		}else{
			count = 35;
			counter = 5;
		}
		// E.g. 10 entries use 14 slots, so a 360 px plot has 360 / 13 ≈ 27.7 px per step.
		float avgWidth = (getWidth() - MARGIN_LEFT - MARGIN_RIGHT) / (count - 1);
		paint.setColor(getResources().getColor(R.color.text_color_green));
		paint.setStrokeWidth(DensityUtil.dip2px(2));
		for (int n = 0; n < data.size() - 1; n++) {
			float x1 = MARGIN_LEFT + n * avgWidth;
			// The maximum maps to the top margin and the minimum to the bottom of the plot, e.g.
			// 0.035 within 0.02–0.05 lands halfway.
			float y1 = ((maxValue - data.get(n).getProfitrate())
					/ (maxValue - minValue)) * (getHeight() - MARGIN_TOP - MARGIN_BOTTOM) + MARGIN_TOP;
			float x2 = x1 + avgWidth;
			float y2 = ((maxValue - data.get(n + 1).getProfitrate())
					/ (maxValue - minValue)) * (getHeight() - MARGIN_TOP - MARGIN_BOTTOM) + MARGIN_TOP;
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
		
		//描绘底部文字
		avgWidth = getWidth() - MARGIN_LEFT - MARGIN_RIGHT;
		if(counter > 1){
			avgWidth /= (float)counter;
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.text_color_gray));
        paint.setTextSize(DensityUtil.dip2px(12));
		float startX = MARGIN_LEFT + avgWidth;
		float startY = getHeight() - MARGIN_BOTTOM * .45f;
		canvas.drawText("本期开始", MARGIN_LEFT, startY, paint);
		for(int i = 1; i <= counter; i ++){
			String text = new StringBuilder(String.valueOf(i * 7)).append("天").toString();
			// Each label is right-aligned on its mark, so the last one ends at the right margin.
			canvas.drawText(text, startX - paint.measureText(text),  startY, paint);
			startX += avgWidth;
		}
	}

	public List<ProfitData> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list itself rather than a copy; invalidate must be called on the UI
	 * thread.
	 */
	public void setData(List<ProfitData> data) {
		this.data = data;
		invalidate();
	}

}
