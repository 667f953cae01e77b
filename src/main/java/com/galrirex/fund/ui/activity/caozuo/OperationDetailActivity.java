/*
 * Shows one fund's operation detail and lets the user subscribe to it, follow its trades and
 * manage a watchlist entry for the stock involved. initWidget posts API 218 (details) and 212
 * (impressions) through one NetManager. Every response comes back through dispatchResponseToUi,
 * which hands the parsed JSON to refreshData on the UI thread, switching on the API number. Clicks
 * post further requests: 106/107 to subscribe or unsubscribe, 601 to add to the watchlist, 602
 * then 604 to remove, and 609 for holdings. These steps share stockno, stockname, isSub, isAdded,
 * selfId and holds, and EventBus events trigger reloads and recolouring.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.app.AppStack;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.AttendStockInfo;
import com.galrirex.fund.bean.StockHold;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.interfaces.ModifyImpressionColor;
import com.galrirex.fund.interfaces.RefreshMainPage;
import com.galrirex.fund.interfaces.RefreshOptionDetail;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.interact.FanTraderActivity_;
import com.galrirex.fund.ui.activity.trade.SimulateBuySaleActivity;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.listview.FullyExpandedListView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作详情
 * 
 */
@EActivity
public class OperationDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, NetResponseListener,
		NetLoadingListener {

	/**
	 * Colour resource ids picked by the sign of "theprofitrate" in the 218 response: color1 for a
	 * positive value, color2 for zero or negative. subColor holds the matching drawable id from
	 * subColor1 or subColor2.
	 */
	private final int color1 = R.color.bg_color_red;
	private final int color2 = R.color.bg_color_green;
	private int subColor;
	/** 历史持仓 视图 */
	@ViewById(R.id.historyLinear)
	View historyView;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	/** tip */
	@ViewById(R.id.tipView)
	TextView tipView;
	/**
	 * Fund id extra, sent as "id" on request 218, "fundid" on 212 and "user.ids" on 106/107.
	 */
	@Extra
	int fundId;
	/**
	 * Subscription flag: 0 means not subscribed, and any other value makes the title button
	 * cancel. Each 218 response overwrites it from "issubscribe", and a 106/107 success flips it.
	 */
	@Extra
	int isSub = 0;

	/** 基金名称 */
	@Extra
	String fundName;
	/** title */
	TextView titleView;
	/** back */
	ImageView backView;
	/**
	 * Inflated custom title content, kept so the 218 handler can repaint its background.
	 */
	View view;
	/**
	 * Set by a RefreshOptionDetail event so that later reloads skip the full-screen progress view;
	 * once set it stays true.
	 */
	private boolean isBack = false;
	/** 订阅标识 */
	TextView subView;
	/**
	 * AndroidAnnotations fills this list in the order the ids are written, so every index is
	 * positional: 12 is follow_operation, 13 add_custom, 14 view_more, and 0 to 11 are the summary
	 * and holding texts. Reordering the ids changes what every get(n) below refers to.
	 */
	@ViewsById({ R.id.ava_profit, R.id.total_profit, R.id.victory,
			R.id.dayof_month, R.id.current_profit, R.id.history_hold,
			R.id.current_hold, R.id.light_spot, R.id.float_profit_loss,
			R.id.time, R.id.today_upradio, R.id.price, R.id.follow_operation,
			R.id.add_custom, R.id.view_more })
	List<TextView> mViews;

	@Override
	public int getLayoutId() {
		return R.layout.activity_funddetail;
	}

	/** 当前股票 股票编号 */
	String stockno;
	/** 当前股票 股票名称 */
	String stockname;
	/**
	 * Code and name of the last sold stock. They are read from the 218 response only when no stock
	 * is currently held, and are used by the add-to-watchlist fallback and the follow-sell check.
	 */
	private String sellStockno;
	private String sellStockName;
	/** 加自选标志 */
	private boolean isAdded = false;
	@ViewById(R.id.sellprice)
	TextView sellPriceView;// 卖出价格
	@ViewById(R.id.selltime)
	TextView sellTimeView;// 卖出时间
	@ViewById(R.id.selloption)
	TextView sellOptionView;// 卖出代码 名称
	@ViewById(R.id.foll_sell)
	TextView follSellView;// 跟卖
	@ViewById(R.id.emptyLayout)
	LinearLayout emptyLayout;
	@ViewById(R.id.headerLinear)
	View headerView;
	@ViewById(R.id.attendLinear)
	View attendView;

	@ViewById(R.id.impression01)
	TextView impressView01;
	@ViewById(R.id.impression02)
	TextView impressView02;
	@ViewById(R.id.progress_layout)
	ProgressLayout progressLayout;
	@ViewById(R.id.list_view)
	FullyExpandedListView listView;
	BaseAbstractAdapter<AttendStockInfo> mAdapter;

	/**
	 * Half the width difference between two button captions. It is added to or subtracted from a
	 * 15 dip side padding so a button keeps roughly the same outer width when its caption changes.
	 */
	private float followLength;
	/**
	 * Latest "theprofitrate"; its sign chooses the red or green title, button and impression
	 * colours.
	 */
	private double currentProfit;
	private float addCustomLength;
	private float subLength;
	private final int subColor1 = R.drawable.fund_detail_button_sub1;
	private final int subColor2 = R.drawable.fund_detail_button_sub2;
	private AlertDialog dialog;

	/**
	 * Registers this activity for the onEventMainThread handlers; onDestroy unregisters it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void initVariable() {
		// A new Paint uses the default text size. For example, if "订阅" measures 20 and "取消订阅" 40,
		// subLength is (40 - 20) / 2 = 10, and the cancel caption gets 15 - 10 = 5 dip of side
		// padding.
		Paint paint = new Paint();
		float lengthSub1 = paint.measureText("订阅");
		float lengthSub2 = paint.measureText("取消订阅");
		subLength = (lengthSub2 - lengthSub1) / 2;
		float lengthCustom1 = paint.measureText("跟买");
		float lengthCustom2 = paint.measureText("加自选");
		float lengthCustom3 = paint.measureText("取消自选");
		followLength = (lengthCustom2 - lengthCustom1) / 2;
		addCustomLength = (lengthCustom3 - lengthCustom1) / 2;

		// The activity is the listener, so every request posted through this manager returns in
		// dispatchResponseToUi, tagged with its API number string.
		netManager = new NetManager(null, this, map);
	}

	@Override
	public void initTitle() {
		// titleColor is the base-class field; it is recoloured later once a 218 response sets it
		// from the profit sign.
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * Builds the toolbar content. Both the back icon and its layout route to onBackPressed through
	 * onClick, and right_text becomes the subscribe/unsubscribe toggle.
	 */
	private void initCustomTitle() {
		view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.leftwhite);
		backView.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(fundName);
		titleView.setTextColor(getResources().getColor(R.color.text_color_black));
		subView = (TextView) view.findViewById(R.id.right_text);
		subView.setOnClickListener(this);
		toolbar.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}

	/**
	 * Views are wired and the adapter attached before the 218 and 212 requests fire, because their
	 * handlers write into those views.
	 */
	@Override
	public void initWidget() {
		// 设置滚动条不会自动到底部
		distableAutoScrollToBottom(R.id.scroll_view);
		
		findViewById(R.id.hold_linear).setOnClickListener(this);
		tipView.setText("当前持有: 空仓");
		// The follow button starts with the "跟买" caption, which is narrower than "加自选", so its
		// side padding is widened by followLength.
		mViews.get(12).setPadding(
				ResourceUtils.dip2px(this, 15 + followLength),
				ResourceUtils.dip2px(this, 5),
				ResourceUtils.dip2px(this, 15 + followLength),
				ResourceUtils.dip2px(this, 5));

		initAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		// 设置数据
		loadNetData("218");
		getFundImpression();
	}

	/**
	 * When offline, shows the error text in the progress layout and sends nothing. Otherwise it
	 * posts the fund id under the given API number.
	 */
	private void loadNetData(String apiNum) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			progressLayout.showErrorText(getResources().getString(
					R.string.network_not_connected));
		} else {
			// 如果是返回 则不显示进度条了
			if (!isBack) {
				progressLayout.showProgress();
			}
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("id", fundId));
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	@Override
	public void setupEvents() {
		// Indices follow the mViews id order: follow, add or remove watchlist, and view more.
		mViews.get(12).setOnClickListener(this);
		mViews.get(13).setOnClickListener(this);
		mViews.get(14).setOnClickListener(this);
		findViewById(R.id.history_linear).setOnClickListener(this);
		findViewById(R.id.impression_layout).setOnClickListener(this);
	}

	private void initAdapter() {
		// View-holder pattern: a recycled convertView reuses the holder stored in its tag, so
		// findViewById runs only when a row is first inflated.
		mAdapter = new BaseAbstractAdapter<AttendStockInfo>(this) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				AttendStockHolder holder = null;
				if (convertView == null) {
					holder = new AttendStockHolder();
					convertView = LayoutInflater.from(
							OperationDetailActivity.this).inflate(
							R.layout.layout_funddetail_attend_item, null);
					holder.stkView = (TextView) convertView
							.findViewById(R.id.stk_code);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.stk_name);
					holder.priceView = (TextView) convertView
							.findViewById(R.id.now_price);
					holder.upradioView = (TextView) convertView
							.findViewById(R.id.upradio);
					convertView.setTag(holder);
				} else {
					holder = (AttendStockHolder) convertView.getTag();
				}
				final AttendStockInfo item = getmListData().get(position);
				holder.stkView.setText(item.getStockno());
				holder.nameView.setText(item.getStockname());
				// Concatenating with "" turns the numeric price into text for setText.
				holder.priceView.setText("" + item.getNowprice());
				holder.upradioView.setText(Html.fromHtml(StringColorUtils
						.dealUpradioStr(item.getUpratio())));
				return convertView;
			}
		};

	}

	/**
	 * Watchlist from the 602 response and the id of the entry whose code equals stockno. A value
	 * of -1 means no entry is known, and deleteSelfStock then sends nothing.
	 */
	private List<StockInfo> selfList;
	private int selfId = -1;

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Posts RefreshMainPage so the main page reloads. It then finishes if AppStack holds more
		// than this activity, and otherwise calls startToAct.
		EventBus.getDefault().post(new RefreshMainPage());
		if (AppStack.getSize() > 1) {
			finish();
		} else {
			startToAct();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			// dycount is a stored counter, raised on each 106 success and lowered on each 107
			// success. Only a value of exactly 5 shows the confirmation dialog; with 4, for
			// example, the 106 request is sent directly.
			if (isSub == 0) {
				// 检查本地存储的一个变量判断订阅几个
				int dycount = preHelper.getInt("dycount");
				if (dycount == 5) {
					showConfigDialog();
				} else {
					submitSubscribe("106", fundId);
				}
			} else {
				cancelSub("107", fundId);
			}
			break;
		case R.id.back_layout:
		case R.id.back:
			onBackPressed();
			break;
		case R.id.hold_linear:
			// Opens the quote screen with a one-element code array at position 0; nothing happens
			// until a 218 response has supplied a held stock.
			if(!TextUtils.isEmpty(stockno)){
				String[] array = new String[1];
				if (stockno != null & !stockno.equals("")) {
					array[0] = stockno;
				}
				Intent intent = new Intent(this, StockSituationActivity.class);
				intent.putExtra("stocknoarray", array);
				intent.putExtra("position", 0);
				startActivity(intent);
			}
			break;
		case R.id.follow_operation:// 跟买
			if(!TextUtils.isEmpty(stockno)){
				// When the stock is not yet in the watchlist, a 601 request is posted, but the
				// trade screen opens at once without waiting for its response. currentItem 0 and
				// isfollow 1 are passed.
				if(!isAdded){
					// 先要加自选
					addSelfStock(stockno);
				}
				Intent intent = new Intent(this, SimulateBuySaleActivity.class);
				intent.putExtra("currentItem", 0);
				intent.putExtra("customerid", infoHelper.getCustomerId());
				intent.putExtra("stockno", stockno);
				intent.putExtra("stockname", stockname);
				intent.putExtra("isfollow", 1);
				startActivity(intent);
			}
			break;
		case R.id.add_custom:// 加自选
			// With no current holding, this falls back to the last sold stock. It writes into
			// stockno and stockname themselves, so later holding-row and follow clicks use that
			// stock too.
			if(TextUtils.isEmpty(stockno)||TextUtils.isEmpty(stockname)){
				stockno=sellStockno;
				stockname=sellStockName;
			}
			if(!TextUtils.isEmpty(stockno)){
				// Removal is two steps: 602 fetches the watchlist to find the entry id, and the
				// 602 handler then posts 604.
				if(!isAdded){
					addSelfStock(stockno);
				}else{
					// 已经加自选
					getSelfStockId();
				}
			}
			break;
		case R.id.view_more:// 好股榜
			Intent intent = new Intent(this, GoodStockActivity.class);
			startActivity(intent);
			break;
		case R.id.history_linear:
			HistoryHoldActivity_.intent(this).fundId(fundId).isSub(isSub)
					.start();
			break;
		case R.id.history_hold:// 历史持仓
			ToastHelper.showBottomInfo(this, "历史持仓");
			break;
		case R.id.impression_layout:// 印象

			Intent intent2 = new Intent(this, FanTraderActivity_.class);
			intent2.putExtra("id", fundId);
			startActivity(intent2);
			break;
		}
	}

	private void addSelfStock(String stockno) {
		// The result is handled by case 601 in refreshData.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("stockno", stockno));
			netManager.httpPost(this, parameters, "601");
		}
	}

	private void deleteSelfStock(int id) {
		// Nothing is sent while selfId is -1; that case is only logged.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else if (selfId == -1) {
			LogUtils.i(TAG, "改股票在自选股列表中不存在");
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("id", id));
			netManager.httpPost(this, parameters, "604");
		}
	}

	private void getSelfStockId() {
		// Sends only the common parameters. The 602 handler searches the returned list for the
		// current stockno.
		List<AParameter> parameters = AppUtils.CreateAparameters();
		netManager.httpPost(this, parameters, "602");
	}

	private void getFundImpression() {
		// The result fills the two impression views in case 212.
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("fundid", fundId));
		netManager.httpPost(this, parameters, "212");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same launch as the holding row. An empty code leaves the array's only slot null.
		AttendStockInfo info = mAdapter.getItem(position);
		String stockNo = info.getStockno();
		String[] array = new String[1];
		if (stockNo != null & !stockNo.equals("")) {
			array[0] = stockNo;
		}
		Intent intent = new Intent(this, StockSituationActivity.class);
		intent.putExtra("stocknoarray", array);
		intent.putExtra("position", 0);
		startActivity(intent);
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private class AttendStockHolder {
		/** 股票代码 */
		TextView stkView;
		/** 股票名称 */
		TextView nameView;
		/** 实时价格 */
		TextView priceView;
		/** 涨跌幅度 */
		TextView upradioView;
	}

	@Override
	public void dispatchResponseToUi(final Response res, final String tag) {
		try {
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any missing key throws JSONException and skips the rest of its case. For 218 that means
	 * showContent is never reached and the progress view stays.
	 */
	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			// Success is status code "001". scorenotice and failedtype are read before the status
			// check, so both keys must be present in success and failure replies alike. failedtype
			// 6 shows a fixed expiry message, and any other failure shows the server's failedmsg.
			case 106:// 订阅
				String failedmsg01 = json.getString("failedmsg");
				String code = NetStatusUtils.getStatusCode(json
						.getString("status"));
				// 是否获得加分提示
				String scorenotice = json.getString("scorenotice");
				int failedtype = json.getInt("failedtype");
				if ("001".equals(code)) {
					isSub = 1;
					subView.setText("取消订阅");
					subView.setPadding(ResourceUtils.dip2px(this, 15f
							- subLength), ResourceUtils.dip2px(this, 5), ResourceUtils
							.dip2px(this, 15f - subLength), ResourceUtils
							.dip2px(this, 5));
					ToastHelper.showBottomInfo(this, "订阅成功，我们会将此基金经理的操作即时推送给您！");
					if (!TextUtils.isEmpty(scorenotice)) {
						ToastHelper.showBottomInfo(this, scorenotice);
					}
					// 添加一次操作
					int count = preHelper.getInt("dycount");
					preHelper.putInt("dycount", (count+1));
				} else {
					if (failedtype == 6) {// 已经到期
						String strMsg = "亲，您的免费查看服务已经到期啦，想延长体验，马上攒积分免费兑换服务";
						ToastHelper.showBottomInfo(this, strMsg);
					} else {
						ToastHelper.showBottomInfo(this, failedmsg01);
					}
				}
				break;

			// Mirror of 106: on "001" the button reverts to the subscribe caption with plain 15
			// dip padding, and dycount is lowered by one.
			case 107:
				String failedmsg02 = json.getString("failedmsg");
				String code02 = NetStatusUtils.getStatusCode(json
						.getString("status"));
				if ("001".equals(code02)) {
					isSub = 0;
					subView.setText("订阅");
					subView.setPadding(ResourceUtils.dip2px(this, 15), ResourceUtils
							.dip2px(this, 5), ResourceUtils.dip2px(this, 15),
							ResourceUtils.dip2px(this, 5));
					ToastHelper.showBottomInfo(this, "取消订阅成功");
					// 减少一次操作
					int count = preHelper.getInt("dycount");
					preHelper.putInt("dycount", (count-1));
				} else {
					ToastHelper.showBottomInfo(this, failedmsg02);
				}
				break;
			case 212:// 印象
				// Shows at most two impressions as "name+count". Three entries, for example, show
				// only the first two, and one entry hides the second view. An empty array leaves
				// both views unchanged.
				JSONArray array02 = json.getJSONArray("data");
				if (array02 != null && array02.length() > 0) {
					int length02 = array02.length();
					if (length02 > 2) {
						length02 = 2;
					}
					if (length02 == 1) {
						JSONObject impObj = array02.getJSONObject(0);
						String impressName = impObj.getString("impressionname");
						int impressCount = impObj.getInt("praisecount");
						impressView01.setText(impressName + "+"
								+ impressCount);
						impressView02.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < length02; i++) {
							JSONObject impObj = array02.getJSONObject(i);
							String impressName = impObj
									.getString("impressionname");
							int impressCount = impObj.getInt("praisecount");
							if (i == 0) {
								impressView01.setText(impressName + "+"
										+ impressCount);
							} else if (i == 1) {
								impressView02.setText(impressName + "+"
										+ impressCount);
							}
						}
					}
				}
				break;
			case 218:// 操作详情
				List<AttendStockInfo> mList = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						AttendStockInfo.class);
				mAdapter.setListData(mList);
				mViews.get(0).setText(
						StringColorUtils.dealUpradioStr2(json
								.getDouble("monthlyprofitrate")));
				mViews.get(1).setText(
						StringColorUtils.dealUpradioStr2(json
								.getDouble("profitratetotal")));
				mViews.get(2).setText(
						StringColorUtils.dealUpradioStr2(json
								.getDouble("winrate")));
				// Integer day count; for example, 30 gives "30天总收益".
				mViews.get(3).setText(json.getInt("profitrateday") + "天总收益");
				findViewById(R.id.line_01).setVisibility(View.GONE);
				currentProfit = json.getDouble("theprofitrate");
				mViews.get(4).setText(StringColorUtils.dealUpradioStr2(currentProfit));
				// Strictly positive profit chooses red. A value of 0.0 takes the green branch, the
				// same rule the impression handler uses.
				if (currentProfit > 0) {
					titleColor = color1;
					subColor = subColor1;
				} else {
					titleColor = color2;
					subColor = subColor2;
				}
				// 改变印象颜色
				EventBus.getDefault().post(new ModifyImpressionColor());

				// 设置页面相关
				setSystemBarColor(titleColor);
				view.setBackgroundColor(getResources().getColor(titleColor));
				headerView
						.setBackgroundColor(getResources().getColor(titleColor));
				subView.setBackgroundDrawable(getResources().getDrawable(
						subColor));
				stockname = json.getString("stockname");
				stockno = json.getString("stockno");
				// The server's subscription state replaces the isSub extra passed in by the
				// caller.
				isSub = json.getInt("issubscribe");
				int isselect = json.getInt("isselect");// 是否加过自选股
				String fundname = json.getString("fundname");
				titleView.setText(fundname);
				subView.setText(isSub == 0 ? "订阅" : "取消订阅");
				// isselect 1 means the stock is already in the watchlist, so the button offers
				// removal with padding narrowed by addCustomLength.
				if (isselect == 1) {
					isAdded = true;
					mViews.get(13).setText("删除自选");
					mViews.get(13).setPadding(
							ResourceUtils.dip2px(this, 15 - addCustomLength),
							ResourceUtils.dip2px(this, 5),
							ResourceUtils.dip2px(this, 15 - addCustomLength),
							ResourceUtils.dip2px(this, 5));
				} else {
					isAdded = false;
					mViews.get(13).setText("加自选");
					mViews.get(13).setPadding(
							ResourceUtils.dip2px(this, 15),
							ResourceUtils.dip2px(this, 5),
							ResourceUtils.dip2px(this, 15),
							ResourceUtils.dip2px(this, 5));

				}
				// Filled even when no stock is held, in which case the name and code are empty.
				// The branch below decides which block is visible.
				mViews.get(6).setText(
						Html.fromHtml("当前持仓: <font color='#40afed'>"
								+ stockname + stockno + "</font>"));
				// A held stock shows the holding row and follow button. Otherwise the last sale is
				// shown, the follow button is hidden, and the empty layout becomes clickable.
				if (!TextUtils.isEmpty(stockno) && !TextUtils.isEmpty(stockname)) {
					emptyLayout.setVisibility(View.GONE);
					findViewById(R.id.hold_linear).setVisibility(View.VISIBLE);
					mViews.get(12).setVisibility(View.VISIBLE);
				} else {
					// 获取卖出信息
					sellStockno = json.getString("newstockno");
					sellStockName = json.getString("newstockname");
					String sellTime = json.getString("newbuyingdate");
					double sellPrice = json.getDouble("newbuyingprice");
					sellOptionView.setText("卖出" + sellStockName + " "
							+ sellStockno);
					sellPriceView.setText("均价  " + sellPrice);
					sellTimeView.setText("卖出时间  " + sellTime);
					follSellView.setVisibility(View.VISIBLE);
					follSellView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Follow-sell asks for the user's holdings (609). That handler opens
							// the sell screen only if the sold stock is among them.
							if (!TextUtils.isEmpty(sellStockno)) {
								getHoldStock(sellStockno);
							}
						}
					});
					mViews.get(12).setVisibility(View.GONE);
					emptyLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(sellStockno)) {
								String[] array = new String[1];
								if (sellStockno != null & !sellStockno.equals("")) {
									array[0] = sellStockno;
								}
								Intent intent = new Intent(
										OperationDetailActivity.this,
										StockSituationActivity.class);
								intent.putExtra("stocknoarray", array);
								intent.putExtra("position", 0);
								startActivity(intent);
							}
						}
					});
					emptyLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.hold_linear).setVisibility(View.GONE);
				}
				// An empty "bright" shows the no-research text instead of a highlight.
				String bright = json.getString("bright");
				mViews.get(7).setText(
						!TextUtils.isEmpty(bright) ? "亮点: " + bright : "暂无研究");
				mViews.get(8).setText(
						Html.fromHtml("浮动盈亏    "
								+ StringColorUtils.dealUpradioStr(json
										.getDouble("profitrate"))));
				mViews.get(9).setText(
						"买入时间  "
								+ TimeUtils.dealTime2HHmm2(json
										.getString("buyingdate")));
				mViews.get(10).setText(
						"今日涨幅  "
								+ StringColorUtils.dealUpradioStr2(json
										.getDouble("upratio")));
				mViews.get(11).setText("买入价格  " + json.getDouble("buyingprice")+"元");
				backView.setImageResource(R.drawable.leftwhite);
				titleView.setTextColor(getResources().getColor(
						R.color.text_color_white));

				progressLayout.showContent();
				break;
			// On "001" the button switches to removal. The reward toast appears only after a 609
			// response has been handled and its holdings list was null or empty.
			case 601:// 加自选
				code = NetStatusUtils.getStatusCode(json.getString("status"));
				if ("001".equals(code)) {
					isAdded = true;
					mViews.get(13).setText("删除自选");
					mViews.get(13).setPadding(
							ResourceUtils.dip2px(this, 15 - addCustomLength),
							ResourceUtils.dip2px(this, 5),
							ResourceUtils.dip2px(this, 15 - addCustomLength),
							ResourceUtils.dip2px(this, 5));
					ToastHelper.showBottomInfo(this, "已添加");
					
					if((holds==null||holds.size()==0)&&isGetHolds){
						ToastHelper.showBottomInfo(this, "为鼓励你添加自选股，好股君一次性奖励您300经验");
					}
				} else {
					ToastHelper.showBottomInfo(this, "添加失败");
				}
				break;

			// On success selfId returns to -1, so the next removal must look the id up again
			// through 602.
			case 604:// 删除自选
				code = NetStatusUtils.getStatusCode(json.getString("status"));
				if ("001".equals(code)) {
					isAdded = false;
					selfId = -1;
					mViews.get(13).setText("加自选");
					mViews.get(13).setPadding(ResourceUtils.dip2px(this, 15),
							ResourceUtils.dip2px(this, 5),
							ResourceUtils.dip2px(this, 15),
							ResourceUtils.dip2px(this, 5));
					ToastHelper.showBottomInfo(this, "已删除");
				} else {
					ToastHelper.showBottomInfo(this, "删除失败");
				}
				break;
			// Takes the id of the first watchlist entry whose code equals stockno, then deletes it
			// through 604. With no match and selfId still -1, nothing further is sent.
			case 602:
				JSONObject obj = json.getJSONObject("data");
				selfList = JsonHelper.deserializeList(obj.getJSONArray(
						"lststockinfo").toString(), StockInfo.class);
				if (selfList != null && selfList.size() > 0) {
					LogUtils.i(TAG, "自选股列表数据大小----" + selfList.size());
					for (StockInfo info : selfList) {
						if (stockno.equals(info.getStockno())) {
							selfId = info.getId();
							break;
						}
					}
				}
				if (selfId != -1) {
					deleteSelfStock(selfId);
				}
				break;
			// holds is kept for the 601 reward check. A match needs both code and name equal to
			// the sold stock, and without a break a later match replaces an earlier one. On a
			// match the trade screen opens on tab 1 with isfollow 1.
			case 609:
				holds = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), StockHold.class);
				boolean isHold=false;
				StockHold stockHold=null;
				if (holds != null && holds.size() > 0) {
					for(StockHold hold:holds){
						if(sellStockno.equals(hold.getStockno())&&sellStockName.equals(hold.getStockname())){
							isHold=true;
							stockHold=hold;
						}
					}
				} else {
					ToastHelper.showBottomInfo(this,"你当前没有持有该股票");
				}
				// 直接跳转
				if(isHold){
					Intent intent = new Intent(this, SimulateBuySaleActivity.class);
					intent.putExtra("currentItem", 1);
					intent.putExtra("customerid", infoHelper.getCustomerId());
					intent.putExtra("stockno", stockHold.getStockno());
					intent.putExtra("stockname", stockHold.getStockname());
					intent.putExtra("isfollow", 1);
					startActivity(intent);
				}else{
					ToastHelper.showBottomInfo(this,"你当前没有持有该股票");
				}
				// 标志是否获取过持仓 用于界面提示
				isGetHolds=true;
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 是否获取过持仓 且为空 */
	private boolean isGetHolds=false;
	
	private List<StockHold> holds;

	/**
	 * Identical body to cancelSub; only the API number (106 or 107) separates subscribing from
	 * cancelling.
	 */
	private void submitSubscribe(String apinum, int fundId) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("user.ids", fundId));
		netManager.httpPost(this, parameters, apinum);
	}

	private void cancelSub(String apinum, int fundId) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("user.ids", fundId));
		netManager.httpPost(this, parameters, apinum);
	}

	/** 获取股票持仓 **/
	private void getHoldStock(String stockno) {
		// Only the customer id, as a string, is sent. Matching against sellStockno happens in the
		// 609 handler.
		List<AParameter> parameters = AppUtils.CreateAparameters();
		String customerId = infoHelper.getCustomerId() + "";
		parameters.add(new AParameter("customerid", customerId));
		netManager.httpPost(this, parameters, "609");
	}

	/**
	 * 接收操作调起刷新数据
	 * 
	 * @param refDetail
	 */
	public void onEventMainThread(RefreshOptionDetail refDetail) {
		// EventBus delivers this on the main thread. Setting isBack first makes the 218 reload
		// keep the current content without the progress view.
		isBack = true;
		loadNetData("218");
	}

	public void onEventMainThread(ModifyImpressionColor impressionColor) {
		// Same sign rule as the title colours: a positive currentProfit is red, and zero or
		// negative is green. The 218 handler posts this event after updating currentProfit.
		if (currentProfit > 0) {
			impressView01.setTextColor(getResources().getColor(R.color.bg_color_red));
			impressView02.setTextColor(getResources().getColor(R.color.bg_color_red));
		} else {
			impressView01.setTextColor(getResources().getColor(R.color.bg_color_green));
			impressView02.setTextColor(getResources().getColor(R.color.bg_color_green));
		}
	}

	/** 点击订阅显示的dialog */
	public void showConfigDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_sub_config_dialog, null);
		dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first so its window exists before its content view is replaced with
		// the custom layout.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textView = (TextView) dialog.findViewById(R.id.tipView);
		textView.setText("您已经订阅了5个操盘手，过多的操作推送有可能对您形成干扰哦");
		((TextView) dialog.findViewById(R.id.post_login)).setText("我要更多");
		((TextView) dialog.findViewById(R.id.post_cancle)).setText("先这样吧");
		// Every click dismisses the dialog. "我要更多" then posts 106 anyway, going past the
		// five-subscription prompt.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.post_cancle:
					dialog.dismiss();
					break;
				case R.id.post_login:
					submitSubscribe("106", fundId);
					break;
				}
			}
		};
		dialog.findViewById(R.id.post_login).setOnClickListener(listener);
		dialog.findViewById(R.id.post_cancle).setOnClickListener(listener);
	}

}
