/*
 * Runs a simulated stock-buy screen. The user types or picks a six-character stock code, and the
 * fragment requests a quote with five bid and five ask levels (request 312). A successful quote
 * fills the views and then requests the maximum buyable count (608). Confirm validates the form
 * and sends the buy order (607). paserJson stores the parsed quote in newPriceData, and updateUI
 * for the same request number copies it to the views. A Handler re-requests the quote every 8
 * seconds while isRefresh is set, and the lifecycle and visibility callbacks switch that flag.
 */
package com.galrirex.fund.person;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.FiveSpeed;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.db.StockQueryHelper;
import com.galrirex.support.entity.StockInfo;
import com.galrirex.support.fragment.BaseFragment;
import com.galrirex.support.keyboard.StockKeyboard;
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
 * Acts as the dropdown item listener for the stock-code field and as the network listener for
 * requests 312, 608 and 607.
 */
public class SimulationBuyFrg extends BaseFragment implements
		AdapterView.OnItemClickListener, NetStatusListener {
	private AutoCompleteTextView edtStockno;
	private EditText edtPrice, edtCount;
	private TextView tvStockname, tvNewPrice, tvMaxCount, tvNowPrice,
			tvConfirm, tvPrice, tvCount, tvMaxBuySell;
	private TextView buyprice1, buyprice2, buyprice3, buyprice4, buyprice5,
			buyvol1, buyvol2, buyvol3, buyvol4, buyvol5;
	private TextView sellprice1, sellprice2, sellprice3, sellprice4,
			sellprice5, sellvol1, sellvol2, sellvol3, sellvol4, sellvol5;
	private List<StockInfo> list;
	private ArrayAdapter<String> adapter;
	private String stockno, stockname;
	private StockInfo bean;
	private FiveSpeed newPriceData;
	private boolean isSetTvPrice = true;// 是否初始化当前价
	private InputMethodManager inputManager;
	private boolean issidecar; // 是否停牌
	private boolean isRefresh = true;// 自动刷新最新价
	/**
	 * Static so that the static isShowing and closeKeyBoard can reach it without an instance; each
	 * initWidget call replaces it with the newest keyboard.
	 */
	private static StockKeyboard keyboardStockno;

	// 每 8 秒刷新一次最新价
	private Handler handler2 = new Handler(new Handler.Callback() {
		// Each message requests a quote and schedules the next one 8000 ms later, so one message
		// keeps a single polling chain alive; once isRefresh is false, the chain ends when the
		// pending message fires. An empty or incomplete code is ignored by requestNewPrice, but
		// polling continues.
		public boolean handleMessage(Message msg) {
			if (isRefresh) {
				requestNewPrice(stockno);
				handler2.sendEmptyMessageDelayed(0, 8000);
			}
			return false;
		}
	});

	/**
	 * Clearing the flag leaves any queued message in place; that message does nothing and
	 * schedules no successor.
	 */
	public void onDestroy() {
		super.onDestroy();
		isRefresh = false;
	}

	public void onStop() {
		super.onStop();
		isRefresh = false;
	}

	/**
	 * removeMessages(0) before sending keeps a restart from running a second chain beside one
	 * still queued; the flag was just set, so the check depends only on the visibility hint.
	 */
	public void onStart() {
		super.onStart();
		isRefresh = true;
		if (isRefresh && getUserVisibleHint()) {
			handler2.removeMessages(0);
			handler2.sendEmptyMessage(0);
		}
	}

	/**
	 * Becoming visible starts polling after an 8-second delay; becoming hidden drops the queued
	 * message as well as clearing the flag, so polling stops at once.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isRefresh = true;
			handler2.sendEmptyMessageDelayed(0, 8000);
		} else {
			handler2.removeMessages(0);
			isRefresh = false;
		}

	}

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.frag_simulation_buy;
	}

	/**
	 * The system soft keyboard is kept hidden because stock codes are entered through the custom
	 * StockKeyboard.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initWidget();
	}

	/**
	 * 初始化控件
	 */
	public void initWidget() {
		inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		buyprice1 = (TextView) getView().findViewById(R.id.tv_buyprice1);// 买１～５价格
		buyprice2 = (TextView) getView().findViewById(R.id.tv_buyprice2);
		buyprice3 = (TextView) getView().findViewById(R.id.tv_buyprice3);
		buyprice4 = (TextView) getView().findViewById(R.id.tv_buyprice4);
		buyprice5 = (TextView) getView().findViewById(R.id.tv_buyprice5);
		buyvol1 = (TextView) getView().findViewById(R.id.tv_buyvol1);// 买１～５数量
		buyvol2 = (TextView) getView().findViewById(R.id.tv_buyvol2);
		buyvol3 = (TextView) getView().findViewById(R.id.tv_buyvol3);
		buyvol4 = (TextView) getView().findViewById(R.id.tv_buyvol4);
		buyvol5 = (TextView) getView().findViewById(R.id.tv_buyvol5);
		sellprice1 = (TextView) getView().findViewById(R.id.tv_sellprice1);// 卖１～５价格
		sellprice2 = (TextView) getView().findViewById(R.id.tv_sellprice2);
		sellprice3 = (TextView) getView().findViewById(R.id.tv_sellprice3);
		sellprice4 = (TextView) getView().findViewById(R.id.tv_sellprice4);
		sellprice5 = (TextView) getView().findViewById(R.id.tv_sellprice5);
		sellvol1 = (TextView) getView().findViewById(R.id.tv_sellvol1);// 卖１～5 数量；
		sellvol2 = (TextView) getView().findViewById(R.id.tv_sellvol2);
		sellvol3 = (TextView) getView().findViewById(R.id.tv_sellvol3);
		sellvol4 = (TextView) getView().findViewById(R.id.tv_sellvol4);
		sellvol5 = (TextView) getView().findViewById(R.id.tv_sellvol5);
		tvPrice = (TextView) getView().findViewById(R.id.tv_frag_buy_price);
		tvCount = (TextView) getView().findViewById(R.id.tv_frag_buy_count);
		tvMaxBuySell = (TextView) getView()
				.findViewById(R.id.tv_buy_maxcount);
		tvStockname = (TextView) getView().findViewById(
				R.id.tv_frag_buy_stockname);
		tvNewPrice = (TextView) getView().findViewById(
				R.id.tv_frag_buy_newprice);
		tvMaxCount = (TextView) getView().findViewById(
				R.id.tv_frag_buy_maxcount);
		tvNowPrice = (TextView) getView().findViewById(
				R.id.tv_frag_buy_nowprice);
		tvConfirm = (TextView) getView().findViewById(R.id.tv_frag_buy_confirm);
		tvConfirm.setOnClickListener(this);
		edtStockno = (AutoCompleteTextView) getView().findViewById(
				R.id.edt_frag_buy_stockno);
		edtPrice = (EditText) getView().findViewById(R.id.edt_frag_buy_buyprice);
		edtCount = (EditText) getView().findViewById(R.id.edt_frag_buy_buycount);
		disposeBuyLogic();
		edtStockno.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// Comparing with stockno keeps text set in code from sending a second request. For
			// example, onItemClick stores 600000 in stockno before setting the text, so the
			// watcher sees equal values and skips.
			public void afterTextChanged(Editable s) {
				String typed = s.toString();
				if (!typed.equals(stockno)) {
					stockno = typed;
					tvStockname.setText("");
					tvMaxCount.setText("");
					// Lets the next quote fill the price field for the newly entered stock.
					isSetTvPrice = true;
					requestNewPrice(stockno);
				}
			}
		});
		getStockData();
		keyboardStockno = new StockKeyboard(getActivity(), edtStockno,
				R.id.kayboard_view_buy);
		keyboardStockno.editTextShowKeyboard();
		showKeyBoard();

	}

	/**
	 * add data to views
	 */
	private void updateUI() {
		if (newPriceData != null) {
			String stockname = tvStockname.getText().toString();
			if (TextUtils.isEmpty(stockname)) {
				tvStockname.setText(newPriceData.getStockname());
			}
			tvNewPrice.setText(newPriceData.getNowprice() + "");
			tvNowPrice.setText(newPriceData.getNowprice() + "");
			if (isSetTvPrice) {
				edtPrice.setText(newPriceData.getNowprice() + "");
				isSetTvPrice = false;
			}

			buyprice1.setText(newPriceData.getBuyprice1() + "");
			buyprice2.setText(newPriceData.getBuyprice2() + "");
			buyprice3.setText(newPriceData.getBuyprice3() + "");
			buyprice4.setText(newPriceData.getBuyprice4() + "");
			buyprice5.setText(newPriceData.getBuyprice5() + "");

			buyvol1.setText(newPriceData.getBuyvol1() + "");
			buyvol2.setText(newPriceData.getBuyvol2() + "");
			buyvol3.setText(newPriceData.getBuyvol3() + "");
			buyvol4.setText(newPriceData.getBuyvol4() + "");
			buyvol5.setText(newPriceData.getBuyvol5() + "");

			sellprice1.setText(newPriceData.getSellprice1() + "");
			sellprice2.setText(newPriceData.getSellprice2() + "");
			sellprice3.setText(newPriceData.getSellprice3() + "");
			sellprice4.setText(newPriceData.getSellprice4() + "");
			sellprice5.setText(newPriceData.getSellprice5() + "");

			sellvol1.setText(newPriceData.getSellvol1() + "");
			sellvol2.setText(newPriceData.getSellvol2() + "");
			sellvol3.setText(newPriceData.getSellvol3() + "");
			sellvol4.setText(newPriceData.getSellvol4() + "");
			sellvol5.setText(newPriceData.getSellvol5() + "");
			// The suspended flag from the latest quote; disposeEdtLogic checks it before sending
			// an order.
			issidecar = newPriceData.isIssidecar();
		}
	}

	/**
	 * 添加最大数据
	 */
	private void updataMaxCount(int data) {
		tvMaxCount.setText(data + "");
	}

	/**
	 * 处理传递的买入信息
	 */
	private void disposeBuyLogic() {
		stockno = getStockNo();
		stockname = getStockName();
		tvPrice.setText("买入价格");
		tvCount.setText("买入数量");
		tvMaxBuySell.setText("最大可买");
		edtStockno.setText(getStockNo());
		edtStockno.requestFocus();
		tvStockname.setText(stockname);

	}

	/**
	 * 加载全部股票作为代码输入的下拉提示
	 */
	private void getStockData() {
		list = StockQueryHelper.build().findAllStock();
		if (list != null && list.size() > 0) {
			String[] stocks = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				StockInfo stock = list.get(i);
				String newStock = stock.getStockno() + "   "
						+ stock.getStockname() + "   " + stock.getPinyin();
				stocks[i] = newStock;
			}
			adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.layout_simulation_auto_drop_text, stocks);
			edtStockno.setAdapter(adapter);
			edtStockno.setDropDownWidth(ResourcesUtils.dpToPx(200));
			edtStockno.setDropDownHeight(ResourcesUtils.dpToPx(250));
			edtStockno.setOnItemClickListener(this);
		}
	}

	/**
	 * 对显示键盘进行监听
	 */
	private void showKeyBoard() {
		edtStockno.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				inputManager.hideSoftInputFromWindow(
						edtStockno.getWindowToken(), 0);
				if (!keyboardStockno.isShowing()) {
					keyboardStockno.show();
				}
				edtStockno.requestFocus();
				return true;
			}
		});
		edtPrice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				if (keyboardStockno != null && keyboardStockno.isShowing()) {
					keyboardStockno.hide();
				}
				edtPrice.requestFocus();
				return false;
			}
		});
		edtCount.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (keyboardStockno != null && keyboardStockno.isShowing()) {
					keyboardStockno.hide();
				}
				edtCount.requestFocus();
				return false;
			}
		});
	}

	/**
	 * 请求最新价等数据
	 */
	private void requestNewPrice(String stockNo) {
		if (!TextUtils.isEmpty(stockNo) && stockNo.length() == 6) {
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("stockno", stockNo));
			list.add(new AParameter("datatype", 0));
			NetCallBackBackground callBack = new NetCallBackBackground(
					className, 312);
			callBack.setNetListener(this);
			NetManager.RequestASyncBackground(list, callBack);
		}
	}

	/**
	 * 获取最大可买
	 */
	private void requestMaxCount() {
		if (!TextUtils.isEmpty(stockno) && stockno.length() == 6) {
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("operatetype", 1));
			list.add(new AParameter("stockno", stockno));
			list.add(new AParameter("price", newPriceData.getNowprice() + ""));
			list.add(new AParameter("tradetype", 1));
			NetCallBackBackground callBack = new NetCallBackBackground(
					className, 608);
			callBack.setNetListener(this);
			NetManager.RequestASyncBackground(list, callBack);
		}
	}

	/**
	 * 交易请求
	 */
	private void requestSuccessfulTrade(String stockno, String count,
			double price) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("operatetype", 1));
		list.add(new AParameter("stockno", stockno));
		list.add(new AParameter("count", count));
		list.add(new AParameter("price", price + ""));
		list.add(new AParameter("tradetype", 1));
		list.add(new AParameter("isfollow", 1));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				607);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_frag_buy_confirm:
			disposeEdtLogic();
			break;
		default:
			break;
		}

	}

	/**
	 * 处理edt逻辑
	 */
	private void disposeEdtLogic() {
		String mEdtStockno = edtStockno.getText().toString();
		String mEdtprice = edtPrice.getText().toString();
		String mEdtCount = edtCount.getText().toString();
		if (TextUtils.isEmpty(mEdtStockno)) {
			ToastUtil.show(getActivity(), "股票代码不能为空");
		} else if (TextUtils.isEmpty(mEdtprice)) {
			ToastUtil.show(getActivity(), "价格不能为空");
			edtPrice.requestFocus();
		} else {
			String strNewPrice = tvNewPrice.getText().toString();
			if (TextUtils.isEmpty(strNewPrice)) {
				ToastUtil.show(getActivity(), "当前股票最新价格为空");
			} else if (TextUtils.isEmpty(mEdtCount)) {
				ToastUtil.show(getActivity(), "数量不能为空");
				edtCount.requestFocus();
			} else {
				int intEdtCount = Integer.valueOf(mEdtCount);
				if (intEdtCount % 100 != 0) {
					ToastUtil.show(getActivity(), "数量必须是100的整数");
					edtCount.setText("");
					edtCount.requestFocus();
				} else if (intEdtCount == 0) {
					ToastUtil.show(getActivity(), "买入数量不能为0");
				} else {
					String strMaxCount = tvMaxCount.getText().toString();
					if (!TextUtils.isEmpty(strMaxCount)) {
						int intMaxCount = Integer.valueOf(strMaxCount);
						if (intEdtCount > intMaxCount) {
							ToastUtil.show(getActivity(), "买入股数超过最大限额");
							edtCount.setText("");
							edtCount.requestFocus();
							return;
						}
					}else{
						ToastUtil.show(getActivity(), "当前股票没有可买数量");
						return;
					}
					if (issidecar) {
						ToastUtil.show(getActivity(), "该股票已经停牌，不能交易");
					} else {
						double price = Double.valueOf(mEdtprice);
						// Disabled before sending so repeated taps cannot send duplicate orders
						// while one is pending.
						tvConfirm.setClickable(false);
						requestSuccessfulTrade(mEdtStockno, mEdtCount, price);
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The split gives code, name and pinyin. stockno is assigned before setText so the
		// TextWatcher skips, and this method sends the request itself. The cursor is placed after
		// the six-character code.
		String[] stockInfo = adapter.getItem(position).split("   ");
		stockno = stockInfo[0];
		stockname = stockInfo[1];
		edtStockno.setText(stockno);
		tvStockname.setText(stockname);
		edtStockno.setSelection(6);
		isSetTvPrice = true;
		requestNewPrice(stockno);
	}

	private String getStockNo() {
		return ((SimulationBuySellActivity) getActivity()).getStockNo();
	}

	private String getStockName() {
		return ((SimulationBuySellActivity) getActivity()).getStockName();
	}

	/**
	 * 是否显示键盘
	 */
	public static boolean isShowing() {
		if (null != keyboardStockno && keyboardStockno.isShowing())
			return true;
		return false;
	}

	public static void closeKeyBoard() {
		if (keyboardStockno != null && keyboardStockno.isShowing()) {
			keyboardStockno.hide();
		}
	}

	/**
	 * A host activity that implements this is notified after a buy reply whose status ends in 001.
	 */
	public interface OnBuyTradSuccessListener {
		void onBuySuccess();
	}

	@Override
	public void onError(int apinum) {
		switch (apinum) {
		case 607:
			tvConfirm.setClickable(true);
			break;

		default:
			break;
		}

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 312:
			try {
				if (json.getString("status").endsWith("001")) {
					newPriceData = JsonHelper.deserialize(
							json.getJSONObject("data").toString(),
							FiveSpeed.class);
				}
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
		switch (apinum) {
		case 312:// 获取最新价
			try {
				if (json.getString("status").endsWith("001")) {
					updateUI();
					requestMaxCount();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 608:// 获取最大可买数量
			try {
				if (json.getString("status").endsWith("001")) {
					int maxCount = json.getInt("data");
					updataMaxCount(maxCount);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 607:// 买入交易结果
			try {
				String status = json.getString("status");
				String data = json.getString("data");

				if (status.endsWith("001")) {
					ToastUtil.show(getActivity(), data);
					edtCount.setText("");
					if (getActivity() instanceof OnBuyTradSuccessListener) {
						((OnBuyTradSuccessListener) getActivity())
								.onBuySuccess();
					}
				}
				if (status.endsWith("004")) {
					ToastUtil.show(getActivity(), data);
					edtCount.setText("");
				}

				// 已经与服务器交互上了  防止按钮不可点击了
				tvConfirm.setClickable(true);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

}
