/*
 * Hosts three pages (buy, sale and revoke fragments) in a ViewPager, with three text tabs above
 * it: tapping a tab moves the pager, and each page change recolours the tabs and shows exactly one
 * of three underline views. getDataFromTop must run before initView, because initView passes the
 * intent extras it stores unchanged to each fragment factory and opens the page they name. The
 * back button and the hardware back key share one rule: on the buy or sale page an open keyboard
 * is closed first, otherwise the activity finishes with result code 104.
 */
package com.galrirex.fund.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.fragment.BuyFragment;
import com.galrirex.fund.fragment.RevokeFragment;
import com.galrirex.fund.fragment.SaleFragment;

import java.util.ArrayList;
import java.util.List;

public class SimulateBuySaleActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Fragments in pager order (0 buy, 1 sale, 2 revoke); the tab click ids, onPageSelected cases
	 * and back handling all assume this order.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	private TextView buy, sale, revoke;
	private ViewPager viewPager;
	private FragmentPagerAdapter adapter;
	private int currentItem;
	/**
	 * Intent extras, or null when the activity is started without any; in that case each fragment
	 * receives null and the field defaults stay.
	 */
	Bundle bundle;
	/**
	 * getString returns null for a missing key, so when extras exist but lack these keys the
	 * empty-string defaults are replaced by null.
	 */
	private String stockno = "", stockname = "";
	private boolean isClosed = true;
	private int customerid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trade_buy_sale);
		getDataFromTop();
		initView();
	}

	private void initView() {
		this.findViewById(R.id.back).setOnClickListener(this);
		this.buy = (TextView) findViewById(R.id.buy);
		this.sale = (TextView) findViewById(R.id.sale);
		this.revoke = (TextView) findViewById(R.id.revoke);
		buy.setOnClickListener(this);
		sale.setOnClickListener(this);
		revoke.setOnClickListener(this);
		// The buy tab starts highlighted; the other tabs keep their layout colour until
		// onPageSelected runs.
		buy.setTextColor(Color.parseColor("#40afed"));
		this.viewPager = (ViewPager) findViewById(R.id.viewPager);
		list.add(BuyFragment.NewInstance(bundle));
		list.add(SaleFragment.NewInstance(bundle));
		list.add(RevokeFragment.NewInstance(bundle));
		adapter = new TradeFragmentPagerAdapter(list, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// With only three pages, a limit of 3 keeps every fragment attached, so switching tabs
		// never destroys and rebuilds a page's state.
		viewPager.setOffscreenPageLimit(3);
		// Opens the page from the "currentItem" extra, 0 when absent.
		viewPager.setCurrentItem(currentItem);
	}

	private void getDataFromTop() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			currentItem = bundle.getInt("currentItem", 0);
			customerid = bundle.getInt("customerid", 0);
			stockno = bundle.getString("stockno");
			stockname = bundle.getString("stockname");
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Example: swiping to position 1 highlights sale, greys buy and revoke, and shows only
		// line_02; positions outside 0–2 change nothing.
		switch (position) {
		case 0:
			buy.setTextColor(Color.parseColor("#40afed"));
			sale.setTextColor(Color.parseColor("#313031"));
			revoke.setTextColor(Color.parseColor("#313031"));
			findViewById(R.id.line_01).setVisibility(View.VISIBLE);
			findViewById(R.id.line_02).setVisibility(View.GONE);
			findViewById(R.id.line_03).setVisibility(View.GONE);
			break;
		case 1:
			sale.setTextColor(Color.parseColor("#40afed"));
			buy.setTextColor(Color.parseColor("#313031"));
			revoke.setTextColor(Color.parseColor("#313031"));
			findViewById(R.id.line_01).setVisibility(View.GONE);
			findViewById(R.id.line_02).setVisibility(View.VISIBLE);
			findViewById(R.id.line_03).setVisibility(View.GONE);
			break;
		case 2:
			revoke.setTextColor(Color.parseColor("#40afed"));
			sale.setTextColor(Color.parseColor("#313031"));
			buy.setTextColor(Color.parseColor("#313031"));
			findViewById(R.id.line_01).setVisibility(View.GONE);
			findViewById(R.id.line_02).setVisibility(View.GONE);
			findViewById(R.id.line_03).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Serves fragments from the shared list; FragmentPagerAdapter calls getItem only when no
	 * fragment for that position exists in the FragmentManager yet.
	 */
	private class TradeFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> list;

		public TradeFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public TradeFragmentPagerAdapter(List<Fragment> list,
				FragmentManager fm) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int index) {
			// Returns null when built through the one-argument constructor, which leaves list
			// unset.
			return list != null ? list.get(index) : null;
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}

	/**
	 * On pages 0 and 1 a first back press only closes the fragment's keyboard if its static
	 * isShowing reports one; the next press finishes with result 104. Page 2 finishes at once.
	 */
	@Override
	public void onBackPressed() {
		if (viewPager.getCurrentItem() == 0) {
			if (BuyFragment.isShowing()) {
				BuyFragment.closeKeyBoard();
			} else {
				isClosed = false;
				if (!isClosed) {
					setResult(104);
					finish();
				}
			}
		}
		if (viewPager.getCurrentItem() == 1) {
			if (SaleFragment.isShowing()) {
				SaleFragment.closeKeyBoard();
			} else {
				isClosed = false;
				if (!isClosed) {
					setResult(104);
					finish();
				}
			}
		}
		if (viewPager.getCurrentItem() == 2) {
			setResult(104);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same keyboard-first, then finish-with-104 rule as onBackPressed.
		case R.id.back:
			if (viewPager.getCurrentItem() == 0) {
				if (BuyFragment.isShowing()) {
					BuyFragment.closeKeyBoard();
				} else {
					isClosed = false;
					if (!isClosed) {
						setResult(104);
						finish();
					}
				}
			}
			if (viewPager.getCurrentItem() == 1) {
				if (SaleFragment.isShowing()) {
					SaleFragment.closeKeyBoard();
				} else {
					isClosed = false;
					if (!isClosed) {
						setResult(104);
						finish();
					}
				}
			}
			if (viewPager.getCurrentItem() == 2) {
				setResult(104);
				finish();
			}
			break;
		case R.id.buy:
			viewPager.setCurrentItem(0);
			break;
		case R.id.sale:
			viewPager.setCurrentItem(1);
			break;
		case R.id.revoke:
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	/**
	 * Customer id from the "customerid" extra, 0 when absent.
	 */
	public int getCustomerid() {
		return this.customerid;
	}
}
