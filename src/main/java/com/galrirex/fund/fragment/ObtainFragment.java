/*
 * Loads stock holdings once, when the view is created, and opens a stock's detail screen when its
 * row is tapped. onViewCreated builds an empty adapter first, so the list shows nothing until the
 * request answers. The callback in loadData then hands the parsed rows to that same adapter.
 * onItemClick reads rows back from it by position.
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
import com.galrirex.fund.adapter.ObtainStockAdapter;
import com.galrirex.fund.data.ObtainStockResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.StockHoldRequest;
import com.galrirex.fund.domain.Obtain;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.StockPoolIndividualActivity;

import java.util.ArrayList;

/**
 * 操盘室·收获：the stocks the traders hold (stockhold), each with its mainline and how many traders
 * hold and traded it; a row opens the stock.
 */
public class ObtainFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ObtainStockAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_obtain, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter must exist before loadData runs, because the request's callback writes into
		// it.
		adapter = new ObtainStockAdapter(getActivity(), new ArrayList<Obtain>());
		ListView listview = (ListView) view.findViewById(R.id.listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		loadData();
	}

	private void loadData() {
		new NetworkTask(getActivity(), new StockHoldRequest(), new ObtainStockResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// On a failed reply the list keeps the rows it already has, and nothing is shown
				// to the user here.
				if (result.isSucc()) {
					// The cast relies on NetworkTask answering with the ObtainStockResponse type
					// passed to it above.
					adapter.refreshData(((ObtainStockResponse) result).getDatas());
				}
			}
		}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Obtain obtain = adapter.getItem(position);
		Intent intent = new Intent(getActivity(), StockPoolIndividualActivity.class);
		// StockPoolIndividualActivity receives the stock under these two extra keys, so a rename
		// has to change both sides.
		intent.putExtra("stockno", obtain.getStockno());
		intent.putExtra("stockname", obtain.getStockname());
		startActivity(intent);
	}
}
