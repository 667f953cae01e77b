/*
 * A view that shows a fund pie chart: each onDraw hands the canvas and this view to a newly
 * created FundPieHelper, and the stored report stays reachable through getData.
 */
package com.galrirex.chart.view.fund;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.view.kchart.helper.FundPieHelper;

public class FundPieChart extends View  {
	
	private AmountReportEntity data ;

	public FundPieChart(Context context) {
		super(context);
	}

	public FundPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundPieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		FundPieHelper pie= new FundPieHelper();
		pie.drawService(canvas,this);
	}

	public AmountReportEntity getData() {
		return data;
	}

	/**
	 * Replacing the report schedules a redraw through invalidate.
	 */
	public void setData(AmountReportEntity data) {
		this.data= data;
		invalidate();
	}
}
