/*
 * Hosts four quotation pages in a ViewPager behind a four-button tab bar, with a sliding indicator
 * under the tabs and title-bar buttons for refresh, edit and search. Tab checks, page swipes and
 * setCurrentPager all end in mCurrentIndex and setButtonTextColor, so the page on screen, the blue
 * tab and the index stay in step. Refresh and edit clicks are forwarded to the adapter's page at
 * mCurrentIndex. The search button opens SearchStockActivity for a result, and a returned code is
 * passed on to StockSituationActivity.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.ChartIndexFragmentAdapter;
import com.galrirex.chart.fragment.ChartIndivFragment;
import com.galrirex.chart.fragment.SelfStockFragment;
import com.galrirex.chart.ui.fragment.StockIndexFragment;
import com.galrirex.chart.ui.fragment.StockTableFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotationActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	// 上一次选中的标签按钮
	private int mLastRadioButtonCheckedId = R.id.rb_selfstock_chartindex;
	// 第一次显示行情第二个页面，从第二个页面返回时还是显示第二个页面，而不是第一个页面
	private int mCurrentIndex=1;
	/**
	 * Holds the four pages; refresh and edit clicks reach them through its getItem, looked up by
	 * mCurrentIndex.
	 */
	private ChartIndexFragmentAdapter mAdapter;
	
	/**
	 * Tab buttons taken by position from the group, 0 to 3, in the same order as the pages in
	 * mFragments.
	 */
	private RadioButton button01, button02, button03, button04;
	
	private List<Fragment> mFragments; 
	private TextView mTvEdit;
	
	private View mRefreshView;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroupTags;
	private ImageView mIvIdentity;
	/**
	 * Width in pixels of the indicator and of one tab slot, a quarter of the screen width.
	 */
	private int mIdentifyWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.char_index);

		// initRadioButton has to run before initViewPager, which already colors the tab buttons
		// through setButtonTextColor.
		initTitleView();
		// 初始化界面
		initRadioButton();
		// 初始化指示器
		initIdentity();
		// 加载viewpager
		initViewPager();
	}

	private void initTitleView() {
		mRefreshView = findViewById(R.id.refresh);
		mRefreshView.setOnClickListener(this);
		
		// The refresh icon and the layout around it both lead to the same refresh branch in
		// onClick.
		findViewById(R.id.layout_refresh).setOnClickListener(this);
		findViewById(R.id.rightImage).setOnClickListener(this);
		
		mTvEdit = (TextView) findViewById(R.id.chart_title_edit);
		mTvEdit.setOnClickListener(this);
	}

	/**
	 * 初始化指示器
	 */
	private void initIdentity() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// One slot per page: on a 1080-pixel-wide screen each of the four slots, and the
		// indicator, is 270 pixels wide.
		mIdentifyWidth = dm.widthPixels / 4;

		mIvIdentity = (ImageView) findViewById(R.id.iv_indentity_quotation);
		mIvIdentity.setLayoutParams(new LinearLayout.LayoutParams(mIdentifyWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * 加载viewpager
	 */
	private void initViewPager() {
		// 将要分页显示的View装入数组中
		mFragments = new ArrayList<Fragment>();
		SelfStockFragment selfStock = new SelfStockFragment  (); // 我的自选
		StockIndexFragment stockIndex = new StockIndexFragment ();// 指数行情
		StockTableFragment stockTable = new StockTableFragment ();// 板块行情
		ChartIndivFragment singleStock = new ChartIndivFragment ();// 个股行情
		
		// Insertion order fixes the page indices 0 to 3 that onCheckedChanged, setButtonTextColor
		// and onPageSelected rely on.
		mFragments.add(selfStock);
		mFragments.add(stockIndex);
		mFragments.add(stockTable);
		mFragments.add(singleStock);
		
		mViewPager = (ViewPager) findViewById(R.id.vp_content_chartindex);

		mAdapter = new ChartIndexFragmentAdapter(getSupportFragmentManager(), mFragments);
	
		mViewPager.setAdapter(mAdapter);
		
		//页面切换监听
		mViewPager.setOnPageChangeListener(new ContentPageChaneListener());
		
		//加载当前页面外的左右页面个数为2个
		mViewPager.setOffscreenPageLimit(2);
		
		// The tab is colored before the jump so the second tab is marked from the start; the page
		// listener is already set, so this switch also goes through onPageSelected.
		setButtonTextColor(mCurrentIndex);
		mViewPager.setCurrentItem(mCurrentIndex, true);
	}

	/**
	 * 初始化界面
	 */
	private void initRadioButton() {
		mRadioGroupTags = (RadioGroup) findViewById(R.id.rg_tags);
		mRadioGroupTags.setOnCheckedChangeListener(this);
		// The casts expect the first four children of the group to be the RadioButtons; any other
		// view placed before them would make a cast fail.
		button01 = (RadioButton) mRadioGroupTags.getChildAt(0);
		button02 = (RadioButton) mRadioGroupTags.getChildAt(1);
		button03 = (RadioButton) mRadioGroupTags.getChildAt(2);
		button04 = (RadioButton) mRadioGroupTags.getChildAt(3);
	}

	/** 标签按键响应 **/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button id to a page index; an unknown id leaves mCurrentIndex as it
		// was, so the pager just reselects the current page.
		if (checkedId == R.id.rb_selfstock_chartindex) {
			mCurrentIndex = 0;
		}else if (checkedId == R.id.rb_stockindex_chartindex) {
			mCurrentIndex = 1;
		}else if (checkedId == R.id.rb_stocktable_chartindex) {
			mCurrentIndex = 2;
		}else if (checkedId == R.id.rb_stock_chartindex) {
			mCurrentIndex = 3;
		}
		mViewPager.setCurrentItem(mCurrentIndex,true);
		setButtonTextColor(mCurrentIndex);
		// Read by updateTextSize to find the previously checked tab.
		mLastRadioButtonCheckedId = checkedId;
	}

	/**
	 * Description: 改变字体大小
	 * 
	 * @param checkedId
	 * @return void
	 */
	@SuppressWarnings("unused")
	private void updateTextSize(int checkedId) {
		((RadioButton) findViewById(checkedId)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		((RadioButton) findViewById(mLastRadioButtonCheckedId)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	}

	/**
	 * 设置按钮文字的颜色和背景色
	 * @param buttonIndex
	 * @return void
	 */
	private void setButtonTextColor(int buttonIndex) {
		// All four tabs are grayed and unchecked first, then one is marked; an index outside 0 to
		// 3 matches no case and leaves every tab gray and unchecked.
		resetButtonColor();
		switch (buttonIndex) {
		case 0:
			button01.setChecked(true);
			button01.setTextColor(getResources().getColor(R.color.text_color_blue));
			break;
		case 1:
			button02.setChecked(true);
			button02.setTextColor(getResources().getColor(R.color.text_color_blue));
			break;
		case 2:
			button03.setChecked(true);
			button03.setTextColor(getResources().getColor(R.color.text_color_blue));
			break;
		case 3:
			button04.setChecked(true);
			button04.setTextColor(getResources().getColor(R.color.text_color_blue));
			break;
		}
	}

	/**
	 * Description: 重置按键颜色
	 * 
	 * @return void
	 */
	private void resetButtonColor() {
		button01.setTextColor(getResources().getColor(R.color.text_color_gray));
		button02.setTextColor(getResources().getColor(R.color.text_color_gray));
		button03.setTextColor(getResources().getColor(R.color.text_color_gray));
		button04.setTextColor(getResources().getColor(R.color.text_color_gray));

		button01.setChecked(false);
		button02.setChecked(false);
		button03.setChecked(false);
		button04.setChecked(false);

	}

	/** 开始刷新 **/
	public void startRefresh() {
		if (mRefreshView != null) {
			// Clearing a running animation first makes each call restart the refreshing animation
			// from its beginning.
			if (mRefreshView.getAnimation() != null) {
				mRefreshView.clearAnimation();
			}
			mRefreshView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chart_refreshing));
		}
	}

	/** 停止刷新 **/
	public void stopRefresh() {
		// Only clears when an animation is attached, so calling it while idle does nothing.
		if (mRefreshView != null && mRefreshView.getAnimation() != null) {
			mRefreshView.clearAnimation();
		}
	}

	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.layout_refresh) {//刷新事件
			// Refresh goes to whichever page is current; mCurrentIndex has to be 0 to 3 here for
			// the adapter lookup.
			mAdapter.getItem(mCurrentIndex).onRefreshData();
		}else if (vId == R.id.refresh) {//刷新事件
			mAdapter.getItem(mCurrentIndex).onRefreshData();
		}else if (vId == R.id.chart_title_edit) {//编辑事件
			// The edit button is only visible on page 0, so in practice this reaches the first
			// page.
			mAdapter.getItem(mCurrentIndex).onEdit(this);
		}else if (vId == R.id.rightImage) {//搜索按钮
			Intent intent = new Intent(this, SearchStockActivity.class);
			// Request code 1; onActivityResult does not check it and reacts to any RESULT_OK.
			startActivityForResult(intent, 1);
		}
	}
	
	/** 搜索股票后，跳转到个股行情 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// These extras are the ones SearchStockActivity puts on its result intent; the single
			// code becomes a one-element array with position 0 for StockSituationActivity.
			String stockcode = data.getStringExtra("stockno");
			boolean isstocksituation = data.getBooleanExtra("isstocksituation", false);
			// 启动个股行情界面
			String[] stocksArr = { stockcode };
			Intent intent = new Intent(this, StockSituationActivity.class);
			intent.putExtra("stocknoarray", stocksArr);
			intent.putExtra("position", 0);
			intent.putExtra("isstocksituation", isstocksituation);
			intent.putExtra("stockcode", stockcode);
			startActivity(intent);
		}
	}

	// ===================内部类===start====================
	private class ContentPageChaneListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int scrollState) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Moves the indicator by changing its left margin while the pages slide.
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mIvIdentity.getLayoutParams();
			int left = mIdentifyWidth * position;
			// 计算公式 ： (1-positionOffset)*left + positionOffset *(left+itemWidth)
			left = (int) (mIdentifyWidth * positionOffset * (position + 1) + (1 - positionOffset) * left);
			lp.leftMargin = left;
			mIvIdentity.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int page) {
			// The edit button shows only on page 0, the first page added in initViewPager.
			if (page==0) {
				mTvEdit.setVisibility( View.VISIBLE);
			}else {
				mTvEdit.setVisibility(View.GONE);
			}
			// Keeps the tab bar and mCurrentIndex in step with swipes, so later refresh or edit
			// clicks go to the page on screen.
			setButtonTextColor(page);
			mCurrentIndex = page;
		}
	}

	// ===================内部类===end=======================
	
	
    /** 切换窗口 **/
	public synchronized void setCurrentPager(final int index) {
		// The switch runs about 500 ms later on the handler's thread; synchronized covers only the
		// posting, not the later run.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewPager.setCurrentItem(index,true);
				setButtonTextColor(index);
				mCurrentIndex = index;
			}
		}, 500);
	}

	
	/** 获取当前页面索引 **/
	public int getCurrentPager() {
		// Until a pending setCurrentPager runs, this still returns the previous index.
		return mCurrentIndex;
	}
	
	/**
	 * Created when the activity object is built, on the main thread, before onCreate runs; its
	 * place after the methods does not matter.
	 */
	private Handler handler = new Handler();
	

}
