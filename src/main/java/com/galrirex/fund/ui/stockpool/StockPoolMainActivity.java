/*
 * Hosts three stock-pool fragments in a ViewPager, with tab labels above it and an indicator image
 * one third of the screen wide. Tab clicks set the pager item. Page selection restyles the labels,
 * marks the new-in or choose-logic page as read and hides its badge, and scroll callbacks slide
 * the indicator by changing its left margin. The activity is registered on EventBus from onCreate
 * to onDestroy and reacts to EventUpdateUi (search button visibility), EventShowNewMsg (tab
 * badges) and EventShowDialog (a bottom action sheet). The search button starts
 * SearchSingleStockActivity for a result, and result code 1 hands the returned list to the
 * single-stock fragment and moves to its page.
 */
package com.galrirex.fund.ui.stockpool;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.PoolListStock;
import com.galrirex.fund.ui.BaseFragmentActivity;
import com.galrirex.fund.ui.ChatOnlineActivity2;
import com.galrirex.fund.widget.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StockPoolMainActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private static final int REQUEST_CODE = 0;
	private ImageView mIbSearch;
	private ImageView mIvTiengle;
	/**
	 * Computed once from the display width. For example, a 1080 px wide screen gives 360, which is
	 * both the indicator width and the step per page.
	 */
	private int mScreenWidht1On3;
	private ViewPager mVpContent;
	private int mCurrentPageIndex = 0;
	private List<Fragment> mFragments;
	private StockPoolPagerAdapter mPagerAdapter;
	private SingleStockFragment mSingleStockFragment;
	private NewInStockFragment mNewInStockFragment;
	private BadgeView mBvNewIn;
	private BadgeView mBvChooseLogic;
	private ChooseLogicFragment mChooseLogicFragment;
	/**
	 * The index in this array matches the page index, which lets onPageSelected look up the label
	 * by position.
	 */
	private TextView[] mLayoutTags;
	private TextView mLastSelectedLayout;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_stockpool_main);
		EventBus.getDefault().register(this);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		mScreenWidht1On3 = dm.widthPixels / 3;
		// Both init methods run after setContentView because they look up views. The badges attach
		// to the same tab labels that initView collects.
		initBadgeView();
		initView();
	}

	private void initView() {
		mIbSearch = (ImageView) findViewById(R.id.ib_search_stockpool);
		mIbSearch.setOnClickListener(this);
		mIvTiengle = (ImageView) findViewById(R.id.iv_indentity_stockpool);
		mIvTiengle.setLayoutParams(new LinearLayout.LayoutParams(
				mScreenWidht1On3, LinearLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout layoutGegu = (RelativeLayout) findViewById(R.id.layout_gegu_stockpool);
		RelativeLayout layoutNewIn = (RelativeLayout) findViewById(R.id.layout_newin_stockpool);
		RelativeLayout layoutChooselogic = (RelativeLayout) findViewById(R.id.layout_chooselogic_stockpool);
		layoutGegu.setOnClickListener(this);
		layoutNewIn.setOnClickListener(this);
		layoutChooselogic.setOnClickListener(this);

		mLastSelectedLayout = (TextView) findViewById(R.id.tv_gegu_stockpool);

		mLayoutTags = new TextView[3];
		mLayoutTags[0] = (TextView) findViewById(R.id.tv_gegu_stockpool);
		mLayoutTags[1] = (TextView) findViewById(R.id.tv_newin_stockpool);
		mLayoutTags[2] = (TextView) findViewById(R.id.tv_chooselogic_stockpool);

		initViewPager();
	}

	private void initViewPager() {
		mVpContent = (ViewPager) findViewById(R.id.vp_content_stockpool);
		// A limit of 2 with three pages keeps every fragment alive from any position, so the
		// single-stock fragment's views still exist when a search result arrives while another
		// page is shown.
		mVpContent.setOffscreenPageLimit(2);
		mVpContent.setOnPageChangeListener(this);
		mFragments = new ArrayList<Fragment>();
		mSingleStockFragment = new SingleStockFragment();
		mNewInStockFragment = new NewInStockFragment();
		mChooseLogicFragment = new ChooseLogicFragment();
		// The order of this list fixes the page indices 0, 1 and 2 used by onClick, mLayoutTags
		// and onPageSelected.
		mFragments.add(mSingleStockFragment);
		mFragments.add(mNewInStockFragment);
		mFragments.add(mChooseLogicFragment);

		mPagerAdapter = new StockPoolPagerAdapter(getSupportFragmentManager(),
				mFragments);
		mVpContent.setAdapter(mPagerAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_search_stockpool:
			Intent serachIntent = new Intent(this,
					SearchSingleStockActivity.class);
			startActivityForResult(serachIntent, REQUEST_CODE);
			break;
		case R.id.layout_gegu_stockpool:
			mVpContent.setCurrentItem(0, true);
			break;
		case R.id.layout_newin_stockpool:
			mVpContent.setCurrentItem(1, true);
			break;
		case R.id.layout_chooselogic_stockpool:
			mVpContent.setCurrentItem(2, true);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Result code 1 is the only one acted on. The list under the "result" extra is cast
		// without a type check.
		if (requestCode == REQUEST_CODE && resultCode == 1) {
			@SuppressWarnings("unchecked")
			List<PoolListStock> searchResults = (List<PoolListStock>) data
					.getSerializableExtra("result");
			mSingleStockFragment.refreshForSearch(searchResults);
			// When another page is showing, the switch to page 0 is posted with a 500 ms delay.
			if (mVpContent.getCurrentItem()!=0) {
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mVpContent.setCurrentItem(0, true);						
					}
				}, 500);
			}
		}
	}

	private void checkedChangedTvStyle(TextView checkedLayout) {
		// The new label is styled first and the previous one second, then the new label is
		// remembered for the next change.
		updateTvStyle(checkedLayout, true);
		updateTvStyle(mLastSelectedLayout, false);
		mLastSelectedLayout = checkedLayout;
	}

	private void updateTvStyle(TextView tv, boolean isChecked) {

		// A checked label is 17sp and blue, and an unchecked label is 14sp and white.
		if (isChecked) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tv.setTextColor(getResources().getColor(R.color.text_color_blue));
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setTextColor(getResources().getColor(R.color.text_color_white));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * mCurrentPageIndex is updated only in onPageSelected, so during a drag it still holds the
	 * page the drag started from. Combinations of page and position not matched below leave the
	 * margin unchanged.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// 取得该控件的实例

		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mIvTiengle
				.getLayoutParams();

		// 0 到 1 ,页卡1
		if (mCurrentPageIndex == 0 && position == 0) {
			// For example, with a third of 360 and a drag from page 0 at offset 0.5, leftMargin =
			// 0.5 * 360 + 0 = 180.
			ll.leftMargin = (int) (positionOffset * mScreenWidht1On3 + mCurrentPageIndex
					* mScreenWidht1On3);
		}

		// 1 到 0 ,页卡1
		else if (mCurrentPageIndex == 1 && position == 0) {
			// Dragging back from page 1 makes the offset fall toward 0. At offset 0.75, leftMargin
			// = -(0.25) * 360 + 360 = 270.
			ll.leftMargin = (int) (-(1 - positionOffset) * mScreenWidht1On3 + mCurrentPageIndex
					* mScreenWidht1On3);
		}

		// 1 到 2 ,页卡2
		else if (mCurrentPageIndex == 1 && position == 1) {
			ll.leftMargin = (int) (positionOffset * mScreenWidht1On3 + mCurrentPageIndex
					* mScreenWidht1On3);
		}

		// 2 到 1 ,页卡2
		else if (mCurrentPageIndex == 2 && position == 1) {
			ll.leftMargin = (int) (-(1 - positionOffset) * mScreenWidht1On3 + mCurrentPageIndex
					* mScreenWidht1On3);
		}

		// 将计算出的参数赋值给控件
		mIvTiengle.setLayoutParams(ll);
	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 only restyles the labels. Positions 1 and 2 also tell their fragment to mark
		// the page read and hide the matching badge.
		mCurrentPageIndex = position;
		checkedChangedTvStyle(mLayoutTags[position]);
		if (position==1) {
			mNewInStockFragment.updateReadStatus();
			if (mBvNewIn != null) {
				mBvNewIn.setVisibility(View.GONE);
			}
		}else if(position==2){
			mChooseLogicFragment.updateReadStatus();
			if (mBvChooseLogic!=null) {
				mBvChooseLogic.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * EventBus delivers events to public methods named onEvent, choosing the one whose parameter
	 * type matches the posted event.
	 */
	public void onEvent(EventShowDialog event) {
		showSheet();
	}

	public void onEvent(EventUpdateUi event) {
		switch (event.getType()) {
		case 1:
			mIbSearch.setVisibility(View.VISIBLE);
			break;
		case 2:
			mIbSearch.setVisibility(View.GONE);
			break;
		}
	}
	
	public void onEvent(EventShowNewMsg event){
		// Type 0 controls the new-in badge, and any other type controls the choose-logic badge.
		if (event.getType()==0) {
			if (event.isShow()) {				
				mBvNewIn.setVisibility(View.VISIBLE);
			}else{
				if (mBvNewIn!=null) {					
					mBvNewIn.setVisibility(View.GONE);
				}
			}
		}else{
			if (event.isShow()) {
				mBvChooseLogic.setVisibility(View.VISIBLE);
			}else{
				if (mBvChooseLogic!=null) {					
					mBvChooseLogic.setVisibility(View.GONE);
				}
			}
		}
	}

	private void initBadgeView() {
		// Each badge shows a count of 1 on its tab label and starts hidden until an
		// EventShowNewMsg shows it.
		mBvChooseLogic = new BadgeView(this);
		mBvChooseLogic.setBadgeCount(1);
		mBvChooseLogic.setTextColor(getResources().getColor(
				R.color.bg_color_red));
		mBvChooseLogic.setBackgroundResource(R.drawable.circle_bg);
		mBvChooseLogic.setTargetView(findViewById(R.id.tv_chooselogic_stockpool));
		mBvChooseLogic.setVisibility(View.GONE);

		mBvNewIn = new BadgeView(this);
		mBvNewIn.setBadgeCount(1);
		mBvNewIn.setBackgroundResource(R.drawable.circle_bg);
		mBvNewIn.setTextColor(getResources().getColor(R.color.bg_color_red));
		mBvNewIn.setTargetView(findViewById(R.id.tv_newin_stockpool));
		mBvNewIn.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops events from reaching the activity after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 底部弹出框
	 */
	private void showSheet() {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.stock_pool_new_action_sheet, null); // 这里是设置显示的view
		// The oversized minimum width makes the sheet stretch to the widest width the dialog
		// window allows. Bottom gravity places it at the bottom edge.
		layout.setMinimumWidth(10000);
		dialog.setContentView(layout);
		dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wl);

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View vvv) {
				// Every button dismisses the sheet first. The cancel button falls to the default
				// case and does nothing more.
				dialog.dismiss();

				switch (vvv.getId()) {
				case R.id.chat:
					Intent intent = new Intent();
					intent.setClass(StockPoolMainActivity.this,
							ChatOnlineActivity2.class);
					// The chat screen is opened with fund id 0 and a fixed display name.
					intent.putExtra("fundid", 0);
					intent.putExtra("fundname", "好股助手");
					startActivity(intent);
					break;
				case R.id.phone:
					Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + "000-00000000"));
					startActivity(dialIntent);
					break;
				default:
					break;
				}
			}
		};
		dialog.findViewById(R.id.cancel).setOnClickListener(click);
		dialog.findViewById(R.id.chat).setOnClickListener(click);
		dialog.findViewById(R.id.phone).setOnClickListener(click);
		dialog.show();
	}

}
