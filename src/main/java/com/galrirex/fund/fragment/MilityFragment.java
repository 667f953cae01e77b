/*
 * Loads the ranking once, when the view is created, and shows it in a ListView through
 * MilityFragmentAdapter; a click reads the row from the adapter's data by position and starts
 * FundDetailActivity with fundid and fundname extras. The adapter field is set in onViewCreated
 * before loadData, and both the network callback and the click use it.
 */
package com.galrirex.fund.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MilityFragmentAdapter;
import com.galrirex.fund.data.ProfitranklistRequest;
import com.galrirex.fund.data.ProfitranklistResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.ProfitranklistItem;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.FundDetailActivity;

/**
 * 操盘室·战绩：the traders ranked by profit rate (ordertype 1); a row opens the trader.
 */
public class MilityFragment extends Fragment implements AdapterView.OnItemClickListener {

	private MilityFragmentAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mility, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Made before loadData so the callback always has an adapter to fill.
		adapter = new MilityFragmentAdapter(getActivity());
		ListView listview = (ListView) view.findViewById(R.id.listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		loadData();
	}

	private void loadData() {
		ProfitranklistRequest rqt = new ProfitranklistRequest();
		rqt.setOrdertype(1);
		new NetworkTask(getActivity(), rqt, new ProfitranklistResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// On failure the list keeps whatever it showed before, and nothing is reported.
				if (result.isSucc()) {
					ProfitranklistResponse resp = (ProfitranklistResponse) result;
					// Clearing before addAll replaces the rows rather than appending to them.
					adapter.clear();
					adapter.addAll(resp.getModel().getData());
				}
			}
		}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's data directly, which holds only while the ListView has no
		// header views.
		ProfitranklistItem item = adapter.getData().get(position);
		Intent intent = new Intent(getActivity(), FundDetailActivity.class);
		intent.putExtra("fundid", item.getFundid());
		intent.putExtra("fundname", item.getFundname());
		startActivity(intent);
	}
}
