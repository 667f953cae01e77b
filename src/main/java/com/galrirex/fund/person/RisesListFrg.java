/*
 * Shows a paged ranking of stocks by rise ratio, sortable in two directions, and opens a simulated
 * buy screen for a tapped row. onRefresh and loadMore set the page index and the isRefresh flag,
 * then initData sends request 321 with the page size, page index and current order type. paserJson
 * first turns the reply into selfStocks. updateUI then reads the status and hasmore and, on a
 * "001" status, the private updateUI replaces or extends the adapter contents. Tapping the ratio
 * header flips the order type between 1 and 2 and reloads from page one.
 */
package com.galrirex.fund.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.RiseList;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涨幅排行列表
 * @ClassName RisesListFrg
 * @PackageName com.galrirex.fund.person
 */
public class RisesListFrg extends BaseRecyclerRefreshFragment<RiseList> implements TryAgainListener, NetStatusListener{
	/**
	 * Arrow icons shown at the right of the ratio header; down goes with order type 1, up with
	 * order type 2.
	 */
	private Drawable downDrawable, upDrawable;
	/**
	 * 0 while the down arrow and order type 1 are active, 1 for the up arrow and order type 2.
	 */
	private int isDown = 0;
	private TextView orderView;
	private List<RiseList> selfStocks = null;
	private int pageindex = 1;
	private int pagesize = 20;
	private int ordertype = 1;
	/**
	 * Raw hasmore value from the last reply; only 1 enables loading further pages.
	 */
	private int hasmore;
	/**
	 * True until the first successful list update; while it is true a network error shows the full
	 * failure view, afterwards only a toast.
	 */
	private boolean isShowIcon = true;
	
	@Override
	public void initTitle() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_self_list;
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigns itself to the inherited tryListener so that tryAgain below serves as the retry
		// action.
		tryListener = this;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
		// Without a connection no request is made, and the failure view is shown instead of the
		// loading spinner.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} 
		else {
			showContent(false);
			showLoadingProgress(true);
			onRefresh();
		}
	}
	
	@Override
	public void initWidget(){
		downDrawable = ResourcesUtils.getDrawable(R.drawable.sico_arrowdown);
		upDrawable = ResourcesUtils.getDrawable(R.drawable.sico_arrowup);
		orderView = (TextView) getView().findViewById(R.id.upratio_text);
		orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
		orderView.setOnClickListener(this);
		orderView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
	}
	
	@Override
	public void onRefresh() {
		// Going back to page 1 with isRefresh set makes the next successful reply clear the
		// adapter before adding rows.
		pageindex = 1;
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		// Example: after the first page, loadMore requests page 2 of 20 rows, which are appended
		// because isRefresh is false.
		pageindex ++;
		initData();
	}
	
	@Override
	public void initData() {
		requestData(ordertype);
	}
	
	/**
	 * 查询涨幅排行列表
	 * @Title requestData
	 * @return void
	 */
	private void requestData(int ordertype){
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("pagesize", pagesize));
		list.add(new AParameter("pageindex", pageindex));
		list.add(new AParameter("ordertype", ordertype));
		NetCallBackBackground callBack = new NetCallBackBackground(className, 321);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	
	@Override
	public QuickAdapter2<RiseList> getAdapter(){
		return new QuickAdapter2<RiseList>(getActivity(), R.layout.layout_self_list_item) {

			@Override
			public void convert(BaseAdapterHelper helper, RiseList item) {
				helper.getTextView(R.id.stockname).setText(item.getStockname());
				helper.getTextView(R.id.stockno).setText(item.getStockno());
				helper.getTextView(R.id.price_text).setText(item.getNowprice() + "");
				helper.getTextView(R.id.upratio_text).setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(item.getUpratio())));
			}
		};
	}
	
	
	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		if(isShowIcon){
			showLoadingProgress(false);
			showFailUI();
			isShowIcon = false;
		}
		else{
			ToastUtil.show(mContext, R.string.net_connection_failed);
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch(apinum){
			case 321:
				try {
					// If data is missing, the exception is printed and selfStocks keeps the list
					// from the previous reply.
					selfStocks = JsonHelper.deserializeList(json.getJSONArray("data").toString(), RiseList.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch(apinum){
			case 321:
				try {
					String status = json.getString("status");
					// hasmore is read before the status check, so a reply without it skips the
					// list update but still hides the loading and refresh indicators below.
					hasmore = json.getInt("hasmore");
					if(status.endsWith("001")){
						//查询成功
						updateUI();
					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
				showContent(true);
				showLoadingProgress(false);
				hideRefreshOrLoadMoreStatus();
				break;
		}
	}
	
	@Override
	public void tryAgain() {
		showTipImage(false);
		showTipError(false);
		showContent(false);// 直到接口返回之前,这个页面是空白的
		showLoadingProgress(true);
		// Resetting the flag means a failed retry shows the full failure view again rather than a
		// toast.
		isShowIcon = true;
		onRefresh();
	}
	
	private void updateUI(){
		isShowIcon = false;
		if (selfStocks != null) {
			if (isRefresh) {
				mAdapter.clear();
			}
			// Any hasmore value other than 1 turns load-more off.
			if(hasmore==1){
				mRecyclerView.setHasLoadMore(true);
			}
			else{
				mRecyclerView.setHasLoadMore(false);
			}
			mAdapter.addAll(selfStocks);
		}
	}
	
	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		RiseList item = mAdapter.getItem(position);
		String stockno = item.getStockno();
		String stockname = item.getStockname();
		ActivityBuilder builder = new ActivityBuilder(SimulationBuySellActivity.class);
		builder.set("from_where", "buy");
		builder.set("stockno", stockno);
		builder.set("stockname", stockname);
		// The buy screen opens on index 0 with the row's stock code and name.
		builder.set("current_index", 0);
		builder.start();
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.upratio_text :
			// Example: from the default state (0, down arrow, type 1) a tap sets 1, shows the up
			// arrow, sets order type 2 and reloads page 1; the next tap returns to type 1.
			if(isDown == 1){
				isDown = 0;
				orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
				ordertype = 1;
				onRefresh();
			}
			else{
				isDown = 1;
				orderView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
				ordertype = 2;
				onRefresh();
			}
			break;
		}
	}

}
