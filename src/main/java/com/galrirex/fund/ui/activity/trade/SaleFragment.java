/*
 * Runs the sell screen for simulated stock trades: it shows a five-level buy and sell quote board,
 * lets the user pick a held stock from a popup, and submits a sell order. onViewCreated builds the
 * views and fills both boards with placeholder rows, then fetches the first quote. A Handler
 * starts and stops a runnable that re-fetches the quote every three seconds while the stock code
 * has six characters. Visibility and lifecycle callbacks drive that Handler, and they share
 * stockno, isAlive2 and isFirst2. The commit button reads the fields, runs validate and then sends
 * the order request.
 */
package com.galrirex.fund.ui.activity.trade;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.chart.adapter.MyStockKeyboard;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.StockHold;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.response.CustomerMockTradingResponse;
import com.galrirex.fund.response.MaxTradeAmountResponse;
import com.galrirex.fund.response.StockHoldsResponse;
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

/**
 * Registered as the click listener of the commit button only; onClick ignores every other view id.
 */
public class SaleFragment extends BaseFragment implements View.OnClickListener{

	private static final String TAG = "SaleFragment";
	
	private ListView listView01,listView02;
	private EmptyLayout empLayout01,empLayout02;
	private TextView codeView;//股票号码视图
	private EditText stocknoEdit;//股票号码
	private EditText priceEdit;//卖出价格
	private EditText amountEdit;//数量
	/**
	 * Static, so closeKeyBoard and isShowing act on the keyboard of the most recently created view
	 * of this class; onDestroyView sets it back to null.
	 */
	private static MyStockKeyboard keyboard;//自定义键盘
	private InputMethodManager inputManager;//软键盘的管理类
	private TextView stocknameView;//股票名称视图
	private TextView newpriceView;//股票最新价格视图
	private TextView maxAmountView;//最大交易量
	private TextView currentPriceView;//股票当前价格
	private CheckBox checkBox;
	
	/**
	 * The adapters keep references to list1 and list2, so these lists are cleared and refilled in
	 * place and never reassigned; a new list object would leave the adapters showing stale rows.
	 */
	private List<Map<String,Object>> list1 = new ArrayList<Map<String,Object>>();//买五档listview的数据源
	private List<Map<String,Object>> list2 = new ArrayList<Map<String,Object>>();//卖五档的listview的数据源

	private MyAdapter myAdapter1;
	private MyAdapter myAdapter2;

	/**
	 * Placeholder rows showing "- -", built once in onViewCreated and copied into list1 and list2
	 * so both boards show five rows before the first quote arrives.
	 */
	private List<Map<String,Object>> empList1 = new ArrayList<Map<String,Object>>();
	private List<Map<String,Object>> empList2 = new ArrayList<Map<String,Object>>();

	private String stockno = "";//股票号码
	private String stockname = "";//股票名称
	private String sellamount = "";//卖出数量
	/**
	 * Set from the price field when that field loses focus and again on submit; configureOrder
	 * sends it as text, so 12.5 goes out as "12.5".
	 */
	private double sellprice;//卖出价格
	/**
	 * Filled by the max-amount response and re-read from maxAmountView on submit; validate rejects
	 * any amount above it, so while it is still 0 even 100 shares fail as over the limit.
	 */
	private int maxAmount = 0;//最大交易量
	private int customerid;//客户号

	/**
	 * Message 0 posts the polling runnable at once and message 1 removes its pending callbacks;
	 * every start and stop of polling in this class goes through these two messages.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				handler.post(runnable);
				break;
			case 1:
				handler.removeCallbacks(runnable);
				break;
			}
		};
	};

	/**
	 * Fetches a quote and then schedules itself again after 3000 ms, but only while stockno is
	 * non-empty and six characters long. Otherwise the chain ends, which includes the null that
	 * onDestroyView sets.
	 */
	private Runnable runnable = new Runnable(){
		@Override
		public void run() {
			if(!TextUtils.isEmpty(stockno) && stockno.length() == 6){
				getNewPrice();
				handler.postDelayed(this,3000);
			}

		}
	};
	
	/**
	 * True between onResume and onPause; setUserVisibleHint only restarts polling while it is
	 * true, so a fragment that is hidden or paused does not poll.
	 */
	private boolean isAlive2 = false;//销毁标志
	
	private String[] stocks;
	private ArrayAdapter<String> arrayAdapter;
	private PopupWindow popupWindow;
	private ListView listView;
	private List<Map<String,Object>> holdstocks = new ArrayList<Map<String,Object>>();
	/**
	 * While true, the next successful quote copies the latest price into the price field and
	 * requests the maximum amount, then clears the flag. Picking a new holding sets it again.
	 */
	private boolean isFirst2 = true;//第一次进入界面

	
	/**
	 * Read from the arguments and sent with the order; it is reset to 0 after a successful order,
	 * so later orders are sent with 0.
	 */
	private int isfollow = 0;//跟息主力单标识
	
	@Override
	protected int getLayoutResId() {
		return R.layout.trade_sale;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing keys give null for the strings and 0 for the ints, through the given defaults.
		this.stockno = getArguments().getString("stockno");
		this.stockname = getArguments().getString("stockname");
		this.customerid = getArguments().getInt("customerid", 0);
		this.isfollow = getArguments().getInt("isfollow", 0);
		
	}
	
	/**
	 * 获取Fragment实例
	 * @param bundle
	 * @return
	 */
	public static Fragment NewInstance(Bundle bundle) {
		SaleFragment saleFragment = new SaleFragment();
		saleFragment.setArguments(bundle);
		return saleFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView被调用了");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.i(TAG,"onViewCreated被调用了");
		// initView must run first, because fillAdapter and the loading layouts use the list views
		// it looks up.
		initView();

		initEmptyData(0);
		initEmptyData(1);

		// Placeholders are added before the adapters are built, so the first draw already shows
		// five "- -" rows per side.
		list1.addAll(empList1);
		list2.addAll(empList2);

		makeAdapter();
		fillAdapter();		
		isAlive2 = getUserVisibleHint();//画面销毁标志
		
		
		// Only a six-character code triggers the first quote; the loading views switch to complete
		// in the quote callback once a response succeeds.
		if(!TextUtils.isEmpty(stockno) && stockno.length() == 6){
			empLayout01.showLoading();
			empLayout02.showLoading();
			getNewPrice();//获得股票最新报价
		}
		// The popup's list gets its adapter later, when getHoldStock succeeds.
		initPopUpWindow();

	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initWidget() {

	}
	
	/**
	 * 初始化弹窗
	 */
	private void initPopUpWindow() {
		popupWindow = new PopupWindow(getActivity());
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_listview, null);
		popupWindow.setContentView(popView);
		popupWindow.setWidth((int)(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.465));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		listView = (ListView)popupWindow.getContentView().findViewById(R.id.pop_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Polling stops before the code changes, so no quote for the old code is fetched
				// against the new one; after the reset, message 0 restarts it.
				handler.sendEmptyMessage(1);
				hidePopWindow();
				String newStock = arrayAdapter.getItem(position);
				// Items are built as a space, the code, five spaces and the name, so characters 1
				// to 6 are the code: " 600000     Name" gives "600000".
				stockno = newStock.subSequence(1, 7).toString();
				stocknoEdit.setText(stockno);
				stocknoEdit.setSelection(6);
				priceEdit.setText("");
				maxAmountView.setText("");
				// Setting the flag again makes the next quote refill the price field that was just
				// cleared and fetch a new maximum amount.
				isFirst2 = true;
				handler.sendEmptyMessage(0);
			}
		});
	}
	
	/**
	 * 显示弹窗
	 */
	private void showPopWindow() {
		if(popupWindow != null){
			// Drops down below codeView, shifted 12 pixels down.
			popupWindow.showAsDropDown(codeView,0,12);
		}
	}
	
	/**
	 * 关闭弹窗
	 */
	private void hidePopWindow() {
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible the holdings are reloaded, and polling restarts
		// only for a six-character code taken from the edit text; being hidden always stops
		// polling.
		if (isVisibleToUser) {
			Log.i(TAG, "isVisibleToUser====true被调用了");
			getHoldStock();
			if (isAlive2) {//在Fragment之间切换确保画面仍然存在
				if (stocknoEdit != null) {
					stockno = stocknoEdit.getText().toString().trim();	
				}	
				if (TextUtils.isEmpty(stockno)) {
					handler.sendEmptyMessage(1);	
				} else {
					if (stockno.length() == 6) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			}	
		}else {
			handler.sendEmptyMessage(1);
		}
	}

	@Override 
	public void onPause() {
		Log.i(TAG, "onPause被调用了");
		// Cleared before stopping polling so that a visibility change arriving while paused does
		// not restart it.
		isAlive2 = false;
		handler.sendEmptyMessage(1);
		super.onPause();
	}
	
	@Override 
	public void onResume() {
		Log.i(TAG, "onResume被调用了");
		isAlive2=true;
		// A fragment can be resumed without being shown to the user, so polling starts only when
		// the visible hint is set.
		if(getUserVisibleHint()){
			handler.sendEmptyMessage(0);
		}
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		Log.i(TAG, "onDestroyView被调用了");
		isAlive2 = false;
		keyboard =null;
		// A null code makes a runnable that is already queued stop at its next run instead of
		// fetching again.
		stockno = null;
		super.onDestroyView();
	}
	
	/**
	 * 关闭键盘
	 */
	public static void closeKeyBoard() {
		if (keyboard != null && keyboard.isShowing()) {
			keyboard.hide();
		}
	}
	
	public static boolean isShowing() {
		return keyboard!=null && keyboard.isShowing();
	}

	private void initView() {
		inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		listView01 = (ListView) getView().findViewById(R.id.listview_03);
		listView02 = (ListView) getView().findViewById(R.id.listview_04);
		empLayout01 = new EmptyLayout(getActivity(), listView01);
		empLayout02 = new EmptyLayout(getActivity(), listView02);
		codeView = (TextView) getView().findViewById(R.id.code2);
		stocknoEdit = (EditText) getView().findViewById(R.id.stockNoEdit02);
		this.stocknoEdit.setText(stockno);
		if(!TextUtils.isEmpty(stockno)){
			stocknoEdit.setSelection(6);
		}
		priceEdit = (EditText) getView().findViewById(R.id.price02);
		amountEdit = (EditText) getView().findViewById(R.id.amount02);
		
		// The system soft keyboard is hidden and disabled on focus, so the custom keyboard bound
		// to stocknoEdit is the only input for the code.
		inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
		keyboard = new MyStockKeyboard(getActivity(),stocknoEdit,R.id.chart_keyboard_view02);
		keyboard.setSoftInputShownOnFocus(false);

		stocknameView = (TextView) getView().findViewById(R.id.stockname02);
		if(! TextUtils.isEmpty(this.stockname)){
			stocknameView.setText(this.stockname);
		}
		
		newpriceView = (TextView) getView().findViewById(R.id.newPrice02);
		maxAmountView = (TextView) getView().findViewById(R.id.maxAmount02);
		currentPriceView = (TextView) getView().findViewById(R.id.currentPrice02);
		getView().findViewById(R.id.commit02).setOnClickListener(this);

		checkBox = (CheckBox) getView().findViewById(R.id.choose02);

		// When holdings exist, returning true consumes the touch and shows the popup instead of
		// normal editing; with no holdings it shows a toast and returns false.
		stocknoEdit.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				setSoftInputShownOnFocus(stocknoEdit,false);
				inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
				if(holdstocks.size() == 0){
					ToastHelper.showBottomInfo(getActivity(),"当前没有股票可卖");
				}else{
					showPopWindow();
					stocknoEdit.requestFocus();
					flag = true;
				}
				return flag;
			}
		});
		
		// Clicks repeat the no-holdings toast, because a touch that was not consumed also reaches
		// this listener.
		this.stocknoEdit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				setSoftInputShownOnFocus(stocknoEdit,false);
				inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
				if(holdstocks.size() == 0){
					ToastHelper.showBottomInfo(getActivity(),"当前没有股票可卖");
				}
			}
		});

		// Hides the custom keyboard so the system keyboard can edit the price; returning false
		// keeps normal touch handling.
		priceEdit.setOnTouchListener(new View.OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (keyboard!=null && keyboard.isShowing()) {
					keyboard.hide();
				}
				priceEdit.requestFocus();
				return false;
			}
		});
		
		priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving a non-empty price field refreshes the maximum sellable amount for that
				// price; text that is not a number, such as ".", is ignored.
				if(!hasFocus && !TextUtils.isEmpty(priceEdit.getText().toString().trim())){
					try{
						sellprice = Double.valueOf(priceEdit.getText().toString().trim());
						getMaxAmount(sellprice);
					}catch(NumberFormatException e){
					}
				}
			}
		});

		// Same handling as the price field: hide the custom keyboard, take focus and let the touch
		// continue.
		amountEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (keyboard!=null && keyboard.isShowing()) {
					keyboard.hide();
				}
				amountEdit.requestFocus();
				return false;
			}
		});

	}

	private void makeAdapter() {
		// The keys "buy", "buyprice" and "buyvol" (and the "sell" ones on the other side) map to
		// the tip, price and amount views of a shared row layout; getNewPrice and initEmptyData
		// must use the same keys.
		myAdapter1 = new MyAdapter(getActivity(), list1, R.layout.buy_sale_list_item, new String[]{"buy","buyprice","buyvol"}, new int[]{R.id.tip,R.id.price,R.id.amount},null);
		myAdapter2 = new MyAdapter(getActivity(), list2, R.layout.buy_sale_list_item, new String[]{"sell","sellprice","sellvol"}, new int[]{R.id.tip,R.id.price,R.id.amount},null);
	}

	private void fillAdapter() {
		listView01.setLayoutAnimation(getListAnim());
		listView02.setLayoutAnimation(getListAnim());
		listView01.setAdapter(myAdapter1);
		listView02.setAdapter(myAdapter2);
	}
	
	/**
	 * Sends the sell order with the same operatetype "1" and tradetype "0" that getMaxAmount uses,
	 * plus the count and the follow flag. On success it shows the server message, resets isfollow
	 * and, if the checkbox is checked, opens the share sheet. A status ending in "004" only shows
	 * the message; any other failure shows nothing.
	 */
	private void configureOrder() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("operatetype","1"));
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("price", sellprice+""));
		params.add(new AParameter("tradetype", "0"));
		params.add(new AParameter("count",sellamount+""));
		params.add(new AParameter("isfollow",this.isfollow+""));

		OneRequest req = new OneRequest("customermocktrading", params);
		new NetworkTask(getActivity(), req, new CustomerMockTradingResponse(),new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				
				CustomerMockTradingResponse res = (CustomerMockTradingResponse) result;
				String data = res.getData();
				if(result.isSucc()){
					isfollow = 0;
					ToastHelper.showBottomInfo(getActivity(),data);
					if(checkBox.isChecked()){
						ShareActionSheet.setShareTopic("分享APP");
						ShareActionSheet.showSheet(getActivity(), "最适合上班族炒股的app", "热门股票直接给!买卖点直接给！节省99%的选股时间。");
					}
				} else if (result.getStatus().endsWith("004")){
					ToastHelper.showBottomInfo(getActivity(),data);
				}
			}
		}).execute();
				
	}
		
	/**
	 * Asks the server for the largest amount that can be sold at the given price for the current
	 * stockno. A success updates both maxAmount and its view, and onClick later reads the view
	 * back.
	 */
	private void getMaxAmount(double price) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("operatetype","1"));
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("price", price+""));
		params.add(new AParameter("tradetype", "0"));

		OneRequest req = new OneRequest("maxtradeamount", params);
		new NetworkTask(getActivity(), req, new MaxTradeAmountResponse(),new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {

				if(result.isSucc()){
				 MaxTradeAmountResponse res = (MaxTradeAmountResponse) result;
				 maxAmount = res.getData();
				 maxAmountView.setText(String.valueOf(maxAmount));
				}
				
			}
		}).execute();
	}
	
	
	/**
	 * Builds one row per level from the quote. The buy board lists levels five down to one and the
	 * sell board lists levels one up to five, so both best prices sit next to the middle of the
	 * screen. It also updates the latest-price and current-price views.
	 */
	private void getNewPrice() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("datatype", "0"));
		OneRequest req = new OneRequest("stockquotes", params);
		new NetworkTask(getActivity(), req, new StockQuotesResponse(),new NetworkTaskResponder() {
			@Override
			public void onPostExecute(
					final Response result) {
				
				if(result.isSucc()){
					StockQuotesResponse res = (StockQuotesResponse) result;	
					stocknameView.setText(res.getStockname());
					Map<String,Object> map4 = new HashMap<String,Object>();
					map4.put("buy", "买五");
					map4.put("buyprice", String.valueOf(res.getBuyprice5()));
					map4.put("buyvol",new BigDecimal(res.getBuyvol5()).toString());
					
					Map<String,Object> map3 = new HashMap<String,Object>();
					map3.put("buy", "买四");
					map3.put("buyprice", String.valueOf(res.getBuyprice4()));
					map3.put("buyvol",new BigDecimal(res.getBuyvol4()).toString());

					Map<String,Object> map2 = new HashMap<String,Object>();
					map2.put("buy", "买三");
					map2.put("buyprice", String.valueOf(res.getBuyprice3()));
					map2.put("buyvol",new BigDecimal(res.getBuyvol3()).toString());

					Map<String,Object> map1 = new HashMap<String,Object>();
					map1.put("buy", "买二");
					map1.put("buyprice", String.valueOf(res.getBuyprice2()));
					map1.put("buyvol",new BigDecimal(res.getBuyvol2()).toString());

					Map<String,Object> map = new HashMap<String,Object>();
					map.put("buy", "买一");
					map.put("buyprice", String.valueOf(res.getBuyprice1()));
					map.put("buyvol",new BigDecimal(res.getBuyvol1()).toString());

					// The list is cleared right before the refill, in place, because myAdapter1
					// holds this exact list; notifyDataSetChanged then redraws all five rows.
					clearData1();
					
					list1.add(map4);
					list1.add(map3);
					list1.add(map2);
					list1.add(map1);
					list1.add(map);
					myAdapter1.notifyDataSetChanged();

					Map<String,Object> map04 = new HashMap<String,Object>();
					map04.put("sell", "卖五");
					map04.put("sellprice", String.valueOf(res.getSellprice5()));
					map04.put("sellvol",new BigDecimal(res.getSellvol5()).toString());
					
					Map<String,Object> map03 = new HashMap<String,Object>();
					map03.put("sell", "卖四");
					map03.put("sellprice", String.valueOf(res.getSellprice4()));
					map03.put("sellvol",new BigDecimal(res.getSellvol4()).toString());

					Map<String,Object> map02 = new HashMap<String,Object>();
					map02.put("sell", "卖三");
					map02.put("sellprice", String.valueOf(res.getSellprice3()));
					map02.put("sellvol",new BigDecimal(res.getSellvol3()).toString());

					Map<String,Object> map01 = new HashMap<String,Object>();
					map01.put("sell", "卖二");
					map01.put("sellprice", String.valueOf(res.getSellprice2()));
					map01.put("sellvol",new BigDecimal(res.getSellvol2()).toString());

					Map<String,Object> map0 = new HashMap<String,Object>();
					map0.put("sell", "卖一");
					map0.put("sellprice", String.valueOf(res.getSellprice1()));
					map0.put("sellvol",new BigDecimal(res.getSellvol1()).toString());
					
					clearData2();					
					list2.add(map0);
					list2.add(map01);
					list2.add(map02);
					list2.add(map03);
					list2.add(map04);
					myAdapter2.notifyDataSetChanged();

					newpriceView.setText(String.valueOf(res.getNowprice()));
					// Only the first quote after entering the screen or picking a holding
					// overwrites the price field, so a price the user typed survives later polls.
					if(isFirst2){
						priceEdit.setText(String.valueOf(res.getNowprice()));
						priceEdit.requestFocus();
						priceEdit.setSelection(String.valueOf(res.getNowprice()).length());
						getMaxAmount(res.getNowprice());
						isFirst2 = false;
					}
					currentPriceView.setText(String.valueOf(res.getNowprice()));
					empLayout01.showComplete();
					empLayout02.showComplete();					
				}	
			}
		}).execute();
	}
	
	/**
	 * Uses the customer id from UserInfoHelper, not the customerid argument. A success with at
	 * least one holding rebuilds holdstocks and the popup item texts; an empty or null list leaves
	 * the previous holdings and items in place.
	 */
	private void getHoldStock(){			
		List<AParameter> params = new ArrayList<AParameter>();	
		params.add(new AParameter("customerid", new UserInfoHelper(getActivity()).getCustomerId() + ""));
		OneRequest req = new OneRequest("stockholds", params);
		new NetworkTask(getActivity(), req, new StockHoldsResponse(),new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {

				if(result.isSucc()){
					StockHoldsResponse res = (StockHoldsResponse) result;
					List<StockHold> holds = res.getListStockHold();
					if(holds != null && holds.size() > 0){
						if(holdstocks.size() != 0){
							holdstocks.clear();
						}
						Map<String,Object> temp;
						for(StockHold hold : holds){
							temp = new HashMap<String, Object>();
							temp.put("stockno",hold.getStockno());
							temp.put("stockname",hold.getStockname());
							holdstocks.add(temp);
						}
						if (holdstocks != null && holdstocks.size() > 0) {
							stocks = new String[holdstocks.size()];
							for(int i = 0; i < holdstocks.size(); i++){
								Map<String, Object> map = holdstocks.get(i);
								// This format is what the popup's item handler relies on when it
								// cuts the code out at characters 1 to 7.
								String newStock = " " + map.get("stockno") + "     " + map.get("stockname");
								stocks[i] = newStock;
							}
						}
						arrayAdapter = new  ArrayAdapter<String>(getActivity(),R.layout.auto_drop_text, stocks);
						listView.setAdapter(arrayAdapter);
					}
				}else{
					if(result.getStatus().endsWith("002")){
					}
				}
			}
		}).execute();
			
	}

	/**
	 * 初始化五档的空数据
	 * type = 0 卖单，type != 0买单
	 */
	private void initEmptyData(int type){
		Map<String,Object> map4 = new HashMap<String,Object>();
		if(type == 0){
			map4.put("sell", "卖五");
			map4.put("sellprice", "- -");
			map4.put("sellvol","- -");
			empList2.add(map4);
		}else{
			map4.put("buy", "买五");
			map4.put("buyprice", "- -");
			map4.put("buyvol","- -");
			empList1.add(map4);
		}
		
		Map<String,Object> map3 = new HashMap<String,Object>();
		if(type == 0){
			map3.put("sell", "卖四");
			map3.put("sellprice", "- -");
			map3.put("sellvol","- -");
			empList2.add(map3);
		}else{
			map3.put("buy", "买四");
			map3.put("buyprice", "- -");
			map3.put("buyvol","- -");
			empList1.add(map3);
		}
		
		Map<String,Object> map2 = new HashMap<String,Object>();
		if(type == 0){
			map2.put("sell", "卖三");
			map2.put("sellprice", "- -");
			map2.put("sellvol","- -");
			empList2.add(map2);
		}else{
			map2.put("buy", "买三");
			map2.put("buyprice", "- -");
			map2.put("buyvol","- -");
			empList1.add(map2);
		}
		
		Map<String,Object> map1 = new HashMap<String,Object>();
		if(type == 0){
			map1.put("sell", "卖二");
			map1.put("sellprice", "- -");
			map1.put("sellvol","- -");
			empList2.add(map1);
		}else{
			map1.put("buy", "买二");
			map1.put("buyprice", "- -");
			map1.put("buyvol","- -");
			empList1.add(map1);
		}
		
		Map<String,Object> map = new HashMap<String,Object>();
		if(type == 0){
			map.put("sell", "卖一");
			map.put("sellprice", "- -");
			map.put("sellvol","- -");
			empList2.add(map);
		}else{
			map.put("buy", "买一");
			map.put("buyprice", "- -");
			map.put("buyvol","- -");
			empList1.add(map);	
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.commit02:
			
			// Fields are copied into state before validate, which reads stockno and sellamount
			// from these fields rather than from the views.
			stockno =stocknoEdit.getText().toString().trim();	
			sellamount = amountEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(maxAmountView.getText().toString().trim())){
				// The limit is re-read from the view, so a value the server returned after the
				// last focus change still applies.
				maxAmount = Integer.valueOf(maxAmountView.getText().toString().trim());
			}
			if (NetworkHelper.isNetworkAvailable(getActivity())) {
				if (validate()) {
					// Parsed only after validate has confirmed that the price text is not empty;
					// text that is not numeric is reported as a missing price.
					try{
						sellprice = Double.valueOf(priceEdit.getText().toString().trim());
					}catch(NumberFormatException e){
						ToastHelper.showBottomInfo(getActivity(),"请输入卖出价格");
						priceEdit.requestFocus();
						return;
					}
					configureOrder();
				}
			}else{
				ToastHelper.showBottomInfo(getActivity(),R.string.network_not_connected);
			}
			break;
		}
		
	}
	
	
	/**
	 * Checks run in order, and the first failure shows one toast and returns false: code present,
	 * code six characters long, price present, then amount present. The amount must be a positive
	 * multiple of 100 and not above maxAmount. For example, 250 fails because 250 % 100 is 50, 0
	 * fails, and 300 fails when maxAmount is 200.
	 */
	private boolean validate() {

		boolean flag = false;
		if(TextUtils.isEmpty(stockno)){
			ToastHelper.showBottomInfo(getActivity(),"请输入股票号码");
			stocknoEdit.requestFocus();

		}else if(!TextUtils.isEmpty(stockno) && stockno.length() != 6){
			ToastHelper.showBottomInfo(getActivity(),"请输入6位数的股票号码");
			stocknoEdit.requestFocus();

		}else if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
			ToastHelper.showBottomInfo(getActivity(),"请输入卖出价格");
			priceEdit.requestFocus();

		} else if (TextUtils.isEmpty(sellamount)) {
			ToastHelper.showBottomInfo(getActivity(),"请输入卖出数量");
			amountEdit.requestFocus();
		} else {				
			if(!TextUtils.isEmpty(sellamount)){
				int sellAmount = Integer.valueOf(sellamount);		
				if((sellAmount % 100) != 0 || sellAmount==0 ){
					ToastHelper.showBottomInfo(getActivity(),"卖出股数需要是100的整数倍");
					return flag;
				}else if((sellAmount % 100)==0 && sellAmount != 0 && sellAmount > maxAmount){
					ToastHelper.showBottomInfo(getActivity(),"卖出股数超过最大限额");
					amountEdit.requestFocus();
					return flag;
				}
			}
			flag = true;
		}
		return flag;
	
	}
	
	/**
	 * Empties the buy board in place so the adapter keeps the same list; clearData2 does the same
	 * for the sell board.
	 */
	private void clearData1() {
		if (list1 != null) {
			list1.clear();
		}
	}

	private void clearData2() {
		if (list2 != null) {
			list2.clear();
		}
	}

	
}
