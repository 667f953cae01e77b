/*
 * A view that shows a fund bar chart: each onDraw creates a new FundBarhelper and passes it the
 * canvas and this view, and the view exposes its stored report through getData.
 */
package com.galrirex.chart.view.fund;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.view.kchart.helper.FundBarhelper;

public class FundBarChart extends View {

	private AmountReportEntity data;

	public FundBarChart(Context context) {
		super(context);
	}

	public FundBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		FundBarhelper bar=new FundBarhelper();
		bar.drawService(canvas, this);
	}

	public AmountReportEntity getData() {
		return data;
	}

	/**
	 * Storing a report calls invalidate, so the next onDraw redraws with the new data.
	 */
	public void setData(AmountReportEntity data) {
		this.data= data;
		invalidate();
	}

}
