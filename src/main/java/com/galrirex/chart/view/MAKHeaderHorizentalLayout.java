/*
 * Shows a stock header row (price, change rate, open price and volume) in TextViews found among
 * this layout's inflated children. doMethod, setData and setReportEntity each store their input
 * and call refresh, which looks the children up again and fills them once the price view is found.
 * A fill needs both a MinuteEntity and a ReportEntity with a nonzero open price, or every field
 * shows dashes. Text colors come from StockUtil.colorPicker comparing against the previous close.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.utils.StockUtil;

import java.text.DecimalFormat;

/**
 * Header row for the minute chart. Each data update fills its TextViews from the latest MinuteEntity
 * and the ReportEntity.
 */
public class MAKHeaderHorizentalLayout extends LinearLayout implements
		INotifyBean {
	private Context context;

	public MAKHeaderHorizentalLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MAKHeaderHorizentalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	// 股票名称
	private TextView stock;
	// 股票现价
	private TextView price;
	// 涨幅
	private TextView uprate;
	// 开盘价
	private TextView todayprice;
	// 成交量
	private TextView volume;

	/**
	 * The fields stay null if the children are not attached yet, so this lookup is repeated before
	 * each fill.
	 */
	private void initView() {
		stock = (TextView) findViewById(R.id.mak_hh_stock);
		price = (TextView) findViewById(R.id.mak_hh_price);
		uprate = (TextView) findViewById(R.id.mak_hh_uprate);
		todayprice = (TextView) findViewById(R.id.mak_hh_todayprice);
		volume = (TextView) findViewById(R.id.mak_hh_volume);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflation has added the children by now, so this is the first refresh whose lookup can
		// succeed; with no data stored yet it writes dashes.
		refresh();
	}

	private void refresh() {
		initView();
		// price stands in for all five views: while it is null nothing is written, so a setter
		// called before inflation only stores its value.
		if (price != null) {
			setDataByMA();
		}
	}

	@Override
	public void doMethod(Object... objs) {
		// Only the first argument is read, and it must be a MinuteEntity or the cast throws.
		mData = (MinuteEntity) objs[0];
		// The volume goes through a string, is parsed back to float and divided by 100 before
		// formatting; e.g. 123400 is passed on as 1234, shown with the 手 suffix.
		strVolume = StockUtil.getAmountFormat(Float.parseFloat(String
				.valueOf(mData.getVolume())) / 100f);
		refresh();
	}

	private MinuteEntity mData;
	private KDataEntity focusObject;
	private KDataEntity prevObject;
	private ReportEntity mReportEntity;
	/**
	 * Filled only by doMethod, so a fill reached through setData alone shows just the 手 suffix for
	 * volume.
	 */
	private String strVolume = "";

	private void setDataByK() {
	}

	private void setDataByMA() {
		if (mReportEntity != null && mData != null) {
			// A zero open price is treated as no trading data, so all four fields get dashes.
			if (mReportEntity.getOpen() == 0) {
				price.setText("---");
				uprate.setText("---");
				todayprice.setText("---");
				volume.setText("---");
			} else {

				DecimalFormat df = new DecimalFormat("0.00%");
				DecimalFormat dfMoney = new DecimalFormat("0.00");
				float value1 = mData.getNewPrice();
				// value2 is the change from the previous close and value3 that change as a ratio;
				// e.g. a new price of 10.50 over a last of 10.00 gives 0.50 and 0.05, shown as
				// 5.00%.
				float value2 = mData.getNewPrice() - mReportEntity.getLast();
				float value3 = value2 / mReportEntity.getLast();
				price.setText(String.valueOf(dfMoney.format(value1)));
				price.setTextColor(StockUtil.colorPicker(
						mReportEntity.getLast(), value1));
				todayprice.setText(String.valueOf(dfMoney.format(mReportEntity
						.getOpen())));
				todayprice.setTextColor(StockUtil.colorPicker(
						mReportEntity.getLast(), mReportEntity.getOpen()));
				uprate.setText(df.format(value3));
				// The rate is colored by comparing zero with the signed change, so only the sign
				// of value2 matters.
				uprate.setTextColor(StockUtil.colorPicker(0f, value2));
				volume.setText(strVolume + "手");
			}
		} else {
			// Missing either entity also shows dashes; the views are non-null here because refresh
			// checked price first.
			price.setText("---");
			uprate.setText("---");
			todayprice.setText("---");
			volume.setText("---");
		}
	}

	public MinuteEntity getData() {
		return mData;
	}

	public void setData(MinuteEntity mData) {
		this.mData = mData;
		refresh();
	}

	public ReportEntity getReportEntity() {
		return mReportEntity;
	}

	public void setReportEntity(ReportEntity mReportEntity) {
		this.mReportEntity = mReportEntity;
		refresh();
	}

}
