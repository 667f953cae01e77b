/*
 * Pages through a trade list from the server and shows it as grouped sections. loadData asks for a
 * page of 20 keyed by minid. Each successful response updates minid and hasmore, and onRefresh
 * uses them to decide between fetching the next page and showing a no-more-data toast. dealData
 * groups each page by group type and appends the groups to the adapter. As a result, groups that
 * arrive on separate pages are added as separate entries even when their names match.
 */
package com.galrirex.fund.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.TradeFragmentAdapter;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.TradeListRequest;
import com.galrirex.fund.data.TradeListResponse;
import com.galrirex.fund.domain.TradeGroupData;
import com.galrirex.fund.domain.TradeListPageData;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.GroupUtil;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TradeFragment extends Fragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	private ListView listview;
	private TradeFragmentAdapter adapter;
	/**
	 * Paging cursor: it starts at 0 for the first load and is then replaced by the value each
	 * successful response returns.
	 */
	private int minid = 0;
	/**
	 * Stays false until a response sets it, so a refresh before the first reply only shows the
	 * toast.
	 */
	private boolean hasmore = false;

	@Override
	public void onAttach (Activity activity) {
		super.onAttach(activity);
		// Created in onAttach so that it already exists when onViewCreated sets it on the list.
		adapter = new TradeFragmentAdapter(activity);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trade, null);
		return view;
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listview = (ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);

		loadData(minid);
	}

	private void loadData (int id) {
		TradeListRequest rqt = new TradeListRequest();
		rqt.setMinid(id);
		rqt.setPagesize(20);

		new NetworkTask(getActivity(), rqt, new TradeListResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute (Response result) {
						if (result.isSucc()) {
							TradeListResponse resp = (TradeListResponse) result;
							hasmore = resp.getModel().isHasmore();
							// A failed request leaves minid and hasmore unchanged, so the next
							// refresh asks for the same page again.
							minid = resp.getModel().getMinid();
							List<TradeListPageData> list = resp.getModel().getData();
							dealData(list);
						}
					}
				}).execute();
	}

	private void dealData (List<TradeListPageData> list) {

		Map<String, List<TradeListPageData>> map = GroupUtil.group(list,
				new GroupUtil.GroupBy<String>() {
					@Override
					public String groupby (Object obj) {
						TradeListPageData notice = (TradeListPageData) obj;
						return notice.getGrouptype();
					}
				});

		Iterator<Map.Entry<String, List<TradeListPageData>>> iterator = map
				.entrySet().iterator();

		// 分组列表
		List<TradeGroupData> tradeGroupList = new ArrayList<TradeGroupData>();

		while (iterator.hasNext()) {

			TradeGroupData tradeGroup = new TradeGroupData();

			Map.Entry<String, List<TradeListPageData>> entry = iterator.next();
			String key = entry.getKey();
			List<TradeListPageData> value = entry.getValue();
			tradeGroup.setGroupname(key);
			tradeGroup.setList(value);
			// Inserting at index 0 reverses the order in which the map yields its groups. That
			// order itself depends on the Map that GroupUtil.group returns.
			tradeGroupList.add(0, tradeGroup);
		}

		for (TradeGroupData data : Util.emptyIfNull(tradeGroupList)) {
			adapter.add(data);
		}
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void showCustomToast (String text) {
		View toastRoot = LayoutInflater.from(getActivity()).inflate(
				R.layout.customer_toast, null);
		((TextView) toastRoot.findViewById(R.id.content)).setText(text);
		Toast toast = new Toast(this.getActivity());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	@Override
	public void onRefresh (PullToRefreshBase refreshView) {
		// When hasmore is set, the refresh reuses the minid stored from the last reply as the next
		// cursor.
		if (hasmore) {
			loadData(minid);
		} else {
			showCustomToast("没有更多数据!");
		}
	}
}
