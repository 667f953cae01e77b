/*
 * Lets the user find a stock by code with an in-app keyboard, shows matching rows or the search
 * history in one list, and acts on a chosen row. History lives in the "user_log" preferences under
 * "stock_search_log" as comma-separated codes; getSearchLog turns it into CodeName rows through
 * ChartStockQuery, and saveLogSearch writes searchLog back. Picking a row either opens
 * StockSituationActivity directly, when SEARCH_TYPE equals RESULT_INDIVIDUAL, or hands the code
 * back to the caller as a result. A button inside each row sends an add request for the self-stock
 * list over the network.
 */
package com.galrirex.chart.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.StockSearchAdapter;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.AddSelfStockResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.kayboard.MyKeyboardUtli;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*******************************************************************************
 * 文件名：SearchStockActivity.java <br>
 * 描述：
 *     搜索个股的Activity,包括搜索的输入、各种listview的显示，键盘显示控制
 ******************************************************************************/
@SuppressWarnings("deprecation")
public class SearchStockActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, StockSearchAdapter.OnItemRenderListener {

	/**
	 * Newest first in memory; it may hold the same code more than once, and duplicates are dropped
	 * only when saved.
	 */
	private LinkedList<CodeName> searchLog = new LinkedList<CodeName>();
	// 初始化输入框
	private AutoCompleteTextView autoText;
	// 清空一个输入框的叉叉xml
	private ImageView textClose;
	private ListView listview;
	/**
	 * From the SEARCH_TYPE extra, -1 when absent; only RESULT_INDIVIDUAL opens the quote screen
	 * instead of returning a result.
	 */
	private int searchType;
	// 获取个股的xml文件的SharedPreferences
	private SharedPreferences sharePreference = null;
	// 搜索适配器
	private StockSearchAdapter adapter;
	// 历史搜索UI
	private LinearLayout layoutLog;
	// 删除搜搜历史按钮
	private View butColosLog;
	//自定义键盘对象
	private MyKeyboardUtli keyboardUtli;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The system soft keyboard stays hidden because MyKeyboardUtli supplies its own; the
		// no-title feature has to be requested before setContentView.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_searchstock);
		setStatusColor(statusColor);
		// initView has to run before getSearchLog, which uses the adapter and clear button it
		// creates.
		initView();
		searchType = getIntent().getIntExtra("SEARCH_TYPE", -1);
		sharePreference = getSharedPreferences("user_log",
				Context.MODE_PRIVATE);
		getSearchLog();
	}
	protected void onResume() {
		super.onResume();
	}

	// 该方法封装了搜索的历史记录
	private void getSearchLog() {
		String logs = sharePreference.getString("stock_search_log", "");
		// Codes ChartStockQuery cannot resolve are dropped; with no stored history an empty list
		// still goes to the adapter and the clear button is hidden.
		if (!TextUtils.isEmpty(logs)) {
			String[] search = logs.split(",");
			searchLog.clear();
			for (int i = 0; i < search.length; i++) {
				CodeName codeName = ChartStockQuery.getInstance(this).findByStockNo(search[i]);
				if (codeName != null) {
					searchLog.add(codeName);
				}
			}
			adapter.addData(searchLog);
			butColosLog.setVisibility(View.VISIBLE);
		} else {
			searchLog.clear();
			adapter.addData(searchLog);
			butColosLog.setVisibility(View.GONE);
		}
	}

	/**
	 * 
		  * @Title: initView
		  * @Description: 初始化搜索界面
		  * @return void
		  * @throws
	 */
	@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
	// 屏蔽部分警告
	private void initView() {
		// 获取删除输入框的叉叉xml
		textClose=(ImageView) findViewById(R.id.chart_search_close);
		// The activity is both context and row-render listener, so onItemRender runs for each row
		// drawn.
		adapter=new StockSearchAdapter(this,this);
		// 创建自定义adapter
		listview = (ListView) findViewById(R.id.chart_listview);
		listview.setOnItemClickListener(this);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);
		// 初始化listview
		layoutLog = (LinearLayout) findViewById(R.id.chart_log_linearlayout);
		// 获取layoutlog界面
		
		// 获取历史搜索界面的删除搜索历史按钮
		butColosLog=findViewById(R.id.chart_but_clas);
		butColosLog.setOnClickListener(this);
		
		//获取搜索输入框
		autoText =(AutoCompleteTextView) findViewById(R.id.chart_searchstock_id);
		autoText.setThreshold(1);
		// The list and the input share one adapter: with threshold 1, typing filters it from the
		// first character, and the drop-down itself is given zero height.
		autoText.setAdapter(adapter);
		autoText.setDropDownHeight(0);
		keyboardUtli=new MyKeyboardUtli(this, autoText, R.id.kayboard_view);
		keyboardUtli.editTextShowKeyboard();
		keyboardUtli.ListviewHideKeyboard(listview);
		// 给输入框加上触动事件，点击输入框，显示键盘，
		autoText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!keyboardUtli.isShowing()){
					keyboardUtli.show();
				}
				// Returning true consumes the touch, so the field's own touch handling does not
				// run; the listener only shows the custom keyboard.
				return true;
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change closes the keyboard so it does not cover the list.
				if(keyboardUtli.isShowing()){
					keyboardUtli.hide();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// 监听输入框情况，改变视图
		autoText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty input shows the clear icon and hides the history block; emptying the
				// text brings the history back.
				if (s != null && !TextUtils.isEmpty(s.toString())) {
					textClose.setVisibility(View.VISIBLE);
					layoutLog.setVisibility(View.GONE);
				} else {
					textClose.setVisibility(View.GONE);
					layoutLog.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back first closes the custom keyboard; only a second press leaves the screen.
		if(keyboardUtli.isShowing()){
			keyboardUtli.hide();
		}else{
			super.onBackPressed();
		}
	}

	// 点击后的操作
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// 获取条目中的Codename
		StockSearchAdapter.ViewHolder holder = (StockSearchAdapter.ViewHolder) view.getTag();
		// The row's ViewHolder carries its CodeName; the pick is put at the front of the history
		// and the whole history is saved.
		CodeName model = holder.getCodeName();
		searchLog.add(0, model);
		saveLogSearch();
		Intent intent = new Intent();
		// 跳转到个股行情
		Intent intent2 = new Intent(this, StockSituationActivity.class);
		String stockno = model.getCode();
		// Codes longer than six characters lose their first two, e.g. "ab123456" becomes "123456";
		// six-character codes pass unchanged.
		if (stockno.length() > 6) {
			stockno = stockno.substring(2);
		}
		// Only these five codes set isstocksituation to true on both intents; every other code
		// sets false.
		if ("1A0001".equals(stockno)) {
			intent.putExtra("isstocksituation", true);
			intent2.putExtra("isstocksituation", true);
		} else if ("1A0300".equals(stockno)) {
			intent.putExtra("isstocksituation", true);
			intent2.putExtra("isstocksituation", true);
		} else if ("399001".equals(stockno)) {
			intent.putExtra("isstocksituation", true);
			intent2.putExtra("isstocksituation", true);
		} else if ("399005".equals(stockno)) {
			intent.putExtra("isstocksituation", true);
			intent2.putExtra("isstocksituation", true);
		} else if ("399006".equals(stockno)) {
			intent.putExtra("isstocksituation", true);
			intent2.putExtra("isstocksituation", true);
		} else {
			intent.putExtra("isstocksituation", false);
			intent2.putExtra("isstocksituation", false);
		}
		// intent is the result for the caller, read by QuotationActivity.onActivityResult under
		// "stockno"; intent2 carries the keys StockSituationActivity is given, a one-element array
		// at position 0.
		intent.putExtra("stockno", stockno);
		intent2.putExtra("stockcode", stockno);
		String[] stocksArr = { stockno };
		intent2.putExtra("stocknoarray", stocksArr);
		intent2.putExtra("position", 0);
		// Either path finishes this screen.
		if (searchType == RESULT_INDIVIDUAL) {
			startActivity(intent2);
			finish();
		} else {
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 
		  * @Title: saveLogSearch
		  * @Description: 保存搜索日志
		  * @return void
		  * @throws
	 */
	private void saveLogSearch() {
		// Writes on a new thread; commit blocks only that thread.
		new Thread(new Runnable() {
			public void run() {
				String sevaLog = "";
				int len = 20;
				// Keeps at most 20 distinct codes: a code already found in the joined string is
				// skipped and len grows by one, so it does not use up a slot. Example: [A, B, A,
				// C] gives "A,B,C", with len ending at 21.
				for (int i = 0, size = searchLog.size(); i < size; i++) {
					if (i < len) {
						String code = searchLog.get(i).getCode();
						if (i == 0) {
							sevaLog = code;
						} else {
							if (!sevaLog.contains(code)) {
								sevaLog += "," + code;
							} else {
								len += 1;
							}
						}
					}
				}
				sharePreference.edit().putString("stock_search_log", sevaLog).commit();
			}
		}).start();
	}

	public void onClick(View v) {
		int vId = v.getId();
		// Cancel returns RESULT_CANCELED, which QuotationActivity.onActivityResult ignores.
		if (vId == R.id.chart_txt_quit) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (vId == R.id.fyView) {
			// The button's tag is the row's ViewHolder, copied there in onItemRender; the code is
			// shortened the same way as in onItemClick before the request.
			StockSearchAdapter.ViewHolder tag = (StockSearchAdapter.ViewHolder) v.getTag();
			CodeName model = tag.getCodeName();
			String code = model.getCode();
			if (code.length() > 6) {
				code = code.substring(2);
			}
			submitAddSelfStock(code);
		} else if (vId == R.id.chart_search_close) {//删除按钮
			autoText.setText("");
		} else if (vId == R.id.chart_but_clas) {//清楚历史搜索
			// Empties the stored history, then getSearchLog clears the list and hides the clear
			// button.
			sharePreference.edit().putString("stock_search_log", "").commit();
			getSearchLog();
		}
	}

	public void onItemRender(View convertView, CodeName model, int position) {
		// Each row's add button gets the row's holder as its tag and this activity as listener,
		// which is how onClick finds the CodeName.
		View view = convertView.findViewById(R.id.fyView);
		view.setTag(convertView.getTag());
		view.setOnClickListener(this);
        String cods=autoText.getText().toString();
        // Highlighting applies only when the input is all digits, matched against the code with
        // its first two characters dropped when longer than six.
        if(TextUtils.isDigitsOnly(cods)){
            StockSearchAdapter.ViewHolder holder = (StockSearchAdapter.ViewHolder) convertView.getTag();
            String code = model.getCode();
            setStringText2(code.length() > 6 ? code.substring(2) : code, cods, holder.getTxtStockNo());
        }
	}

	/**
	 * Colors every character of code that equals any character of ms. Example: code "600519" and
	 * ms "51" color positions 3 and 4.
	 */
	public void setStringText(String code, String ms, TextView text) {
		SpannableString index = new SpannableString(code);

		for (int m = 0 ; m<ms.length(); m++) {
			char cr = ms.charAt(m);

			for (int i = 0; i< code.length(); i++) {
				char cd = code.charAt(i);
				
				if(cr == cd){
					index.setSpan(new ForegroundColorSpan(Color.parseColor("#DA2B3A")),
							i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		text.setText(index);
	}
	
	public void setStringText2(String code, String ms, TextView text) {
		
		// A full match colors ms where it first occurs: code "600519" and ms "519" color positions
		// 3 to 5.
		int start = code.indexOf(ms);
		int end = start + ms.length();
		
		if (start != -1) {
			//full match
			SpannableString index = new SpannableString(code);
			index.setSpan(new ForegroundColorSpan(Color.parseColor("#DA2B3A")),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(index);
		} else if(ms.length() < code.length()) {
			
			//最大匹配的结果
			for(int i=0;i<ms.length();i++)
			{
				// Otherwise tries ever shorter prefixes of ms and colors the first one found. Code
				// "600519", ms "6009": "6009" fails, "600" matches at 0, so end = 4+0-1 = 3 and
				// positions 0 to 2 are colored. If no prefix matches, or ms is not shorter than
				// code, the text is left as it was.
				int startAt = code.indexOf(ms.substring(0,ms.length()-i));
				if(startAt != -1)
				{
					 end = ms.length()+startAt-i;
					 SpannableString index = new SpannableString(code);
					 index.setSpan(new ForegroundColorSpan(Color.parseColor("#DA2B3A")),startAt, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					 text.setText(index);
					 return;
				}
			}
		}
	}

	/**
	 * Sends an "addselfstock" request with the code; the responder runs when the network task
	 * finishes.
	 */
	private void submitAddSelfStock(final String stockno) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		OneRequest req = new OneRequest("addselfstock", params);
		new NetworkTask(this, req, new AddSelfStockResponse(), new NetworkTaskResponder() {
			public void onPostExecute(Response result) {
				// On success a server notice is shown when present, otherwise a default message,
				// and the adapter marks the code and redraws.
				if (result.isSucc()) {
					AddSelfStockResponse resp = (AddSelfStockResponse) result;
					String scorenotice = resp.getScorenotice();
					if (!TextUtils.isEmpty(scorenotice)) {
						showCustomToast(scorenotice);
					} else {
						showCustomToast("添加成功");
					}
					adapter.addSelfStock(stockno);
					adapter.notifyDataSetChanged();
				} else if (result.getStatus().endsWith("008")) {
					showDialog("已添加");
				}
			}
		}).execute();
	}

}
