/*
 * Shows a sell order form for a simulated trading account, with the chosen stock's five-level
 * bid/ask board, latest price and maximum sellable quantity. Setup reads the stock code and name
 * from the host activity, loads the user's holdings (request 609) and, when a code is present, the
 * quote (request 312). A successful quote is stored in newPriceData by paserJson, painted by
 * updateUI(), and then triggers the maximum-sellable request (608). A Handler polls the quote
 * every 8 seconds while isRefresh is true, and lifecycle and visibility callbacks switch that
 * flag. Confirm validates the inputs and submits the order (607), keeping the button unclickable
 * until that request answers or fails.
 */
package com.galrirex.fund.person;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.FiveSpeed;
import com.galrirex.fund.entity.StockHold;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseFragment;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖出页面
 */
public class SimulationSellFrg extends BaseFragment implements
		NetStatusListener, AdapterView.OnItemClickListener {
	/**
	 * Host activity, kept from onAttach.
	 */
	private Context context;

	/**
	 * Holdings from the last 609 reply with status ending in 001 or 002; it feeds the stock picker
	 * popup and starts empty, so a tap before the reply shows the "no stock" toast.
	 */
	private List<StockHold> mList = new ArrayList<StockHold>();

	private TextView tvStockname;// 股票名称
	private TextView tvPrice;// 卖出价格
	private TextView tvNewPrice;// 最新价格
	private TextView tvCount;// 卖出数量
	private TextView tvMaxCount;// 最大可卖
	private TextView tvNowPrice;

	private TextView buyprice1;// 买1
	private TextView buyprice2;
	private TextView buyprice3;
	private TextView buyprice4;
	private TextView buyprice5;
	private TextView buyvol1;// 委买量
	private TextView buyvol2;
	private TextView buyvol3;
	private TextView buyvol4;
	private TextView buyvol5;

	private TextView sellprice1;// 卖1
	private TextView sellprice2;
	private TextView sellprice3;
	private TextView sellprice4;
	private TextView sellprice5;
	private TextView sellvol1;// 委卖量
	private TextView sellvol2;
	private TextView sellvol3;
	private TextView sellvol4;
	private TextView sellvol5;

	private AutoCompleteTextView edtStockno;// 选择股票代码
	private EditText edtPrice;// 卖出价格
	private EditText edtCount;// 卖出数量

	private TextView tvMaxBuySell;

	private TextView tvConfirm;// 确认卖出

	/**
	 * Last deserialized quote; null until a 312 reply ending in 001 arrives.
	 */
	private FiveSpeed newPriceData;

	/**
	 * True when the host activity supplied no stock code, so setup only loads holdings.
	 */
	private boolean isStockNull;
	/**
	 * Copied from each quote in updateUI(); a true value blocks submission in disposeEdtLogic.
	 */
	private boolean issidecar;// 是否停牌
	/**
	 * Current stock code; the polling Handler and requestMaxCount both read it, so changing it in
	 * onItemClick redirects the next poll.
	 */
	private String stockno;
	private String stockname;

	private InputMethodManager inputManager;

	private ListView mLvStockList;
	private PopupWindow mPopupStockList;
	private SimulationPopListAdapter mAdapterStockList;

	/**
	 * When true, the next quote writes its latest price into the price input once and then clears
	 * itself, so later polls don't overwrite a price the user typed.
	 */
	private boolean isSetTvPrice = true;

	/**
	 * Optional callback the host activity can implement; it is called only after a 607 reply
	 * ending in 001.
	 */
	public interface OnSellTradSuccessListener {
		public void onSellSuccess();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further polls; the Handler checks this flag before each request.
		isRefresh = false;

	}

	@Override
	public void onStop() {
		super.onStop();
		// A message already queued still arrives, but it sees false and neither requests nor
		// reschedules.
		isRefresh = false;

	}

	@Override
	public void onStart() {
		super.onStart();
		// Since the flag was just set, the test below depends only on getUserVisibleHint.
		isRefresh = true;
		if (isRefresh && getUserVisibleHint()) {
			// Drops any queued poll before sending one at once, so resuming doesn't start a second
			// 8-second chain.
			handler2.removeMessages(0);
			handler2.sendEmptyMessage(0);
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible schedules the first poll 8 seconds later; becoming hidden removes
		// queued polls and clears the flag.
		if (isVisibleToUser) {
			isRefresh=true;
			handler2.sendEmptyMessageDelayed(0, 8 * 1000);
		}else{
			handler2.removeMessages(0);
			isRefresh=false;
		}
	}

	/**
	 * Polling gate read by handleMessage; onStart, onStop, onDestroy and setUserVisibleHint set
	 * it.
	 */
	private boolean isRefresh = true;

	// 每8秒轮询一次最新价
	private Handler handler2 = new Handler(new Handler.Callback() {
		// Each message requests a quote for the current stockno and queues the next one 8000 ms
		// later, so polling continues only while isRefresh stays true.
		@Override
		public boolean handleMessage(Message msg) {
			if (isRefresh) {
				requestNewPrice(stockno);
				handler2.sendEmptyMessageDelayed(0, 8 * 1000);
			}
			return false;
		}
	});

	@Override
	public int getTitleId() {
		// Zero, so no title resource is supplied.
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.frag_simulation_sell;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Keeps the soft keyboard closed when the page opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 隐藏键盘
		initWidget();
	}

	@Override
	public void initWidget() {
		// Looks up every view and then loads data, so it must run after the view exists, as
		// onViewCreated ensures.
		inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		tvStockname = (TextView) getView()
				.findViewById(R.id.tv_frag_sell_stockname);
		tvPrice = (TextView) getView().findViewById(R.id.tv_frag_sell_price);
		tvNewPrice = (TextView) getView().findViewById(
				R.id.tv_frag_sell_newprice);
		tvCount = (TextView) getView().findViewById(R.id.tv_frag_sell_count);
		tvMaxCount = (TextView) getView().findViewById(
				R.id.tv_frag_sell_maxcount);
		tvNowPrice = (TextView) getView().findViewById(
				R.id.tv_frag_sell_nowprice);
		tvMaxBuySell = (TextView) getView().findViewById(
				R.id.tv_sell_maxcount);

		tvConfirm = (TextView) getView().findViewById(
				R.id.tv_frag_sell_confirm);
		// The fragment itself handles clicks; onClick dispatches by view id.
		tvConfirm.setOnClickListener(this);

		buyprice1 = (TextView) getView().findViewById(R.id.tv_buyprice1);
		buyprice2 = (TextView) getView().findViewById(R.id.tv_buyprice2);
		buyprice3 = (TextView) getView().findViewById(R.id.tv_buyprice3);
		buyprice4 = (TextView) getView().findViewById(R.id.tv_buyprice4);
		buyprice5 = (TextView) getView().findViewById(R.id.tv_buyprice5);
		buyvol1 = (TextView) getView().findViewById(R.id.tv_buyvol1);
		buyvol2 = (TextView) getView().findViewById(R.id.tv_buyvol2);
		buyvol3 = (TextView) getView().findViewById(R.id.tv_buyvol3);
		buyvol4 = (TextView) getView().findViewById(R.id.tv_buyvol4);
		buyvol5 = (TextView) getView().findViewById(R.id.tv_buyvol5);

		sellprice1 = (TextView) getView().findViewById(R.id.tv_sellprice1);
		sellprice2 = (TextView) getView().findViewById(R.id.tv_sellprice2);
		sellprice3 = (TextView) getView().findViewById(R.id.tv_sellprice3);
		sellprice4 = (TextView) getView().findViewById(R.id.tv_sellprice4);
		sellprice5 = (TextView) getView().findViewById(R.id.tv_sellprice5);
		sellvol1 = (TextView) getView().findViewById(R.id.tv_sellvol1);
		sellvol2 = (TextView) getView().findViewById(R.id.tv_sellvol2);
		sellvol3 = (TextView) getView().findViewById(R.id.tv_sellvol3);
		sellvol4 = (TextView) getView().findViewById(R.id.tv_sellvol4);
		sellvol5 = (TextView) getView().findViewById(R.id.tv_sellvol5);

		edtStockno = (AutoCompleteTextView) getView().findViewById(
				R.id.edt_frag_sell_stockno);
		edtPrice = (EditText) getView()
				.findViewById(R.id.edt_frag_sell_buyprice);
		edtCount = (EditText) getView()
				.findViewById(R.id.edt_frag_sell_buycount);

		// With no input type, tapping the code field doesn't open a keyboard; the click listener
		// opens the holdings popup instead.
		edtStockno.setInputType(InputType.TYPE_NULL);
		edtStockno.setOnClickListener(this);

		getFragData();

	}

	/**
	 * Decides from the host activity's code whether the page starts with a stock already selected.
	 */
	private void getFragData() {
		stockno = getStockNo();
		stockname = getStockName();

		if (TextUtils.isEmpty(stockno)) {
			isStockNull = true;
		} else {
			isStockNull = false;
		}
		disposeSellLogic(isStockNull);
	}

	/**
	 * 卖出逻辑分发
	 */
	private void disposeSellLogic(boolean isNull) {
		// Sets the sell labels on the shared form layout before any request.
		tvPrice.setText("卖出价格");
		tvCount.setText("卖出数量");
		tvMaxBuySell.setText("最大可卖");

		if (isNull) {
			requestHoldStock();
		} else {
			edtStockno.setText(stockno);
			tvStockname.setText(stockname);
			requestNewPrice(stockno);
			requestHoldStock();
		}

	}

	/**
	 * 网络请求股票最新报价,调用动作:1、选择股票代码以后请求最新价，2。轮询请求最新价
	 * 
	 * @param stockNo
	 */
	private void requestNewPrice(String stockNo) {
		// Any code that isn't exactly 6 characters, null or empty included, is skipped silently,
		// so polling does nothing until a stock is chosen.
		if (TextUtils.isEmpty(stockNo) || stockNo.length() != 6) {
			return;
		}
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockNo));
		list.add(new AParameter("datatype", 0));
		// Request id 312 routes the reply to the 312 branches of paserJson and updateUI.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				312);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * 根据股票代码和最新价格请求最大可卖数量
	 */
	private void requestMaxCount() {
		// Reached only from the 312 branch of updateUI; it prices the query with the latest quote
		// in newPriceData.
		if (TextUtils.isEmpty(stockno) || stockno.length() != 6) {
			return;
		}

		List<AParameter> list = new ArrayList<AParameter>();
		// 交易类型：卖出
		list.add(new AParameter("operatetype", 1));
		list.add(new AParameter("stockno", stockno));
		// Appending to an empty string turns the price into text, for example 12.5 becomes "12.5".
		list.add(new AParameter("price", newPriceData.getNowprice() + ""));
		list.add(new AParameter("tradetype", 0));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				608);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * 提交成交
	 *
	 * @param count
	 * @param price
	 */
	private void requestSuccessfulTrade(String stockno, String count,
			double price) {

		// Sends the code and the count string as typed, with the parsed price; the reply arrives
		// under id 607.
		List<AParameter> list = new ArrayList<AParameter>();
		// 交易类型：卖出
		list.add(new AParameter("operatetype", 1));
		list.add(new AParameter("stockno", stockno));
		list.add(new AParameter("count", count));
		list.add(new AParameter("price", "" + price));
		list.add(new AParameter("tradetype", 0));
		list.add(new AParameter("isfollow", 1));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				607);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * 获取自己的持仓
	 */
	public void requestHoldStock() {
		List<AParameter> list = new ArrayList<AParameter>();
		// Asks for holdings by the customer id from infoHelper; the reply arrives under id 609.
		list.add(new AParameter("customerid", infoHelper.getCustomerId() + ""));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				609);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	/**
	 * 刷新五档报价
	 */
	private void updateUI() {
		// Does nothing until a quote has arrived.
		if (newPriceData != null) {
			// 刷新股票名称
			String stockname = tvStockname.getText().toString();
			// Fills the name from the quote only when the host activity or the picker left it
			// blank.
			if (TextUtils.isEmpty(stockname)) {
				tvStockname.setText(newPriceData.getStockname());
			}
			// 刷新最新价格
			tvNewPrice.setText(newPriceData.getNowprice() + "");
			tvNowPrice.setText(newPriceData.getNowprice() + "");
			// 刷新卖出价格
			if (isSetTvPrice) {
				edtPrice.setText(newPriceData.getNowprice() + "");
				isSetTvPrice=false;
			}
			// 刷新买入五档
			buyprice1.setText(newPriceData.getBuyprice1() + "");
			buyprice2.setText(newPriceData.getBuyprice2() + "");
			buyprice3.setText(newPriceData.getBuyprice3() + "");
			buyprice4.setText(newPriceData.getBuyprice4() + "");
			buyprice5.setText(newPriceData.getBuyprice5() + "");
			// 刷新买入五档的委买量
			buyvol1.setText(newPriceData.getBuyvol1() + "");
			buyvol2.setText(newPriceData.getBuyvol2() + "");
			buyvol3.setText(newPriceData.getBuyvol3() + "");
			buyvol4.setText(newPriceData.getBuyvol4() + "");
			buyvol5.setText(newPriceData.getBuyvol5() + "");

			// 刷新卖出五档
			sellprice1.setText(newPriceData.getSellprice1() + "");
			sellprice2.setText(newPriceData.getSellprice2() + "");
			sellprice3.setText(newPriceData.getSellprice3() + "");
			sellprice4.setText(newPriceData.getSellprice4() + "");
			sellprice5.setText(newPriceData.getSellprice5() + "");
			// 刷新卖出五档的委卖量
			sellvol1.setText(newPriceData.getSellvol1() + "");
			sellvol2.setText(newPriceData.getSellvol2() + "");
			sellvol3.setText(newPriceData.getSellvol3() + "");
			sellvol4.setText(newPriceData.getSellvol4() + "");
			sellvol5.setText(newPriceData.getSellvol5() + "");

			// 刷新停牌
			issidecar = newPriceData.isIssidecar();
		}
	}

	/**
	 * 刷新最大卖出
	 */
	private void updataMaxCount(int maxCount) {
		tvMaxCount.setText(maxCount + "");
	}

	/**
	 * 确认输入框信息
	 */
	public void disposeEdtLogic() {
		// Checks run in a fixed order and each failure shows a toast and returns, so only the
		// first problem is reported.
		String mEdtStockno = edtStockno.getText().toString();
		String mEdtprice = edtPrice.getText().toString();
		String mEdtCount = edtCount.getText().toString();

		// 股票代码为空
		if (TextUtils.isEmpty(mEdtStockno)) {
			ToastUtil.show(getActivity(), "股票代码不能为空");
			return;
		}

		// 价格为空
		if (TextUtils.isEmpty(mEdtprice)) {
			ToastUtil.show(getActivity(), "价格不能为空");
			return;
		}

		// 最新价格为空
		String strNewPrice = tvNewPrice.getText().toString();
		if (TextUtils.isEmpty(strNewPrice)) {
			ToastUtil.show(getActivity(), "当前股票最新价格为空");
			return;
		}

		// 交易数量为空
		if (TextUtils.isEmpty(mEdtCount)) {
			ToastUtil.show(getActivity(), "数量不能为空");
			edtCount.requestFocus();
			return;
		}

		// 交易数量必须是100的整数倍
		int intEdtCount = Integer.valueOf(mEdtCount);
		if (intEdtCount % 100 != 0) {
			ToastUtil.show(getActivity(), "数量必须是100的整数");
			edtCount.setText("");
			return;
		}

		// 交易数量为0
		if (intEdtCount == 0) {
			ToastUtil.show(getActivity(), "卖出数量不能为0");
			return;
		}

		// 最大可卖数量为空
		String strMaxCount = tvMaxCount.getText().toString();
		if (TextUtils.isEmpty(strMaxCount)) {
			ToastUtil.show(getActivity(), "当前股票没有可卖数量");
			return;
		}

		// 交易数量超过最大可卖
		int intMaxCount = Integer.valueOf(strMaxCount);
		// For example, with a maximum of 500 an entry of 600 is rejected and the count is cleared.
		if (intEdtCount > intMaxCount) {
			ToastUtil.show(getActivity(), "卖出股数超过最大限额");
			edtCount.setText("");
			return;
		}

		// 停牌不能交易
		if (issidecar) {
			ToastUtil.show(getActivity(), "该股票已经停牌，不能交易");
			return;
		}

		// 提交下单
		double price = Double.valueOf(mEdtprice);
		// Blocks repeat submits; the 607 branch of updateUI and onError turn clicks back on.
		tvConfirm.setClickable(false);
		requestSuccessfulTrade(mEdtStockno, mEdtCount, price);

	}

	private String getStockNo() {
		// Casts the host activity, so this fragment must be hosted by SimulationBuySellActivity.
		return ((SimulationBuySellActivity) getActivity()).getStockNo();
	}

	private String getStockName() {
		return ((SimulationBuySellActivity) getActivity()).getStockName();
	}

	@Override
	public void onError(int apinum) {
		// Only a failed order request restores the confirm button; other failed requests are
		// ignored.
		switch (apinum) {
		case 607:
			tvConfirm.setClickable(true);
			break;
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		// Parses replies into fields; the matching branches of updateUI(int, JSONObject) read
		// those fields, so for a new quote to show, paserJson has to run first.
		switch (apinum) {
		case 312:
			try {
				if (json.getString("status").endsWith("001")) {
					newPriceData = JsonHelper.deserialize(json
							.getJSONObject("data").toString(),
							FiveSpeed.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 609:
			try {
				String status = json.getString("status");
				// Statuses ending in 001 and 002 both replace the holdings list; any other status
				// keeps the previous list.
				if (status.endsWith("001")) {
					mList = JsonHelper.deserializeList(
							json.getJSONArray("data").toString(),
							StockHold.class);
				}

				if (status.endsWith("002")) {
					mList = JsonHelper.deserializeList(
							json.getJSONArray("data").toString(),
							StockHold.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		// Updates views for each reply id after paserJson has stored any data.
		switch (apinum) {
		case 312:
			try {
				if (json.getString("status").endsWith("001")) {
					updateUI();
					// Chains the maximum-sellable request after each successful quote, so every
					// 8-second poll refreshes it too.
					requestMaxCount();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 608:
			try {
				if (json.getString("status").endsWith("001")) {
					int maxCount = json.getInt("data");
					updataMaxCount(maxCount);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 607:
			try {
				String status = json.getString("status");
				String data = json.getString("data");
				// On a reply ending in 001, the server message is shown, the count is cleared,
				// holdings are reloaded and the host is notified when it implements the listener.
				if (status.endsWith("001")) {
					ToastUtil.show(getActivity(), data);
					// 下单成功：清空数量并刷新持仓
					edtCount.setText("");
					requestHoldStock();
					if (getActivity() instanceof OnSellTradSuccessListener) {
						((OnSellTradSuccessListener) getActivity())
								.onSellSuccess();
					}
				}

				// A reply ending in 004 shows the server message and clears only the count.
				if (status.endsWith("004")) {
					ToastUtil.show(getActivity(), data);
					// 清空数量输入框，价格不清空
					edtCount.setText("");
				}
				// Runs after any parsed 607 reply, whatever its status.
				tvConfirm.setClickable(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 609:
			try {
				// 没有持仓
				String status = json.getString("status");
				// A 001 reply with an empty list gets a toast; the return leaves the method at
				// once.
				if (status.endsWith("001")) {
					if (mList.size() == 0) {
						ToastUtil.show(getActivity(), "当前没有股票可卖");
						return;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The code field opens the holdings picker, and the confirm text runs validation and
		// submission.
		switch (v.getId()) {
		case R.id.edt_frag_sell_stockno:
			if (mList.size() == 0) {
				ToastUtil.show(getActivity(), "当前没有可卖的股票");
			} else {
				showStockListWindow(mList);
			}
			break;
		case R.id.tv_frag_sell_confirm:
			disposeEdtLogic();
			break;
		}
	}

	/**
	 * 弹出持仓股票选择框
	 */
	private void showStockListWindow(List<StockHold> list) {

		// The popup and list are built once and reused on later taps.
		if (mPopupStockList == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.layout_simulation_pop_list,
					null);
			mLvStockList = (ListView) view;
			mLvStockList.setOnItemClickListener(this);

			mPopupStockList = new PopupWindow(view, ResourcesUtils.dpToPx(200),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupStockList.setFocusable(true);
			// A background drawable on a focusable popup lets touches outside it and the back key
			// close it.
			mPopupStockList.setBackgroundDrawable(new ColorDrawable());
		}

		// The first call builds the adapter from the argument; later calls give it the current
		// mList instead.
		if (mAdapterStockList == null) {
			mAdapterStockList = new SimulationPopListAdapter(list,
					getActivity());
			mLvStockList.setAdapter(mAdapterStockList);
		} else {
			mAdapterStockList.setmList(mList);
		}
		mPopupStockList.showAsDropDown(edtStockno, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Switching stock clears the latest price, maximum and price so that submission stays
		// blocked until fresh 312 and 608 replies arrive.
		StockHold item = mAdapterStockList.getItem(position);
		stockno = item.getStockno();
		stockname = item.getStockname();
		edtStockno.setText(stockno);
		tvStockname.setText(stockname);
		tvNewPrice.setText("");
		tvMaxCount.setText("");
		edtPrice.setText("");
		// Lets the coming quote seed the price input for the new stock.
		isSetTvPrice = true;
		requestNewPrice(stockno);

		// Closes the picker after a choice.
		if (mPopupStockList.isShowing()) {
			mPopupStockList.dismiss();
		}

	}

}
