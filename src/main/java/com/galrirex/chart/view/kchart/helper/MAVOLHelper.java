/*
 * Draws one volume bar per minute entity on a MAVOLChart, coloured by whether the price rose
 * against the previous minute, and pushes the focused or last minute's values to the header and
 * center charts through notifyEntity.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.paint.MAVOLPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.MAKHeaderHorizentalLayout;
import com.galrirex.chart.view.MAKHeaderLayout;
import com.galrirex.chart.view.machart.MACenterChart;
import com.galrirex.chart.view.machart.MAHeaderChart;
import com.galrirex.chart.view.machart.MAVOLChart;

import java.util.List;

public class MAVOLHelper implements IDrawBLL {
	
    @Override
    public void drawService(Canvas canvas, View view) {
		MAVOLChart obj =  (MAVOLChart) view;

		float extream = obj.getMaxValue() - obj.getMinValue();
		float height = obj.getHeight() - obj.getAxisMarginBottom() + 1;
		float minValue = obj.getMinValue();
		MAVOLPaint mAVOLPaint = PaintFactory.getInstance().getMAVOLPaint();
		List<MinuteEntity> data = obj.getData();
		float tempPointNum = (float)data.size() / obj.getMaxPointNum();
		float xPixel = (tempPointNum * obj.getWidth() - 1) / data.size();
		
		float initialX = 1;
		float lastIndex = data.size() - 1;
		float count = 0;

		// The first minute is compared with the report entity's price; every later one with the
		// minute before it.
		float preClose = obj.getReportEntity().getNewPrice();
		for (int i = 0; i < data.size(); i++) {
			MinuteEntity model = data.get(i);
			Paint paint = null;
			if(model.getNewPrice() >= preClose){
				paint = mAVOLPaint.getPositive();
			}else{
				paint = mAVOLPaint.getNegative();
			}
			preClose = model.getNewPrice();
			
			// 累计成交量转为本分钟成交量
			float tmp = data.get(i).getVolume() - count;
			// getVolume() is cumulative and count ends each step equal to it, so tmp is the
			// minute's own volume; e.g. 100, 250, 260 give bars 100, 150, 10.
			count += tmp;
			// getMinValue() sits on the baseline and the bar top scales tmp across the max-min
			// span.
			float initialHeight = height - (tmp - minValue) / extream * height;
			canvas.drawLine(initialX, initialHeight, initialX, height, paint);
			initialX += xPixel;

			// While hovering the layouts get the minute volume tmp; otherwise the last minute
			// sends the cumulative volume.
			if(obj.getHoverTextVisible()){
				if (obj.getFocusIndex() == i) {
					obj.notifyEntity(MACenterChart.class, tmp, model.getVolume());
					obj.notifyEntity(MAHeaderChart.class, model);
					obj.notifyEntity(MAKHeaderHorizentalLayout.class, model, tmp);
					obj.notifyEntity(MAKHeaderLayout.class, model, tmp);
				}
			}else{
				if (i == lastIndex) {
					obj.notifyEntity(MACenterChart.class, tmp, model.getVolume());
					obj.notifyEntity(MAHeaderChart.class, model);
					obj.notifyEntity(MAKHeaderHorizentalLayout.class, model, model.getVolume());
					obj.notifyEntity(MAKHeaderLayout.class, model, model.getVolume());
				}
			}
		}
	}
}
