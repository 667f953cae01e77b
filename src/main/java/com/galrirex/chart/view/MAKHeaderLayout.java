/*
 * Fills a quote header (current price, change rate, open, volume, previous close and change
 * amount) from a MinuteEntity and a ReportEntity, looking up its TextViews among the inflated
 * children on every refresh. doMethod, setData and setReportEntity each store their input and call
 * refresh, which fills only once the price view is found. On the first fill with data, an
 * UpDateTitleColor event carrying the signed price change is posted on the default EventBus, and
 * isLoadData keeps it to once per instance. Without both entities, or with a zero open price, four
 * fields show dashes while the rate and change amount keep their earlier text.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.UpDateTitleColor;
import com.galrirex.chart.utils.StockUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class MAKHeaderLayout extends LinearLayout implements INotifyBean {
	private Context context;

	public MAKHeaderLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MAKHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	// 股票现价
	private TextView price;
	// 涨幅
	private TextView uprate;
	// 开盘价
	private TextView todayprice;
	// 成交量
	private TextView volume;
	// 昨收
	private TextView oldprice;
	// 涨跌额
	private TextView upprice;

	private void initView() {
		price = (TextView) findViewById(R.id.now_price);
		uprate = (TextView) findViewById(R.id.uprate);
		todayprice = (TextView) findViewById(R.id.open_price);
		volume = (TextView) findViewById(R.id.volume);
		oldprice = (TextView) findViewById(R.id.end_price);
		upprice = (TextView) findViewById(R.id.up_price);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children exist only after inflation, so this is the first refresh that can find
		// them.
		refresh();
	}

	private void refresh() {
		initView();
		// A null price means the lookup failed, and the fill is skipped so that setText is never
		// called on missing views.
		if (price != null) {
			setDataByMA();
		}
	}

	@Override
	public void doMethod(Object... objs) {
		// Only objs[0] is used, and a non-MinuteEntity there makes the cast throw.
		mData = (MinuteEntity) objs[0];
		// The volume is reparsed as a float and divided by 100; e.g. 56700 is passed to
		// getAmountFormat as 567 and shown with 手.
		strVolume = StockUtil.getAmountFormat(Float.parseFloat(String
				.valueOf(mData.getVolume())) / 100f);
		refresh();
	}

	private MinuteEntity mData;
	private ReportEntity mReportEntity;
	private String strVolume = "";

	private void setDataByMA() {
		if (mReportEntity != null && mData != null) {
			// A zero open price counts as no data; uprate and upprice are not touched in this
			// branch.
			if (mReportEntity.getOpen() == 0) {
				price.setText("---");
				todayprice.setText("---");
				volume.setText("---");
				oldprice.setText("---");
			} else {
				DecimalFormat df = new DecimalFormat("0.00%");
				DecimalFormat df2 = new DecimalFormat("0.00");
				float value1 = mData.getNewPrice();
				// Worked example: a new price of 9.80 and a last of 10.00 give value2 -0.20 and
				// value3 -0.02, shown as "-2.00%" in uprate and "-0.20" in upprice.
				float value2 = mData.getNewPrice() - mReportEntity.getLast();
				float value3 = value2 / mReportEntity.getLast();
				// The font is loaded from assets on every fill that has data. The asset must exist
				// or creation throws.
				Typeface myfont = Typeface.createFromAsset(
						context.getAssets(), "thex.otf");
				price.setTypeface(myfont);
				price.setText(String.valueOf(df2.format(value1)));
				todayprice.setText(String
						.valueOf(df2.format(mReportEntity.getOpen())));
				uprate.setText(df.format(value3));
				// The event carries the signed change amount, not the rate.
				UpDateTitleColor upTitle = new UpDateTitleColor();
				upTitle.setValue(value2);
				// 只在首次加载数据时通知标题颜色更新
				if (!isLoadData) {
					EventBus.getDefault().post(upTitle);
				}
				volume.setText(strVolume + "手");
				oldprice.setText(String.valueOf(df2
						.format(mReportEntity.getLast())));
				upprice.setText(df2.format(value2));
				// This is set after the post, so later fills skip it. Nothing in this class
				// resets it.
				isLoadData = true;
			}
		} else {
			// The same four fields as the zero-open case get dashes here, and uprate and upprice
			// keep their text.
			price.setText("---");
			todayprice.setText("---");
			volume.setText("---");
			oldprice.setText("---");
		}
	}

	/**
	 * Stays false until the first fill with data and gates the single EventBus post.
	 */
	private boolean isLoadData = false;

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
