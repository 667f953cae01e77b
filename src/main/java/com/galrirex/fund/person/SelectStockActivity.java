/*
 * Stock picker for simulated trading, with a read-only search box and two swipeable tabs: a
 * SelfStockFrg given a "simular_buy" argument and a RisesListFrg. currentIndex is kept in step
 * from two sides: tab clicks set it and move the pager, and page swipes set it in onPageSelected.
 * Both paths call setIndicator to redraw the tab headers. Tapping the search box opens
 * SearchActivity in mock-trade-buy mode.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.fragment.SelfStockFrg;
import com.galrirex.fund.market.SearchActivity;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.pager.adapter.BaseFragmentStateAdapter;
import com.galrirex.support.ui.BaseSearchActivity;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟交易选择股票页
 * @ClassName SelectStockActivity
 * @PackageName com.galrirex.fund.person
 */
public class SelectStockActivity extends BaseSearchActivity implements ViewPager.OnPageChangeListener{
	private EditText edtSelectStock;
	private FrameLayout layout01;
	private FrameLayout layout02;
	private ViewPager mPager;
	private TextView tv01;
	private TextView tv02;
	private View indicator01;
	private View indicator02;
	private List<Fragment> fragments;
	private BaseFragmentStateAdapter mAdapter;
	private int currentIndex = 0;//记录当前viewpager选中位置
	
	@Override
	public void initTitle() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_select_stock;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initWidget, because initWidget hands the pager the mAdapter
		// that initData creates.
		initData();
		initWidget();
	}
	
	@Override
	public void initData() {
		//添加fragments
		fragments = new ArrayList<Fragment>();
		SelfStockFrg frg01 = new SelfStockFrg();
		Bundle bundle = new Bundle();
		// Key and value are both "simular_buy"; how SelfStockFrg reacts to it is decided in that
		// fragment.
		bundle.putString("simular_buy", "simular_buy");
		frg01.setArguments(bundle);
		RisesListFrg frg02 = new RisesListFrg();
		fragments.add(frg01);
		fragments.add(frg02);
		initPagerAdapter();
	}
	/**
	 * 填充Fragment
	 * @Title initPagerAdapter
	 * @return void
	 */
	private void initPagerAdapter() {
		mAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
	}
	
	@Override
	public void initWidget() {
		edtSelectStock = (EditText) findViewById(R.id.edit_text);
		edtSelectStock.setInputType(InputType.TYPE_NULL);//不弹出软键盘，点击时跳转搜索页
		edtSelectStock.setOnClickListener(this);
		layout01 = (FrameLayout) findViewById(R.id.layout_01);
		layout02 = (FrameLayout) findViewById(R.id.layout_02);
		tv01 = (TextView) findViewById(R.id.text_01);
		tv02 = (TextView) findViewById(R.id.text_02);
		indicator01 = findViewById(R.id.indicator_01);
		indicator02 = findViewById(R.id.indicator_02);
		bindClickEvent(layout01);
		bindClickEvent(layout02);
		mPager = (ViewPager) findViewById(R.id.view_pager);
		mPager.addOnPageChangeListener(this);
		mPager.setAdapter(mAdapter);
		// The index starts at 0, so the first tab is shown and highlighted.
		mPager.setCurrentItem(currentIndex,true);
		// With only two pages, a limit of 2 keeps both fragments' views alive while the other tab
		// is showing.
		mPager.setOffscreenPageLimit(2);
		setIndicator(currentIndex);
	}
	
	/**
	 * Null views are skipped, so a layout lacking one of the tabs does not throw here.
	 */
	public void bindClickEvent(View view) {
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	// 设置对应viewpager指示器显示状态
	public void setIndicator(int index) {
		// Clearing both tabs first leaves exactly one highlighted for index 0 or 1; any other
		// index leaves both dimmed.
		resetIndicator();
		switch (index) {
		case 0:
			ViewUtils.setVisible(indicator01,true);
			tv01.setTextColor(ContextUtil.getColor(R.color.text_color_white));
			break;
		case 1:
			ViewUtils.setVisible(indicator02,true);
			tv02.setTextColor(ContextUtil.getColor(R.color.text_color_white));
			break;
		}
	}

	//设置所有viewpager指示器消失状态
	public void resetIndicator() {
		ViewUtils.setVisible(indicator01,false);
		ViewUtils.setVisible(indicator02,false);
		tv01.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
		tv02.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 leave currentIndex unchanged before the indicator is
		// redrawn.
		switch (position) {
		case 0:
			currentIndex = 0;
			break;
		case 1:
			currentIndex = 1;
			break;
		}
		setIndicator(currentIndex);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click, then the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_text:
			ActivityBuilder builder = new ActivityBuilder(SearchActivity.class);
			builder.set("type", SearchActivity.GOTO_MOCK_TRADE_BUY);
			builder.start();
			break;
		case R.id.layout_01:
			currentIndex = 0;
			setIndicator(currentIndex);
			// When the page actually changes, setCurrentItem also fires onPageSelected, which sets
			// the same index again.
			mPager.setCurrentItem(currentIndex, true);
			break;
		case R.id.layout_02:
			currentIndex = 1;
			setIndicator(currentIndex);
			mPager.setCurrentItem(currentIndex, true);
			break;
		}
	}
}
