/*
 * Stock picker with two modes: a two-page ViewPager of fragments switched by two tab buttons, and
 * a search list filled by an AutoCompleteTextView typed through a custom keyboard. Typing any text
 * hides the tab area and shows the search list, and clearing the text switches back. Tab clicks
 * and page swipes both go through setNewStock, so the tab colours always match the shown page. The
 * customerid taken from the intent goes to both fragments and, when a search result is tapped, to
 * SimulateBuySaleActivity, after which this screen finishes.
 */
package com.galrirex.fund.ui.activity.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.adapter.ChartIndexFragmentAdapter;
import com.galrirex.chart.adapter.StockSearchAdapter;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.kayboard.MyKeyboardUtli;
import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票选着界面
 */
public class SelectStockActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,StockSearchAdapter.OnItemRenderListener {

	Toolbar toolbar;
	ImageView backView;
	
	private List<Fragment> mFragments;
	private MyKeyboardUtli  keyboardUtli; // 键盘类
	private int mCurrentPageIndex = 0;
	private TextView txtStock;
	private TextView txtZhanFu;
	private ViewPager mViewPager;
	private ChartIndexFragmentAdapter mAdapter;
	
	private StockSearchAdapter adapter;
	private AutoCompleteTextView autoText;
	private ListView listview;
	private View viewSearch;
	private View viewSelect;
	private int customerid;
    
	@Override
	public int getLayoutId() {
		return R.layout.activity_select_stock_layout;
	}

	@Override
	public void initVariable() {
		// Defaults to 0 when the launching intent carries no "customerid" extra.
		customerid = getIntent().getIntExtra("customerid", 0);
	}

	@Override
	public void initTitle() {
		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();

	}
	
    private void initCustomTitle() {
		 View titleView = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		 toolbar.removeView(titleView);
		 backView = (ImageView)titleView.findViewById(R.id.back);
		 backView.setImageResource(R.drawable.left);
		 TextView title = (TextView) titleView.findViewById(R.id.title);
		 title.setText("选股票");
		 title.setTextColor(getResources().getColor(R.color.text_color_blue));
		 // The custom title view fills the whole toolbar, and its back area is handled in onClick.
		 toolbar.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 titleView.findViewById(R.id.back_layout).setOnClickListener(this);
      }


	@Override
	public void initWidget() {
		viewSearch = findViewById(R.id.search_select_stock);
		viewSelect = findViewById(R.id.select_stock_type);
		// One adapter serves both the ListView and the AutoCompleteTextView, so filtering from
		// typing updates the visible list; the second this makes onItemRender run for each row.
		adapter=new StockSearchAdapter(this,this);
		//输入页面搜索到的结果股票列表显示类
		listview=(ListView) findViewById(R.id.search_select_stock_listview);
		listview.setOnItemClickListener(this);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);
		
		autoText = (AutoCompleteTextView)  findViewById(R.id.edit_search_select_stock);
		autoText.setThreshold(1);//设置一个字符的时候也可以触发
		autoText.setAdapter(adapter);
		// With threshold 1, filtering starts after one character; a zero drop-down height keeps
		// the popup out of view, so results appear only in the ListView.
		autoText.setDropDownHeight(0);//设置下拉列表高度为0
		//加载输入法
		keyboardUtli = new MyKeyboardUtli(this, autoText,R.id.kayboard_view);
		keyboardUtli.editTextShowKeyboard();
		keyboardUtli.ListviewHideKeyboard(listview);
		
		//输入框中文字输入状态变化的监听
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
				// Empty text shows the tab area, and any text shows the search list; the
				// visibility checks mean the swap happens only on the transition.
				if(TextUtils.isEmpty(s.toString()))
				{
					if(viewSearch.getVisibility()!=View.GONE)
					{
						viewSearch.setVisibility(View.GONE);
						viewSelect.setVisibility(View.VISIBLE);
					}
				}else
				{
					if(viewSearch.getVisibility()!=View.VISIBLE)
					{
						viewSearch.setVisibility(View.VISIBLE);
						viewSelect.setVisibility(View.GONE);
					}
				}
			}
		});
		
		txtStock = (TextView) findViewById(R.id.but_select_stock);
		txtZhanFu = (TextView) findViewById(R.id.but_select_zhanfu);

		txtStock.setOnClickListener(this);
		txtZhanFu.setOnClickListener(this);

		initViewPager();
	}

	@Override
	public void setupEvents() {

	}
	
	@Override
		protected void onResume() {
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
		}

	@Override
	protected void onCreate(Bundle arg0) {
		// 设置软键盘不自动弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(arg0);
	}

	private void initViewPager() {
		mFragments = new ArrayList<>();
	
	    Bundle bundle = new Bundle();
		// The same bundle is given to both fragments, so each of them receives the same
		// customerid.
		bundle.putInt("customerid", customerid);
		SimuSelfStockFragment mSelfStock = new SimuSelfStockFragment();
		mSelfStock.setArguments(bundle);
		ZhanFuStockFragment mStockIndex = new ZhanFuStockFragment();
		mStockIndex.setArguments(bundle);
		
		mFragments.add(mSelfStock);
		mFragments.add(mStockIndex);

		mViewPager = (ViewPager) findViewById(R.id.vp_select_content_index);

		mAdapter = new ChartIndexFragmentAdapter(
				getSupportFragmentManager(), mFragments);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ContentPageChaneListener());
		// A limit of 2 keeps both pages alive, so switching tabs does not recreate either
		// fragment.
		mViewPager.setOffscreenPageLimit(2);
		
		// Opens on the first tab, which sets its colours and page 0.
		setNewStock(true);
	}
	
    // 切换两个页签时改变样式并切换页面
 	private void setNewStock(boolean isShow) {
 		// true selects page 0 and false selects page 1; the selected button gets white text on
 		// blue, and the other gets black text on white.
 		if (isShow) {
 			txtStock.setTextColor(getResources().getColor(R.color.text_color_white));
 			txtStock.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
 			txtZhanFu.setTextColor(getResources().getColor(R.color.text_color_black));
 			txtZhanFu.setBackgroundColor(getResources().getColor(R.color.text_color_white));

 			mCurrentPageIndex = 0;
 			mViewPager.setCurrentItem(mCurrentPageIndex, true);
 		} else {
 			txtZhanFu.setTextColor(getResources().getColor(R.color.text_color_white));
 			txtZhanFu.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
 			txtStock.setTextColor(getResources().getColor(R.color.text_color_black));
 			txtStock.setBackgroundColor(getResources().getColor(R.color.text_color_white));
 			
 			mCurrentPageIndex = 1;
 			mViewPager.setCurrentItem(mCurrentPageIndex, true);
 		}
 	}
 	

	class ContentPageChaneListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Swiping goes through setNewStock as well, so the button colours follow the page the
			// user swiped to.
			mCurrentPageIndex = arg0;

			if (arg0 == 0) {
				setNewStock(true);
			} else {
				setNewStock(false);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the custom keyboard if it is open, and leaves the screen only on a
		// second press.
		if (keyboardUtli.isShowing()) {
			keyboardUtli.hide();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_select_stock://选股
			setNewStock(true);
			break;
		case R.id.but_select_zhanfu:
			setNewStock(false);
			break;
		case R.id.back_layout:
			// The toolbar back area follows the same rule as the system back key.
			if (keyboardUtli.isShowing()) {
				keyboardUtli.hide();
			} else {
				finish();
			}
			break;

		}
	}

	
	@Override
	public void onItemRender(View convertView, CodeName model, int position) {
		// The fyView of every search row is hidden.
		convertView.findViewById(R.id.fyView).setVisibility(View.INVISIBLE);
		String cods = autoText.getText().toString();
		// The match is highlighted only when the search text is all digits, which compares it with
		// the stock code.
		if (TextUtils.isDigitsOnly(cods)) {//如果搜索输入的是数字
			StockSearchAdapter.ViewHolder holder = (StockSearchAdapter.ViewHolder) convertView.getTag();
			// Codes longer than 6 characters lose their first two characters before matching, e.g.
			// "xx600519" becomes "600519", so the digits line up with the typed number.
			setStringText2((model.getCode().length() >6 ? model.getCode().substring(2): model.getCode()), cods, holder.getTxtStockNo());//股票代码
			
		} 
		
	}
	
	/**
	 * 变色
	 * @param str
	 * @param s
	 * @param textview
	 */
	public void setStringText2(String str, String s, TextView textview) {
		// Example: str "600519" and s "005" give start 1 and end 4, so characters 1 to 3 are
		// coloured.
		int start = str.indexOf(s);
		int end = start + s.length();
		// 当搜索整个单词字母组合时
		Log.d("TAG", "ssssssssssssuuuuuuuuu:" + start + "yyyyyyy:" + end);
		if (start != -1) {
			SpannableString spannable = new SpannableString(str);
			ForegroundColorSpan span = new ForegroundColorSpan(
					Color.parseColor("#DA2B3A"));
			spannable.setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textview.setText(spannable);
		} else if (s.length() < str.length()) {
			for (int i = 0; i < s.length(); i++) {
				int j = str.indexOf(s.substring(0, s.length() - i));
				if (j != -1) {
					// Example: str "600519" and s "6009" fail at i=0, then at i=1 the prefix "600"
					// is found at j=0, so end1 = 4+0-1 = 3 and characters 0 to 2 are coloured.
					int end1 = s.length() + j - i;
					SpannableString spannable = new SpannableString(str);
					ForegroundColorSpan span = new ForegroundColorSpan(
							Color.parseColor("#DA2B3A"));
					spannable.setSpan(span, j, end1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textview.setText(spannable);
					return;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped position indexes the adapter's current filtered stock list.
		CodeName codeName=adapter.getmStockList().get(arg2);
		Intent intent = new Intent(this, SimulateBuySaleActivity.class);
		intent.putExtra("currentItem", 0);
		intent.putExtra("customerid",customerid);
		// The first two characters of the code are dropped, e.g. "xx600519" is sent as "600519";
		// the code must have at least two characters.
		intent.putExtra("stockno", codeName.getCode().subSequence(2, codeName.getCode().length()).toString());
		intent.putExtra("stockname", codeName.getName());
		startActivity(intent);
		// The picker is finished so that pressing back on the trade screen does not return here.
		this.finish();
	}

}
