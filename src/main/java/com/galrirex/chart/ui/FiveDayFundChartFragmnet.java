/*
 * Shows fund amount data for one security in a bar chart and a pie chart, fetched by a single
 * asynchronous "fiveday" HTTP request. Once the activity is created, both charts get an empty
 * entity and a request is sent if a code name is set. A CodeName posted on the default EventBus
 * replaces the code and requests again. The response callback writes the same data object into
 * both charts, so it relies on initView having run first.
 */
package com.galrirex.chart.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.R;
import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.FiveDayResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.view.fund.FundBarChart;
import com.galrirex.chart.view.fund.FundPieChart;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FiveDayFundChartFragmnet extends Fragment {
	private FundBarChart mBarChart;
	private FundPieChart mPieChart;
	private CodeName mCodeName;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initView must come first because the response callback writes into the chart fields it
		// fills in.
		initView();
		requestData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// This registration is paired with the unregister in onDestroy, so it is made only once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return inflater.inflate(R.layout.chart_fundchart, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for each CodeName posted on the default bus while registered. An
	 * event takes effect only once a code is already set, for example through setCodeName. Until
	 * then the event is only recorded as an analytics event, and the new code is not stored.
	 */
	public void onEventMainThread(CodeName codeName) {

		if (null == mCodeName) {

			MobclickAgent.onEvent(getActivity(), "eventbus");

		} else {
			mCodeName = codeName;

			requestData();

		}

	}

	private void initView() {
		mBarChart = (FundBarChart) getView().findViewById(
				R.id.chart_fund_barchart);
		// Empty entities give both charts something to draw before the first response arrives.
		mBarChart.setData(new AmountReportEntity());

		mPieChart = (FundPieChart) getView().findViewById(
				R.id.chart_fund_piechart);
		mPieChart.setData(new AmountReportEntity());

	}

	public CodeName getCodeName() {
		return mCodeName;
	}

	/**
	 * Call this before onActivityCreated for the first request to go out, since requestData sends
	 * nothing while the code is null.
	 */
	public void setCodeName(CodeName mCodeName) {
		this.mCodeName = mCodeName;
	}

	private void requestData() {
		if (null != mCodeName) {
			List<AParameter> parameters = new ArrayList<AParameter>();
			String stockno = mCodeName.getCode();

			// strip the two-character market prefix
			if (stockno.length() > 6) {
				// For example, an eight-character code is sent as its last six characters, while a
				// six-character code is sent unchanged.
				stockno = stockno.substring(2);
			}
			parameters.add(new AParameter("stockno", stockno));
			
			OneRequest req = new OneRequest("fiveday", parameters);
			NetworkTask task = new NetworkTask(getActivity(), req,
					new FiveDayResponse(), new NetworkTaskResponder() {

						@Override
						public void onPostExecute(Response result) {
							// A failed response leaves both charts showing whatever they last
							// held.
							if (result.isSucc()) {

								FiveDayResponse resp = (FiveDayResponse) result;
								mBarChart.setData(resp.getData());
								mPieChart.setData(resp.getData());
							}
						}
					});
			task.execute();

		}
	}


}
