/*
 * Screen for placing a simulated stock buy order: the arguments supply the stock code, name,
 * customer id and follow flag, and onViewCreated builds the widgets, fills the buy and sell
 * order-book lists with placeholder rows and binds their adapters. A Handler runs a runnable that
 * fetches quotes every 3 seconds while the code is six characters long; message 0 starts this
 * polling and message 1 stops it, and the lifecycle and visibility callbacks send these messages.
 * The first quote after a stock is chosen fills the price field and asks the server for the
 * maximum buyable amount, and the price field asks again when it loses focus. On commit the code,
 * price and amount are checked against the 100-share lot rule and that maximum before a
 * customermocktrading request is sent. The custom keyboard is held in a static field so static
 * helpers can reach it from outside.
 */
package com.galrirex.fund.ui.activity.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.kayboard.MyKeyboardUtli;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.StockEntity;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.db.AllStockQuery;
import com.galrirex.fund.response.CustomerMockTradingResponse;
import com.galrirex.fund.response.MaxTradeAmountResponse;
import com.galrirex.fund.response.StockQuotesResponse;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.customerview.ShareActionSheet;
import com.galrirex.fund.widget.EmptyLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyFragment extends BaseFragment implements OnClickListener
{

	private static final String TAG = "BuyFragment";
	private TextView currentPriceView;
	private EditText priceEdit, amountEdit;
	private TextView stocknameView;
	private TextView newpriceView;
	private MyAdapter myAdapter1, myAdapter2;
	/**
	 * list1 holds the buy-side rows and list2 the sell-side rows; the adapters keep these same
	 * instances, so refreshes clear and refill them in place instead of replacing them.
	 */
	private List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
	private ListView listView01, listView02, listView;
	private ArrayAdapter<String> adapter;
	private CheckBox checkBox;

	/**
	 * stockno drives polling and every request; it can be null after onDestroyView or when the
	 * argument is missing, and the TextUtils.isEmpty checks treat null as empty.
	 */
	private String stockno = "", stockname = "";
	private String buyamount = "";
	/**
	 * maxAmount starts at 0 and is updated from the max-amount response or from the text of
	 * maxAmountView on commit; validate rejects amounts above it, so with no successful lookup
	 * every positive amount is refused.
	 */
	private int customerid, maxAmount = 0;
	private TextView maxAmountView;
	private EmptyLayout empLayout01, empLayout02;
	/**
	 * Placeholder rows filled once by initEmptyData and copied into list1/list2 so both tables
	 * show five dashed rows before the first quote arrives.
	 */
	private List<Map<String, Object>> empList1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> empList2 = new ArrayList<Map<String, Object>>();
	private TextView codeView;
	/**
	 * Static so closeKeyBoard and isShowing can reach the keyboard of the latest view; each
	 * initView overwrites it and onDestroyView sets it to null.
	 */
	private static MyKeyboardUtli keyboardUtli;
	private InputMethodManager inputManager;
	private PopupWindow popupWindow;
	/**
	 * Parsed from the price field on focus loss and again on commit, then sent with the order.
	 */
	private double buyprice;

	/**
	 * Message 0 posts the polling runnable and message 1 removes any pending runs of it, so every
	 * start and stop goes through this one queue.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				handler.post(runnable);
				break;
			case 1:
				handler.removeCallbacks(runnable);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches a quote and schedules itself again after 3000 ms, but only while stockno is exactly
	 * six characters; for a five-character code such as "60000" it neither requests nor
	 * reschedules, so the chain ends.
	 */
	private Runnable runnable = new Runnable()
	{

		@Override
		public void run()
		{
			if (!TextUtils.isEmpty(stockno) && stockno.length() == 6)
			{

				getNewPrice();
				handler.postDelayed(runnable, 3000);
			}
		}
	};

	@Override
	protected int getLayoutResId()
	{
		return R.layout.trade_buy;
	}

	@Override
	public void initWidget()
	{

	}

	/**
	 * The bundle must be set, because onCreate reads getArguments() without a null check.
	 */
	public static Fragment NewInstance(Bundle args)
	{
		BuyFragment fragment = new BuyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A missing "stockno" or "stockname" key yields null, and a missing "customerid" or
		// "isfollow" yields 0.
		stockno = getArguments().getString("stockno");
		stockname = getArguments().getString("stockname");
		customerid = getArguments().getInt("customerid", 0);
		isfollow = getArguments().getInt("isfollow", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initAdapter()
	{

	}

	/**
	 * initView runs first because it finds the list views; initEmptyData(0) fills the sell
	 * placeholders and initEmptyData(1) the buy ones, and the adapters are made only after
	 * list1/list2 hold those rows.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		Log.i(TAG, "onViewCreated被调用了");
		initView();
		initEmptyData(0);
		initEmptyData(1);
		list1.addAll(empList1);
		list2.addAll(empList2);
		makeAdapter();
		fillAdapter();
	}

	/**
	 * isAlive1 is true between onResume and onPause (and starts from the visibility hint), and
	 * setUserVisibleHint starts polling only when it is set; isFirst marks that the next
	 * successful quote should prefill the price.
	 */
	private boolean isAlive1 = false;
	private boolean isFirst = true;
	/**
	 * Follow flag from the arguments; it is sent with the order and reset to 0 after a successful
	 * one.
	 */
	private int isfollow = 0;

	private void initView()
	{
		inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		listView01 = (ListView) getView().findViewById(R.id.listview_01);
		listView02 = (ListView) getView().findViewById(R.id.listview_02);
		empLayout01 = new EmptyLayout(getActivity(), listView01);
		empLayout02 = new EmptyLayout(getActivity(), listView02);
		codeView = (TextView) getView().findViewById(R.id.code1);
		stocknoEdit = (AutoCompleteTextView) getView().findViewById(R.id.stockNoEdit);
		stocknoEdit.setText(stockno);

		// setSelection(6) places the cursor after a six-character code and needs the text to be at
		// least that long, since a position past the end throws.
		if (!TextUtils.isEmpty(stockno))
		{
			stocknoEdit.setSelection(6);
		}
		// The popup must exist before getAllStockInfo, which sets the shared adapter on the
		// popup's list view.
		initPopUpWindow();
		getAllStockInfo();
		priceEdit = (EditText) getView().findViewById(R.id.price);
		amountEdit = (EditText) getView().findViewById(R.id.amount);
		keyboardUtli = new MyKeyboardUtli(getActivity(), stocknoEdit, R.id.kayboard_view);
		keyboardUtli.editTextShowKeyboard();
		stocknameView = (TextView) getView().findViewById(R.id.stockname);
		if (!TextUtils.isEmpty(stockname))
		{
			stocknameView.setText(stockname);
		}
		newpriceView = (TextView) getView().findViewById(R.id.newPrice);
		maxAmountView = (TextView) getView().findViewById(R.id.maxAmount);
		maxAmountView.setText("");
		currentPriceView = (TextView) getView().findViewById(R.id.currentPrice);
		getView().findViewById(R.id.commit).setOnClickListener(this);
		checkBox = (CheckBox) getView().findViewById(R.id.choose);

		// Hides the system soft keyboard and shows the custom one; returning true consumes the
		// touch so the default handling does not raise the system keyboard again.
		stocknoEdit.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
				if (keyboardUtli != null && !keyboardUtli.isShowing())
				{
					keyboardUtli.show();
				}

				stocknoEdit.requestFocus();
				return true;
			}
		});

		// Picking a suggestion stops polling, keeps the first six characters of the "code   name
		// pinyin" entry, clears the price and max amount, sets isFirst so the next quote refills
		// the price, and then restarts polling.
		stocknoEdit.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				stocknoEdit.dismissDropDown();
				if (keyboardUtli != null && keyboardUtli.isShowing())
				{
					keyboardUtli.hide();
				}
				handler.sendEmptyMessage(1);
				String newStock = adapter.getItem(position);
				stockno = newStock.subSequence(0, 6).toString();
				stocknoEdit.setText(stockno);
				stocknoEdit.setSelection(6);
				priceEdit.setText("");
				maxAmountView.setText("");
				isFirst = true;
				handler.sendEmptyMessage(0);
			}
		});

		// Hides the custom keyboard and returns false so the normal EditText touch handling
		// (cursor, system keyboard) still runs.
		priceEdit.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (keyboardUtli != null && keyboardUtli.isShowing())
				{
					keyboardUtli.hide();
				}
				priceEdit.requestFocus();
				return false;
			}
		});

		// When the field loses focus with non-empty text, the price is parsed and a new max amount
		// requested; text that is not numeric is ignored, leaving buyprice and the shown max
		// unchanged.
		priceEdit.setOnFocusChangeListener(new OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{

				if (!hasFocus && !TextUtils.isEmpty(priceEdit.getText().toString().trim()))
				{

					try
					{
						buyprice = Double.valueOf(priceEdit.getText().toString().trim());
						getMaxAmount(buyprice);
					}
					catch (NumberFormatException e)
					{
					}
				}
			}
		});

		amountEdit.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (keyboardUtli != null && keyboardUtli.isShowing())
				{
					keyboardUtli.hide();
				}
				amountEdit.requestFocus();
				return false;
			}
		});

		// Only one quote is fetched here, with no rescheduling; repeated polling starts from
		// onResume or setUserVisibleHint.
		isAlive1 = getUserVisibleHint();
		if (!TextUtils.isEmpty(stockno) && stockno.length() == 6)
		{

			getNewPrice();
		}

	}

	/**
	 * Builds the stock list popup: fixed width of 255 px and height of 46.5% of the display, e.g.
	 * 1920 px tall gives (int) 892.8 = 892; outside touches dismiss it.
	 */
	private void initPopUpWindow()
	{
		popupWindow = new PopupWindow(getActivity());
		popupWindow.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.pop_listview, null));

		popupWindow.setWidth(255);
		popupWindow.setHeight((int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.465));

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		listView = (ListView) popupWindow.getContentView().findViewById(R.id.pop_listview);
		listView.setOnItemClickListener(new OnItemClickListener()
		{

			// Like the dropdown listener: stops polling, takes a code from the chosen entry,
			// resets price and max, sets isFirst and restarts polling.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				handler.sendEmptyMessage(1);
				hidePopWindow();
				String newStock = adapter.getItem(position);
				stockno = newStock.subSequence(1, 7).toString();
				stocknoEdit.setText(stockno);
				stocknoEdit.setSelection(6);
				priceEdit.setText("");
				maxAmountView.setText("");
				isFirst = true;
				handler.sendEmptyMessage(0);
			}
		});

	}

	/**
	 * Anchors the popup below codeView, 12 px lower.
	 */
	private void showPopWindow()
	{
		if (popupWindow != null)
		{
			popupWindow.showAsDropDown(codeView, 0, 12);
		}
	}

	private void hidePopWindow()
	{

		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * May be called before the view exists, when isAlive1 is still false, so only a stop is sent;
	 * when visible and alive, the code is re-read from the field and polling starts only for a
	 * six-character code.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser && isAlive1)
		{
			Log.i(TAG, "isVisibleToUser====true被调用了");
			if (stocknoEdit != null)
			{
				stockno = stocknoEdit.getText().toString().trim();
			}

			if (!TextUtils.isEmpty(stockno))
			{
				if (stockno.length() == 6){
					handler.sendEmptyMessage(0);
				}
				else
					handler.sendEmptyMessage(1);
			}
			else
			{
				handler.sendEmptyMessage(1);
			}

		}
		else
		{
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Stops polling before the fragment leaves the foreground; isAlive1 = false blocks
	 * setUserVisibleHint from restarting it.
	 */
	@Override
	public void onPause()
	{
		Log.i(TAG, "onPause被调用了");
		isAlive1 = false;
		handler.sendEmptyMessage(1);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		// Restarts polling only if visible; the runnable itself skips codes that are not six
		// characters.
		Log.i(TAG, "onResume被调用了");
		isAlive1 = true;
		if (getUserVisibleHint())
		{
			handler.sendEmptyMessage(0);
		}
		super.onResume();
	}

	/**
	 * Setting stockno to null makes any runnable still queued stop at its isEmpty check, and
	 * clearing the keyboard makes the static helpers report it as not showing.
	 */
	@Override
	public void onDestroyView()
	{
		Log.i(TAG, "onDestroyView被调用了");
		isAlive1 = false;
		keyboardUtli = null;
		stockno = null;
		super.onDestroyView();
	}

	/**
	 * Lets the host hide the custom keyboard without a reference to this fragment.
	 */
	public static void closeKeyBoard()
	{
		if (keyboardUtli != null && keyboardUtli.isShowing())
		{
			keyboardUtli.hide();
		}
	}

	public static boolean isShowing()
	{
		return (keyboardUtli != null && keyboardUtli.isShowing());
	}

	/**
	 * Both adapters use the same row layout; the map keys "buy"/"sell", price and volume are bound
	 * to the tip, price and amount views.
	 */
	private void makeAdapter()
	{

		myAdapter1 = new MyAdapter(getActivity(), list1, R.layout.buy_sale_list_item, new String[] { "buy", "buyprice", "buyvol" },
				new int[] { R.id.tip, R.id.price, R.id.amount }, null);

		myAdapter2 = new MyAdapter(getActivity(), list2, R.layout.buy_sale_list_item, new String[] { "sell", "sellprice", "sellvol" },
				new int[] { R.id.tip, R.id.price, R.id.amount }, null);

	}

	/**
	 * getListAnim comes from the base class and animates rows when the lists are laid out.
	 */
	private void fillAdapter()
	{
		listView01.setLayoutAnimation(getListAnim());
		listView02.setLayoutAnimation(getListAnim());
		listView01.setAdapter(myAdapter1);
		listView02.setAdapter(myAdapter2);
	}

	/**
	 * Sends the order using the same operatetype and tradetype values as the max-amount request;
	 * the price is the double's string form (10.5 gives "10.5") and count is the raw amount text.
	 */
	private void configureOrder()
	{

		List<AParameter> params = new ArrayList<AParameter>();

		params.add(new AParameter("operatetype", "1"));
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("price", buyprice + ""));
		params.add(new AParameter("tradetype", "1"));
		params.add(new AParameter("count", buyamount + ""));
		params.add(new AParameter("isfollow", String.valueOf(isfollow)));

		OneRequest req = new OneRequest("customermocktrading", params);

		new NetworkTask(getActivity(), req, new CustomerMockTradingResponse(), new NetworkTaskResponder()
		{

			@Override
			public void onPostExecute(Response result)
			{

				CustomerMockTradingResponse res = (CustomerMockTradingResponse) result;
				String data = res.getData();
				// On success isfollow returns to 0 so later orders are not flagged, the server
				// message is shown and the share sheet opens if the checkbox is ticked; a status
				// ending in "004" only shows the message, and other failures show nothing here.
				if (result.isSucc())
				{
					isfollow = 0;
					ToastHelper.showBottomInfo(getActivity(), data);
					if (checkBox.isChecked())
					{
						ShareActionSheet.setShareTopic("分享APP");
						ShareActionSheet.showSheet(getActivity(), "最适合上班族炒股的app", "热门股票直接给!买卖点直接给！节省99%的选股时间。");
					}
				}
				else if (result.getStatus().endsWith("004"))
				{
					ToastHelper.showBottomInfo(getActivity(), data);
				}

			}
		}).execute();
	}

	/**
	 * 获取最大可买数量
	 */
	private void getMaxAmount(double price)
	{

		// Asks the server how many shares can be bought at this price; the value ends up in
		// maxAmount and maxAmountView.
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("operatetype", "1"));
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("price", price + ""));
		params.add(new AParameter("tradetype", "1"));

		OneRequest req = new OneRequest("maxtradeamount", params);

		new NetworkTask(getActivity(), req, new MaxTradeAmountResponse(), new NetworkTaskResponder()
		{

			@Override
			public void onPostExecute(Response result)
			{
				// A failed response leaves the old value shown, and onClick reads that label back
				// into maxAmount.
				if (result.isSucc())
				{
					MaxTradeAmountResponse res = (MaxTradeAmountResponse) result;
					maxAmount = res.getData();
					maxAmountView.setText(String.valueOf(maxAmount));
				}
			}
		}).execute();
	}

	/**
	 * Builds "code   name   pinyin" entries (three spaces apart) from the local stock query; one
	 * adapter backs both the autocomplete dropdown and the popup list, so positions in both refer
	 * to the same entries. If the query returns nothing, no adapter is set.
	 */
	private void getAllStockInfo()
	{

		List<StockEntity> mList = AllStockQuery.findAllStock(this.getActivity());

		if (mList != null && mList.size() > 0)
		{
			int len = mList.size();

			String[] stocks = new String[len];

			for (int i = 0; i < mList.size(); i++)
			{
				StockEntity stock = mList.get(i);
				String newStock = stock.getStockno() + "   " + stock.getStockname() + "   " + stock.getPinyin();
				stocks[i] = newStock;
			}
			adapter = new ArrayAdapter<String>(getActivity(), R.layout.auto_drop_text, stocks);
			stocknoEdit.setAdapter(adapter);
			// The dropdown takes 36% of the display height.
			stocknoEdit.setDropDownHeight((int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.36));
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Requests a quote for stockno with datatype "0" and redraws both five-level tables, the
	 * current price labels and the stock name.
	 */
	private void getNewPrice()
	{
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("datatype", "0"));

		OneRequest req = new OneRequest("stockquotes", params);

		new NetworkTask(getActivity(), req, new StockQuotesResponse(), new NetworkTaskResponder()
		{
			@Override
			public void onPostExecute(Response result)
			{
				if (result.isSucc())
				{

					StockQuotesResponse res = (StockQuotesResponse) result;
					stocknameView.setText(res.getStockname());

					// Buy rows are built from level five down to level one and added in that
					// order, so level one sits at the bottom of the buy table.
					Map<String, Object> map4 = new HashMap<String, Object>();
					map4.put("buy", "买五");
					map4.put("buyprice", String.valueOf(res.getBuyprice5()));
					map4.put("buyvol", new BigDecimal(res.getBuyvol5()).toString());

					Map<String, Object> map3 = new HashMap<String, Object>();
					map3.put("buy", "买四");
					map3.put("buyprice", String.valueOf(res.getBuyprice4()));
					map3.put("buyvol", new BigDecimal(res.getBuyvol4()).toString());

					Map<String, Object> map2 = new HashMap<String, Object>();
					map2.put("buy", "买三");
					map2.put("buyprice", String.valueOf(res.getBuyprice3()));
					map2.put("buyvol", new BigDecimal(res.getBuyvol3()).toString());

					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("buy", "买二");
					map1.put("buyprice", String.valueOf(res.getBuyprice2()));
					map1.put("buyvol", new BigDecimal(res.getBuyvol2()).toString());

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("buy", "买一");
					map.put("buyprice", String.valueOf(res.getBuyprice1()));
					map.put("buyvol", new BigDecimal(res.getBuyvol1()).toString());

					// Clearing before refilling replaces the five placeholder or older rows
					// instead of appending to them.
					clearData1();

					list1.add(map4);
					list1.add(map3);
					list1.add(map2);
					list1.add(map1);
					list1.add(map);
					myAdapter1.notifyDataSetChanged();

					Map<String, Object> map04 = new HashMap<String, Object>();
					map04.put("sell", "卖五");
					map04.put("sellprice", String.valueOf(res.getSellprice5()));
					map04.put("sellvol", new BigDecimal(res.getSellvol5()).toString());

					Map<String, Object> map03 = new HashMap<String, Object>();
					map03.put("sell", "卖四");
					map03.put("sellprice", String.valueOf(res.getSellprice4()));
					map03.put("sellvol", new BigDecimal(res.getSellvol4()).toString());

					Map<String, Object> map02 = new HashMap<String, Object>();
					map02.put("sell", "卖三");
					map02.put("sellprice", String.valueOf(res.getSellprice3()));
					map02.put("sellvol", new BigDecimal(res.getSellvol3()).toString());

					Map<String, Object> map01 = new HashMap<String, Object>();
					map01.put("sell", "卖二");
					map01.put("sellprice", String.valueOf(res.getSellprice2()));
					map01.put("sellvol", new BigDecimal(res.getSellvol2()).toString());

					Map<String, Object> map0 = new HashMap<String, Object>();
					map0.put("sell", "卖一");
					map0.put("sellprice", String.valueOf(res.getSellprice1()));
					map0.put("sellvol", new BigDecimal(res.getSellvol1()).toString());

					// Sell rows are added from level one up to level five, so level one sits at
					// the top of the sell table, next to the buy table's level one.
					clearData2();

					list2.add(map0);
					list2.add(map01);
					list2.add(map02);
					list2.add(map03);
					list2.add(map04);
					myAdapter2.notifyDataSetChanged();
					newpriceView.setText(String.valueOf(res.getNowprice()));
					// Only the first quote after a stock is chosen fills the price field, puts the
					// cursor at its end and requests the max amount; later polls update only the
					// labels, so a price the user typed is kept.
					if (isFirst)
					{
						priceEdit.setText(String.valueOf(res.getNowprice()));
						priceEdit.requestFocus();
						priceEdit.setSelection(String.valueOf(res.getNowprice()).length());
						getMaxAmount(res.getNowprice());
						isFirst = false;
					}
					currentPriceView.setText(String.valueOf(res.getNowprice()));
					empLayout01.showComplete();
					empLayout02.showComplete();
				}
				else if (result.getStatus().endsWith("002"))
				{

					ToastHelper.showBottomInfo(getActivity(), "暂时没有该股票的最新市价信息");
				}

			}
		}).execute();
	}

	/**
	 * type 0 adds five dashed sell rows to empList2, any other value five dashed buy rows to
	 * empList1, level five first; each call appends, so calling it twice for one type doubles the
	 * rows.
	 */
	private void initEmptyData(int type)
	{

		Map<String, Object> map4 = new HashMap<String, Object>();
		if (type == 0)
		{
			map4.put("sell", "卖五");
			map4.put("sellprice", "- -");
			map4.put("sellvol", "- -");
			empList2.add(map4);
		}
		else
		{
			map4.put("buy", "买五");
			map4.put("buyprice", "- -");
			map4.put("buyvol", "- -");
			empList1.add(map4);
		}

		Map<String, Object> map3 = new HashMap<String, Object>();
		if (type == 0)
		{
			map3.put("sell", "卖四");
			map3.put("sellprice", "- -");
			map3.put("sellvol", "- -");
			empList2.add(map3);
		}
		else
		{
			map3.put("buy", "买四");
			map3.put("buyprice", "- -");
			map3.put("buyvol", "- -");
			empList1.add(map3);
		}

		Map<String, Object> map2 = new HashMap<String, Object>();
		if (type == 0)
		{
			map2.put("sell", "卖三");
			map2.put("sellprice", "- -");
			map2.put("sellvol", "- -");
			empList2.add(map2);
		}
		else
		{
			map2.put("buy", "买三");
			map2.put("buyprice", "- -");
			map2.put("buyvol", "- -");
			empList1.add(map2);
		}

		Map<String, Object> map1 = new HashMap<String, Object>();
		if (type == 0)
		{
			map1.put("sell", "卖二");
			map1.put("sellprice", "- -");
			map1.put("sellvol", "- -");
			empList2.add(map1);
		}
		else
		{
			map1.put("buy", "买二");
			map1.put("buyprice", "- -");
			map1.put("buyvol", "- -");
			empList1.add(map1);
		}

		Map<String, Object> map = new HashMap<String, Object>();
		if (type == 0)
		{
			map.put("sell", "卖一");
			map.put("sellprice", "- -");
			map.put("sellvol", "- -");
			empList2.add(map);
		}
		else
		{
			map.put("buy", "买一");
			map.put("buyprice", "- -");
			map.put("buyvol", "- -");
			empList1.add(map);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.commit:

			// The code and amount are re-read from the fields at click time, and a non-empty max
			// label replaces maxAmount, e.g. "1200" gives 1200.
			stockno = stocknoEdit.getText().toString().trim();
			buyamount = amountEdit.getText().toString().trim();

			if (!TextUtils.isEmpty(maxAmountView.getText().toString().trim()))
			{
				maxAmount = Integer.valueOf(maxAmountView.getText().toString().trim());
			}

			// The network check runs before validation, so offline taps show only the network
			// message.
			if (NetworkHelper.isNetworkAvailable(getActivity()))
			{
				if (validate())
				{
					// The price is parsed again here because it may have been edited without the
					// field losing focus; text that is not numeric is reported as a missing price.
					try
					{
						buyprice = Double.valueOf(priceEdit.getText().toString().trim());
					}
					catch (NumberFormatException e)
					{
						ToastHelper.showBottomInfo(getActivity(), "请输入买入价格");
						priceEdit.requestFocus();
						return;
					}
					configureOrder();
				}
			}
			else
			{
				ToastHelper.showBottomInfo(getActivity(), "当前网络连接不稳定，请检查你的网络设置");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 验证
	 */
	private boolean validate()
	{

		// Checks run in order and the first failure shows a message and returns false: code
		// present, code six characters, price present, amount present, then amount a positive
		// multiple of 100 not above maxAmount. For example 250 gives the lot message, 300 with max
		// 200 gives the balance message, and 300 with max 500 passes.
		boolean isValidate = false;

		if (TextUtils.isEmpty(stockno))
		{
			ToastHelper.showBottomInfo(getActivity(), "请输入股票号码");
			stocknoEdit.requestFocus();
		}
		else if (!TextUtils.isEmpty(stockno) && stockno.length() != 6)
		{

			ToastHelper.showBottomInfo(getActivity(), "请输入6位数的股票号码");
			stocknoEdit.requestFocus();
		}
		else if (TextUtils.isEmpty(priceEdit.getText().toString().trim()))
		{

			ToastHelper.showBottomInfo(getActivity(), "请输入买入价格");
			priceEdit.requestFocus();
		}
		else if (TextUtils.isEmpty(buyamount))
		{
			ToastHelper.showBottomInfo(getActivity(), "请输入买入数量");
			amountEdit.requestFocus();
		}
		else
		{
			boolean empty = TextUtils.isEmpty(buyamount);

			try
			{
				if (!empty)
				{
					int buyAmount = Integer.valueOf(buyamount);

					if (buyAmount % 100 != 0 || buyAmount == 0)
					{
						ToastHelper.showBottomInfo(getActivity(), "买入股数需要是100的整数倍");
						return isValidate;
					}
					else if (buyAmount % 100 == 0 && buyAmount != 0 && buyAmount > maxAmount)
					{
						ToastHelper.showBottomInfo(getActivity(), "可用余额不足");
						amountEdit.requestFocus();
						return isValidate;
					}
				}

			}
			catch (Exception e)
			{

			}

			isValidate = true;
		}

		return isValidate;
	}

	/**
	 * Clears in place so the adapter keeps its reference to the same list.
	 */
	private void clearData1()
	{
		if (list1 != null)
		{
			list1.clear();
		}
	}

	private void clearData2()
	{
		if (list2 != null)
		{
			list2.clear();
		}
	}
	/**
	 * Assigned in initView; setUserVisibleHint checks it for null because the visibility hint can
	 * arrive before the view exists.
	 */
	private AutoCompleteTextView stocknoEdit;

}
