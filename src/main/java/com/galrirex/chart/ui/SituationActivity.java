/*
 * Hosts five tabbed child screens (time-share, K-line, funds, info, F10) for the current stock,
 * which is held in a static CodeName that other classes read through getCodeName(). The static
 * mStockType records whether that code is a market index or an individual stock. changeTab derives
 * it from StockUtil's situation map and drops or restores the F10 tab to match. The activity
 * registers itself with ReceiveFactory so each onReceive reruns changeTab. When a stock number
 * array is supplied, the previous and next buttons cycle through it: they notify the inherited
 * change listeners, replace the static code name, refresh the title and send a refresh broadcast.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.FinFactory2;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.IReceiveBean;

/**
 * 行情（大盘/个股）
 * 
 */
public class SituationActivity extends BaseTitleBarTabActivity implements IReceiveBean,View.OnClickListener{
	/**
	 * 大盘行情
	 */
	public static final int STOCKSITUATION = 0;
	/**
	 * 个股行情
	 */
	public static final int STOCKINDIVIDUAL = 1;
	
	/**
	 * Tags also serve as the text matched in onTabChanged, so each main_tab_section string must
	 * equal its tag for highlighting and currentTab to update.
	 */
	private final String TAB1 = "分时";
	private final String TAB2 = "K线";
	private final String TAB3 = "资金";
	private final String TAB4 = "信息";
	private final String TAB5 = "F10";
	
	private TabHost mTabHost;
	private View mViewF10;
	private String currentTab;
	
	/**
	 * Static, so the chosen stock outlives this activity and is shared with every caller of
	 * getCodeName()/setCodeName().
	 */
	private static CodeName mCodeName;
	private static int mStockType = STOCKINDIVIDUAL;//默认个股
	private View preStock,nextStock;
	/**
	 * Optional list of stock numbers to page through; position indexes into it.
	 */
	private String[] stockNoArray;
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_situation_tabs);
		preStock = findViewById(R.id.pre_stock);
		nextStock = findViewById(R.id.next_stock);
		stockNoArray = getIntent().getStringArrayExtra("stocknoarray");
		position = getIntent().getIntExtra("position", 0);
		// Without an array the buttons are hidden and get no listener, so onClick never reaches
		// the null array.
		if( stockNoArray == null ){
			preStock.setVisibility(View.GONE);
			nextStock.setVisibility(View.GONE);
		}else{
			preStock.setOnClickListener(this);
			nextStock.setOnClickListener(this);
			preStock.setVisibility(View.VISIBLE);
			nextStock.setVisibility(View.VISIBLE);
		}
		// Falls back to a fixed default code and name when no stock has been chosen yet.
		if(mCodeName == null) {
			mCodeName = new CodeName();
			mCodeName.setCode("SZ000001");
			mCodeName.setName("平安银行");
		}
		// This value is provisional; changeTab in initView recomputes it from the stock code.
		mStockType = STOCKSITUATION;
		initView();
		// Registers for onReceive; onDestroy clears the whole shared list, not just this entry.
		ReceiveFactory.getInstance().getData().add(this);
	}

	private void initView() {
		mTabHost = getTabHost();
		// Tabs are added in this order, so index 4 is the F10 tab captured below.
		setIndicator(0, TAB1, new Intent(this, MAChartActivity.class), R.string.main_tab_section1);
		setIndicator(0, TAB2, new Intent(this, KChartActivity.class), R.string.main_tab_section2);
		setIndicator(0, TAB3, new Intent(this, FundChartActivity.class), R.string.main_tab_section3);
		setIndicator(0, TAB4, new Intent(this, InformationActivity.class), R.string.main_tab_section4);
		setIndicator(0, TAB5, new Intent(this, F10Activity.class), R.string.main_tab_section5);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {			
			@Override
			public void onTabChanged(String tabId) {
				// Colours only the tab whose text equals the new tag, and remembers that tag.
				for( int n = 0; n < mTabHost.getTabWidget().getChildCount(); n++ ) {
					TextView textview = (TextView) mTabHost.getTabWidget().getChildAt(n).findViewById(R.id.chart_situation_tab_textview);
					if( tabId.equals(textview.getText().toString())) {
						textview.setTextColor(ColorConst.BLUE);
						currentTab = tabId;
					}else {
						textview.setTextColor(Color.WHITE);
					}
				}
			}
		});
		((TextView)mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.chart_situation_tab_textview)).setTextColor(ColorConst.BLUE);
		mTabHost.setCurrentTabByTag(TAB1);
		// Keeps the F10 tab view so changeTab can remove it and add it back later.
		mViewF10 = mTabHost.getTabWidget().getChildTabViewAt(4);
		changeTab();
		setTitleBackVisible(true);
		setTitleStockInfo(mCodeName.getName(), mCodeName.getCode());
		setTitleSearchVisible(true,241);
		titleRefresh.setVisibility(View.VISIBLE);
	}
	
	private void setIndicator(int resId, String label, Intent content, int title) {
		View tabIndicator = LayoutInflater.from(mTabHost.getContext()).inflate(R.layout.chart_situation_tab, null);
		TextView text = (TextView) tabIndicator.findViewById(R.id.chart_situation_tab_textview);
		text.setText(getResources().getString(title));
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(label).setIndicator(tabIndicator).setContent(content);
		mTabHost.addTab(tabSpec);
	}
	
	public void changeTab() {
		// A code found in the situation map counts as a market index; any other code counts as an
		// individual stock.
		if(StockUtil.getSituationMap().get(mCodeName.getCode()) == null) {
			setStockType(STOCKINDIVIDUAL);
		}else {
			setStockType(STOCKSITUATION);
		}
		int count = mTabHost.getTabWidget().getChildCount();
		// The count checks make this repeatable: F10 is removed only when all five tabs are
		// present and re-added only when four are.
		if(mStockType == STOCKSITUATION && count == 5) {
			// If F10 is selected, the selection moves to the first tab before F10 is removed.
			if("F10".equals(mTabHost.getCurrentTabTag())) {
				mTabHost.setCurrentTabByTag(TAB1);
			}
			mTabHost.getTabWidget().removeView(mViewF10);
		} else if(mStockType == STOCKINDIVIDUAL && count == 4) {
			// addView appends at the end, which is where F10 originally sat.
			mTabHost.getTabWidget().addView(mViewF10);
		}
		setTitleStockInfo(mCodeName.getName(), mCodeName.getCode());
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		changeTab();
	}
	
	@Override
	protected void onDestroy() {
		ReceiveFactory.getInstance().getData().clear();
		super.onDestroy();
	}
	
	public static CodeName getCodeName() {
		if(mCodeName == null) {
			mCodeName = new CodeName();
			mCodeName.setCode("SZ000001");
			mCodeName.setName("平安银行");
		}
		return mCodeName;
	}

	public static void setCodeName(CodeName codeName) {
		// Both factories are called with the new code before it becomes the current one.
		FinFactory2.getInstance().getEntityByStkCode(codeName.getCode());
		PowerFactory.getInstance().getEntityByStkCode(codeName.getCode());
		mCodeName = codeName;
	}

	public static int getStockType() {
		return mStockType;
	}

	public static void setStockType(int stockType) {
		mStockType = stockType;
	}
	@Override
	public void onClick(View v) {
		if( v.getId() == R.id.pre_stock ){
			int lenght = stockNoArray.length;
			position--;
			// Wraps backwards; with 5 stocks, stepping back from 0 goes to 4.
			if( position < 0 ) position = lenght - 1;
			String stockno = stockNoArray[position];
			reload(stockno);
		}else if( v.getId() == R.id.next_stock ){
			int lenght = stockNoArray.length;
			// Wraps forwards; with 5 stocks, (4 + 1) % 5 = 0.
			position = ( position + 1 ) % lenght;
			String stockno = stockNoArray[position];
			reload(stockno);
		}
	}
	private void reload(String newStockNo){
		// The inherited change listeners get the new code before the static value is replaced.
		CodeName codeName = MyDBHelper.getInstance().getCodeNameByStockno(newStockNo);
		for (int i = 0; i < changeListener.size(); i++) {
			changeListener.get(i).onChange(codeName);
		}
		SituationActivity.setCodeName(codeName);
		setTitleBackVisible(true);
		setTitleStockInfo(getCodeName().getName(), getCodeName().getCode());
		setTitleSearchVisible(true,241);
		titleRefresh.setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		intent.setAction("com.galrirex.chart.RefreshChartReceiver");
		// Sent after the static code name is updated, so any receiver reading getCodeName() sees
		// the new stock.
		sendBroadcast(intent);
	}
	
}
