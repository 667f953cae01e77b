/*
 * Fragment version of the fund amount charts that keeps its own code name instead of reading
 * SituationActivity. It sends the same subscribe and stop requests: it subscribes after the
 * activity is created and on resume, and stops on pause. A CodeName posted on the default EventBus
 * stops the old subscription, swaps the code and subscribes the new one. The listener applies the
 * single returned entity to both charts only when its stock code equals mCodeName's. Bus
 * registration is tied to the view, from onCreateView to onDestroyView.
 */
package com.galrirex.chart.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.R;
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
import com.galrirex.chart.view.fund.FundBarChart;
import com.galrirex.chart.view.fund.FundPieChart;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FundChartFragmnet extends Fragment {
	private FundBarChart mBarChart;
	private FundPieChart mPieChart;
	private CodeName mCodeName;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initView();
		rptAmount(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// This registration is paired with the unregister in onDestroyView.
		EventBus.getDefault().register(this);

		return inflater.inflate(R.layout.chart_fundchart, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for each posted CodeName. It has an effect only after a code has
	 * been set; until then it records an analytics event and keeps no code.
	 */
	public void onEventMainThread(CodeName codeName) {

		if (null == mCodeName) {

			MobclickAgent.onEvent(getActivity(), "eventbus");

		} else {
			// The stop request must go out before the field changes, because rptAmount reads
			// mCodeName. Otherwise the old stock would never be told to stop.
			rptAmount(false);
			mCodeName = codeName;

			Log.e("FundChartFragmnet", mCodeName.getCode());

			rptAmount(true);

		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Stopping here means no pushes arrive while the fragment is paused; onResume subscribes
		// again.
		rptAmount(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		rptAmount(true);
	}

	private void initView() {
		mBarChart = (FundBarChart) getView().findViewById(
				R.id.chart_fund_barchart);
		mBarChart.setData(new AmountReportEntity());

		mPieChart = (FundPieChart) getView().findViewById(
				R.id.chart_fund_piechart);
		mPieChart.setData(new AmountReportEntity());

	}

	// flag true subscribes to pushed amount reports, false stops them
	private void rptAmount(boolean flag) {
		// With no code set, no request is sent for either a subscribe or a stop; only an analytics
		// event is recorded.
		if (null == mCodeName) {

			MobclickAgent.onEvent(getActivity(), "FundChartFragmnet");

		} else {
			RptRequest request = new RptRequest();
			// Subscribing sends immediate 1, push 1, stop 0; stopping sends 0, 0, 1.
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
			// The field is read at call time, which is why onEventMainThread orders the stop, swap
			// and subscribe steps as it does.
			stkcode.setCode(mCodeName.getCode());

			List<StkCode> list = new ArrayList<StkCode>();
			list.add(stkcode);
			request.setCount(list.size());

			NetManager nm = new NetManager(getActivity(),
					new AmountNetManager());
			nm.submitAmRpt(request, list, new AmRptRObject());

		}
	}

	/**
	 * Returns null until setCodeName is called or an event arrives after a code was set.
	 */
	public CodeName getCodeName() {
		return mCodeName;
	}

	/**
	 * Call this before onActivityCreated so the first subscription has a code to send.
	 */
	public void setCodeName(CodeName mCodeName) {
		this.mCodeName = mCodeName;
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

				// mCodeName is compared at reply time, so a reply for the previous code that
				// arrives after a switch is dropped. mCodeName is non-null here, because requests
				// are only sent once it is set.
				if (response.getAmountReportEntities().size() == 1
						&& mCodeName.getCode().equals(
								response
										.getAmountReportEntities().get(0)
										.getStkcode())) {
					AmountReportEntity data = response
							.getAmountReportEntities().get(0);
					mBarChart.setData(data);
					mPieChart.setData(data);
				}

			}
		}

		@Override
		public void onError(ErrorInfo errorInfo) {

		}

	}

}
