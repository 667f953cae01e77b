/*
 * Computes two WR series, over 10 and 6 bars, for every bar in the chart's data. It takes the
 * vertical range from the 10-bar series on visible bars only and draws that series as a line
 * across the plot area, followed by two grid lines. The formatted values of both series are kept
 * for getParam1 and getParam2: for the focused bar when hover text is on, otherwise for the last
 * bar.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.paint.WRPaint;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * WR指标绘制类
 *
 */
public class WRHelper implements IDrawBLL  {
	
	/**
	 * Both texts stay empty until drawService first sets them.
	 */
	private String wr1Text = "";
	private String wr2Text = "";
	
	public String getParam1() {
		return wr1Text;
	}
	
	public String getParam2() {
		return wr2Text;
	}
	
	@Override
	public void drawService(Canvas canvas, View view) {
		KIndicatorChart obj =  (KIndicatorChart) view;
		obj.setMaxValue(Float.MIN_VALUE);
		obj.setMinValue(Float.MAX_VALUE);
		int param1 = 10;	// WR1周期
		int param2 = 6;		// WR2周期
		float ma1 = 0,ma2 = 0;
		WRPaint cciPaint = PaintFactory.getInstance().getWRPaint();
		
		List<Float> ma1List = new ArrayList<Float>();
		List<Float> ma2List = new ArrayList<Float>();
		
		DecimalFormat df = new DecimalFormat("0.00");
		int detailIndex = obj.getData().size() - 1;
		
		List<KDataEntity> data = obj.getData();
		for (int n = 0;n < data.size();n++) {
			// Bars before index 10 lack a full window and get 0. This keeps both lists aligned
			// with data, so they can be indexed by n directly.
			if (n < param1) {
				ma1List.add(0f);
				ma2List.add(0f);
			} else {
				float high = Float.MIN_VALUE;	// 最高价
				float low = Float.MAX_VALUE;	// 最低价
				for(int _t = n - (param1 - 1);_t <= n;_t++){
					KDataEntity kData = data.get(_t);
					if(kData.getHigh() > high)	high = kData.getHigh();
					if(kData.getLow() < low)	low = kData.getLow();
				}
				// With a window high of 12, a low of 8 and a close of 9, this gives (12 - 9) * 100
				// / 4 = 75. A result of 0 means the close is at the high, and 100 means it is at
				// the low.
				float rsv = ((high - data.get(n).getNewPrice()) * 100) /(high - low); 	//100 * (HN - C) / (HN - LN)
				ma1List.add(rsv);
				ma1 = rsv;
				
				high = Float.MIN_VALUE;
				low = Float.MAX_VALUE;
				for(int _t = n - (param2 - 1);_t <= n;_t++){
					KDataEntity kData = data.get(_t);
					if(kData.getHigh() > high)	high = kData.getHigh();
					if(kData.getLow() < low)	low = kData.getLow();
				}
				rsv = ((high - data.get(n).getNewPrice()) * 100) /(high - low); 	//100 * (HN - C) / (HN - LN)
				ma2List.add(rsv);
				ma2 = rsv;
				
				// Only visible bars from curIndex on set the range, and only through WR1, since
				// only that series is drawn.
				if(n >= obj.getCurIndex()){
					if (obj.getMaxValue() < ma1) {
						obj.setMaxValue(ma1);
					}
					if (obj.getMinValue() > ma1) {
						obj.setMinValue(ma1);
					}
				}
				
				if(obj.getHoverTextVisible()){
					if(n == obj.getFocusIndex()){
						if(n >= param1){
							wr1Text = df.format(ma1);
							wr2Text = df.format(ma2);
						} else {
							wr1Text = "--";
							wr2Text = "--";
						}
					}
				} else {
					if(n == detailIndex){
						wr1Text = df.format(ma1);
						wr2Text = df.format(ma2);
					}
				}
			}
		}
		
		float valueDistance = obj.getMaxValue() - obj.getMinValue();	// 最大值与最小值之差
		float g = obj.getHeight() - obj.getAxisMarginBottom();		// 绘图区高度
		float _min = obj.getMinValue();
		float preY1 = 0;		// 前一点Y坐标
		float width = ((float)(obj.getWidth() -1 )) / obj.getMaxPointNum() - obj.getInterval();	// 每个点的柱宽
		float density = ((obj.getWidth() - 1) - width) / (obj.getMaxPointNum() - 1); // 相邻两点的X间距
		float wStart = 1 + (width / 2f);	// 第一个点的X坐标
		for (int n = obj.getCurIndex(); n < data.size(); n++) {
			// The lists hold every bar, so n is used directly. The range minimum maps to the plot
			// bottom g and the maximum to 0.
			float yValue1 = g - ((ma1List.get(n) - _min) / valueDistance) * g;
			float yValue2 = g - ((ma2List.get(n) - _min) / valueDistance) * g;
			
			if (n == obj.getCurIndex()) {
				preY1 = yValue1;
			} else {
				// Segments are skipped until n passes 10, so no line starts from a placeholder
				// zero.
				if (n > param1) {
					canvas.drawLine(wStart, preY1, wStart + density, yValue1, cciPaint.getWR1());
					
				}
				
				preY1 = yValue1;
				wStart += density;
			}
		}
		drawLatitude(canvas, obj);
	}

	private void drawLatitude(Canvas canvas, KIndicatorChart obj) {
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(obj.getLatitudeColor());
		latitudePaint.setTextSize(DensityUtil.dip2px(48));
		if (obj.getDashLatitude()) {
			latitudePaint.setPathEffect(obj.getDashEffect());
		}
		// 将绘图区三等分
		float tmpHeght = obj.getHeight() / 3f;
		canvas.drawLine(0, tmpHeght, obj.getWidth(), tmpHeght, latitudePaint);	// 第一条纬线
		canvas.drawLine(0, tmpHeght * 2, obj.getWidth(), tmpHeght * 2, latitudePaint);	// 第二条纬线
	}
	
}
