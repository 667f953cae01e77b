/*
 * Draws the volume panel: one bar per entry from the chart's current index, with zero at the
 * bottom and the largest visible volume at the top. It then draws 5- and 10-bar moving averages of
 * volume and two horizontal guide lines. drawService first scans the visible bars to set the
 * chart's maximum, then draws the bars, then the average lines on the same scale. The averages for
 * the focused bar, or for the last bar when no hover text is shown, are kept as text in units of
 * ten thousand. getParam1 and getParams2 return that text.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.KVOLPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.List;

public class KVOLHelper implements IDrawBLL {

	/**
	 * Formatted MA5 and MA10 volume texts from the latest draw.
	 */
	private String ma5Volume = "";
	private String ma10Volume = "";
	
	@Override
	public void drawService(Canvas canvas, View view) {
		KIndicatorChart chart = (KIndicatorChart) view;

		//绘条形图
		chart.setMaxValue(Float.MIN_VALUE);
		// Volume bars rise from zero, so the minimum is pinned at 0 and only the maximum is
		// searched.
		chart.setMinValue(0);
        KVOLPaint kVolPaint = PaintFactory.getInstance().getVOLPaint();
        float stickWidth = (float)(chart.getWidth()-1) / (float)chart.getMaxPointNum() - chart.getInterval();
        float stickX = 1;
        KDataEntity kDataEntity;

		for(int i=chart.getCurIndex(); i<chart.getData().size(); i++) {
            kDataEntity = chart.getData().get(i);
            if(kDataEntity.getVolume()>chart.getMaxValue()){
            	chart.setMaxValue(kDataEntity.getVolume());
            }
        }
        float distance = chart.getMaxValue() - chart.getMinValue();
        float height = chart.getHeight() - chart.getAxisMarginBottom();
        float min = chart.getMinValue();
        DecimalFormat df = new DecimalFormat("0万");
        int lastIndex = chart.getData().size()-1;
        float minStickWidth = DensityUtil.dip2px(1);
        float add = chart.getInterval() + stickWidth;
        float top, rightX, bottom;
        float tmpY;

		for(int i=chart.getCurIndex(); i<chart.getData().size(); i++) {
            kDataEntity = chart.getData().get(i);
            tmpY = kDataEntity.getVolume();
            Paint paint;
            // Only a close above the open gets the positive paint; flat and falling bars share the
            // negative one.
            if(kDataEntity.getNewPrice() > kDataEntity.getOpen()){
            	paint = kVolPaint.getPositive(); //阳线
            }else{
            	paint = kVolPaint.getNegative();
            }
            top = height-((tmpY-min)/distance*height);
			rightX = stickX + stickWidth;
			// Bars stand on the same baseline that a value of 0 maps to.
			bottom = chart.getHeight() - chart.getAxisMarginBottom();
            if(stickWidth>=minStickWidth) {
            	canvas.drawRect(stickX, top, rightX, bottom, paint);
            }else{
            	// Narrow bars collapse to a line that ends one pixel above the baseline.
            	canvas.drawLine(stickX, top, stickX, bottom-1, paint);
            }

            stickX = stickX + add;
        }

		//画MA5，MA10
		float ma5X = stickWidth/2 + 1;
		float pointWidth = chart.getInterval() + stickWidth;
        float ma5 = 0, ma10 = 0;
        float ma5Value=0.0f, ma10Value=0.0f;
        float ma5Y1 = 0,ma5Y2 = 0;

		float cnt5 = 0;
        float cnt10 = 0;
		List<KDataEntity> listData = chart.getData();

		for(int i=chart.getCurIndex(); i<chart.getData().size(); i++) {
			if(i>=4) {
				// The first filled window sums five volumes; after that the window slides by
				// adding the newest volume and removing the one five bars back.
				if(cnt5 != 0){
					cnt5 = cnt5 - listData.get(i-5).getVolume() + listData.get(i).getVolume();
				}else{
					for(int j=i-4;j<=i;j++){
						cnt5 += listData.get(j).getVolume();
					}
				}
				ma5Value = cnt5 / 5.0f;

				ma5 = height - ((ma5Value - min) / distance * height);
            }
			if(i>=9){
				if(cnt10 != 0){
					cnt10 = cnt10 - listData.get(i-10).getVolume() + listData.get(i).getVolume();
				}else{
					for(int j=i-9;j<=i;j++){
						cnt10 += listData.get(j).getVolume();
					}
				}
				ma10Value = cnt10 / 10.0f;

				ma10 = height - ((ma10Value - min) / distance * height);

			}
			
			// The first visible point only records the previous y values for the next segment.
			if(i == chart.getCurIndex()){//第一点不画线
				// ma5Y1 holds the previous MA5 y and ma5Y2 the previous MA10 y.
				ma5Y1 = ma5;
				ma5Y2 = ma10;
				if(chart.getHoverTextVisible() ? i == chart.getFocusIndex() : i == lastIndex){
					// Example: an MA of 123456 becomes 12.3456 and formats as "12万", the suffix
					// being a literal in the pattern.
					ma5Volume = df.format(ma5Value/10000);
					ma10Volume = df.format(ma10Value/10000);
				}
			}else{
				// A segment is drawn only when the previous bar already had a full window.
				if(i>=5){
					canvas.drawLine(ma5X, ma5Y1, ma5X+pointWidth, ma5, kVolPaint.getMA5()); //ma5是当前点坐标
				}
				if(i>=10){
					canvas.drawLine(ma5X, ma5Y2, ma5X+pointWidth, ma10, kVolPaint.getMA10()); //ma10是当前点坐标
				}
				//更新ma5Y坐标
				ma5X += pointWidth;
				ma5Y1 = ma5;
				ma5Y2 = ma10;

				if(chart.getHoverTextVisible()){
					if(i == chart.getFocusIndex()){
						ma5Volume = df.format(ma5Value/10000); //由于df是0位小数，因此取整数
						ma10Volume = df.format(ma10Value/10000);
					}
				}else{
					if(i == lastIndex){ //更新最后一个数据的ma值
						ma5Volume = df.format(ma5Value/10000); //由于df是0位小数，因此取整数
						ma10Volume = df.format(ma10Value/10000);
					}
				}
				
			}
		}
		
		drawLatitude(canvas, chart);
	}
	
	private void drawLatitude(Canvas canvas, KIndicatorChart chart){
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(ColorConst.DKGRAY);
		latitudePaint.setTextSize(DensityUtil.dip2px(48));
		if(chart.getDashLatitude()){
			latitudePaint.setPathEffect(chart.getDashEffect());
		}
        // Two lines at one third and two thirds of the view height.
        float tmpHeght = chart.getHeight()/3.0f;
        canvas.drawLine(0, tmpHeght, chart.getWidth(), tmpHeght, latitudePaint);
        canvas.drawLine(0, 2*tmpHeght, chart.getWidth(), 2*tmpHeght, latitudePaint);
	}

	public String getParam1(){
		return ma5Volume;
	}
	
	public String getParams2(){
		return ma10Volume;
	}

}
