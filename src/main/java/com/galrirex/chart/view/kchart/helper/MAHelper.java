/*
 * Draws an intraday price chart on a MADisplayChart. One pass maps each minute's price to y and
 * builds a filled area under the price line, the same line as a stroke, and a yellow line taken
 * from amount/volume, from the lead price for codes in the situation map, or from a 5-point
 * average for four index codes among them. Paths begin at the second point and are drawn only at
 * the last, so fewer than two entities draw nothing.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.paint.MAPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.machart.MADisplayChart;

import java.util.List;

public class MAHelper implements IDrawBLL {
	
	@Override
	public void drawService(Canvas canvas, View view) {
		MADisplayChart obj = (MADisplayChart) view;
		List<MinuteEntity> data = obj.getData();
		MAPaint maPaint = PaintFactory.getInstance().getMAPaint();
		// Spacing is about width/getMaxPointNum(), so partial data fills a matching share of the
		// width; e.g. 120 of 240 points at width 481 gives (0.5*481 - 1)/120 ≈ 1.996 px.
		float tempPointNum = (float)data.size() / obj.getMaxPointNum();
		float xPixel = (tempPointNum * obj.getWidth() - 1) / data.size();

		float extream = Math.abs(obj.getMaxValue() - obj.getReportEntity().getLast());
		float min = Math.abs(obj.getMinValue() - obj.getReportEntity().getLast());
		// The span is twice the larger gap of max or min from the last price; e.g. last 10, max
		// 10.5, min 9.8 give 1.0, while y still counts up from getMinValue().
		float distance = (extream >= min ? extream * 2 : min * 2);
		float height = obj.getHeight() - obj.getAxisMarginBottom() + 1;
		float minValue = obj.getMinValue();
		
		float initialX = 1;
		float preWhiteValue = 0;
		float preYellowValue = 0;
		float preYellowPointValue = 0;
		
		float yellowPointValue;
		float whiteValue;
		float yellowValue;
		float valueCount5 = 0;

		Path whitePath = null;
		Path yellowLinePath = null;
		Path greenPath = null;
		boolean isOne = true;
		
		String stkcode = obj.getReportEntity().getStkcode();
		boolean isSituation = StockUtil.getSituationMap().containsKey(stkcode);// 此股票是否需要特殊处理
		// 指数
		boolean isTS5 = "SH000016".equals(stkcode) || "SH000010".equals(stkcode)
				|| "SZ399106".equals(stkcode) || "SH000300".equals(stkcode);
		
		for (int i = 0; i < data.size(); i++) {
			whiteValue = height - (data.get(i).getNewPrice() - minValue) / distance * height;

			if (!isSituation) {
				yellowPointValue = data.get(i).getAmount() / data.get(i).getVolume();
			} else {
				if(!isTS5){
					yellowPointValue = data.get(i).getLeadPrice();
				}else{
					// 价格和五日线
					if(i > 4){
						// Keeps a running sum of the last five prices by adding the new price and
						// dropping the one five back; the first five points average whatever has
						// been summed so far.
						valueCount5 += (data.get(i).getNewPrice() - data.get(i-5).getNewPrice());
						yellowPointValue = valueCount5 / 5;
					}else{
						valueCount5 += (data.get(i).getNewPrice());
						yellowPointValue = valueCount5 / (i + 1);
					}
					// The average is written back to the entity, so its lead price changes as a
					// result of drawing.
					data.get(i).setLeadPrice(yellowPointValue);
				}
			}
			yellowValue = height - (yellowPointValue - minValue) / distance * height;
			
			if(i == 0){
				preWhiteValue = whiteValue; 
				preYellowValue = yellowValue;
				preYellowPointValue = yellowPointValue;
			}else{
				float x1 = initialX + xPixel;
				if (x1 > obj.getWidth()) {
					x1 = obj.getWidth();
				}
				if(i == 1){
					// 第一个点
					whitePath = new Path();
					whitePath.moveTo(initialX, preWhiteValue);
					greenPath = new Path();
					greenPath.moveTo(initialX, preWhiteValue);
				}
				
				// 白线
				whitePath.lineTo(x1, whiteValue);
				
				// 绿线
				greenPath.lineTo(x1, whiteValue);
				// 值为0，就不添加了
				if (yellowPointValue != 0 && preYellowPointValue != 0) {
					// The yellow path starts at the first pair of nonzero values; after a later
					// zero it resumes with lineTo, joining across the gap.
					if(isOne){
						isOne = false;
						yellowLinePath = new Path();
						yellowLinePath.moveTo(initialX, preYellowValue);
					}
					yellowLinePath.lineTo(x1, yellowValue);
				}
				
				if(i == data.size() - 1){
					// 最后一个点可以绘制，结束所有的path
					whitePath.lineTo(x1, height);
					whitePath.lineTo(0, height);
					whitePath.close();

					// Both factory paints switch to STROKE only for these draws and are set back
					// to FILL_AND_STROKE afterwards.
					maPaint.getYellowWithStroke().setStyle(Paint.Style.STROKE);
					maPaint.getGreen().setStyle(Paint.Style.STROKE);
					canvas.drawPath(whitePath, maPaint.getLightGreen());
					if (yellowLinePath != null) {
						canvas.drawPath(yellowLinePath, maPaint.getYellowWithStroke());
					}
					canvas.drawPath(greenPath, maPaint.getGreen());
					maPaint.getYellowWithStroke().setStyle(Paint.Style.FILL_AND_STROKE);
					maPaint.getGreen().setStyle(Paint.Style.FILL_AND_STROKE);
				}
				
				preWhiteValue = whiteValue;
				preYellowValue = yellowValue;
				preYellowPointValue = yellowPointValue;
				initialX += xPixel;
			}
			
		}
	}
	

}
