/*
 * Shows a refreshable list of traders, each row with its latest trade, under a header naming last
 * week's best trader and best stock. After the view is created it refreshes, or shows the fail UI
 * when offline. The refresh sends request 217, whose parsed lists fill the adapter and the header.
 * Row buttons follow a trader: a sell checks the user's holdings (609) before opening the sell
 * screen, while a buy sends an add-to-watchlist request (601) and opens the buy screen straight
 * away. A successful 601 appends the stock to a comma-separated "self_list" preference. The
 * fragment also reloads whenever a RefreshOperation event is posted on EventBus.
 */
package com.galrirex.fund.operation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.BestsArea;
import com.galrirex.fund.entity.RefreshOperation;
import com.galrirex.fund.entity.StockHold;
import com.galrirex.fund.entity.TradeIndexItem;
import com.galrirex.fund.person.SimulationBuySellActivity;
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
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//交易员
public class TraderFragment extends BaseRecyclerRefreshFragment<TradeIndexItem> implements AdapterView.OnItemClickListener, NetStatusListener,TryAgainListener{

	/**
	 * Only ever assigned true in this class, so every 217 response replaces the adapter contents.
	 */
	private boolean isRefresh = true;
	private List mList;
	private List bestList;
	private TextView optimum_operation,operation_rose,optimun_niugu,niugu_rose;
	private LinearLayout operation_lin,niugu_lin;
	/**
	 * Set by the most recent follow click; the 601 and 609 handlers read it when their responses
	 * arrive to know which stock to act on.
	 */
	private String stockno;

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is paired with unregister in onDestroy, so this fragment stops receiving
		// RefreshOperation events once it is destroyed.
		EventBus.getDefault().register(this);
		// Routes the base class's retry action to tryAgain below.
		tryListener = this;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
		// When there is no connection at creation, the fail UI is shown instead of sending request
		// 217.
		if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
			showFailUI();
		}else{
			onRefresh();
		}
	}

	/**
	 * Stays 0 until the first updateUI. While it is 0, errors show the fail UI and a success shows
	 * the "刷新成功" toast; after that, errors only toast.
	 */
	private int first_loaded = 0;
	@Override
	public void initWidget() {
	}

	@Override
	public void tryAgain() {
		// Hides the content, tip image and error, and shows the progress spinner before retrying.
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		initData();
	}
	@Override
	public void loadMore() {
	}
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	@Override
	public void onItemClick(RecyclerView.ViewHolder vh, int position) {

	}
	@Override
	public void onClick(View v) {

	}

	@Override
	public QuickAdapter2<TradeIndexItem> getAdapter() {
		return new QuickAdapter2<TradeIndexItem>(mContext, R.layout.layout_fundinfo_item) {

			@Override
			public void convert(BaseAdapterHelper helper,final TradeIndexItem item) {

				// The portrait drawable is looked up by name; for example, traderid 3 gives
				// "portrait03". getIdentifier returns 0 when no such drawable exists.
				int fundId = context.getResources().getIdentifier("portrait0"+item.getTraderid(), "drawable", "com.galrirex.fund");

				if(item.isIssubscribe()){
					helper.setImageResource(R.id.sub_view, R.drawable.sico_pin);
					helper.setVisible(R.id.sub_view, true);
				}else{
					// INVISIBLE keeps the badge's space, so rows line up whether or not the trader
					// is subscribed.
					helper.getImageView(R.id.sub_view).setVisibility(View.INVISIBLE);
				}
				helper.setImageResource(R.id.fundid_view, fundId);
				helper.setText(R.id.fund_name_view, item.getTradername());
				if(TextUtils.isEmpty(item.getStockstate())){
					helper.setVisible(R.id.feature_view, false);
				}else{
					helper.setVisible(R.id.feature_view, true);
				}
				helper.setText(R.id.feature_view, item.getStockstate());
				helper.getTextView(R.id.total_pro_view).setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(item.getMonthprofitrate())));//月收益率
				// Template arguments are the average price, the action word and the trade time;
				// for example, a price of 12.5 formats through "#.00" as "12.50".
				String operation="均价%s  %s时间 %s";
				// Type 1 renders as an open buy position; every other type renders as a sell that
				// left the trader with no position.
				if(item.getNewtradedtype()==1){
					helper.setText(R.id.stk_view, "当前持仓："+item.getNewtradedstockname()+" "+item.getNewtradedstockno());
					helper.getTextView(R.id.operation_view).setText(String.format(operation, new DecimalFormat("#.00").format(item.getTradeprice()), "买入",TimeUtils.getTimeString(item.getNewtradedtime(),"yyyy-MM-dd HH:mm")));
				}else{
					helper.setText(R.id.stk_view, "当前空仓");
					helper.setText(R.id.operation_view,TimeUtils.getTimeString(item.getNewtradedtime(),"yyyy-MM-dd HH:mm")+"  以"+new DecimalFormat("#.00").format(item.getTradeprice())+"元卖出"+item.getNewtradedstockname());
				}
				// Only type 0 labels the button 跟卖; every other type labels it 跟买.
				helper.setText(R.id.follow_view,item.getNewtradedtype()==0?"跟卖":"跟买");
				// The red marker appears only when TimeUtils.newTimeDate yields text containing
				// 今日.
				if(TimeUtils.newTimeDate(item.getNewtradedtime()).contains("今日") ){
					helper.setVisible(R.id.redView, true);
				}else{
					helper.setVisible(R.id.redView, false);
				}
				// One listener serves both row buttons and dispatches on the clicked view's id.
				View.OnClickListener onclik = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.follow_view:
								//跟随操盘手买卖
							    stockno = item.getNewtradedstockno();
									// A sell-type trade first fetches the user's holdings via 609;
									// the sell screen opens only from that response. A buy-type
									// trade sends 601 and opens the buy screen at once, without
									// waiting for the reply.
									if(item.getNewtradedtype()==0){
										requestHoldStock();
									}else{
									requestAddstock(stockno);
										new ActivityBuilder(SimulationBuySellActivity.class).
										set("from_where", "buy").
										set("stockno", item.getNewtradedstockno()).
										set("stockname", item.getNewtradedstockname()).
										set("current_index", 0).start();
									}
								break;

							case R.id.follow_highlights:
								new ActivityBuilder(StocksHighlightsActivity.class).
								set("stockNo", item.getNewtradedstockno()).
								set("stockname", item.getNewtradedstockname()).
								start();
								break;
							default:
								break;
						}

					}
				};
				helper.getTextView(R.id.follow_highlights).setOnClickListener(onclik);
				helper.getTextView(R.id.follow_view).setOnClickListener(onclik);
				
				// Both halves of the row open the trader's detail screen, passing traderid as
				// "fundId".
				View.OnClickListener onclick = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new ActivityBuilder(OperationIndividualActivity.class).
						set("fundId", item.getTraderid()).
						start();
					}
				};
				helper.getView(R.id.linear01).setOnClickListener(onclick);
				helper.getView(R.id.linear02).setOnClickListener(onclick);
			}

		};
	}

	@Override
	public View getHeaderView() {
		// The header is built here, but it is attached to the list only in SetupdateUI once best
		// data is available.
		headerView = mInflater.inflate(R.layout.layout_optimum, null);
		operation_lin = (LinearLayout) headerView.findViewById(R.id.operation_lin);
		optimum_operation = (TextView) headerView.findViewById(R.id.optimum_operation);
		operation_rose = (TextView) headerView.findViewById(R.id.operation_rose);
		niugu_lin = (LinearLayout) headerView.findViewById(R.id.niugu_lin);
		optimun_niugu = (TextView) headerView.findViewById(R.id.optimun_niugu);
		niugu_rose = (TextView) headerView.findViewById(R.id.niugu_rose);
		return headerView;
	}

	@Override
	public void initTitle() {	}

	@Override
	public void initData() {
		// Both lists are reset before the request, so a 217 response that fails to parse leaves
		// them empty rather than holding the previous data.
		bestList = new ArrayList();
		mList = new ArrayList();
		requestListData();
	}

	private void requestListData() {
		List<AParameter> list = new ArrayList<AParameter>();
		NetCallBackBackground callBack = new NetCallBackBackground(
				className, 217);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	// 获取持仓，从账户信息中
	private void requestHoldStock() {
		List<AParameter> list = new ArrayList<AParameter>();
		// 609 is the only request here that sends the customer id; 217 sends no parameters.
		list.add(new AParameter("customerid",infoHelper.getCustomerId()));
		NetCallBackBackground callBack = new NetCallBackBackground(
				className, 609);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	//加入自选股请求
	private void requestAddstock(String stockno){
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockno));
		NetCallBackBackground callBack = new NetCallBackBackground(
				className, 601);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);
		// Before the first successful load, an error replaces the screen with the fail UI; later
		// errors keep the current list and only toast.
		if(first_loaded==0){
			showFailUI();
		}
		ToastUtil.show(mContext, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum){

		case 217:
			try {
				bestList = JsonHelper.deserializeList(json.getJSONArray("bests")
						.toString(), BestsArea.class);
				mList = JsonHelper.deserializeList(json
						.getJSONArray("data").toString(), TradeIndexItem.class);
				// Counts the subscribed traders in the new list and stores the count under
				// "dycount" in preferences.
				int dyCount=0;
				for(int i=0;i<mList.size();i++){
					TradeIndexItem item = (TradeIndexItem) mList.get(i);
					if(item.isIssubscribe()==true){
						dyCount+=1;
					}
				}
				pHelper.putInt("dycount", dyCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		// Runs for every apinum, including 601 and 609, so those responses also mark the fragment
		// as loaded.
		hideRefreshOrLoadMoreStatus();
		if(first_loaded==0){
			ToastUtil.show(mContext, "刷新成功");
		}
		first_loaded = 1;
		switch (apinum){
		case 217:
			// mList is null only if deserialization returned null; in that case the adapter and
			// header are left unchanged.
			if(mList!=null){
				if(isRefresh){
					mAdapter.clear();
				}
				mAdapter.addAll(mList);
				SetupdateUI();
				showContent(true);
			}
			break;
			case 601:
				try {
					// status":"001"
					if (json.getString("status").endsWith("001")) {
						saveToLocalSelf2(stockno);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				// 当前持仓股列表
			case 609:
				try {
					String status = json.getString("status");
					if (status.endsWith("001")) {
						// The holdings are scanned for stockno. When several entries match, the
						// last match supplies the code and name passed to the sell screen, which
						// opens with current_index 1.
						List<StockHold> holds = JsonHelper.deserializeList(json.getJSONArray("data").toString(), StockHold.class);
						if (holds != null) {
							boolean isHold =  false;
							StockHold stockHold = null;
							if(holds != null && holds.size() > 0){
								for (StockHold stockHold2 : holds) {
									if (stockno.equals(stockHold2.getStockno())) {
										isHold = true;
										stockHold = stockHold2;
									}

								}

							}else{
								ToastUtil.show(mContext, "你当前没有持有该股票");
							}
							if (isHold) {
								new ActivityBuilder(SimulationBuySellActivity.class).
								set("from_where", "withsell").
								set("stockno", stockHold.getStockno()).
								set("stockname", stockHold.getStockname()).
								set("current_index", 1).
								start();
							}else{
								ToastUtil.show(mContext, "你当前没有持有该股票");
							}
						}
					} else if(status.endsWith("002")){
						ToastUtil.show(mContext, "你当前没有持有该股票");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		default:
			break;
		}
	}
//	保存添加的自选股到本地
	private void saveToLocalSelf2(String stockNo) {
		// Codes are kept in one comma-separated string; for example, "600000" followed by adding
		// "000001" becomes "600000,000001".
		String selflist = pHelper.getString("self_list", "");
		if (TextUtils.isEmpty(selflist)) {
			selflist += stockNo;
		} else {
			// The duplicate check applies String.contains to the whole stored string, not
			// comparing each comma-separated entry.
			if (!isExistInSelfList(stockNo))
				selflist += ("," + stockNo);
		}
		pHelper.putString("self_list", selflist);
	}
	//判断自选股中是否存在
	private boolean isExistInSelfList(String stockNo) {
		String selflist = pHelper.getString("self_list", "");
		//空为空
		if (TextUtils.isEmpty(selflist)) {
			return false;

		}else{
			//包含
			if (selflist.contains(stockNo)) {
				return true;
			}else{
				return false;
			}
		}
	}
	private void SetupdateUI(){
		hideRefreshOrLoadMoreStatus();
		if(bestList!=null){
			for (int i = 0; i < bestList.size(); i++) {
				BestsArea area = (BestsArea) bestList.get(i);
				// Type 1 fills the best-trader row and type 2 fills the best-stock row; entries of
				// other types are ignored. Each row's click opens its own list screen.
				switch (area.getType()) {
				case 1:
					optimum_operation.setText("上周最佳操盘手："+area.getFundid()+"号操盘手");
					operation_rose.setText(dealUpradioStr(area.getUpratio()));
					operation_lin.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new ActivityBuilder(BestTraderActivity.class).start();
						}
					});
					break;
				case 2:
					niugu_lin.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new ActivityBuilder(MostStocksActivity.class).start();
						}
					});
					optimun_niugu.setText("上周最牛个股："+area.getStockname());
					niugu_rose.setText(dealUpradioStr(area.getUpratio()));
					break;

				default:
					break;
				}
			}
			// The header is added whenever bestList is non-null, even if it contains no type 1 or
			// 2 entries.
			mRecyclerView.addHeaderView(headerView);
		}
	}
	public String dealUpradioStr(double upradio) {

		String result = "";
		if (upradio > 0) {// 大于0乘以100取两位小数加%号
			// All three branches produce the same format; for example, 0.0123 becomes "1.23%",
			// -0.05 becomes "-5.00%" and 0 becomes "0.00%". String.format uses the default locale
			// for the decimal separator.
			result = String.format("%.2f", upradio * 100) + "%";
		} else if (upradio < 0) {
			result = String.format("%.2f", upradio * 100) + "%";
		} else {
			result = String.format("%.2f", upradio * 100) + "%";
		}
		return result;
	}
	/**
	 * 收到刷新事件时重新加载列表
	 * @param refreshOperation
	 */
	public void onEventMainThread(RefreshOperation refreshOperation){
		// EventBus delivers to onEventMainThread methods on the main thread, so this refresh can
		// touch views directly.
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
	}
}
