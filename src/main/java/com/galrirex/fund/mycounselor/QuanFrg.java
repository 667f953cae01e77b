/*
 * Lists stocks for the current customer as a paged, pull-to-refresh list, each row showing the
 * stock and its latest reply. LoadData sends request 642 with the customer id and pageindex, and
 * paserJson stores the returned data array in mList. updateUI merges mList into the adapter, reads
 * hasmore to turn loading more on or off, and ends the refresh indicator. onRefresh resets to page
 * 1, and loadMore advances the page only while the last response said more exists. Tapping a row
 * opens QuanActivity for that stock.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.MyPositions;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanFrg extends BaseRecyclerRefreshFragment<MyPositions> implements
		NetStatusListener {

	/**
	 * Page number sent to the server. Page 1 means updateUI replaces the rows rather than
	 * appending them.
	 */
	int pageindex = 1;
	List<MyPositions> mList = new ArrayList<MyPositions>();
	/**
	 * Last hasmore value from the server, where 1 means another page can be requested. It is 0
	 * until a response arrives, so loadMore does nothing before then.
	 */
	int hasmore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first request is sent before the base class builds the view.
		LoadData(infoHelper.getCustomerId());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void LoadData(int customerId) {

		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("customerid", customerId));
		list.add(new AParameter("pageindex", pageindex));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				642);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);

	}

	@Override
	public void onError(int apinum) {

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 642:
			try {
				// On a JSONException, mList keeps its previous contents.
				mList = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), MyPositions.class);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initWidget() {
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		// For example, a refresh returning 5 rows replaces the list, and a page 2 with 5 rows
		// appends them to give 10.
		if (mList.size() != 0) {
			if (pageindex == 1) {
				mAdapter.clear();
			}
			mAdapter.addAll(mList);
		}
		// An empty first page switches to the tip view; an empty later page keeps the list.
		if (mList.size() == 0 && pageindex == 1) {
			showContent(false);
			showTipImage(true);
			showTipError(true);

			setTipImageRes(R.drawable.other_warning);

			setTipText("暂无圈子内容");
		}
		try {
			hasmore = json.getInt("hasmore");
			if (hasmore == 1) {
				mRecyclerView.setHasLoadMore(true);
			} else {
				mRecyclerView.setHasLoadMore(false);
			}
			// Only a status string ending in "001" stops the refresh or load-more indicator.
			if (json.getString("status").endsWith("001")) {

				hideRefreshOrLoadMoreStatus();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void loadMore() {
		// The hasmore guard keeps the page number from moving past the last page.
		if (hasmore == 1) {
			pageindex++;
			LoadData(infoHelper.getCustomerId());
		}

	}

	@Override
	public void onRefresh() {

		pageindex = 1;
		LoadData(infoHelper.getCustomerId());

	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		MyPositions mPositions = mAdapter.getItem(position);

		new ActivityBuilder(QuanActivity.class).set("stockno",
				mPositions.getStockno()).set("stockname",
				mPositions.getStockname()).start();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public QuickAdapter2<MyPositions> getAdapter() {
		return new QuickAdapter2<MyPositions>(getActivity(),
				R.layout.fragment_quan) {
			@Override
			public void convert(BaseAdapterHelper helper, MyPositions item) {
				// The stock number is concatenated with an empty string so it is passed as text.
				// The content line reads like "[name]reply".
				helper.setText(R.id.tv_stockname, item.getStockname()).setText(
						R.id.tv_stockno, "" + item.getStockno());
				helper.setText(R.id.tv_content,
						"[" + item.getLastreplyer() + "]"
								+ item.getLastreply());
			}
		};
	}

}
