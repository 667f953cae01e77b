/*
 * Sell-order screen for a mock trading account. It polls a five-level bid/ask quote for the chosen
 * six-character stock code every 3 seconds, lists the user's holdings in a dropdown for picking
 * that code, and asks the server for the largest sellable amount whenever a price is set. Polling
 * runs through the handler and runnable pair: message 0 starts it, message 1 stops it, and
 * lifecycle and visibility callbacks send these. On commit the inputs are checked against the
 * fetched maximum and the order is sent as a mock trade.
 */
package com.galrirex.fund.fragment;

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

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.adapter.MyStockKeyboard;
import com.galrirex.fund.data.CustomerMockTradingRequest;
import com.galrirex.fund.data.CustomerMockTradingResponse;
import com.galrirex.fund.data.MaxTradeAmountRequest;
import com.galrirex.fund.data.MaxTradeAmountResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.StockHoldsRequest;
import com.galrirex.fund.data.StockHoldsResponse;
import com.galrirex.fund.data.StockQuotesRequest;
import com.galrirex.fund.data.StockQuotesResponse;
import com.galrirex.fund.domain.StockHold;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.EmptyLayout;
import com.galrirex.fund.widget.ShareActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The quote polling depends on the static keyboard, isAlive2 and stockno, which lifecycle
 * callbacks update in place rather than resetting the fragment.
 */
public class SaleFragment extends BaseFragment implements android.view.View.OnClickListener {
	private static final String TAG="SaleFragment";
	private EmptyLayout empLayout01;
	private EmptyLayout empLayout02;
	private InputMethodManager inputManager;
	private ListView listView;
	private ListView listView01;
	private ListView listView02;
	private  PopupWindow popupWindow;
	private TextView codeView;
	private TextView stocknameView;
	private TextView newpriceView;
	private TextView maxAmountView;
	private TextView currentPriceView;
	private CheckBox checkBox;
	private MyAdapter myAdapter1;
	private MyAdapter myAdapter2;
	private EditText stocknoEdit;
	private EditText priceEdit;
	private EditText amountEdit;
	/**
	 * list1 holds the buy rows and list2 the sell rows. The adapters keep these same list objects,
	 * so every refresh clears and refills them in place instead of replacing them.
	 */
	private List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
	/**
	 * Placeholder rows with "- -" values, shown until the first quote arrives.
	 */
	private List<Map<String, Object>> empList1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> empList2 = new ArrayList<Map<String, Object>>();
	private String stockno = "";
	private String stockname="";
	/**
	 * Kept as the raw text of the amount field; validate parses it.
	 */
	private String sellamount = "";
	private double sellprice;
	/**
	 * Last known sellable maximum, from getMaxAmount or re-read from maxAmountView on commit.
	 * Starts at 0, so any amount fails the limit check until a maximum has been loaded.
	 */
	private int maxAmount = 0;
	/**
	 * Static, so closeKeyBoard and isShowing can be called without an instance. They act on
	 * whichever instance last ran initView, and onDestroyView clears it.
	 */
	private static MyStockKeyboard keyboard;
	private int customerid;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null, so the fragment is expected to be created through
		// NewInstance with a bundle.
		stockno=this.getArguments().getString("stockno");
		stockname=this.getArguments().getString("stockname");
		customerid=this.getArguments().getInt("customerid", 0);
	}
	/**
	 * Reads the keys "stockno", "stockname" and "customerid" from the bundle in onCreate;
	 * customerid defaults to 0 when absent.
	 */
	public static Fragment NewInstance(Bundle bundle){
			SaleFragment saleFragment = new SaleFragment();
			saleFragment.setArguments(bundle);
			return saleFragment;
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView被调用了");
		return inflater.inflate(R.layout.trade_sale, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.i(TAG, "onViewCreated被调用了");
		initView();
		// Argument 0 fills the sell placeholders (empList2) and 1 the buy placeholders (empList1),
		// so each list starts with five "- -" rows.
		initEmptyData(0);
		initEmptyData(1);
		list1.addAll(empList1);
		list2.addAll(empList2);
		makeAdapter();
		fillAdapter();
		// isAlive2 records whether the page is currently visible. setUserVisibleHint only restarts
		// polling when this flag is set.
		isAlive2=getUserVisibleHint();
		if(isAlive2){
			getHoldStock();
		}
		// One immediate quote fetch for a preset code; the repeating poll is started by onResume,
		// which follows this call.
		if(!TextUtils.isEmpty(stockno) && stockno.length()==6){
			empLayout01.showLoading();
			empLayout02.showLoading();
			getNewPrice();
		}
		initPopUpWindow();
	}
	
	private void initPopUpWindow(){
		popupWindow=new PopupWindow(getActivity());
		popupWindow.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.pop_listview, null));	
		// Width is 46.5% of the display width, e.g. 1080 px gives (int) 502.2 = 502 px.
		popupWindow.setWidth((int) (getActivity().getWindowManager().getDefaultDisplay().getWidth()*0.465));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		listView=(ListView) popupWindow.getContentView().findViewById(R.id.pop_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Polling is stopped before the code changes and restarted after. The two messages
				// are handled in order, so removeCallbacks runs before the new post.
				handler.sendEmptyMessage(1);
				hidePopWindow();
				String newStock=arrayAdapter.getItem(position);
				// Items are built in getHoldStock as a space, the code, five spaces and the name.
				// Characters 1 to 6 are therefore the code, e.g. " 600000     X" gives "600000".
				// This relies on codes being six characters.
				stockno=newStock.subSequence(1, 7).toString();
				stocknoEdit.setText(stockno);
				stocknoEdit.setSelection(6);
				priceEdit.setText("");
				maxAmountView.setText("");
				// Lets the next successful quote prefill the price and fetch the maximum for the
				// newly chosen stock.
				isFirst2=true;
				handler.sendEmptyMessage(0);
			}
		});
	}
	
	private void showPopWindow(){
		if(this.popupWindow!=null){
			popupWindow.showAsDropDown(codeView,0,12);
			popupWindow.setAnimationStyle(R.style.popAnimation);
		}
		
	}
	
	private void hidePopWindow(){
		if(this.popupWindow!=null && this.popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		
	}
	
	@Override
	public  void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			Log.i(TAG, "isVisibleToUser====true被调用了");
			// A pager opened on this page makes it visible before it is attached; onViewCreated
			// loads the holdings then.
			if(getActivity()!=null){
				getHoldStock();
			}
			// When the page is visible, the code is re-read from the edit box. Polling restarts
			// only for a six-character code and is stopped otherwise.
			if(isAlive2){
				if(stocknoEdit!=null){
					stockno=stocknoEdit.getText().toString().trim();
				}
				if(!TextUtils.isEmpty(stockno)){
					if(stockno.length()==6){
						handler.sendEmptyMessage(0);
					}else{
						handler.sendEmptyMessage(1);
					}
				}else{
					handler.sendEmptyMessage(1);
				}
			}
		}else{
			// Hidden pages stop polling so only the visible page requests quotes.
			handler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onPause() {
		Log.i(TAG, "onPause被调用了");
		isAlive2=false;
		// Stops the 3-second poll while paused; onResume restarts it only if the page is the
		// visible one.
		handler.sendEmptyMessage(1);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		Log.i(TAG, "onResume被调用了");
		isAlive2=true;
		if(this.getUserVisibleHint()){
			handler.sendEmptyMessage(0);
		}	
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		Log.i(TAG, "onDestroyView被调用了");
		isAlive2=false;
		// Clearing the static keyboard stops closeKeyBoard and isShowing from reaching a destroyed
		// view. A null stockno makes the runnable stop rescheduling, and pending quote responses
		// then fail the reqStockno check and are dropped.
		keyboard=null;
		stockno=null;
		super.onDestroyView();
	}
	
	public static  void closeKeyBoard(){
		if(keyboard!=null && keyboard.isShowing()){
			keyboard.hide();
		}
	}
	
	public static  boolean isShowing(){
		if(keyboard!=null){
			return keyboard.isShowing();
		}
		return false;
	}
	
	private void initView() {
		inputManager=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		listView01 = (ListView) getView().findViewById(R.id.listview_03);
		listView02 = (ListView) getView().findViewById(R.id.listview_04);
		empLayout01=new EmptyLayout(getActivity(), listView01);
		empLayout02=new EmptyLayout(getActivity(), listView02);
		codeView=(TextView) getView().findViewById(R.id.code2);
		stocknoEdit = (EditText) getView().findViewById(R.id.stockNoEdit02);
		stocknoEdit.setText(stockno);
		if(!TextUtils.isEmpty(stockno)){
			stocknoEdit.setSelection(6);
		}
		priceEdit = (EditText) getView().findViewById(R.id.price02);
		amountEdit = (EditText) getView().findViewById(R.id.amount02);
		// A custom stock keyboard is attached to the code field, so the system soft input is
		// hidden and kept from showing on focus.
		inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
		keyboard=new MyStockKeyboard(getActivity(), stocknoEdit, R.id.chart_keyboard_view02);
		keyboard.setSoftInputShownOnFocus(false);
		stocknameView = (TextView) getView().findViewById(R.id.stockname02);
		if(!TextUtils.isEmpty(stockname)){
			stocknameView.setText(stockname);
		}
		newpriceView = (TextView) getView().findViewById(R.id.newPrice02);
		maxAmountView = (TextView) getView().findViewById(R.id.maxAmount02);
		currentPriceView=(TextView) getView().findViewById(R.id.currentPrice02);
		getView().findViewById(R.id.commit02).setOnClickListener(this);
		checkBox=(CheckBox) getView().findViewById(R.id.choose02);
		stocknoEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setSoftInputShownOnFocus(stocknoEdit, false);
				inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
				// With no holdings, returning false lets normal touch handling run, so the click
				// listener below can report that there is nothing to sell. With holdings, the
				// touch is consumed to open the holdings dropdown.
				if(holdstocks.size()==0){
					return false;
				}else{		
					showPopWindow();
					stocknoEdit.requestFocus();			
					return true;
				}
					
			}
		});
		
		stocknoEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSoftInputShownOnFocus(stocknoEdit, false);
				inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
				if(holdstocks.size()==0){
					showDialog("当前没有股票可卖");
				}
			}
		});
		priceEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The custom code keyboard is closed before the price field takes focus. Returning
				// false keeps the normal touch handling, so the system keyboard can open for price
				// entry.
				if(keyboard!=null && keyboard.isShowing()){
					keyboard.hide();
				}
				priceEdit.requestFocus();
				return false;
			}
		});
		
		priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The max sellable amount is refreshed when the price field loses focus. Text that
				// does not parse as a double is ignored.
				if(!hasFocus){
					if(!TextUtils.isEmpty(priceEdit.getText().toString().trim())){
						try{
							sellprice=Double.valueOf(priceEdit.getText().toString().trim());
							getMaxAmount(sellprice);
						}catch(NumberFormatException e){
						}
					}
				}
			}
		});
		
		amountEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same handling as the price field: hide the custom keyboard, then let the default
				// touch behaviour run.
				if(keyboard!=null && keyboard.isShowing()){
					keyboard.hide();
				}
				amountEdit.requestFocus();
				return false;
			}
		});

	}

	//创建Adapter
	private void makeAdapter() {
		// Column keys map to the row views in order: label to tip, price to price, volume to
		// amount. list1 uses the "buy" keys and list2 the "sell" keys.
		myAdapter1 = new MyAdapter(getActivity(),
				list1, R.layout.buy_sale_list_item,
				new String[] { "buy", "buyprice","buyvol" },
				new int[] { R.id.tip, R.id.price,R.id.amount }, null);
		myAdapter2 = new MyAdapter(getActivity(), list2,
				R.layout.buy_sale_list_item, new String[] { "sell", "sellprice","sellvol" },
				new int[] { R.id.tip, R.id.price,R.id.amount }, null);

	}

	//进行填充
	private void fillAdapter() {
		listView01.setLayoutAnimation(getListAnim());
		listView02.setLayoutAnimation(getListAnim());
		listView01.setAdapter(myAdapter1);
		listView02.setAdapter(myAdapter2);
	}


	private void initData1() {
		empLayout01.showLoading();
		Map<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("buy", "买五");
		map.put("buyprice", String.valueOf(10.21));
		map.put("buyvol", String.valueOf(1000));
		Map<String, Object> map1;
		map1 = new HashMap<String, Object>();
		map1.put("buy", "买四");
		map1.put("buyprice", String.valueOf(21.9));
		map1.put("buyvol", String.valueOf(900));
		Map<String, Object> map2;
		map2 = new HashMap<String, Object>();
		map2.put("buy", "买三");
		map2.put("buyprice", String.valueOf(7.53));
		map2.put("buyvol", String.valueOf(200));
		Map<String, Object> map3;
		map3 = new HashMap<String, Object>();
		map3.put("buy", "买二");
		map3.put("buyprice", String.valueOf(68.24));
		map3.put("buyvol", String.valueOf(3400));
		Map<String, Object> map4;
		map4 = new HashMap<String, Object>();
		map4.put("buy", "买一");
		map4.put("buyprice", String.valueOf(30.11));
		map4.put("buyvol", String.valueOf(2100));
		clearData1();
		list1.add(map);
		list1.add(map1);
		list1.add(map2);
		list1.add(map3);
		list1.add(map4);
		myAdapter1.notifyDataSetChanged();
		empLayout01.showComplete();
	}

	private void initData2() {
		empLayout02.showLoading();
		Map<String, Object> map5;
		map5 = new HashMap<String, Object>();
		map5.put("sell", "卖五");
		map5.put("sellprice", String.valueOf(10.21));
		map5.put("sellvol", String.valueOf(1000));
		Map<String, Object> map6;
		map6 = new HashMap<String, Object>();
		map6.put("sell", "卖四");
		map6.put("sellprice", String.valueOf(21.9));
		map6.put("sellvol", String.valueOf(900));
		Map<String, Object> map7;
		map7 = new HashMap<String, Object>();
		map7.put("sell", "卖三");
		map7.put("sellprice", String.valueOf(7.53));
		map7.put("sellvol", String.valueOf(200));
		Map<String, Object> map8;
		map8 = new HashMap<String, Object>();
		map8.put("sell", "卖二");
		map8.put("sellprice", String.valueOf(68.24));
		map8.put("sellvol", String.valueOf(3400));
		Map<String, Object> map9;
		map9 = new HashMap<String, Object>();
		map9.put("sell", "卖一");
		map9.put("sellprice", String.valueOf(30.11));
		map9.put("sellvol", String.valueOf(2100));
		clearData2();
		list2.add(map5);
		list2.add(map6);
		list2.add(map7);
		list2.add(map8);
		list2.add(map9);
		myAdapter2.notifyDataSetChanged();
		empLayout02.showComplete();
	}

	/**
	 * Submits the order built from fields that onClick set just before this call. Operatetype 1
	 * matches the value used in getMaxAmount for this sell screen.
	 */
	private void configureOrder() {
		CustomerMockTradingRequest req=new CustomerMockTradingRequest();
		req.setStockno(stockno);
		req.setTradetype(0);
		req.setPrice(sellprice);
		req.setBuycount(sellamount);
		req.setOperatetype(1);
		new NetworkTask(getActivity(),req,new CustomerMockTradingResponse(),new NetworkTaskResponder(){

			@Override
			public void onPostExecute(Response result) {
				CustomerMockTradingResponse res=(CustomerMockTradingResponse) result;
				String data=res.getData();
				// On success the server text is shown as a toast, and the share sheet follows if
				// the share box is ticked. A failure whose status ends in "004" shows the server
				// text as a dialog; other failures show nothing.
				if(result.isSucc()){
					showCustomToast(data);
					if(checkBox.isChecked()){
						ShareActionSheet.setShareTopic("分享APP");
						ShareActionSheet.showSheet(getActivity(), "最适合上班族炒股的app", "热门股票直接给!买卖点直接给！节省99%的选股时间。");
					}
				}else if(result.getStatus().endsWith("004")){
					showDialog(data);
				}
			}
			
		}).execute();
	}

	/**
	 * Asks the server for the largest amount sellable at the given price for the current stockno.
	 * Only a successful reply updates maxAmount and its label; on failure the old value stays.
	 */
	private void getMaxAmount(double price){
		MaxTradeAmountRequest req=new MaxTradeAmountRequest();
		req.setOperatetype(1);
		req.setStockno(stockno);
		req.setPrice(price);
		req.setTradetype(0);
		new NetworkTask(getActivity(), req, new MaxTradeAmountResponse(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					MaxTradeAmountResponse res=(MaxTradeAmountResponse) result;
					maxAmount=res.getData();
					maxAmountView.setText(String.valueOf(maxAmount));
				}
			}
		}).execute();
	}
	
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// 0 starts the quote poll by running the runnable now, 1 cancels any pending run, and
			// 2 does nothing.
			switch(msg.what){
			case 0:
				handler.post(runnable);
				break;
			case 1:
				handler.removeCallbacks(runnable);
				break;
			case 2:
				break;
			}
		};
	};
	
	private Runnable runnable=new Runnable() {
		@Override
		public void run() {
			// Each run fetches one quote and schedules the next one 3000 ms later. Once stockno is
			// empty, null or not six characters, nothing is rescheduled and polling ends.
			if(!TextUtils.isEmpty(stockno) && stockno.length()==6){
				getNewPrice();
				handler.postDelayed(runnable, 3000);
			}
		}
	};
	
	private boolean isAlive2=false;
	private List<Map<String, Object>> holdstocks=new ArrayList<Map<String,Object>>();
	private String[] stocks;
	private ArrayAdapter<String> arrayAdapter;
	private boolean isFirst2=true;
	private void getNewPrice(){
		StockQuotesRequest req=new StockQuotesRequest();
		req.setStockno(stockno);
		// Captures the code this request was made for. A reply that arrives after the user
		// switched stocks is dropped instead of overwriting the new stock's quote.
		final String reqStockno=stockno;
		req.setDatatype(0);
		new NetworkTask(getActivity(), req, new StockQuotesResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				if(!reqStockno.equals(stockno)){
					return;
				}
				if(result.isSucc()){
					StockQuotesResponse res=(StockQuotesResponse) result;
					stocknameView.setText(res.getStockname());
					Map<String, Object> map;
					map = new HashMap<String, Object>();
					map.put("buy", "买五");
					map.put("buyprice", String.valueOf(res.getBuyprice5()));
					map.put("buyvol", String.valueOf(res.getBuyvol5()));
					Map<String, Object> map1;
					map1 = new HashMap<String, Object>();
					map1.put("buy", "买四");
					map1.put("buyprice", String.valueOf(res.getBuyprice4()));
					map1.put("buyvol", String.valueOf(res.getBuyvol4()));
					Map<String, Object> map2;
					map2 = new HashMap<String, Object>();
					map2.put("buy", "买三");
					map2.put("buyprice", String.valueOf(res.getBuyprice3()));
					map2.put("buyvol", String.valueOf(res.getBuyvol3()));
					Map<String, Object> map3;
					map3 = new HashMap<String, Object>();
					map3.put("buy", "买二");
					map3.put("buyprice", String.valueOf(res.getBuyprice2()));
					map3.put("buyvol", String.valueOf(res.getBuyvol2()));
					Map<String, Object> map4;
					map4 = new HashMap<String, Object>();
					map4.put("buy", "买一");
					map4.put("buyprice", String.valueOf(res.getBuyprice1()));
					map4.put("buyvol", String.valueOf(res.getBuyvol1()));
					// Buy rows are listed from level five down to level one.
					clearData1();
					list1.add(map);
					list1.add(map1);
					list1.add(map2);
					list1.add(map3);
					list1.add(map4);
					myAdapter1.notifyDataSetChanged();
					Map<String, Object> map5;
					map5 = new HashMap<String, Object>();
					map5.put("sell", "卖五");
					map5.put("sellprice", String.valueOf(res.getSellprice5()));
					map5.put("sellvol", String.valueOf(res.getSellvol5()));
					Map<String, Object> map6;
					map6 = new HashMap<String, Object>();
					map6.put("sell", "卖四");
					map6.put("sellprice", String.valueOf(res.getSellprice4()));
					map6.put("sellvol", String.valueOf(res.getSellvol4()));
					Map<String, Object> map7;
					map7 = new HashMap<String, Object>();
					map7.put("sell", "卖三");
					map7.put("sellprice", String.valueOf(res.getSellprice3()));
					map7.put("sellvol", String.valueOf(res.getSellvol3()));
					Map<String, Object> map8;
					map8 = new HashMap<String, Object>();
					map8.put("sell", "卖二");
					map8.put("sellprice", String.valueOf(res.getSellprice2()));
					map8.put("sellvol", String.valueOf(res.getSellvol2()));
					Map<String, Object> map9;
					map9 = new HashMap<String, Object>();
					map9.put("sell", "卖一");
					map9.put("sellprice", String.valueOf(res.getSellprice1()));
					map9.put("sellvol", String.valueOf(res.getSellvol1()));
					// Sell rows are added from level one up to level five, the reverse of the buy
					// side.
					clearData2();
					list2.add(map9);
					list2.add(map8);
					list2.add(map7);
					list2.add(map6);
					list2.add(map5);
					myAdapter2.notifyDataSetChanged();
					newpriceView.setText(String.valueOf(res.getNowprice()));
					// Only the first quote prefills the price, places the cursor at its end and
					// loads the maximum at that price. Later polls leave the user's price alone.
					if(isFirst2){
						priceEdit.setText(String.valueOf(res.getNowprice()));
						priceEdit.requestFocus();
						priceEdit.setSelection(String.valueOf(res.getNowprice()).length());
						getMaxAmount(res.getNowprice());
						isFirst2=false;
					}
					currentPriceView.setText(String.valueOf(res.getCurrentsell()));
					empLayout01.showComplete();
					empLayout02.showComplete();
				}
			}
		}).execute();
	}

	/**
	 * Loads the holdings that feed the stock-code dropdown. The request uses
	 * service.getCustomerId() rather than the customerid field.
	 */
	private void getHoldStock(){
		StockHoldsRequest req=new StockHoldsRequest();
		req.setCustomerid(service.getCustomerId());
		new NetworkTask(getActivity(), req, new StockHoldsResponse(),new NetworkTaskResponder(){

			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					StockHoldsResponse res=(StockHoldsResponse) result;
					List<StockHold> holds=res.getListStockHold();
					// A null or empty holdings list leaves the previous holdstocks and adapter
					// unchanged.
					if(holds!=null && holds.size()>0){

						// The list is rebuilt from scratch, so repeated visibility changes do not
						// duplicate entries.
						if(holdstocks.size()!=0){
							holdstocks.clear();
						}
						for(StockHold hold:holds){
							Map<String, Object> map=new HashMap<String, Object>();
							map.put("stockno", hold.getStockno());
							map.put("stockname", hold.getStockname());
							holdstocks.add(map);
						}
						if(holdstocks!=null && holdstocks.size()>0){
							stocks=new String[holdstocks.size()];
							for(int i=0;i<holdstocks.size();i++){
								Map<String, Object> map=holdstocks.get(i);
								String newStock=" " + map.get("stockno") + "     " + map.get("stockname");
								stocks[i]=newStock;
							}
						}
						// listView is created in initPopUpWindow, which onViewCreated runs after
						// starting this request.
						arrayAdapter=new ArrayAdapter<String>(getActivity(), R.layout.auto_drop_text, stocks);
						listView.setAdapter(arrayAdapter);
					}
				}else{
					result.getStatus().endsWith("002");
				}
			}
			
		}).execute();
	}
	
	private void initHoldData() {
		for(int i=0;i<6;i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("stockno", "600000");
			map.put("stockname", "浦发银行");
			map.put("pinyin", "PFYH");
			holdstocks.add(map);
		}
	}
	
	/**
	 * Both branches add the five levels in the order five to one, so each placeholder list ends
	 * with 5 rows.
	 */
	private void initEmptyData(int type) {
		Map<String, Object> map5;
		map5 = new HashMap<String, Object>();
		if (type == 0) {
			map5.put("sell", "卖五");
			map5.put("sellprice", "- -");
			map5.put("sellvol", "- -");
			empList2.add(map5);
		} else {
			map5.put("buy", "买五");
			map5.put("buyprice", "- -");
			map5.put("buyvol", "- -");
			empList1.add(map5);
		}

		Map<String, Object> map6;
		map6 = new HashMap<String, Object>();
		if (type == 0) {
			map6.put("sell", "卖四");
			map6.put("sellprice", "- -");
			map6.put("sellvol", "- -");
			empList2.add(map6);
		} else {
			map6.put("buy", "买四");
			map6.put("buyprice", "- -");
			map6.put("buyvol", "- -");
			empList1.add(map6);
		}
		Map<String, Object> map7;
		map7 = new HashMap<String, Object>();
		if (type == 0) {
			map7.put("sell", "卖三");
			map7.put("sellprice", "- -");
			map7.put("sellvol", "- -");
			empList2.add(map7);
		} else {
			map7.put("buy", "买三");
			map7.put("buyprice", "- -");
			map7.put("buyvol", "- -");
			empList1.add(map7);
		}
		Map<String, Object> map8;
		map8 = new HashMap<String, Object>();
		if (type == 0) {
			map8.put("sell", "卖二");
			map8.put("sellprice", "- -");
			map8.put("sellvol", "- -");
			empList2.add(map8);
		} else {
			map8.put("buy", "买二");
			map8.put("buyprice", "- -");
			map8.put("buyvol", "- -");
			empList1.add(map8);
		}
		Map<String, Object> map9;
		map9 = new HashMap<String, Object>();
		if (type == 0) {
			map9.put("sell", "卖一");
			map9.put("sellprice", "- -");
			map9.put("sellvol", "- -");
			empList2.add(map9);
		} else {
			map9.put("buy", "买一");
			map9.put("buyprice", "- -");
			map9.put("buyvol", "- -");
			empList1.add(map9);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit02:
			// stockno and sellamount are taken from the fields at commit time, since the user may
			// have typed a code instead of picking it from the dropdown.
			stockno=stocknoEdit.getText().toString().trim();
			sellamount=amountEdit.getText().toString().trim();
			// The label text comes from String.valueOf(int) in getMaxAmount, so it parses back to
			// the same maximum. If it is empty, the earlier maxAmount value is kept.
			if(!TextUtils.isEmpty(maxAmountView.getText().toString().trim())){
				maxAmount=Integer.valueOf(maxAmountView.getText().toString().trim());
			}
			// The network check comes before validation, so an offline user gets only the
			// connection dialog.
			if(!NetworkHelper.isNetworkAvailable(getActivity())){
				showDialog("当前网络连接不稳定，请检查你的网络设置");
				break;
			}
			if(validate()){
				// validate has checked that the price text is non-empty; text that is not numeric
				// is reported as a missing price.
				try{
					sellprice=Double.valueOf(priceEdit.getText().toString().trim());
				}catch(NumberFormatException e){
					showDialog("请输入卖出价格");
					priceEdit.requestFocus();
					break;
				}
				configureOrder();
			}
			break;
		}
	}

	/**
	 * Checks run in order: code present, code six characters, price present, amount present, then
	 * amount rules. The first failure shows its dialog and returns false; only the last branch
	 * returns true.
	 */
	private boolean validate() {
			if (TextUtils.isEmpty(stockno)) {
				showDialog("请输入股票号码");
				stocknoEdit.requestFocus();
			} else if(!TextUtils.isEmpty(stockno) && stockno.length() != 6){
				showDialog("请输入6位数的股票号码");
				stocknoEdit.requestFocus();
			}else if (TextUtils.isEmpty(priceEdit.getText()
					.toString().trim())) {
				showDialog("请输入卖出价格");
				priceEdit.requestFocus();
			} else if (TextUtils.isEmpty(sellamount)) {
				showDialog("请输入卖出数量");
				amountEdit.requestFocus();
			} else if(!TextUtils.isEmpty(sellamount)){
				int sellAmount=Integer.valueOf(sellamount);
				// The amount must be a positive multiple of 100. For example, 250 gives 250 % 100
				// = 50 and is rejected, and 0 is rejected explicitly.
				if(sellAmount%100!=0 || sellAmount==0){
					showDialog("卖出股数需要是100的整数倍");
					return false;
				}else if(sellAmount%100==0 && sellAmount!=0 && sellAmount>maxAmount){
					showDialog("卖出股数超过最大限额");
					amountEdit.requestFocus();
					return false;
				}else{
					return true;
				}	
			}
		return false;
	}
	
	/**
	 * The list is cleared in place so that myAdapter1 keeps the same list it was built with.
	 */
	private void clearData1() {
		if(list1!=null){
			list1.clear();
		}
	}

	private void clearData2() {
		if(list2!=null){
			list2.clear();
		}
	}
	
}
