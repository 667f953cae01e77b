/*
 * Computes 6- and 12-point RSI for the visible points of a KIndicatorChart and draws both lines.
 * The first pass walks from getCurIndex() to the end, keeping average gain and loss per window,
 * storing each RSI in lists indexed from getCurIndex() and widening the max and min only from
 * index 11 on. The second pass maps those values to y, draws a segment per step once each window
 * is full, and keeps the focused or last point's text for getParam1 and getParams2; drawLatitude
 * adds two guide lines.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.paint.RSIPaint;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RSIHelper implements IDrawBLL {

	private String rsi6Text = "";
	private String rsi12Text = "";
	
	@Override
	public void drawService(Canvas canvas, View view) {
		
		KIndicatorChart obj = (KIndicatorChart) view;

		// Empty data returns before any scale or text changes.
		if(obj.getData().size() == 0)
			return;

		obj.setMaxValue(Float.MIN_VALUE);
		obj.setMinValue(Float.MAX_VALUE);

		RSIPaint rsiPaint = PaintFactory.getInstance().getRSIPaint();
		
        int rsiDrawCount = 0;
		int rsi6Index = 6 - 1; //绘制RSI的第6天索引
		int rsi12Index = 12 - 1; // 绘制RSI的第12天索引
		float currentRSI6 = 0;
		float currentRSI12 = 0;
		float upCount6 = 0; //若差价>0， 所有涨的累加
		float downCount6 = 0;// 若差价<0， 所有跌的累加
		float upCount12 = 0; //若差价>0， 所有涨的累加
		float downCount12 = 0;// 若差价<0， 所有跌的累加
		
		float xRSI6 = 0; //rsi6线对应的起始x坐标
		float xRSI12 = 0; // rsi12线对应的起始x坐标
		float yRSI6 = 0; // rsi6线对应的起始y坐标
		float yRSI12 = 0; // rsi12线对应的起始y坐标
		List<Float> rsi6List = new ArrayList<Float>(); //存储rsi6的所有值
		List<Float> rsi12List = new ArrayList<Float>(); //存储rsi12的所有值
		
		for(int i = obj.getCurIndex(); i < obj.getData().size(); i++){
            // Window length is min(i + 1, 6): the full six once i reaches 5.
            if (i - rsi6Index > 0){
				rsiDrawCount = rsi6Index + 1;
			} else{
				rsiDrawCount = i + 1;
			}

			//第一次绘制RSI6
            if(currentRSI6 == 0 && obj.getCurIndex() > 0){
            	// Runs when RSI6 is 0 and the view is scrolled, which includes the first visible
            	// point: averages restart from the plain mean of gains and losses over the window
            	// ending at i.
            	upCount6 = 0;
            	downCount6 = 0;
				for(int tmp = i - rsiDrawCount + 1; tmp <= i; tmp ++){
					int tmpK = tmp;
					// Index 0 is compared with itself, giving a diff of 0.
					int tmpKPre = tmpK == 0 ? tmpK : tmpK - 1;
					KDataEntity currentData = obj.getData().get(tmpK);
					KDataEntity dataPre = obj.getData().get(tmpKPre);
                    float diff = currentData.getNewPrice() - dataPre.getNewPrice(); //本次作差得到结果
                    if(diff > 0){
						upCount6 += diff;
					}else{
						downCount6 -= diff;
					}
				}
				
				upCount6 = upCount6 / rsiDrawCount;
				downCount6 = downCount6 / rsiDrawCount;
				// With no losses the float ratio is infinite and RSI becomes 100.
				currentRSI6 = 100 - (100 / (1 + upCount6 / downCount6 ));
			}else{
				// Otherwise the averages step once: avg = (avg*(n-1) + move)/n; e.g. n 6, gain
				// 0.3, loss 0.2 and a rise of 0.6 give 0.35 and 0.1667, so RSI ≈ 67.74.
				KDataEntity currentData = obj.getData().get(i);
				KDataEntity dataPre = i == 0 ? currentData : obj.getData().get(i - 1);
                float diff = currentData.getNewPrice() - dataPre.getNewPrice(); //本次作差得到结果
                if(diff > 0){
                	upCount6 = (upCount6 * (rsiDrawCount - 1) + diff) / rsiDrawCount;
                	downCount6 = (downCount6 * (rsiDrawCount - 1)) / rsiDrawCount;
				}else{
					upCount6 = (upCount6 * (rsiDrawCount - 1)) / rsiDrawCount;
					downCount6 = (downCount6 * (rsiDrawCount - 1) - diff)/ rsiDrawCount;
				}

				currentRSI6 = 100 - (100 / (1 + upCount6 / downCount6 ));
			}

			// Same seed-or-step logic as RSI6, with a window of min(i + 1, 12).
			if (i - rsi12Index > 0){
				rsiDrawCount = rsi12Index + 1;
			} else{
				rsiDrawCount = i + 1;
			}

			// 绘制RSI12
            if(currentRSI12 == 0 && obj.getCurIndex() > 0){
            	upCount12 = 0;
            	downCount12 = 0;
				for(int tmp = i - rsiDrawCount + 1; tmp <= i; tmp ++){
					int tmpK = tmp;
					int tmpKPre = tmpK == 0 ? tmpK : tmpK - 1;
					KDataEntity currentData = obj.getData().get(tmpK);
					KDataEntity dataPre = obj.getData().get(tmpKPre);
                    float diff = currentData.getNewPrice() - dataPre.getNewPrice(); //本次作差得到结果
                    if(diff > 0){
						upCount12 += diff;
					}else{
						downCount12 -= diff;
					}
				}
				
				upCount12 = upCount12 / rsiDrawCount;
				downCount12 = downCount12 / rsiDrawCount;
				currentRSI12 = 100 - (100 / (1 + upCount12 / downCount12 ));
			}else{
				KDataEntity currentData = obj.getData().get(i);
				KDataEntity dataPre = i == 0 ? currentData : obj.getData().get(i - 1);
                float diff = currentData.getNewPrice() - dataPre.getNewPrice(); //本次作差得到结果
                if(diff > 0){
                	upCount12 = (upCount12 * (rsiDrawCount - 1) + diff) / rsiDrawCount;
                	downCount12 = (downCount12 * (rsiDrawCount - 1)) / rsiDrawCount;
				}else{
					upCount12 = (upCount12 * (rsiDrawCount - 1)) / rsiDrawCount;
					downCount12 = (downCount12 * (rsiDrawCount - 1) - diff)/ rsiDrawCount;
				}

				currentRSI12 = 100 - (100 / (1 + upCount12 / downCount12 ));
			}

            // The lists start at getCurIndex(), so point i sits at i - getCurIndex().
            rsi6List.add(currentRSI6);
            rsi12List.add(currentRSI12);
			// Points before index 11 stay out of the scale, as their RSI12 window is not yet full.
			if(i >= obj.getCurIndex() && i >= rsi12Index){
				if(obj.getMaxValue() < currentRSI6){
					obj.setMaxValue(currentRSI6);
				}
				if(obj.getMinValue() > currentRSI6){
					obj.setMinValue(currentRSI6);
				}
				
				if(obj.getMaxValue() < currentRSI12){
					obj.setMaxValue(currentRSI12);
				}
				if(obj.getMinValue() > currentRSI12){
					obj.setMinValue(currentRSI12);
				}
			}
		}

		float extream = obj.getMaxValue() - obj.getMinValue();
		float minValue = obj.getMinValue();
		float height = obj.getHeight() - obj.getAxisMarginBottom();
		float MAX_POINT_NUM = obj.getMaxPointNum();
		// Each of getMaxPointNum() slots is width/maxPointNum wide minus getInterval(); lines
		// start at the middle of the first slot.
		float stickWidth = (float) (obj.getWidth() - 1) / MAX_POINT_NUM - obj.getInterval();
		float lineLength = (obj.getWidth() - 1 - stickWidth)/ (MAX_POINT_NUM - 1);
		xRSI6 = 1 + stickWidth / 2.0f;
		xRSI12 = 1 + stickWidth / 2.0f;
		// These starts are replaced at the first visible point before any segment uses them.
		yRSI6 = rsi6List.get(0);
		yRSI12 = rsi12List.get(0);
		Paint pRsi6 = null;
		Paint pRsi12 = null;
		float yCurrentRSI6 = 0;
		float yCurrentRSI12 = 0;

		DecimalFormat df = new DecimalFormat("0.00");

		int lastIndex = obj.getData().size() - 1;
		for(int i = obj.getCurIndex(); i < obj.getData().size(); i++){
			pRsi6 = rsiPaint.getRsi6();
			pRsi12 = rsiPaint.getRsi12();
			yCurrentRSI6 = height - ((rsi6List.get(i - obj.getCurIndex()) - minValue) / extream) * height;
			yCurrentRSI12 = height - ((rsi12List.get(i - obj.getCurIndex()) - minValue) / extream) * height;

			// The first visible point only seeds the previous y values and draws nothing.
			if(i == obj.getCurIndex()){
				yRSI6 = yCurrentRSI6;
				yRSI12 = yCurrentRSI12;
				if(obj.getHoverTextVisible() ? i == obj.getFocusIndex() : i == lastIndex){
					rsi6Text = (i >= rsi6Index ? df.format(rsi6List.get(0)) : "--");
					rsi12Text = (i >= rsi12Index ? df.format(rsi12List.get(0)) : "--");
				}
				continue;
			}
			
			// x advances even while a line is not drawn, so each line's first segment lands at its
			// own point.
			if(i > rsi6Index){
				// 处于第6条柱子以后，才开始绘制RSI6线				
				canvas.drawLine(xRSI6, yRSI6,
						(xRSI6 + (lineLength)), yCurrentRSI6, pRsi6);
			}
			
			if(i > rsi12Index){
				// 处于第12条柱子以后，才开始绘制RSI12线
				canvas.drawLine(xRSI12, yRSI12,
						(xRSI12 + (lineLength)),
						yCurrentRSI12, pRsi12);
			}

			yRSI6 = yCurrentRSI6;
			yRSI12 = yCurrentRSI12;
			
			xRSI6 += (lineLength);
			xRSI12 += (lineLength);

			// 悬停时取焦点处的值，否则取最后一个点的值
			if(obj.getHoverTextVisible()){
				if (i == (obj.getFocusIndex())) {
					// "--" marks points whose window is not yet full, at an index below 5 or 11.
					rsi6Text = (i >= rsi6Index ? df.format(rsi6List.get(i - obj.getCurIndex())) : "--");
					rsi12Text = (i >= rsi12Index ? df.format(rsi12List.get(i - obj.getCurIndex())): "--");
				}
			}else{
				if (i == lastIndex) {
					// The last point always shows numbers, without the "--" check.
					rsi6Text = df.format(rsi6List.get(i - obj.getCurIndex()));
					rsi12Text = df.format(rsi12List.get(i - obj.getCurIndex()));
				}
			}
		}

		drawLatitude(canvas, obj);
	}
	
	/**
	 * Draws lines at one third and two thirds of the full view height, dashed when
	 * getDashLatitude() is set.
	 */
	private void drawLatitude(Canvas canvas, KIndicatorChart obj) {
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(obj.getLatitudeColor());
		latitudePaint.setTextSize(DensityUtil.dip2px(48f));
		if (obj.getDashLatitude()) {
			latitudePaint.setPathEffect(obj.getDashEffect());
		}
		// 绘制两条纬度
		float tmpHeght = obj.getHeight() / 3.0f;
		canvas.drawLine(0, tmpHeght, obj.getWidth(), tmpHeght, latitudePaint);
		canvas.drawLine(0, 2 * tmpHeght, obj.getWidth(), 2 * tmpHeght,
				latitudePaint);
	}
	
	/**
	 * @return rsi6Text
	 */
	public String getParam1() {
		return rsi6Text;
	}

	/** 
	* @return rsi12Text
	*/
	public String getParams2() {
		return rsi12Text;
	}
}
