/*
 * Runs a buy-order screen for a six-character stock code. The code field autocompletes from a
 * locally queried stock list, which is also shown in a popup list, and a valid code starts a quote
 * refresh loop. The Handler starts that loop with message 0 and stops it with message 1, and the
 * Runnable reposts itself every 3000 ms while the code is six characters long; lifecycle and
 * visibility callbacks choose which message to send. Each quote refills the two five-row lists
 * behind the bid and ask ListViews. The first quote after a code is chosen also fills the price
 * field and asks the server for the maximum buyable amount. The commit button checks code, price
 * and amount against that maximum before sending the order request.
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
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.chart.kayboard.MyKeyboardUtli;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.data.CustomerMockTradingRequest;
import com.galrirex.fund.data.CustomerMockTradingResponse;
import com.galrirex.fund.data.MaxTradeAmountRequest;
import com.galrirex.fund.data.MaxTradeAmountResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.StockQuotesRequest;
import com.galrirex.fund.data.StockQuotesResponse;
import com.galrirex.fund.domain.StockEntity;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.AllStockQuery;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.EmptyLayout;
import com.galrirex.fund.widget.ShareActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyFragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = "BuyFragment";
	private  AutoCompleteTextView stocknoEdit; // 自动补全文本框
	private  EditText priceEdit;
	private  EditText amountEdit;
	/**
	 * Static so the static closeKeyBoard and isShowing can reach it without an instance; initView
	 * sets it and onDestroyView nulls it, after which both static methods just report or do
	 * nothing.
	 */
	private static MyKeyboardUtli keyboardUtli;
	private InputMethodManager inputManager ;
	
	private TextView stocknameView;
	private TextView codeView;
	private TextView newpriceView;
	private TextView maxAmountView;
	private TextView currentPriceView;
	private PopupWindow popupWindow;
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private ListView listView01;
	private ListView listView02;
	private EmptyLayout empLayout01;
	private EmptyLayout empLayout02;
	private CheckBox checkBox;
	
	private MyAdapter myAdapter1;
	/**
	 * Backing list for the bid adapter, cleared and refilled in place and followed by
	 * notifyDataSetChanged on myAdapter1; list2 plays the same role for the ask side.
	 */
	private List<Map<String,Object>> list1=new ArrayList<Map<String,Object>>();
	private MyAdapter myAdapter2;
	private List<Map<String,Object>> list2=new ArrayList<Map<String,Object>>();
	
	/**
	 * Placeholder rows with dashes, built once by initEmptyData and copied into list1 and list2 so
	 * each list shows five labelled rows before any quote arrives.
	 */
	private List<Map<String,Object>> empList1=new ArrayList<Map<String,Object>>();
	private List<Map<String,Object>> empList2=new ArrayList<Map<String,Object>>();
	
	private int customerid;
	/**
	 * The refresh loop, getNewPrice, getMaxAmount and validate all read this code; a quote
	 * response is dropped when it no longer matches the code its request was sent for.
	 */
	private String stockno="";
	private String stockname="";
	private String buyamount="";
	
	/**
	 * Set from the price field on focus loss and again at commit, then sent with the order.
	 */
	private double buyprice;
	/**
	 * validate compares the entered amount with this; while it is 0, an amount of 100 fails
	 * because 100 > 0.
	 */
	private int maxAmount=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		stockno=bundle.getString("stockno");
		stockname=bundle.getString("stockname");
		customerid=bundle.getInt("customerid", 0);
	}
	
	/**
	 * The bundle is expected to carry the keys onCreate reads: stockno, stockname and customerid.
	 */
	public static Fragment NewInstance(Bundle bundle){
		BuyFragment fragment=new BuyFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView被调用了");
		return inflater.inflate(R.layout.trade_buy, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.i(TAG, "onViewCreated被调用了");
		// initView must run first because it creates the ListViews and EmptyLayouts that
		// fillAdapter uses; initEmptyData(0) fills the ask placeholders and initEmptyData(1) the
		// bid placeholders.
		initView();
		initEmptyData(0);
		initEmptyData(1);
		list1.addAll(empList1);
		list2.addAll(empList2);
		
		makeAdapter();
		fillAdapter();
	}

	private void initView() {
		inputManager=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		listView01=(ListView) getView().findViewById(R.id.listview_01);
		listView02=(ListView) getView().findViewById(R.id.listview_02);
		
		//listview 中显示空数据提示
		empLayout01=new EmptyLayout(getActivity(), listView01);
		empLayout02=new EmptyLayout(getActivity(), listView02);
		
		codeView=(TextView) getView().findViewById(R.id.code1);
		stocknoEdit=(AutoCompleteTextView) getView().findViewById(R.id.stockNoEdit);
		stocknoEdit.setText(stockno);
		if(!TextUtils.isEmpty(stockno)){
			// Puts the cursor at index 6, the end of a six-character code.
			stocknoEdit.setSelection(6);
		}
		
		// The popup must exist before getAllStockInfo, which gives the popup's ListView the same
		// adapter as the autocomplete field.
		initPopUpWindow();
		getAllStockInfo();
		priceEdit=(EditText) getView().findViewById(R.id.price);
		amountEdit=(EditText) getView().findViewById(R.id.amount);
		keyboardUtli=new MyKeyboardUtli(getActivity(), stocknoEdit, R.id.kayboard_view);
		keyboardUtli.editTextShowKeyboard();
		stocknameView=(TextView) getView().findViewById(R.id.stockname);
		if(!TextUtils.isEmpty(stockname)){
			stocknameView.setText(stockname);
		}
		newpriceView=(TextView) getView().findViewById(R.id.newPrice);
		maxAmountView=(TextView) getView().findViewById(R.id.maxAmount);
		maxAmountView.setText("");
		currentPriceView=(TextView) getView().findViewById(R.id.currentPrice);
		getView().findViewById(R.id.commit).setOnClickListener(this);
		checkBox=(CheckBox) getView().findViewById(R.id.choose);
		
		// Hides the system soft input, shows the keyboard helper, and returns true so the field's
		// own touch handling does not run.
		stocknoEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				inputManager.hideSoftInputFromWindow(stocknoEdit.getWindowToken(), 0);
				if(keyboardUtli!=null && !keyboardUtli.isShowing()){
					keyboardUtli.show();
				}
				stocknoEdit.requestFocus();
				return true;
			}
		});
		// Items are built as "code   name   pinyin", so subSequence(0, 6) takes the code. Message
		// 1 stops the old loop before the code changes; isFirst is reset so the next quote seeds
		// the price and maximum; then message 0 restarts the loop.
		stocknoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				stocknoEdit.dismissDropDown();
				if(keyboardUtli!=null && keyboardUtli.isShowing()){
					keyboardUtli.hide();
				}
				handler.sendEmptyMessage(1);
				String newStock=adapter.getItem(position);
				stockno=newStock.subSequence(0, 6).toString();
				stocknoEdit.setText(stockno);
				stocknoEdit.setSelection(6);
				priceEdit.setText("");
				maxAmountView.setText("");
				isFirst=true;
				handler.sendEmptyMessage(0);
			}
			
		});
		// Returns false so the EditText still handles the touch as usual; it only hides the
		// keyboard helper first.
		priceEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(keyboardUtli!=null && keyboardUtli.isShowing()){
					keyboardUtli.hide();
				}
				priceEdit.requestFocus();
				return false;
			}
		});
		// On losing focus with non-empty text, the price is parsed and the maximum amount is
		// requested for it; text that is not a number is ignored, leaving buyprice and the shown
		// maximum as they were.
		priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && !TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
					try{
						buyprice=Double.valueOf(priceEdit.getText().toString().trim());
						getMaxAmount(buyprice);
					}catch(NumberFormatException e){
					}
				}
			}
		});
		
		amountEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(keyboardUtli!=null && keyboardUtli.isShowing()){
					keyboardUtli.hide();
				}
				amountEdit.requestFocus();
				return false;
			}
		});
		
		// The loop is only started from setUserVisibleHint while isAlive1 is true, so the current
		// hint is recorded here.
		isAlive1=getUserVisibleHint();
		// With a six-character code from the arguments, one quote is fetched at once; repeated
		// refresh still waits for message 0.
		if(!TextUtils.isEmpty(stockno) && stockno.length()==6){
			getNewPrice();
		}
	}
	
	private void initPopUpWindow() {
		popupWindow=new PopupWindow(getActivity());
		// The popup is 255 pixels wide and 46.5% of the display height.
		popupWindow.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.pop_listview, null));
		popupWindow.setWidth(255);
		popupWindow.setHeight((int)(getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.465));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		listView=(ListView) popupWindow.getContentView().findViewById(R.id.pop_listview);
		// Shares the autocomplete adapter, but takes the characters at indexes 1 to 6 of the
		// chosen item as the code, then resets and restarts the loop the same way as the
		// autocomplete listener.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				handler.sendEmptyMessage(1);
				hidePopWindow();
				String newStock=adapter.getItem(position);
				stockno=newStock.subSequence(1, 7).toString();
				stocknoEdit.setText(stockno);
				stocknoEdit.setSelection(6);
				priceEdit.setText("");
				maxAmountView.setText("");
				isFirst=true;
				handler.sendEmptyMessage(0);
			}
		});
	}
	
	private void showPopWindow(){
		if(popupWindow!=null){
			// Drops the popup below codeView, shifted 12 pixels down.
			popupWindow.showAsDropDown(codeView, 0, 12);
			popupWindow.setAnimationStyle(R.style.popAnimation);
		}
	}
	
	
	private void hidePopWindow(){
		if(popupWindow!=null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && isAlive1){
			Log.i(TAG, "isVisibleToUser====true被调用了");
			if(stocknoEdit!=null){
				stockno=stocknoEdit.getText().toString().trim();
			}
			if(!TextUtils.isEmpty(stockno)) {
				 if(stockno.length()==6) {
					handler.sendEmptyMessage(0);
				 }else{
					handler.sendEmptyMessage(1);
				 }
			}else{
				handler.sendEmptyMessage(1);
			}
			
		}else{
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Each message 0 posts one more immediate run of the Runnable; message 1 removes every pending
	 * run.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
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
	 * The six-character check runs on every pass, so once the code changes to something else
	 * nothing is reposted and the chain ends.
	 */
	private Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			if(!TextUtils.isEmpty(stockno) && stockno.length()==6){
				getNewPrice();
				//每隔3秒自动刷新一的最新价格
				handler.postDelayed(runnable, 3000);
			}
		}
	};
	
	/**
	 * True between onResume and onPause.
	 */
	private boolean isAlive1=false;
	/**
	 * While true, the next successful quote seeds the price field and the maximum amount request.
	 */
	private boolean isFirst=true;
	@Override
	public void onPause() {
		Log.i(TAG, "onPause被调用了");
		isAlive1=false;
		// Stops the refresh while the fragment is not in the foreground.
		handler.sendEmptyMessage(1);
		super.onPause();
	}
	@Override
	public void onResume() {
		Log.i(TAG, "onResume被调用了");
		isAlive1=true;
		// Restarts the refresh only when the fragment is the visible page.
		if(getUserVisibleHint()){
			handler.sendEmptyMessage(0);
		}
		super.onResume();
	}
	@Override
	public void onDestroyView() {
		Log.i(TAG, "onDestroyView被调用了");
		isAlive1=false;
		keyboardUtli=null;
		// With stockno null, TextUtils.isEmpty stops the Runnable from reposting, and pending
		// quote responses are dropped because reqStockno.equals(null) is false.
		stockno=null;
		super.onDestroyView();
	}
	
	public static void closeKeyBoard(){
		if(keyboardUtli!=null && keyboardUtli.isShowing()){
			keyboardUtli.hide();
		}
	}
	
	public static boolean isShowing(){
		if(keyboardUtli!=null && keyboardUtli.isShowing()){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * The key arrays map each row's map entries to the tip, price and amount views of
	 * buy_sale_list_item; both sides use that one layout.
	 */
	private void makeAdapter(){
		myAdapter1=new MyAdapter(getActivity(),list1,R.layout.buy_sale_list_item
				,new String[]{"buy","buyprice","buyvol"},
				new int[]{R.id.tip,R.id.price,R.id.amount},null);
		
		myAdapter2=new MyAdapter(getActivity(),list2,R.layout.buy_sale_list_item
				,new String[]{"sell","sellprice","sellvol"},
				new int[]{R.id.tip,R.id.price,R.id.amount},null);	
	}
	
	private void fillAdapter() {
		// Layout animations are set before the adapters, so the first fill of each list is
		// animated.
		listView01.setLayoutAnimation(getListAnim());
		listView02.setLayoutAnimation(getListAnim());
		listView01.setAdapter(myAdapter1);
		listView02.setAdapter(myAdapter2);
	}
	
	@SuppressWarnings("unused")
	private void initData1(){
		empLayout01.showLoading();
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("buy", "买五");
		map.put("buyprice", String.valueOf(10.21));
		map.put("buyvol", String.valueOf(1000));
		
		Map<String,Object> map1=new HashMap<String, Object>();
		map1.put("buy", "买四");
		map1.put("buyprice", String.valueOf(21.9));
		map1.put("buyvol", String.valueOf(900));
		
		Map<String,Object> map2=new HashMap<String, Object>();
		map2.put("buy", "买三");
		map2.put("buyprice", String.valueOf(7.53));
		map2.put("buyvol", String.valueOf(200));
		
		Map<String,Object> map3=new HashMap<String, Object>();
		map3.put("buy", "买二");
		map3.put("buyprice", String.valueOf(68.24));
		map3.put("buyvol", String.valueOf(3400));
		
		Map<String,Object> map4=new HashMap<String, Object>();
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
	
	@SuppressWarnings("unused")
	private void initData2(){
		empLayout02.showLoading();
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("sell", "卖五");
		map.put("sellprice", String.valueOf(10.21));
		map.put("sellvol", String.valueOf(1000));
		
		Map<String,Object> map1=new HashMap<String, Object>();
		map1.put("sell", "卖四");
		map1.put("sellprice", String.valueOf(21.9));
		map1.put("sellvol", String.valueOf(900));
		
		Map<String,Object> map2=new HashMap<String, Object>();
		map2.put("sell", "卖三");
		map2.put("sellprice", String.valueOf(7.53));
		map2.put("sellvol", String.valueOf(200));
		
		Map<String,Object> map3=new HashMap<String, Object>();
		map3.put("sell", "卖二");
		map3.put("sellprice", String.valueOf(68.24));
		map3.put("sellvol", String.valueOf(3400));
		
		Map<String,Object> map4=new HashMap<String, Object>();
		map4.put("sell", "卖一");
		map4.put("sellprice", String.valueOf(30.11));
		map4.put("sellvol", String.valueOf(2100));
		

		clearData2();
		list2.add(map);
		list2.add(map1);
		list2.add(map2);
		list2.add(map3);
		list2.add(map4);
		myAdapter2.notifyDataSetChanged();
		empLayout02.showComplete();
	}
	
	/**
	 * The trade and operate types are both sent as 1, and the amount goes as the raw text from the
	 * field. On success the response data is shown as a toast, and the share sheet opens only when
	 * the checkbox is ticked.
	 */
	private void configureOrder() {
		CustomerMockTradingRequest req=new CustomerMockTradingRequest();
		req.setStockno(stockno);
		req.setTradetype(1);
		req.setPrice(buyprice);
		req.setBuycount(buyamount);
		req.setOperatetype(1);

		new NetworkTask(getActivity(), req,new CustomerMockTradingResponse(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				CustomerMockTradingResponse res=(CustomerMockTradingResponse)result;
				String data=res.getData();
				if(result.isSucc()){
					showCustomToast(data);
					if(checkBox.isChecked()){
						ShareActionSheet.setShareTopic("分享APP");
						ShareActionSheet.showSheet(getActivity(), "最适合上班族炒股的app","热门股票直接给!买卖点直接给！节省99%的选股时间。");
					}
				}else if(result.getStatus().endsWith("004")){
					showDialog(data);
				}
			}
		}).execute(new Void[0]);
	}
	
	/**
	 * The parameter shadows the field buyprice, and the request uses the current stockno. A failed
	 * response leaves both maxAmount and its view as they were.
	 */
	private void getMaxAmount(final double buyprice) {
		MaxTradeAmountRequest req=new MaxTradeAmountRequest();
		req.setOperatetype(1);
		req.setStockno(stockno);
		req.setPrice(buyprice);
		req.setTradetype(1);
		new NetworkTask(getActivity(), req,new MaxTradeAmountResponse(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					MaxTradeAmountResponse res=(MaxTradeAmountResponse) result;
					maxAmount=res.getData();
					//录入代号后自动计算最大可买数量 根据当前价格 并在该条件下可购买的最大量
					maxAmountView.setText(String.valueOf(maxAmount));
				}
			}
		}).execute(new Void[0]);
	}

	/**
	 * Builds one "code   name   pinyin" string per stock, three spaces apart. A null or empty list
	 * returns early without setting any adapter.
	 */
	private void getAllStockInfo() {
		List<StockEntity> mList = AllStockQuery.findAllStock(getActivity());
		if (mList == null || mList.size() <= 0) {
			return;
		}
		String[] stocks = new String[mList.size()];
		for (int i = 0; i < mList.size(); i++) {
			StockEntity stock = mList.get(i);
			String newStock = stock.getStockno() + "   "
					+ stock.getStockname() + "   " + stock.getPinyin();
			stocks[i] = newStock;
		}
		adapter = new ArrayAdapter<String>(getActivity(),R.layout.auto_drop_text, stocks);
		stocknoEdit.setAdapter(adapter);
		// The dropdown is limited to 36% of the display height.
		stocknoEdit.setDropDownHeight((int)(getActivity().getWindowManager().getDefaultDisplay().getHeight() *0.36 ));
		listView.setAdapter(adapter);
	}

	private void getNewPrice(){
		StockQuotesRequest req=new StockQuotesRequest();
		req.setStockno(stockno);
		// Captures the code at request time so a response that arrives after the user picked
		// another code is ignored.
		final String reqStockno=stockno;
		req.setDatatype(0);
		new NetworkTask(getActivity(), req,new StockQuotesResponse(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				if(!reqStockno.equals(stockno)){
					return;
				}
				if(result.isSucc()){
					StockQuotesResponse res=(StockQuotesResponse) result;
					stocknameView.setText(res.getStockname());
					
					Map<String,Object> map4=new HashMap<String, Object>();
					map4.put("buy", "买五");
					map4.put("buyprice", String.valueOf(res.getBuyprice5()));
					map4.put("buyvol", String.valueOf(res.getBuyvol5()));
					Map<String,Object> map3=new HashMap<String, Object>();
					map3.put("buy", "买四");
					map3.put("buyprice", String.valueOf(res.getBuyprice4()));
					map3.put("buyvol", String.valueOf(res.getBuyvol4()));
					Map<String,Object> map2=new HashMap<String, Object>();
					map2.put("buy", "买三");
					map2.put("buyprice", String.valueOf(res.getBuyprice3()));
					map2.put("buyvol", String.valueOf(res.getBuyvol3()));
					Map<String,Object> map1=new HashMap<String, Object>();
					map1.put("buy", "买二");
					map1.put("buyprice", String.valueOf(res.getBuyprice2()));
					map1.put("buyvol", String.valueOf(res.getBuyvol2()));
					Map<String,Object> map=new HashMap<String, Object>();
					map.put("buy", "买一");
					map.put("buyprice", String.valueOf(res.getBuyprice1()));
					map.put("buyvol", String.valueOf(res.getBuyvol1()));
					
					// Bid rows go in from level five down to level one.
					clearData1();
					list1.add(map4);
					list1.add(map3);
					list1.add(map2);
					list1.add(map1);
					list1.add(map);
					myAdapter1.notifyDataSetChanged();//买的
					
					//--------------------------------------------------------------------------------------					
					Map<String,Object> map04=new HashMap<String, Object>();
					map04.put("sell", "卖五");
					map04.put("sellprice", String.valueOf(res.getSellprice5()));
					map04.put("sellvol", String.valueOf(res.getSellvol5()));
					Map<String,Object> map03=new HashMap<String, Object>();
					map03.put("sell", "卖四");
					map03.put("sellprice", String.valueOf(res.getSellprice4()));
					map03.put("sellvol", String.valueOf(res.getSellvol4()));
					Map<String,Object> map02=new HashMap<String, Object>();
					map02.put("sell", "卖三");
					map02.put("sellprice", String.valueOf(res.getSellprice3()));
					map02.put("sellvol", String.valueOf(res.getSellvol3()));
					Map<String,Object> map01=new HashMap<String, Object>();
					map01.put("sell", "卖二");
					map01.put("sellprice", String.valueOf(res.getSellprice2()));
					map01.put("sellvol", String.valueOf(res.getSellvol2()));
					Map<String,Object> map0=new HashMap<String, Object>();
					map0.put("sell", "卖一");
					map0.put("sellprice", String.valueOf(res.getSellprice1()));
					map0.put("sellvol", String.valueOf(res.getSellvol1()));
						
					// Ask rows go in from level one up to level five.
					clearData2();
					list2.add(map0);
					list2.add(map01);
					list2.add(map02);
					list2.add(map03);
					list2.add(map04);
					myAdapter2.notifyDataSetChanged();//卖的
					newpriceView.setText(String.valueOf(res.getNowprice()));
					// Only the first quote after a code is chosen overwrites the price field, so
					// later refreshes keep a price the user typed; it also puts the cursor at the
					// end of the price and requests the maximum for that price.
					if(isFirst){
						priceEdit.setText(String.valueOf(res.getNowprice()));
						priceEdit.requestFocus();
						priceEdit.setSelection(String.valueOf(res.getNowprice()).length());
						getMaxAmount(res.getNowprice());
						isFirst=false;
					}
					currentPriceView.setText(String.valueOf(res.getCurrentbuy()));
					
					empLayout01.showComplete();
					empLayout02.showComplete();
				}else if(result.getStatus().endsWith("002")){
					handler.sendEmptyMessage(1);
					showDialog("暂时没有该股票的最新市价信息");
				}
			}
		}).execute(new Void[0]);
	}

	/**
	 * Type 0 appends five ask rows to empList2, and any other type appends five bid rows to
	 * empList1, ordered from level five to level one. Each call appends, so calling twice with one
	 * type gives ten rows.
	 */
	private void initEmptyData(int type){
		Map<String,Object> map4=new HashMap<String, Object>();
		if(type==0){
			map4.put("sell", "卖五");
			map4.put("sellprice", "- -");
			map4.put("sellvol", "- -");
			empList2.add(map4);
		}else{
			map4.put("buy", "买五");
			map4.put("buyprice", "- -");
			map4.put("buyvol", "- -");
			empList1.add(map4);
		}
		
		Map<String,Object> map3=new HashMap<String, Object>();
		if(type==0){
			map3.put("sell", "卖四");
			map3.put("sellprice", "- -");
			map3.put("sellvol", "- -");
			empList2.add(map3);
		}else{
			map3.put("buy", "买四");
			map3.put("buyprice", "- -");
			map3.put("buyvol", "- -");
			empList1.add(map3);
		}
		
		Map<String,Object> map2=new HashMap<String, Object>();
		if(type==0){
			map2.put("sell", "卖三");
			map2.put("sellprice", "- -");
			map2.put("sellvol", "- -");
			empList2.add(map2);
		}else{
			map2.put("buy", "买三");
			map2.put("buyprice", "- -");
			map2.put("buyvol", "- -");
			empList1.add(map2);
		}
		
		Map<String,Object> map1=new HashMap<String, Object>();
		if(type==0){
			map1.put("sell", "卖二");
			map1.put("sellprice", "- -");
			map1.put("sellvol", "- -");
			empList2.add(map1);
		}else{
			map1.put("buy", "买二");
			map1.put("buyprice", "- -");
			map1.put("buyvol", "- -");
			empList1.add(map1);
		}
		
		Map<String,Object> map=new HashMap<String, Object>();
		if(type==0){
			map.put("sell", "卖一");
			map.put("sellprice", "- -");
			map.put("sellvol", "- -");
			empList2.add(map);
		}else{
			map.put("buy", "买一");
			map.put("buyprice", "- -");
			map.put("buyvol", "- -");
			empList1.add(map);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			// Code and amount are reread from their fields here, so validate checks what is on
			// screen and not an earlier value.
			stockno=stocknoEdit.getText().toString().trim();
			buyamount=amountEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(maxAmountView.getText().toString().trim())){
				// The view only ever holds empty text or an int written by getMaxAmount, so the
				// parse gets digits whenever the text is non-empty.
				maxAmount=Integer.valueOf(maxAmountView.getText().toString().trim());
			}
			// Network availability is checked before validation, so with no network no field
			// dialogs appear.
			if(NetworkHelper.isNetworkAvailable(getActivity())){
				if(validate()){
					// The price is parsed only after validate has confirmed the field is not
					// empty; text that is not numeric is reported as a missing price.
					try{
						buyprice=Double.valueOf(priceEdit.getText().toString().trim());
					}catch(NumberFormatException e){
						showDialog("请输入买入价格");
						priceEdit.requestFocus();
						// Leaves the switch, so configureOrder is skipped for a price that cannot
						// be parsed.
						break;
					}
					configureOrder();
				}
			}else{
				showDialog("当前网络连接不稳定，请检查你的网络设置");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order: code present, code length 6, price present, amount present, then the
	 * amount rules. Each failed check shows one dialog, moves focus to the offending field where
	 * it sets it, and returns false.
	 */
	private boolean validate() {
		if(TextUtils.isEmpty(stockno)){
			showDialog("请输入股票号码");
			stocknoEdit.requestFocus();
		}else if(!TextUtils.isEmpty(stockno) && stockno.length()!=6){
			showDialog("请输入6位数的股票号码");
			stocknoEdit.requestFocus();
		}else if(TextUtils.isEmpty(priceEdit.getText().toString().trim())){
			showDialog("请输入买入价格");
			priceEdit.requestFocus();
		}else if(TextUtils.isEmpty(buyamount)){
			showDialog("请输入买入数量");
			amountEdit.requestFocus();
		}else{
			if(!TextUtils.isEmpty(buyamount)){
				try {
					int buyAmount = Integer.valueOf(buyamount);
					// Amounts must be positive multiples of 100: 250 gives remainder 50 and 0 is
					// rejected, while 300 passes this check but fails the next one when maxAmount
					// is 200.
					if(buyAmount%100!=0 || buyAmount==0){
						showDialog("买入股数需要是100的整数倍");
						return false;
					}else if(buyAmount%100==0 && buyAmount!=0 && buyAmount>maxAmount){
						showDialog("可用余额不足");
						amountEdit.requestFocus();
						return false;
					}
				} catch (Exception e) {
				}

			}
			return true;
		}
		return false;
	}
	
	/**
	 * The null check guards the clear; the list object stays the same, so myAdapter1 keeps its
	 * reference to it.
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
