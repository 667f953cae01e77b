/*
 * Draws a fund-flow indicator on a KIndicatorChart. In minor mode 21 it plots two net-amount lines
 * over the chart's visible window: big plus huge plus super huge, and tiny plus small. It then
 * adds two horizontal guide lines; in any other mode it draws a centred gray notice instead.
 * drawService also stores formatted values for the focused or last entry, which getParam1 and
 * getParams2 return, so they reflect only the latest draw.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.AmountDayEntity;
import com.galrirex.chart.paint.FundPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FundHelper implements IDrawBLL {
	private String mainText = "";
	private String subText = "";

	public FundHelper() {
	}

	public void drawService(Canvas canvas, View view) {
		KIndicatorChart obj = (KIndicatorChart) view;
		// Only minor mode 21 gets the fund lines; max and min are reset to extremes so the loop
		// below can widen them to this window's range.
		if (obj.getMinor()==21) {
			obj.setMaxValue(Float.MIN_VALUE);
			obj.setMinValue(Float.MAX_VALUE);
			FundPaint fundPaint = PaintFactory.getInstance().getFundPaint();
			List<Float> main = new ArrayList<Float>();
			List<Float> sub = new ArrayList<Float>();
			List<AmountDayEntity> data = obj.getAmountData();
			DecimalFormat df = new DecimalFormat("0万");
			int curIndex = data.size() - 1;
			int startIndex = 0;
			// The amount data is right-aligned with the chart data: canVisableNum counts chart
			// entries from curIndex to the end, and older amount entries are skipped. For example,
			// 100 amount entries, 120 chart entries and curIndex 40 give 80 visible and startIndex
			// 20.
			int canVisableNum = obj.getData().size() - obj.getCurIndex();
			if (data.size() > canVisableNum ) {// 位置换算
				startIndex = data.size() - canVisableNum ;
			}
			for (int i = startIndex; i < data.size(); i++) {
				AmountDayEntity amountDayEntity = data.get(i);
				float f = amountDayEntity.getBigNetAmount() + amountDayEntity.getHugeNetAmount() + amountDayEntity.getSuperHugeNetAmount();
				float l = amountDayEntity.getTinyNetAmount() + amountDayEntity.getSmallNetAmount();
				main.add(f);
				sub.add(l);
				// With hover on, the text follows the focused entry shifted into amount-data
				// indices; otherwise it follows the last entry. Values are shown in ten-thousands,
				// so 123456 formats as 12万.
				if (obj.getHoverTextVisible()) {
					if (i == obj.getFocusIndex() - obj.getCurIndex() + startIndex) {
						mainText = df.format(f / 10000);
						subText = df.format(l / 10000);
					}
				} else {
					if (i == curIndex) {
						mainText = df.format(f / 10000);
						subText = df.format(l / 10000);
					}
				}
				if (i < startIndex) {
					continue;
				}
				if (f > obj.getMaxValue()) {
					obj.setMaxValue(f);
				}
				if (f < obj.getMinValue()) {
					obj.setMinValue(f);
				}
				if (l > obj.getMaxValue()) {
					obj.setMaxValue(l);
				}
				if (l < obj.getMinValue()) {
					obj.setMinValue(l);
				}
			}
			float valueRange = obj.getMaxValue() - obj.getMinValue();
			float baseline = obj.getHeight() - obj.getAxisMarginBottom();
			float bottom = obj.getMinValue();
			// Each of maxPointNum slots is width/maxPointNum wide less the chart interval; points
			// sit xInterval apart, starting at the centre of the first slot.
			float xAxisInterval = (obj.getWidth() - 1) / (float) obj.getMaxPointNum() - obj.getInterval();
			float xInterval = (obj.getWidth() - 1 - xAxisInterval) / (obj.getMaxPointNum() - 1);
			float x = 1 + xAxisInterval / 2;
			float preMAIN = 0;
			float preSUB = 0;
			for (int i = startIndex; i < data.size(); i++) {
				// Values map linearly onto the height above the bottom margin: the minimum lands
				// on baseline and the maximum at the top edge.
				float point1 = baseline - (main.get(i - startIndex) - bottom) / valueRange * baseline;
				float point2 = baseline - (sub.get(i - startIndex) - bottom) / valueRange * baseline;
				// The first point only seeds the previous positions; each later point draws a
				// segment from the previous one and then advances x.
				if (i == startIndex) {
					preMAIN = point1;
					preSUB = point2;
				} else {
					canvas.drawLine(x, preMAIN, x + xInterval, point1, fundPaint.getMain());
					canvas.drawLine(x, preSUB, x + xInterval, point2, fundPaint.getSub());
					preMAIN = point1;
					preSUB = point2;
					x += xInterval;
				}
			}
			drawLatitude(canvas,obj);
		} else {
			Paint textpaint = new Paint();
			textpaint.setColor(Color.GRAY);
			textpaint.setTextSize(DensityUtil.dip2px(28));
			textpaint.setAntiAlias(true);
			String text = "分钟K线暂不支持资金线";
			canvas.drawText(text, obj.getWidth() / 2 - textpaint.measureText(text) / 2, obj.getHeight() / 2, textpaint);
		}
	}
	
	private void drawLatitude(Canvas canvas,KIndicatorChart chart){
		 Paint _latitudePaint = new Paint();
		 _latitudePaint.setColor(chart.getLatitudeColor());//纬线颜色
		 _latitudePaint.setTextSize(DensityUtil.dip2px(48));
		 if(chart.getDashLatitude()){
			 _latitudePaint.setPathEffect(chart.getDashEffect());
		 }
		// The two guide lines split the full view height into thirds, dashed when the chart asks
		// for dashed latitude lines.
		float tmpHeght = chart.getHeight()/3.0f;
   	    canvas.drawLine(0, tmpHeght, chart.getWidth(), tmpHeght, _latitudePaint);	
   	    canvas.drawLine(0, 2*tmpHeght, chart.getWidth(), 2*tmpHeght, _latitudePaint);	
	}

	public String getParam1() {
		return mainText;
	}

	public String getParams2() {
		return subText;
	}

}
