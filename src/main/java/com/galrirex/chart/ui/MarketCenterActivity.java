/*
 * Market centre screen: it prepares process-wide state, loads block and code-name data from local
 * storage once, then builds five tabs that each host an activity. A row of TextViews acts as the
 * visible tab bar, and tapping one selects the tab at the same index. onCreate sets the density,
 * time zone and database contexts before the factories load, since the code-name load goes through
 * MyDBHelper.getInstance.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.BlockFactory;
import com.galrirex.chart.data.BlockTypeHelper;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 行情中心
 */
public class MarketCenterActivity extends BaseTitleBarTabActivity {
	/**
	 * Tags identify the tabs; TAB1 is also used to select the first tab at start.
	 */
	private final String TAB1 = "自选";
	private final String TAB2 = "大盘";
	private final String TAB3 = "板块";
	private final String TAB4 = "个股";
	private final String TAB5 = "资金";
	
	private TabHost mTabHost;
	private List<TextView> txtList;
	private Drawable drawableBlueLine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_marketcenter_tabs);
		
		//初始化密度
		DensityUtil.setContext(this);
		//设置默认时区为GMT
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		//初始化数据库上下文
		MyDBHelper.setContext(this);
		
		//初始化板块信息 从本地读取
		if (!BlockFactory.getInstance().isInitData()) {
			BlockFactory.getInstance().initData(new BlockTypeHelper(this, null, null).getLocalData());
		}
		
		//初始化股票代码 从本地读取
		if (!CodeNameFactory.getInstance().isInitData()) {
			CodeNameFactory.getInstance().initData(MyDBHelper.getInstance().getCodeName());
		}

		//初始化控件
		initView();
	}
	
	private void initView() {
		// Tabs are added in a fixed order, and txtList is built below in the same order, which the
		// index-based click handler depends on.
		mTabHost = getTabHost();
		//Tab1: 自选
		setIndicator(0, TAB1, new Intent(this, SelfStockActivity.class), R.string.marketcenter_tab_section1);
		//Tab2: 大盘
		setIndicator(0, TAB2, new Intent(this, SituationListActivity.class), R.string.marketcenter_tab_section2);
		//Tab3: 板块
		setIndicator(0, TAB3, new Intent(this, PlateListActivity.class), R.string.marketcenter_tab_section3);
		//Tab4: 个股
		setIndicator(0, TAB4, new Intent(this, MarketIndividual.class), R.string.marketcenter_tab_section4);
		//Tab5: 资金
		setIndicator(0, TAB5, new Intent(this, MarketFundActivity.class), R.string.marketcenter_tab_section5);
		//默认选中自选
		mTabHost.setCurrentTabByTag(TAB1);
		setTitleCenterText("行情");
		setTitleRefreshOnClickListener(null);
		//显示搜索按钮
		setTitleSearchVisible(true, 0xF2);
		//点击自定义Tab事件
		View.OnClickListener onClickEvent = new View.OnClickListener() {
			public void onClick(View v) {
				// Loops over every label: the tapped one gets the blue underline and blue text,
				// and its index selects the tab, while all others lose both.
				for (int n = 0; n < txtList.size(); n ++) {
					TextView txt = txtList.get(n);
					if (v.getId() == txtList.get(n).getId()) {
						txt.setCompoundDrawables(null, null, null, drawableBlueLine);
						txt.setTextColor(ColorConst.BLUE);
						mTabHost.setCurrentTab(n);
					} else {
						txt.setCompoundDrawables(null, null, null, null);
						txt.setTextColor(ColorConst.BLACK);
					}
				}
			}
		};
		
		//选中状态图片
		drawableBlueLine = getResources().getDrawable(R.drawable.chart_chooseline);
		// setCompoundDrawables needs a drawable with bounds, so they are set to its minimum size.
		drawableBlueLine.setBounds(0, 0, drawableBlueLine.getMinimumWidth(), drawableBlueLine.getMinimumHeight());
		
		txtList = new ArrayList<TextView>();
		//添加自选Tab标签
		txtList.add((TextView) findViewById(R.id.chart_txtselfchoice));
		//添加大盘Tab标签
		txtList.add((TextView) findViewById(R.id.chart_txtmarket));
		//添加板块Tab标签
		txtList.add((TextView) findViewById(R.id.chart_txtplate));
		//添加个股Tab标签
		txtList.add((TextView) findViewById(R.id.chart_txtindividual));
		//添加资金Tab标签
		txtList.add((TextView) findViewById(R.id.chart_txtfund));
		
		//为Tab添加点击事件
		for (TextView txt : txtList) {
			txt.setOnClickListener(onClickEvent);
		}
	}

	private void setIndicator(int icon, String tag, Intent intent, int title) {
		// Each tab gets its own inflated indicator view, titled from the given string resource.
		View localView = LayoutInflater.from(mTabHost.getContext()).inflate(R.layout.chart_marketcenter_tab, null);
		TextView tabTitle = (TextView) localView.findViewById(R.id.chart_marketcenter_tab_textview);
		tabTitle.setText(getResources().getString(title));
		// setContent with an Intent makes the tab host launch that activity as the tab's content.
		TabHost.TabSpec localTabSpec = mTabHost.newTabSpec(tag).setIndicator(localView).setContent(intent);
		mTabHost.addTab(localTabSpec);
	}
}
