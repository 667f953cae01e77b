/*
 * Computes the KDJ stochastic indicator over all bars of the chart's data, then draws K, D and J
 * polylines for the bars from the chart's current index onward, plus two horizontal guide lines.
 * drawService first fills three lists that line up index by index with the data. While doing so it
 * resets the chart's max and min to the range of the visible values. It then maps each value to a
 * y coordinate using that range. As a side effect it stores formatted K, D and J values for the
 * focused bar or the last bar, which the three getters return, so they reflect the latest draw.
 */
package com.galrirex.chart.view.kchart.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.paint.KDJPaint;
import com.galrirex.chart.paint.PaintFactory;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.view.IDrawBLL;
import com.galrirex.chart.view.kchart.KIndicatorChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KDJHelper implements IDrawBLL {

	//以下为计算KDJ的参数
    private static final int KDJ_N_RSV = 9;
    /**
     * Selects the J formula below: true gives 3K − 2D, false gives 3D − 2K.
     */
    private static final boolean KDJ_3K2D = true;
    /**
     * Divisors for the K and D smoothing; with 3, each new input weighs one third and the previous
     * value two thirds.
     */
    private static final int KDJ_N_K = 3;
    private static final int KDJ_N_D = 3;

	/**
	 * Last formatted K, D and J values, kept between draws for the getters.
	 */
	private String kText = "";
	private String dText = "";
	private String jText = "";
	
	@Override
	public void drawService(Canvas canvas, View view) {
		KIndicatorChart chart = (KIndicatorChart) view;

		// Resetting the range to opposite extremes lets the first visible value replace both
		// bounds in the comparisons below.
		chart.setMaxValue(Float.MIN_VALUE);
		chart.setMinValue(Float.MAX_VALUE);

		//KDJ数据计算中间结果
        float prev_k = 50;
        float prev_d = 50;

		List<Float> listK = new ArrayList<Float>();
		List<Float> listD = new ArrayList<Float>();
		List<Float> listJ = new ArrayList<Float>();

		//KDJ指标计算
        for(int i=0; i<chart.getData().size(); i++) {
            // Bars at or below this index get a placeholder and do not advance the smoothing
            // state.
            if (i > KDJ_N_RSV) {
            	KDataEntity model = chart.getData().get(i);
                float h = model.getHigh();
                float l = model.getLow();
                float c = model.getNewPrice();

                // Walks back from i through i-8, so h and l end as the highest high and lowest low
                // of those nine bars.
                for(int j=i; j>i-KDJ_N_RSV; j--){
                	KDataEntity innerModel = chart.getData().get(j);
                	if(innerModel.getHigh() > h){
                		h = innerModel.getHigh();
                	}
                	if(innerModel.getLow() < l){
                		l = innerModel.getLow();
                	}
                	
                }

                float rsv;
                // A flat window would divide by zero, so RSV falls back to a fixed 1.
                if (h != l) {
                    rsv = (c - l) / (h - l) * 100;
                } else {
                    rsv = 1;
                }

                // Example: prev_k 50 and rsv 80 give k = (100 + 80) / 3 = 60, then d = (100 + 60)
                // / 3 ≈ 53.33 and j = 3·60 − 2·53.33 ≈ 73.33.
                float k = (2 * prev_k + rsv) / KDJ_N_K;
                float d = (2 * prev_d + k) / KDJ_N_D;
                float j;
                if (KDJ_3K2D) {
                    j = 3 * k - 2 * d;
                } else {
                    j = 3 * d - 2 * k;
                }

                prev_k = k;
                prev_d = d;
                listK.add(k);
                listD.add(d);
                listJ.add(j);
                float tempMax = k > d ? k : d;
                tempMax = tempMax > j ? tempMax : j;
                float tempMin = k < d ? k : d;
                tempMin = tempMin < j ? tempMin : j;
                // Bars before the current index still feed the smoothing but leave the axis range
                // untouched.
                if(i >= chart.getCurIndex()){ //只处理当前显示部分的最大、最小值
                	if(chart.getMaxValue() < tempMax){
    					chart.setMaxValue(tempMax);
    				}
    				if(chart.getMinValue() > tempMin){
    					chart.setMinValue(tempMin);
    				}
                }
            }else{ //数据不足时填充float的最小值
            	listK.add(Float.MIN_VALUE);
            	listD.add(Float.MIN_VALUE);
            	listJ.add(Float.MIN_VALUE);
            }
        }

        KDJPaint KDJPaint = PaintFactory.getInstance().getKDJPaint();
        // Value-to-pixel mapping: y = height − (v − min) / distance × height, so min lands on the
        // bottom edge and max at y 0; e.g. min 0, max 100, height 200 and v 25 give y 150.
        float distance = chart.getMaxValue() - chart.getMinValue();
        float height = chart.getHeight() - chart.getAxisMarginBottom();
        float min = chart.getMinValue();
        // Example: width 601, 60 points and interval 2 give a stick width of 600/60 − 2 = 8;
        // pointWidth spreads the remaining width over the 59 gaps between stick centres.
        float stickWidth = (float)(chart.getWidth()-1) / (float)chart.getMaxPointNum() - chart.getInterval();
        float pointWidth = (chart.getWidth()-1 - stickWidth) / (float)(chart.getMaxPointNum()-1);
        // Starts at the centre of the first stick so the lines sit over the candles.
        float pointX = 1 + stickWidth/2;
        DecimalFormat df = new DecimalFormat("0.00");
        int lastIndex = chart.getData().size()-1;
        
        float k1 = 0, d1 = 0, j1 = 0;
    	//注意：数据是从oldest到newest，往下按数组顺序取值
        for(int i=chart.getCurIndex(); i < chart.getData().size(); i++){
        	float k = height-((listK.get(i) - min)/distance*height);
        	float d = height-((listD.get(i) - min)/distance*height);
        	float j = height-((listJ.get(i) - min)/distance*height);
        	
        	// The first visible point only seeds the previous coordinates; segments start from the
        	// second point.
        	if(i == chart.getCurIndex()){ //第一个点
        		k1 = k;
        		d1 = d;
        		j1 = j;
        		if(chart.getHoverTextVisible() ? i == chart.getFocusIndex() : i == lastIndex){
        			kText = df.format(listK.get(i));
        			dText = df.format(listD.get(i));
        			jText = df.format(listJ.get(i));
        		}
        	}else{
        		// Each segment joins the previous point's y to the current one, one pointWidth to
        		// the right.
        		canvas.drawLine(pointX, k1, pointX+pointWidth, k, KDJPaint.getK());
                canvas.drawLine(pointX, d1, pointX+pointWidth, d, KDJPaint.getD());
                canvas.drawLine(pointX, j1, pointX+pointWidth, j, KDJPaint.getJ());
                pointX += pointWidth;

                k1 = k;
                d1 = d;
                j1 = j;

                if(chart.getHoverTextVisible()){
					if(i == chart.getFocusIndex()){
						kText = df.format(listK.get(i));
						dText = df.format(listD.get(i));
						jText = df.format(listJ.get(i));
					}
				}else{
					if(i == lastIndex){ //最后一个显示在text上
						kText = df.format(listK.get(listK.size()-1));
						dText = df.format(listD.get(listD.size()-1));
						jText = df.format(listJ.get(listJ.size()-1));
					}
				}	
        	}
        	
			
        }
        
        drawLatitude(canvas, chart);
	}
	
	/**
	 * Draws two horizontal lines across the full width at one third and two thirds of the view
	 * height, with the chart's dash effect when it asks for one.
	 */
	private void drawLatitude(Canvas canvas, KIndicatorChart chart){
		Paint latitudePaint = new Paint();
		latitudePaint.setColor(chart.getLatitudeColor());
		latitudePaint.setTextSize(DensityUtil.dip2px(48));
		if(chart.getDashLatitude()){
			latitudePaint.setPathEffect(chart.getDashEffect());
		}
        float tmpHeght = chart.getHeight()/3.0f;
        canvas.drawLine(0, tmpHeght, chart.getWidth(), tmpHeght, latitudePaint);
        canvas.drawLine(0, 2*tmpHeght, chart.getWidth(), 2*tmpHeght, latitudePaint);
	}

	public String getParam1(){
		return kText;
	}
	
	public String getParams2(){
		return dText;
	}
	
	public String getParam3(){
		return jText;
	}

}
