/*
 * Shows fund amount charts inside a tabbed parent activity, fed by a push subscription for the
 * stock currently selected in SituationActivity. rptAmount sends either a subscribe request or a
 * stop request through NetManager. Replies reach AmountNetManager, which updates both charts only
 * when the single returned entity matches the current code. Subscribing happens on resume, on
 * refresh clicks and in onReceive; stopping happens on pause and in onChange. The parent's
 * title-bar refresh view animates while a request is pending.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.AmRptRObject;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.view.IReceiveBean;
import com.galrirex.chart.view.IStockChange;
import com.galrirex.chart.view.fund.FundBarChart;
import com.galrirex.chart.view.fund.FundPieChart;

import java.util.ArrayList;
import java.util.List;

public class FundChartActivity extends BaseActivity implements IReceiveBean,
		IStockChange {

	private FundBarChart mBarChart;
	private FundPieChart mPieChart;
	private ImageView mRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chart_fundchart);
		// Adding here and removing in onDestroy limits onReceive calls to this activity's
		// lifetime.
		ReceiveFactory.getInstance().getData().add(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The refresh view is a field of the parent title bar, so setting the listener on each
		// resume points its clicks at this screen's subscription.
		mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rptAmount(true);
			}
		});

		rptAmount(true);
	}

	@Override
	protected void onPause() {
		// The stop request starts the refresh animation, so the animation is turned off right away
		// because the screen is leaving.
		rptAmount(false);
		changeRefreshAnimation(this, mRefresh, false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ReceiveFactory.getInstance().getData().remove(this);
		super.onDestroy();
	}

	private void initView() {
		mBarChart = (FundBarChart) findViewById(R.id.chart_fund_barchart);
		mBarChart.setData(new AmountReportEntity());

		mPieChart = (FundPieChart) findViewById(R.id.chart_fund_piechart);
		mPieChart.setData(new AmountReportEntity());

		// getParent must be a BaseTitleBarTabActivity or these casts throw, so this activity only
		// works hosted in such a parent.
		mRefresh = ((BaseTitleBarTabActivity) getParent()).titleRefresh;
		((BaseTitleBarTabActivity) getParent()).changeListener.add(this);
	}

	// flag true subscribes to pushed amount reports, false stops them
	private void rptAmount(boolean flag) {
		// The flags are set as opposites: subscribing sends immediate 1, push 1, stop 0, and
		// stopping sends 0, 0, 1.
		RptRequest request = new RptRequest();
		if (flag) {
			request.setImmediate((byte) 1);
			request.setPush((byte) 1);
			request.setStop((byte) 0);
		} else {
			request.setImmediate((byte) 0);
			request.setPush((byte) 0);
			request.setStop((byte) 1);
		}
		request.setMinor(NetWorkConstants.STA_AMRPT);
		StkCode stkcode = new StkCode();
		// The code is read from SituationActivity's static selection each time this runs, not kept
		// in a field here.
		stkcode.setCode(SituationActivity.getCodeName().getCode());
		List<StkCode> list = new ArrayList<StkCode>();
		list.add(stkcode);
		// The count always equals the list length, which is one code.
		request.setCount(list.size());

		// A new NetManager and listener are created on every call. Replies are therefore matched
		// to the screen by stock code in onReturn, not by request.
		NetManager nm = new NetManager(this, new AmountNetManager());
		nm.submitAmRpt(request, list, new AmRptRObject());

		// The animation starts for both subscribe and stop requests and ends in onReturn.
		changeRefreshAnimation(this, mRefresh, true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		rptAmount(true);
	}

	@Override
	public void onChange(CodeName codename) {
		// This only stops the subscription. A new one starts on the next resume, refresh click or
		// onReceive.
		rptAmount(false);
	}

	private class AmountNetManager implements NetManagerListener {

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {

				AmRptRObject response = (AmRptRObject) robject;

				// Replies carrying more than one entity, or carrying a stock that is no longer
				// selected, are ignored. This keeps a late reply for a previous code from
				// overwriting the charts.
				if (response.getAmountReportEntities().size() == 1
						&& SituationActivity
								.getCodeName()
								.getCode()
								.equals(response
										.getAmountReportEntities().get(0)
										.getStkcode())) {
					AmountReportEntity data = response
							.getAmountReportEntities().get(0);
					mBarChart.setData(data);
					mPieChart.setData(data);
				}

				// The animation stops for any non-null reply, including ignored ones; a null reply
				// leaves it running.
				changeRefreshAnimation(getBaseContext(), mRefresh, false);
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

	}

}
