/*
 * Renders the main candlestick panel, with one candle per bar from the chart's current index to
 * the end of the data. Over the candles it draws 5-, 10- and 20-bar moving averages of the close
 * price and three horizontal guide lines. Both passes use the chart's max and min as they are and
 * the same mapping, y = height − (value − min) / distance × height, so they stay aligned.
 * drawLines also stores formatted MA values for the focused bar, or for the last bar when no hover
 * text is shown. getMa5, getMa10 and getMa20 return those values afterwards.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.KPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KDisplayChart;

import java.text.DecimalFormat;
import java.util.List;

/**
 * K线绘图的业务逻辑实现
 */
public class KHelper implements IDrawBLL {

	/**
	 * Formatted MA texts from the latest drawLines call; empty until a draw has run.
	 */
	private String ma5 = "";
	private String ma10 = "";
	private String ma20 = "";
	
	@Override
	public void drawService(Canvas canvas, View view) {
		KDisplayChart chart = (KDisplayChart)view;
		// Candles are drawn first so the average lines end up on top of them.
		drawSticks(canvas, chart);
		drawLines(canvas, chart);
	}
	
	protected void drawSticks(Canvas canvas, KDisplayChart chart){
		
		KPaint kPaint = PaintFactory.getInstance().getKPaint();
		float stickX = 1;
		// Body width of a candle; adding the interval back gives the step per bar, (width − 1) /
		// maxPointNum. E.g. width 601, 60 points, interval 2 give a body of 8 and a step of 10.
		float stickWidth = (float)(chart.getWidth()-1)/(float)chart.getMaxPointNum()-chart.getInterval();
		float distance = chart.getMaxValue() - chart.getMinValue();
		float height = chart.getHeight() - chart.getAxisMarginBottom();
		float min = chart.getMinValue();
		// Below one density-independent pixel no body is drawn, and the candle collapses to a
		// single high-to-low line.
		float minStickWidth = DensityUtil.dip2px(1);
		float add = chart.getInterval() + stickWidth;
		float rightX, leftCloseY, leftOpenY, highY, lowY;
		float stickMidX;
		KDataEntity kDataEntity;

        for(int i=chart.getCurIndex(); i<chart.getData().size(); i++) {
        	kDataEntity = chart.getData().get(i);
			leftOpenY = height - ((kDataEntity.getOpen()-min)/distance*height);
			highY = height - ((kDataEntity.getHigh()-min)/distance*height);
			lowY = height - ((kDataEntity.getLow()-min)/distance*height);
			leftCloseY = height - ((kDataEntity.getNewPrice()-min)/distance*height);
	        rightX = stickX + stickWidth;
	        stickMidX = stickX + stickWidth/2;
			// Rising bar: the body spans from close at the top to open at the bottom, with one
			// wick from the high down to the close and another from the open down to the low.
			if(kDataEntity.getOpen() < kDataEntity.getNewPrice()){ //阳线
				if(stickWidth>=minStickWidth) {
					canvas.drawRect(stickX, leftCloseY, rightX, leftOpenY, kPaint.getPositive());
					canvas.drawLine(stickMidX, highY, stickMidX, leftCloseY, kPaint.getPositive());
					canvas.drawLine(stickX+stickWidth/2, leftOpenY, stickX+stickWidth/2, lowY, kPaint.getPositive());
				}else{
					canvas.drawLine(stickMidX, highY, stickMidX, lowY, kPaint.getPositive());
				}
			}else if(kDataEntity.getOpen() > kDataEntity.getNewPrice()){ //阴线
				if(stickWidth>=minStickWidth) {
					// Falling bar: open is now the upper edge, and one line from high to low
					// serves as both wicks.
					canvas.drawRect(stickX, leftOpenY, rightX, leftCloseY, kPaint.getNegative());
					canvas.drawLine(stickMidX, highY, stickMidX, lowY, kPaint.getNegative());
				}else{
					canvas.drawLine(stickMidX, highY, stickMidX, lowY, kPaint.getNegative());
				}
			}else{ //平线
				if(stickWidth>=minStickWidth) {
					// Open equals close, so both y values match and this draws a flat line across
					// the stick width.
					canvas.drawLine(stickX, leftCloseY, rightX, leftOpenY, kPaint.getCross());
					canvas.drawLine(stickMidX, highY, stickMidX, lowY, kPaint.getCross());
				}else{
					canvas.drawLine(stickMidX, highY, stickMidX, lowY, kPaint.getCross());
				}
			}

			stickX = stickX + add;
        }
	}
	
	protected void drawLines(Canvas canvas, KDisplayChart chart){
		KPaint kPaint = PaintFactory.getInstance().getKPaint();
		List<KDataEntity> list = chart.getData();
        // This step includes the interval, and the first point sits half a step in from the left
        // edge.
        float pointWidth = (float)(chart.getWidth()-1)/(float)chart.getMaxPointNum();
		float pointWidthEnd = 1+pointWidth/2;
		PointF yellowFirst = null;
		PointF whiteFirst = null;
		PointF pinkFirst = null;
        float distance = chart.getMaxValue() - chart.getMinValue();
        float height = chart.getHeight() - chart.getAxisMarginBottom();
        float min = chart.getMinValue();
        DecimalFormat df = new DecimalFormat("0.00");
        int lastIndex = chart.getData().size()-1;
        float ma5Value = 0;
        float ma10Value = 0;
        float ma20Value = 0;
        float ma5Y, ma20Y, ma10Y;
		ma5Y=ma10Y=ma20Y=0;

		// Running window sums; zero marks a window not yet filled, which triggers a full sum the
		// first time.
		float cnt5 = 0;
		float cnt10 = 0;
		float cnt20 = 0;
		float oldPrice = 0f;
		float newPrice = 0f;

		for(int i=chart.getCurIndex(); i<list.size(); i++) {
			if(i>=4) { 		//计算5日平均价
				// Slides the window by adding the newest close and dropping the one five bars
				// back; e.g. closes 10, 11, 12, 13, 14 sum to 60, and a next close of 15 gives 60
				// + 15 − 10 = 65, an MA of 13.
				if(cnt5 != 0){
					newPrice = list.get(i).getNewPrice();
					oldPrice = list.get(i-5).getNewPrice();
					cnt5 = cnt5 + newPrice - oldPrice;
				}else{
					//MA5
					for(int j=i-4; j<=i; j++) {
						cnt5 += list.get(j).getNewPrice();
					}
				}

				ma5Value = cnt5/5.0f;
				ma5Y = height-((ma5Value - min)/distance*height);
            }

			if(i>=9) {		// MA10
				if(cnt10 != 0){
					newPrice = list.get(i).getNewPrice();
					oldPrice = list.get(i-10).getNewPrice();
					cnt10 = cnt10 + newPrice - oldPrice;
				}else{
					//MA10
					for(int j=i-9;j<=i;j++) {
						cnt10 += list.get(j).getNewPrice();
					}
				}
				ma10Value = cnt10/10.0f;
				ma10Y = height-((ma10Value - min)/distance*height);
            }

			if(i>=19) {		//MA20
				if(cnt20 != 0){
					newPrice= list.get(i).getNewPrice();
					oldPrice = list.get(i-20).getNewPrice();
					cnt20 = cnt20 + newPrice - oldPrice;
				}else{
					for(int j=i-19;j<=i;j++) {
						cnt20 += list.get(j).getNewPrice();
					}
				}
				ma20Value = cnt20/20.0f;
				ma20Y = height-((ma20Value - min)/distance*height);

            }

			// The first visible point only records its position; from the second point on, a
			// segment joins the previous position to this one.
			if(i>chart.getCurIndex()){	//起始点不作处理

				//均线数据不足时不画线
				if(i>=5) {
					canvas.drawLine(yellowFirst.x, yellowFirst.y, pointWidthEnd, ma5Y, kPaint.getMA5());
				}
				if(i>=10) {
					canvas.drawLine(whiteFirst.x, whiteFirst.y, pointWidthEnd, ma10Y, kPaint.getMA10());
				}
				if(i>=20) {
					canvas.drawLine(pinkFirst.x, pinkFirst.y, pointWidthEnd, ma20Y, kPaint.getMA20());
				}

            }
            // Previous points are stored for every bar, even without a full window, because the
            // next iteration reads them once the window fills.
            yellowFirst = new PointF(pointWidthEnd, ma5Y);
            whiteFirst = new PointF(pointWidthEnd, ma10Y);
            pinkFirst = new PointF(pointWidthEnd, ma20Y);
            pointWidthEnd = pointWidthEnd + pointWidth;

            if(chart.getHoverTextVisible()){
            	if(i == chart.getFocusIndex()){
            		// With hover text, bars that lack a full window show "--" instead of a number.
            		ma5 = i>=5 ? df.format(ma5Value): "--";
					ma10 = i>=10 ? df.format(ma10Value): "--";
					ma20 = i>=20 ? df.format(ma20Value): "--";
				}
            }else{
            	if(i == lastIndex){ //最后一个显示在text上
            		// Without hover text, the last bar's values are shown whatever its index.
            		ma5 = df.format(ma5Value);
					ma10 = df.format(ma10Value);
					ma20 = df.format(ma20Value);
				}
            }

        }
        
        Paint latitudePaint = new Paint();
		latitudePaint.setColor(ColorConst.DKGRAY);
        latitudePaint.setTextSize(DensityUtil.dip2px(48));
		if(chart.getDashLatitude()){
			latitudePaint.setPathEffect(chart.getDashEffect());
		}
        // Three lines split the full view height into quarters.
        float tmpHeght = chart.getHeight()/4.0f;
        canvas.drawLine(0, tmpHeght, chart.getWidth(), tmpHeght, latitudePaint);
        canvas.drawLine(0, 2*tmpHeght, chart.getWidth(), 2*tmpHeght, latitudePaint);
        canvas.drawLine(0, 3*tmpHeght, chart.getWidth(), 3*tmpHeght, latitudePaint);        
	}

	public String getMa5(){
		return ma5;
	}
	
	public String getMa10(){
		return ma10;
	}
	
	public String getMa20(){
		return ma20;
	}

}
